/*
 * Reads and saves the member's extend through Requests.send, so both answers arrive on the main
 * thread as an Extend.
 */
package com.belnetec.yinkai.data.source;

import com.belnetec.engine.net.ApiClient;
import com.belnetec.entity.Result;
import com.belnetec.yinkai.base.BaseDataSource;
import com.belnetec.yinkai.data.entity.Extend;
import com.belnetec.yinkai.httputils.requestparam.SaveExtendParam;
import com.trello.rxlifecycle3.LifecycleTransformer;

/**
 * The member's extend (menstruation cycle, coins) on the backend.
 */
public class UserRepository {

    public void getExtend(LifecycleTransformer<Result> lifecycle, String phone, String token, BaseDataSource.Callback<Extend> callback) {
        Requests.send(ApiClient.service.getExtend(phone, token), lifecycle, callback);
    }

    public void saveExtend(LifecycleTransformer<Result> lifecycle, SaveExtendParam param, BaseDataSource.Callback<Extend> callback) {
        // The cycle is sent as text, the period days as an int, and the last period's start as a
        // long in seconds, in this order.
        Requests.send(ApiClient.service.saveExtend(param.getToken(), param.getPhone(), param.getMenstruation_cycle(),
                param.getMenstruation_days(), param.getLast_menstruation()), lifecycle, callback);
    }
}
