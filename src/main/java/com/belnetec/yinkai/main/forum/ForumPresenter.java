/*
 * Loads a circle's Forum counters from the repository and hands them, or an error message, to its
 * view. Constructing a presenter is enough to wire it up, because the constructor registers it
 * with the view. That view must also be a BaseFragment, because the request is tied to the
 * fragment's lifecycle.
 */
package com.belnetec.yinkai.main.forum;

import android.content.Context;

import com.belnetec.entity.Result;
import com.belnetec.yinkai.base.BaseDataSource;
import com.belnetec.yinkai.base.BaseFragment;
import com.belnetec.yinkai.data.entity.Forum;
import com.belnetec.yinkai.data.source.ForumRepository;

public class ForumPresenter implements ForumContract.Presenter {
    private ForumRepository mForumRepository;
    private ForumContract.View mForumView;

    private Context mContext;
    private BaseFragment mBaseFragment;

    public ForumPresenter(Context context, ForumRepository forumRepository, ForumContract.View forumView) {
        this.mContext = context;
        this.mForumRepository = forumRepository;
        this.mForumView = forumView;
        // Throws ClassCastException for any view that is not a BaseFragment.
        this.mBaseFragment = (BaseFragment) this.mForumView;
        this.mForumView.setPresenter(this);
    }

    @Override
    public void getForum(String qzid) {
        mForumRepository.getForum(mBaseFragment.bindToLifecycle(), qzid, new BaseDataSource.Callback<Forum>() {
            @Override
            public void onSuccess(Result<Forum> result) {
                // Only code 1 counts as success; any other code shows the server's message
                // instead.
                if(result.getCode() == 1) {
                    mForumView.setForum(result.getData());
                } else {
                    mForumView.showToast(result.getMsg());
                }
            }

            @Override
            public void onFail(int code, String message) {
                mForumView.showToast(message);
            }
        });
    }
}
