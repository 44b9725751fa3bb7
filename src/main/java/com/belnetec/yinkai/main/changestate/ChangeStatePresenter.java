/*
 * Presenter for a screen that edits cycle settings: cycle length, number of days and the last
 * start timestamp. Saving sends the values through UserRepository, then reloads them from the
 * server. Valid server data is cached through ExtendDataUtil before it reaches the view. Reading
 * shows the cached value (or a default) first and then refreshes it from the server. The view must
 * also be a BaseFragment, because its lifecycle binding is passed with every repository request,
 * and the loading dialog opened by a public call is closed in the callbacks.
 */
package com.belnetec.yinkai.main.changestate;

import android.content.Context;
import android.text.TextUtils;

import com.belnetec.entity.Result;
import com.belnetec.storage.sp.UserShared;
import com.belnetec.yinkai.base.BaseDataSource;
import com.belnetec.yinkai.base.BaseFragment;
import com.belnetec.yinkai.data.entity.Extend;
import com.belnetec.yinkai.data.source.UserRepository;
import com.belnetec.yinkai.httputils.requestparam.SaveExtendParam;
import com.belnetec.yinkai.utils.DateTimeUtil;
import com.belnetec.yinkai.utils.ExtendDataUtil;
import com.belnetec.yinkai.utils.L;

public class ChangeStatePresenter implements ChangeStateContract.Presenter {
    private Context mContext;
    private ChangeStateContract.View mChangeStateView;
    private UserRepository mUserRepository;
    private BaseFragment mBaseFragment;

    public ChangeStatePresenter(Context context, UserRepository userRepository, ChangeStateContract.View view) {
        this.mContext = context;
        this.mUserRepository = userRepository;
        this.mChangeStateView = view;
        // The cast throws ClassCastException in the constructor if the view is not a BaseFragment;
        // bindToLifecycle on it scopes each request to the fragment.
        mBaseFragment = (BaseFragment) this.mChangeStateView;
        this.mChangeStateView.setPresenter(this);
    }

    @Override
    public void saveExtend(final String phone, final String menstruation_cycle, final int menstruation_days, final long last_menstruation) {
        mChangeStateView.showLoadingDialog();

        SaveExtendParam saveExtendParam = new SaveExtendParam();
        saveExtendParam.setPhone(phone);
        // The token is read from UserShared at call time, so a token changed after construction is
        // still used.
        saveExtendParam.setToken(UserShared.with(mContext).getToken());
        saveExtendParam.setMenstruation_cycle(menstruation_cycle);
        saveExtendParam.setMenstruation_days(menstruation_days);
        saveExtendParam.setLast_menstruation(last_menstruation);

        L.i("请求参数： " + saveExtendParam);
        mUserRepository.saveExtend(mBaseFragment.bindToLifecycle(), saveExtendParam, new BaseDataSource.Callback() {
            @Override
            public void onSuccess(Result result) {
                // Code 1 means the save worked; the loading dialog stays open and is closed by the
                // forced server reload. If the reload returns incomplete data, the callback below
                // never runs, so the edit dialog stays open and no success toast is shown.
                if (result.getCode() == 1) {
                    getExtendFromServer(phone, true, new GetExtendCallback() {
                        @Override
                        public void onSuccess(Extend extend) {
                            mChangeStateView.dismissEditDialog();
                            mChangeStateView.showToast("更新状态成功");
                            mChangeStateView.updateStateSuccess();
                        }
                    });
                } else {
                    mChangeStateView.dismissLoadingDialog();
                    mChangeStateView.showToast(result.getMsg());
                }
            }

            @Override
            public void onFail(int code, String message) {
                mChangeStateView.dismissLoadingDialog();
                mChangeStateView.showToast(message);
            }
        });
    }

    @Override
    public void getExtend(String phone) {
        mChangeStateView.showLoadingDialog();
        // Passing false gives the cache-first path, so setExtend can be called more than once: for
        // the local value and again after the server refresh.
        getExtendFromServer(phone, false, new GetExtendCallback() {
            @Override
            public void onSuccess(Extend extend) {
                // Called with the cached or default value and again with validated server data,
                // never with rejected data.
                mChangeStateView.setExtend(extend);
            }
        });
    }

