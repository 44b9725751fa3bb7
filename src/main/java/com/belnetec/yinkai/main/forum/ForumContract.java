/*
 * Pairs a view that shows a circle's Forum counters or a toast with a presenter that loads a Forum
 * by circle id.
 */
package com.belnetec.yinkai.main.forum;

import com.belnetec.yinkai.base.BasePresenter;
import com.belnetec.yinkai.base.BaseView;
import com.belnetec.yinkai.base.ToastView;
import com.belnetec.yinkai.data.entity.Forum;

public interface ForumContract {
    interface View extends BaseView<Presenter>, ToastView {

        void setForum(Forum forum);
    }

    interface Presenter extends BasePresenter {
        void getForum(String qzid);
    }
}
