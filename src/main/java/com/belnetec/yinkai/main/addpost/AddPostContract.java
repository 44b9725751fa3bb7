/*
 * Declares the composer's view and presenter pair: the view can toast, show loading, close itself
 * or send the user to login, and the presenter submits a post and fetches a user's extended data
 * by phone.
 */
package com.belnetec.yinkai.main.addpost;

import com.belnetec.yinkai.base.BasePresenter;
import com.belnetec.yinkai.base.BaseView;
import com.belnetec.yinkai.base.LoadingView;
import com.belnetec.yinkai.base.ToastView;

import java.util.List;

public interface AddPostContract {
  interface View extends BaseView<Presenter>, ToastView, LoadingView {

    void finish();

    void skipLogin();
  }

  interface Presenter extends BasePresenter {
    void submit(String title, String content, String cid, List<String> tags, int type, float gold);

    void getUserExtend(String phone);
  }
}
