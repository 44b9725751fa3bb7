/*
 * Loads a plan step's records from the personal repository and passes the outcome to the view,
 * with a loading dialog shown while the request runs. Each request is tied to the fragment's
 * lifecycle and carries the stored token, the phone, and the step type.
 */
package com.belnetec.yinkai.main.addplan;

import android.content.Context;

import com.belnetec.entity.Result;
import com.belnetec.storage.sp.UserShared;
import com.belnetec.yinkai.base.BaseDataSource;
import com.belnetec.yinkai.base.BaseFragment;
import com.belnetec.yinkai.data.entity.Record;
import com.belnetec.yinkai.data.source.PersonalRepository;
import com.belnetec.yinkai.data.source.UserRepository;

import java.util.List;

public class AddPlanPresenter implements AddPlanContract.Presenter {
    private Context mContext;
    private UserRepository mUserRepository;
    private AddPlanContract.View mAddPlanView;
    private BaseFragment mBaseFragment;
    private PersonalRepository mPersonalRepository;

    public AddPlanPresenter(Context mContext, UserRepository mUserRepository,
                            PersonalRepository mPersonalRepository,
                            AddPlanContract.View mPlanView) {
        this.mContext = mContext;
        this.mUserRepository = mUserRepository;
        this.mPersonalRepository = mPersonalRepository;
        this.mAddPlanView = mPlanView;
        // The view must also be a BaseFragment or this cast throws. Its lifecycle is used to bind
        // each request.
        this.mBaseFragment = (BaseFragment) mPlanView;

        // Registers itself on the view, so constructing the presenter is enough to wire the pair.
        mAddPlanView.setPresenter(this);
    }

    @Override
    public void getRecordList(String phone,int index) {
        mAddPlanView.showLoadingDialog();
        mPersonalRepository.getRecordList(mBaseFragment.bindToLifecycle(),UserShared.with(mContext).getToken(),phone,index,"",new BaseDataSource.Callback<List<Record>>() {
            @Override
            public void onSuccess(Result<List<Record>> result) {
                // Only code 1 delivers the data. Any other code just closes the dialog and leaves
                // the list as it was.
                if (result.getCode() == 1) {
                    mAddPlanView.setRecordList(result.getData());
                    mAddPlanView.dismissLoadingDialog();
                } else {
                    mAddPlanView.dismissLoadingDialog();
                }
                // Called on this path and in onFail, so a running pull-to-refresh ends whichever
                // callback fires.
                mAddPlanView.finishRefresh();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                mAddPlanView.dismissLoadingDialog();
                mAddPlanView.showToast(errorMsg);
                mAddPlanView.finishRefresh();
            }
        });
    }
}
