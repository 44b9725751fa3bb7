/*
 * Builds its view in code: a RecyclerView with a HomeListAdapter inside a SmartRefreshLayout,
 * whose pull-down and pull-up both call loadPosts. The first load waits until the page is both
 * created and visible. lazyLoad runs from setUserVisibleHint and from onViewCreated, and
 * mHasLoadedOnce lets only the first of these calls fetch. Each request goes through the forum
 * repository and is bound to this fragment's lifecycle. The filters come from comparing the title
 * argument with the tab strings.
 */
package com.belnetec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnetec.R;
import com.belnetec.dialog.ProgressDialog;
import com.belnetec.entity.Result;
import com.belnetec.storage.sp.UserShared;
import com.belnetec.yinkai.adapter.HomeListAdapter;
import com.belnetec.yinkai.base.BaseDataSource;
import com.belnetec.yinkai.base.Injection;
import com.belnetec.yinkai.data.entity.ListModel;
import com.belnetec.yinkai.data.entity.Post;
import com.belnetec.yinkai.httputils.requestparam.GetPostParam;
import com.pelritix.androidlib.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * One tab of the good circle, ten posts a page; pull to refresh, pull up for more. 推荐 lists the
 * good circle's posts, 最新 the newest of every circle, 精华 the 经验 posts of every circle.
 */
public class SubGoodCircleFragment extends BaseFragment {

    /**
     * The good circle (好孕交流), whose posts the home screen lists too.
     */
    private static final String GOOD_CIRCLE = "eKJMv";

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private HomeListAdapter adapter;
    private ProgressDialog progressDialog;
    /**
     * The last page loaded: 0 before any load, set to 1 by each refresh and raised by one per
     * appended page.
     */
    private int page;
    private boolean mHasLoadedOnce;

    /**
     * title: the tab's name.
     */
    public static SubGoodCircleFragment newInstance(String title) {
        SubGoodCircleFragment fragment = new SubGoodCircleFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        progressDialog = ProgressDialog.create(getActivity());
        progressDialog.setMessage(R.string.common_loading);
        adapter = new HomeListAdapter();
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(adapter);
        refreshLayout = new SmartRefreshLayout(inflater.getContext());
        refreshLayout.addView(recyclerView);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadPosts(true, false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadPosts(false, false);
            }
        });
        return refreshLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setUserVisibleHint can fire before the view exists, and lazyLoad then skips because
        // refreshLayout is null; this call makes up for that once the view is ready.
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    protected void lazyLoad() {
        // The refreshLayout check keeps the flag unspent until the view exists; otherwise
        // loadPosts would return at once and the first load would be lost.
        if (!mHasLoadedOnce && refreshLayout != null) {
            mHasLoadedOnce = true;
            loadPosts(true, true);
        }
    }

    public void gotoTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * isRefresh loads the first page in place of the list, else the next page is appended;
     * isShowLoading shows the loading dialog until the answer.
     */
    public void loadPosts(final boolean isRefresh, boolean isShowLoading) {
        // Before onCreateView the layout and the dialog don't exist, so a call from outside at
        // that point does nothing.
        if (refreshLayout == null) {
            return;
        }
        if (isShowLoading) {
            progressDialog.show();
        }
        GetPostParam param = new GetPostParam();
        String tab = getArguments().getString("title");
        // Only the tab matching good_circle_tab_1 is limited to GOOD_CIRCLE; the other tabs send a
        // null category.
        param.setCategory(getString(R.string.good_circle_tab_1).equals(tab) ? GOOD_CIRCLE : null);
        if (getString(R.string.good_circle_tab_3).equals(tab)) {
            // The good_circle_tab_3 tab also sets type 6; the other tabs leave the type unset.
            param.setType(6);
        }
        // When logged out, UserShared gives "" rather than null.
        param.setToken(UserShared.with(getActivity()).getToken());
        // A refresh asks for page 1, a load-more for the page after the last loaded: with page at
        // 2 it asks for 3.
        param.setPage(isRefresh ? 1 : page + 1);
        Injection.provideForumRepository(getActivity().getApplicationContext()).getPosts(bindToLifecycle(), param, new BaseDataSource.Callback<ListModel<Post>>() {
            @Override
            public void onSuccess(Result<ListModel<Post>> result) {
                if (result.getCode() == 1 && result.getData() != null) {
                    // page moves only here, after a good answer, so a failed load-more asks for
                    // the same page again next time.
                    page = isRefresh ? 1 : page + 1;
                    if (isRefresh) {
                        // The old posts are cleared only once the new first page has arrived, so a
                        // failed refresh keeps the current list.
                        adapter.clear();
                    }
                    if (result.getData().getList() != null) {
                        adapter.addPosts(result.getData().getList());
                    }
                    adapter.notifyDataSetChanged();
                    // Pull-up stays enabled only while the answer says a further page exists.
                    refreshLayout.setEnableLoadMore(result.getData().isNext());
                } else {
                    // A code other than 1, or null data, shows the backend's msg and leaves the
                    // list and page as they were.
                    ToastUtils.with(getActivity()).show(result.getMsg());
                }
                onLoaded();
            }

            @Override
            public void onFail(int err, String msg) {
                ToastUtils.with(getActivity()).show(msg);
                onLoaded();
            }
        });
    }

    /**
     * Runs after every answer and failure; it ends both refresh and load-more, since either one
     * may be running.
     */
    private void onLoaded() {
        progressDialog.dismiss();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
