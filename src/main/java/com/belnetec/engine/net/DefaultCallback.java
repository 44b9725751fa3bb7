package com.belnetec.engine.net;

import android.content.Context;

import com.pelritix.androidlib.utils.ToastUtils;

import okhttp3.Headers;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands an answer to onResultOk and tells the user when a call got none (no connection, an HTTP
 * error, or an answer onResultOk refused); onFinish follows every answer or failure.
 */
public class DefaultCallback<T> implements Callback<T> {

    private final Context context;

    public DefaultCallback(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * @param action the HTTP status
     * @return false when the answer couldn't be used
     */
    public boolean onResultOk(int action, Headers headers, T data) {
        return true;
    }

    public void onFinish() {
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (!response.isSuccessful() || response.body() == null
                || !onResultOk(response.code(), response.headers(), response.body())) {
            ToastUtils.with(context).show("请求失败(" + response.code() + ")");
        }
        onFinish();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        ToastUtils.with(context).show("网络连接失败，请稍后再试");
        onFinish();
    }
}
