/*
 * Loads the full tool list for the more-tools screen and passes it to the view. The constructor
 * registers itself with the view, which must also be a BaseFragment because its bindToLifecycle()
 * result goes with the repository request. getAllLocal sends an empty parameter map. A result code
 * of 1 delivers the data to setAllLocal, and any other code or a failure shows the returned
 * message as a toast.
 */
package com.belnetec.yinkai.main.moretools;

import android.content.Context;

import com.belnetec.entity.Result;
import com.belnetec.yinkai.base.BaseDataSource;
import com.belnetec.yinkai.base.BaseFragment;
import com.belnetec.yinkai.data.entity.Local;
import com.belnetec.yinkai.data.source.IndexRepository;
import com.belnetec.yinkai.httputils.ParamMap;
import com.belnetec.yinkai.utils.JsonUtil;
import com.belnetec.yinkai.utils.L;

import java.util.List;

public class MoreToolsPresenter implements MoreToolsContract.Presenter {

    private Context mContext;
    private IndexRepository mIndexRepository;
    private MoreToolsContract.View mMoreToolsView;
    private BaseFragment mBaseFragment;

    public MoreToolsPresenter(Context context, IndexRepository indexRepository, MoreToolsContract.View moreToolsView) {
        mContext = context;
        mIndexRepository = indexRepository;
        mMoreToolsView = moreToolsView;
        mMoreToolsView.setPresenter(this);
        // The cast throws ClassCastException for any view that is not a BaseFragment.
        mBaseFragment = (BaseFragment) mMoreToolsView;
    }

    @Override
    public void getAllLocal() {
        mIndexRepository.getLocal(mBaseFragment.bindToLifecycle(), new ParamMap.Builder().build(), new BaseDataSource.Callback<List<Local>>() {
            @Override
            public void onSuccess(Result<List<Local>> result) {
                if (result.getCode() == 1) {
                    L.i("allLocal:  " + JsonUtil.toJson(result.getData()));
                    mMoreToolsView.setAllLocal(result.getData());
                }else {
                    mMoreToolsView.showToast(result.getMsg());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                mMoreToolsView.showToast(msg);
            }
        });
    }
}
