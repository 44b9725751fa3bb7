package com.belnetec.yinkai.data.source;

import com.belnetec.entity.Result;
import com.belnetec.yinkai.base.BaseDataSource;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;

/**
 * Runs a backend call on an IO thread for as long as the caller's lifecycle allows; every answer
 * reaches onSuccess on the main thread (the caller reads its code), a call that got none onFail.
 */
final class Requests {

    private Requests() {
    }

    @SuppressWarnings("unchecked")
    static <T> void send(Observable<Result<T>> call, LifecycleTransformer<Result> lifecycle, final BaseDataSource.Callback<T> callback) {
        call.subscribeOn(Schedulers.io())
                .compose(lifecycle)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Result result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFail(e instanceof HttpException ? ((HttpException) e).code() : 0, "网络连接失败，请稍后再试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
