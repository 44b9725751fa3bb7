/*
 * Declares the home screen's contract as two interfaces. Presenter's methods compute or fetch
 * data. View's setters receive the results and also inherit toast, loading and presenter-binding
 * behavior. The interfaces fix only signatures and declare no order of calls.
 */
package com.belnetec.yinkai.main.home;

import com.belnetec.yinkai.base.BasePresenter;
import com.belnetec.yinkai.base.BaseView;
import com.belnetec.yinkai.base.LoadingView;
import com.belnetec.yinkai.base.ToastView;
import com.belnetec.yinkai.data.entity.BirthTip;
import com.belnetec.yinkai.data.entity.Extend;
import com.belnetec.yinkai.data.entity.ForumConfig;
import com.belnetec.yinkai.data.entity.GreatNews;
import com.belnetec.yinkai.data.entity.Local;
import com.belnetec.yinkai.data.entity.Post;

import java.util.HashSet;
import java.util.List;

public interface HomeContract {

    interface View extends BaseView<Presenter>, ToastView, LoadingView {

        void finishRefresh();

        void isLoadMore(boolean isLoadMore);

        /**
         * Takes a HashSet, so elements arrive with no duplicates by equals and in no guaranteed
         * iteration order.
         */
        void setLocalList(HashSet<Local> localList);

        void setProgress(float currProgress, float allProgress, String state, int daysFromDeliver);

        void setGreatNews(List<GreatNews> greatNews);

        void setHaoYunLv(int haoYunLv);

        void setExtend(Extend extend);

        /**
         * Takes the page number with the list, so the view can tell a first page from a later one.
         */
        void setPosts(List<Post> posts, int currentPage);

        void setConfig(ForumConfig config);

        void setBirthTips(List<BirthTip> tips);

    }

    interface Presenter extends BasePresenter {

        void calcProgress();

        void getGreatNews();

        void getConfig();

        void calcHaoYunLv();

        void getExtend(String phone);

        /**
         * Page is passed on each call; the presenter is not required to track paging state itself.
         */
        void getPost(String category, int page);

        void getLocal(String phone, int type);

        void getBirthTips();
    }

}
