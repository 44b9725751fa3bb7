/*
 * Asks the backend for a QiNiu upload token through Requests.send. The callback gets the Token on
 * the main thread, or a failure code if no answer came.
 */
package com.belnetec.yinkai.data.source;

import com.belnetec.engine.net.ApiClient;
import com.belnetec.entity.Result;
import com.belnetec.yinkai.base.BaseDataSource;
import com.belnetec.yinkai.data.entity.Token;
import com.trello.rxlifecycle3.LifecycleTransformer;

/**
 * Upload tokens for QiNiu.
 */
public class QiNiuRepository {

    public void getToken(LifecycleTransformer<Result> lifecycle, BaseDataSource.Callback<Token> callback) {
        Requests.send(ApiClient.service.getToken(), lifecycle, callback);
    }
}
