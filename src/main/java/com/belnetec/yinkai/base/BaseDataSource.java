package com.belnetec.yinkai.base;

import com.belnetec.entity.Result;

/**
 * Repositories answer through Callback: onSuccess with the server's Result (code 1 is success),
 * onFail for a request that got no usable answer.
 */
public interface BaseDataSource {

    interface Callback<T> {
        void onSuccess(Result<T> result);

        void onFail(int err, String msg);
    }
}