    /**
     * Loads the extend data. When {@code isServerData} is false, the locally cached
     * (or a default) value is delivered first and then refreshed from the server.
     */
    private void getExtendFromServer(String phone, boolean isServerData, final GetExtendCallback getExtendCallback) {
        if (isServerData) {
            mUserRepository.getExtend(mBaseFragment.bindToLifecycle(), phone, UserShared.with(mContext).getToken(), new BaseDataSource.Callback<Extend>() {
                @Override
                public void onSuccess(Result<Extend> result) {
                    if (result.getCode() == 1) {
                        Extend extend = result.getData();
                        // Server data counts as usable only if it is non-null, has a non-empty
                        // cycle, and has positive days and a positive last-start value. Anything
                        // else just closes the dialog, with no toast, no cache write and no
                        // callback.
                        if (extend == null || TextUtils.isEmpty(extend.getMenstruation_cycle()) || extend.getLast_menstruation() <= 0 || extend.getMenstruation_days() <= 0) {
                            mChangeStateView.dismissLoadingDialog();
                        } else {
                            // Caching before the callback lets later cache-first reads see the
                            // server copy.
                            ExtendDataUtil.saveExtend(extend);
                            mChangeStateView.dismissLoadingDialog();
                            getExtendCallback.onSuccess(extend);
                        }
                    } else {
                        mChangeStateView.dismissLoadingDialog();
                        mChangeStateView.showToast(result.getMsg());
                    }
                }

                @Override
                public void onFail(int code, String message) {
                    mChangeStateView.dismissLoadingDialog();
                    mChangeStateView.showToast(message);
                }
            });
        } else {
            Extend extend = ExtendDataUtil.getExtend();
            if (extend != null) {
                getExtendCallback.onSuccess(extend);
                // This repeats the setExtend already done by the callback in getExtend, so the
                // view receives the same object twice here.
                mChangeStateView.setExtend(extend);
                mChangeStateView.dismissLoadingDialog();
            } else if (TextUtils.isEmpty(phone)) {
                Extend extend1 = new Extend();
                extend1.setMenstruation_cycle("28");
                extend1.setMenstruation_days(4);
                // The last start defaults to today's date converted to a timestamp in seconds, so
                // a new user sees a cycle of 28 days with 4 days starting today.
                extend1.setLast_menstruation(DateTimeUtil.getSecondTimestampByDate(DateTimeUtil.getDate()));

                // The defaults are cached, so the next read finds them and skips this branch.
                ExtendDataUtil.saveExtend(extend1);
                getExtendCallback.onSuccess(extend1);
                mChangeStateView.setExtend(extend1);
                mChangeStateView.dismissLoadingDialog();
            }

            // The server refresh runs whatever the local branch did, including after defaults were
            // applied for an empty phone.
            mUserRepository.getExtend(mBaseFragment.bindToLifecycle(), phone, UserShared.with(mContext).getToken(), new BaseDataSource.Callback<Extend>() {
                @Override
                public void onSuccess(Result<Extend> result) {
                    if (result.getCode() == 1) {
                        Extend extend = result.getData();
                        if (extend == null || TextUtils.isEmpty(extend.getMenstruation_cycle()) || extend.getLast_menstruation() <= 0 || extend.getMenstruation_days() <= 0) {
                            mChangeStateView.dismissLoadingDialog();
                        } else {
                            ExtendDataUtil.saveExtend(extend);
                            mChangeStateView.dismissLoadingDialog();
                            getExtendCallback.onSuccess(extend);
                        }
                    } else {
                        mChangeStateView.dismissLoadingDialog();
                        mChangeStateView.showToast(result.getMsg());
                    }
                }

                @Override
                public void onFail(int code, String message) {
                    mChangeStateView.dismissLoadingDialog();
                    mChangeStateView.showToast(message);
                }
            });
        }
    }

    /**
     * Called only with data that passed validation, or with a cached or default value.
     */
    interface GetExtendCallback {
        void onSuccess(Extend extend);
    }
}
