/*
 * Shows one forum category: a header with its icon and two counters, a row of filter buttons, and
 * an embedded web page for the category's posts. The host builds it with newInstance and must
 * attach a presenter through setPresenter before the activity is created. onActivityCreated then
 * checks the arguments, builds the page address, shows the web page and asks the presenter for the
 * counters, which come back through setForum. A filter change rebuilds the address and replaces
 * the web page, pull-to-refresh reloads the current page, and the add-post button opens
 * AddPostActivity for a post type.
 */
package com.belnetec.yinkai.main.forum;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ContentFrameLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belnetec.R;
import com.belnetec.fragment.BridgeX5WebFragment;
import com.belnetec.storage.sp.UserShared;
import com.belnetec.yinkai.base.BaseFragment;
import com.belnetec.yinkai.customwidget.WritePostDialog;
import com.belnetec.yinkai.data.entity.Forum;
import com.belnetec.yinkai.data.entity.ForumConfig;
import com.belnetec.yinkai.main.addpost.AddPostActivity;
import com.belnetec.yinkai.main.webshow.WebFragment;
import com.belnetec.yinkai.utils.ActivityUtils;
import com.belnetec.yinkai.utils.L;
import com.belnetec.yinkai.utils.ListUtil;
import com.belnetec.yinkai.utils.T;
import com.pelritix.androidlib.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ForumFragment extends BaseFragment implements ForumContract.View,
        RadioGroup.OnCheckedChangeListener, OnRefreshListener {
    private ForumContract.Presenter mPresenter;
    /**
     * Address template: ## takes the category cid and ** takes the filter number.
     */
    private static final String forumUrl = "http://app.community.example/forum?id=##&f=**";
    private String url;
    /**
     * The current child page; it is replaced rather than reused whenever the filter changes.
     */
    private BridgeX5WebFragment webFragment;
    private List<WebFragment> webFragments = new ArrayList<WebFragment>();

    private ArrayList<ForumConfig.Model> mModelLists = null;
    private int mModelIndex = 0;
    private ForumConfig.Model mModel = null;

    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.radio_button_1)
    RadioButton radioButton1;
    @BindView(R.id.radio_button_2)
    RadioButton radioButton2;
    @BindView(R.id.radio_button_3)
    RadioButton radioButton3;
    @BindView(R.id.radio_button_4)
    RadioButton radioButton4;
    @BindView(R.id.image)
    CircleImageView image;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.content)
    ContentFrameLayout contentLayout;

    /**
     * The filter number as text, from 0 to 3, matching the four radio buttons in order.
     */
    private String currF = "0";

    /**
     * True when the category allows more than one post type, so that writePost asks which type to
     * write.
     */
    private boolean isShowDialog = true;

    /**
     * Passes the full list and an index rather than one model, so AddPostActivity can later
     * receive the same pair.
     */
    public static ForumFragment newInstance(ArrayList<ForumConfig.Model> models, int modelIndex) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("modelList", models);
        bundle.putInt("modelIndex", modelIndex);

        ForumFragment forumFragment = new ForumFragment();
        forumFragment.setArguments(bundle);
        return forumFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.yk_fragment_forum, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mModelLists = (ArrayList<ForumConfig.Model>) getArguments().getSerializable("modelList");
        mModelIndex = getArguments().getInt("modelIndex", 0);

        // An empty list or a bad index ends the whole host activity after an error toast, not just
        // this page.
        if(ListUtil.isEmpty(mModelLists) || mModelIndex < 0 || mModelIndex >= mModelLists.size()) {
            T.showShortToast(mContext, "数据错误");
            getActivity().finish();
            return;
        }

        mModel = mModelLists.get(mModelIndex);
        // Starts on filter 0, the first radio button, so cid 12 gives id=12 and f=0.
        url = forumUrl.replace("##", mModelLists.get(mModelIndex).getCid()).replace("**",
                "0");

        initView();
        // mPresenter must already be set through setPresenter, as ForumActivity does right after
        // newInstance; the counters arrive later in setForum.
        mPresenter.getForum(mModel.getCid());
    }

    private void initView() {
        // A post_type such as "1,2" splits into two parts and enables the type dialog; a single
        // value hides the third filter button and makes writePost go straight to that type.
        if (mModel.getPost_type().split(",").length == 1) {
            isShowDialog = false;
            radioButton3.setVisibility(View.GONE);
        } else {
            isShowDialog = true;
            radioButton3.setVisibility(View.VISIBLE);
        }

        radioGroup.setOnCheckedChangeListener(this);
        Glide.with(mContext).load(mModel.getIcon_path()).into(image);
        text1.setText("4234234");
        text2.setText("3242312");

        refreshLayout.setOnRefreshListener(this);
        // Only pull-to-refresh is used; loading more is switched off.
        refreshLayout.setEnableLoadMore(false);

        // Runs after url is set in onActivityCreated, so the first page loads the filter-0
        // address.
        initWebView();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if(mModel == null) {
            return;
        }

        // Reset first, so an unknown id falls back to filter 0.
        currF = "0";

        switch (checkedId) {
            case R.id.radio_button_1:
                currF = "0";
                break;
            case R.id.radio_button_2:
                currF = "1";
                break;
            case R.id.radio_button_3:
                currF = "2";
                break;
            case R.id.radio_button_4:
                currF = "3";
                break;
            default:
                break;
        }

        // Rebuilt from the template each time, so cid 12 with the third button gives id=12 and
        // f=2.
        url = forumUrl.replace("##", mModel.getCid()).replace("**", currF);
        reload(url);
    }

    /**
     * Each call creates a fresh BridgeX5WebFragment with the current url and swaps it into the
     * content container, dropping the previous page.
     */
    private void initWebView() {
        L.e("ForumFragment url = " + url);
        webFragment = new BridgeX5WebFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("Extras_URL", url);
        webFragment.setArguments(mBundle);
        ActivityUtils.replaceFragmentToActivity(getChildFragmentManager(), webFragment, R.id.content);
    }

    @OnClick(R.id.activity_add_post)
    public void writePost() {
        // Posting requires a logged-in user; otherwise only a toast is shown.
        boolean isLogin = UserShared.with(getActivity()).isLogin();
        if(!isLogin) {
            ToastUtils.with(getActivity()).show("请先登录");
            return;
        }


        if (isShowDialog) {
            new WritePostDialog(mContext).setClickListener(new WritePostDialog.ClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Dialog positions 0 to 3 map straight to the same post type index, with the
                    // flag false, while the single-type path below passes true.
                    switch (position) {
                        case 0:
                            AddPostActivity.startAction(mContext, mModelLists,
                                    mModelIndex, 0,false);
                            break;

                        case 1:
                            AddPostActivity.startAction(mContext, mModelLists,
                                    mModelIndex, 1,false);
                            break;

                        case 2:
                            AddPostActivity.startAction(mContext, mModelLists,
                                    mModelIndex, 2,false);
                            break;

                        case 3:
                            AddPostActivity.startAction(mContext, mModelLists,
                                    mModelIndex, 3,false);
                            break;


                        default:
                            break;
                    }
                }
            }).show();
        } else {
            // the one page is the tab of the circle's only post type
            int typeIndex = 0;
            // Looks for the entry of AddPostActivity.types whose text equals the whole post_type.
            // A later match overwrites an earlier one, and with no match index 0 is used.
            for (int i = 0; i < AddPostActivity.types.length; i++) {
                if (String.valueOf(AddPostActivity.types[i]).equals(mModel.getPost_type())) {
                    typeIndex = i;
                }
            }
            AddPostActivity.startAction(mContext, mModelLists,
                    mModelIndex, typeIndex, true);

        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reloads the existing page rather than rebuilding it, so the current filter is kept.
        reload();
        // The refresh spinner closes after 1500 ms whether or not the page has finished loading.
        refreshLayout.finishRefresh(1500);
    }

    private void reload() {
        if(webFragment != null) {
            webFragment.reload();
        }
    }

    /**
     * Stores the new address before initWebView reads it.
     */
    private void reload(String url) {
        this.url = url;
        initWebView();
    }

    @Override
    public void setPresenter(ForumContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showToast(String text) {
        T.showShortToast(mContext, text);
    }

    @Override
    public void setForum(Forum forum) {
        // A null forum clears both counters instead of leaving the old values.
        if(forum != null) {
            text1.setText(String.valueOf(forum.getTotal()));
            text2.setText(String.valueOf(forum.getToday()));
        } else {
            text1.setText("");
            text2.setText("");
        }
    }
}
