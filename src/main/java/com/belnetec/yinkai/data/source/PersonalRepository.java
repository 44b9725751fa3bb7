/*
 * Reads a member's records for one step, reads one type's option list, and saves a record. Each
 * goes through Requests.send, so the callback runs on the main thread with the answer or with a
 * failure code.
 */
package com.belnetec.yinkai.data.source;

import com.belnetec.engine.net.ApiClient;
import com.belnetec.entity.Result;
import com.belnetec.yinkai.base.BaseDataSource;
import com.belnetec.yinkai.data.entity.Const;
import com.belnetec.yinkai.data.entity.Record;
import com.belnetec.yinkai.data.entity.ShResult;
import com.belnetec.yinkai.httputils.ParamMap;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

/**
 * The member's plan records per step, and the option lists they are made from.
 */
public class PersonalRepository {

    public void getRecordList(LifecycleTransformer<Result> lifecycle, String token, String phone, int index, String subCategory,
                              BaseDataSource.Callback<List<Record>> callback) {
        Requests.send(ApiClient.service.getRecordList(token, phone, index, subCategory), lifecycle, callback);
    }

    public void getConst(LifecycleTransformer<Result> lifecycle, String type, BaseDataSource.Callback<ShResult<Const>> callback) {
        // The answer is a JSON array of Const, read as ShResult, which is itself the list.
        Requests.send(ApiClient.service.getConst(type), lifecycle, callback);
    }

    public void saveRecord(LifecycleTransformer<Result> lifecycle, ParamMap params, BaseDataSource.Callback<Record> callback) {
        // The record's fields travel as a flat ParamMap, and the answer is read as a single
        // Record.
        Requests.send(ApiClient.service.saveRecord(params), lifecycle, callback);
    }
}
