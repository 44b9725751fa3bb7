/*
 * Fetches the home screen's tool list and the pregnancy tips through Requests.send, so each answer
 * reaches its callback on the main thread.
 */
package com.belnetec.yinkai.data.source;

import com.belnetec.engine.net.ApiClient;
import com.belnetec.entity.Result;
import com.belnetec.yinkai.base.BaseDataSource;
import com.belnetec.yinkai.data.entity.BirthTip;
import com.belnetec.yinkai.data.entity.Local;
import com.belnetec.yinkai.data.entity.ShResult;
import com.belnetec.yinkai.httputils.ParamMap;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

/**
 * The home screen's tools and the daily pregnancy tips.
 */
public class IndexRepository {

    public void getLocal(LifecycleTransformer<Result> lifecycle, ParamMap params, BaseDataSource.Callback<List<Local>> callback) {
        // params goes to the service whole; ParamMap.Builder skips null values, so a key added
        // with null is absent from the map.
        Requests.send(ApiClient.service.getLocal(params), lifecycle, callback);
    }

    public void getBirthTips(LifecycleTransformer<Result> lifecycle, BaseDataSource.Callback<ShResult<BirthTip>> callback) {
        Requests.send(ApiClient.service.getBirthTips(), lifecycle, callback);
    }
}
