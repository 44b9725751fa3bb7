/*
 * Drives the home screen: a pull-to-refresh feed of posts, a horizontal row of tool shortcuts, a
 * scrolling news ticker, and a top block whose content depends on a stored user status. It acts as
 * the view for a presenter set through setPresenter. The init and refresh methods ask the
 * presenter for data, and results come back through the set methods, which fill adapters, marquees
 * and progress views. onResume and each pull-down refresh read the status and call changeUpdate,
 * which shows one of three top layouts and builds it: a phase progress block, a 280-day pregnancy
 * pager linked to a seek bar, or a nine-page layer pager. Day counters shared by setExtend,
 * setBirthTips and the pager listener decide which pregnancy page and tip are shown.
 */
package com.belnetec.yinkai.main.home;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gongwen.marqueen.SimpleMF;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.hyphenate.util.DensityUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belnetec.R;
import com.belnetec.activity.main.BrowserBridgeX5Activity;
import com.belnetec.activity.main.NotifyActivity;
import com.belnetec.activity.main.TagActivity;
import com.belnetec.listener.OnAppClickListener;
import com.belnetec.storage.sp.BadgeShared;
import com.belnetec.storage.sp.UserShared;
import com.belnetec.utils.UserStatusDBUtil;
import com.belnetec.yinkai.adapter.HomeHorLayerPageAdapter;
import com.belnetec.yinkai.adapter.HomeLayerPagerAdapter;
import com.belnetec.yinkai.adapter.HomeListAdapter;
import com.belnetec.yinkai.adapter.HomeLocalListAdapter;
import com.belnetec.yinkai.base.BaseAdapter;
import com.belnetec.yinkai.base.BaseFragment;
import com.belnetec.yinkai.customwidget.HomeCircleProgress;
import com.belnetec.yinkai.customwidget.HomeHorProgressView;
import com.belnetec.yinkai.customwidget.HomeTriangleTextView;
import com.belnetec.yinkai.data.entity.BirthTip;
import com.belnetec.yinkai.data.entity.Extend;
import com.belnetec.yinkai.data.entity.ForumConfig;
import com.belnetec.yinkai.data.entity.GreatNews;
import com.belnetec.yinkai.data.entity.Local;
import com.belnetec.yinkai.data.entity.Post;
import com.belnetec.yinkai.dialog.LoadingDialog;
import com.belnetec.yinkai.main.addplan.AddPlanActivity;
import com.belnetec.yinkai.main.addpost.AddPostActivity;
import com.belnetec.activity.main.CalendarActivity;
import com.belnetec.yinkai.main.moretools.MoreToolsActivity;
import com.belnetec.yinkai.main.webshow.WebShowActivity;
import com.belnetec.yinkai.utils.DateTimeUtil;
import com.belnetec.yinkai.utils.JsonUtil;
import com.belnetec.yinkai.utils.L;
import com.belnetec.yinkai.utils.ListUtil;
import com.belnetec.yinkai.utils.LocalUtil;
import com.belnetec.yinkai.utils.ScrollLinearLayoutManager;
import com.belnetec.yinkai.utils.T;
import com.belnetec.yinkai.utils.Utils;
import com.pelritix.androidlib.utils.LogUtils;
import com.pelritix.androidlib.utils.ToastUtils;
import com.xw.repo.BubbleSeekBar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 主页展示
 */
public class HomeFragment extends BaseFragment implements HomeContract.View, OnRefreshListener, OnLoadMoreListener {

    /**
     * Feed adapter. setPosts appends to it, and clears it first when page 1 arrives.
     */
    private HomeListAdapter mHomeListAdapter;

    /**
     * Nine layout pages for the layer pager, in the order layer1, layer2, layer9, layer3 … layer8.
     * belowTexts and aboveTexts are indexed the same way, so all three arrays must keep the same
     * length and order.
     */
    private static int[] layers = new int[] {R.layout.yk_transparent_layer1, R.layout.yk_transparent_layer2, R.layout.yk_transparent_layer9, R.layout.yk_transparent_layer3,
            R.layout.yk_transparent_layer4, R.layout.yk_transparent_layer5, R.layout.yk_transparent_layer6, R.layout.yk_transparent_layer7, R.layout.yk_transparent_layer8};

    private int[] belowTexts = new int[] {R.string.home_layer_below_text_1, R.string.home_layer_below_text_2, R.string.home_layer_below_text_9, R.string.home_layer_below_text_3,
            R.string.home_layer_below_text_4, R.string.home_layer_below_text_5, R.string.home_layer_below_text_6, R.string.home_layer_below_text_7, R.string.home_layer_below_text_8};

    /**
     * Besides the caption for the current page, onPageSelected reads the neighbours from this
     * array for the side labels: at page 4 it shows entries 3 and 5.
     */
    public static Integer[] aboveTexts = new Integer[] {R.string.home_layer_above_text_1, R.string.home_layer_above_text_2, R.string.home_layer_above_text_9, R.string.home_layer_above_text_3,
            R.string.home_layer_above_text_4, R.string.home_layer_above_text_5, R.string.home_layer_above_text_6, R.string.home_layer_above_text_7, R.string.home_layer_above_text_8};

    /**
     * Forty images, one per week. The pregnancy pager has 7 * 40 = 280 pages, and page p shows
     * image p / 7, so page 150 shows index 21, the 22nd image.
     */
    private static int[] huaiyunImages = {R.drawable.pregnancy_1_2x, R.drawable.pregnancy_2_2x, R.drawable.pregnancy_3_2x, R.drawable.pregnancy_4_2x, R.drawable.pregnancy_5_2x,
            R.drawable.pregnancy_6_2x, R.drawable.pregnancy_7_2x, R.drawable.pregnancy_8_2x, R.drawable.pregnancy_9_2x, R.drawable.pregnancy_10_2x, R.drawable.pregnancy_11_2x,
            R.drawable.pregnancy_12_2x, R.drawable.pregnancy_13_2x, R.drawable.pregnancy_14_2x, R.drawable.pregnancy_15_2x, R.drawable.pregnancy_16_2x, R.drawable.pregnancy_17_2x,
            R.drawable.pregnancy_18_2x, R.drawable.pregnancy_19_2x, R.drawable.pregnancy_20_2x, R.drawable.pregnancy_21_2x, R.drawable.pregnancy_22_2x, R.drawable.pregnancy_23_2x,
            R.drawable.pregnancy_24_2x, R.drawable.pregnancy_25_2x, R.drawable.pregnancy_26_2x, R.drawable.pregnancy_27_2x, R.drawable.pregnancy_28_2x, R.drawable.pregnancy_29_2x,
            R.drawable.pregnancy_30_2x, R.drawable.pregnancy_31_2x, R.drawable.pregnancy_32_2x, R.drawable.pregnancy_33_2x, R.drawable.pregnancy_34_2x, R.drawable.pregnancy_35_2x,
            R.drawable.pregnancy_36_2x, R.drawable.pregnancy_37_2x, R.drawable.pregnancy_38_2x, R.drawable.pregnancy_39_2x, R.drawable.pregnancy_40_2x};

    /**
     * Host activity, set in onAttach and cleared in onDetach. onLeftMenu does nothing while it is
     * null.
     */
    private OnFragmentByHomeListener mListener;

    /**
     * Created on first use by showLoadingDialog and reused after that.
     */
    private LoadingDialog loadingDialog;

    /**
     * Stays null until the first initShiGuanLayer call, which is also the only call that creates
     * it.
     */
    private HomeLayerPagerAdapter mHomeLayerPagerAdapter = null;

    private HomeLocalListAdapter mHomeLocalListAdapter;

    /**
     * Last feed page number. setPosts stores the page the presenter reports, and onLoadMore raises
     * it before asking for the next one.
     */
    private int mPage = 0;

    /**
     * ButterKnife binds these views in onCreateView, so they can be used from onActivityCreated
     * on.
     */
    @BindView(R.id.title_layout)
    RelativeLayout rlTitle;
    @BindView(R.id.title_left_img)
    ImageView ivTitleLeft;
    @BindView(R.id.title_text)
    TextView tvTitleText;
    @BindView(R.id.title_right_img)
    ImageView ivTitleRight;
    @BindView(R.id.title_right_text)
    TextView tvTitleRight;
    @BindView(R.id.center_view)
    View centerView;

    @BindView(R.id.text_plan_above)
    TextView tvPlanAbove;

    @BindView(R.id.text_plan_below)
    TextView tvPlanBelow;

    @BindView(R.id.all_line)
    ImageView ivAllLine;

    @BindView(R.id.left_line)
    ImageView ivLeftLine;

    @BindView(R.id.right_line)
    ImageView ivRightLine;

    @BindView(R.id.mqrquee_view)
    SimpleMarqueeView marqueeView;

    @BindView(R.id.home_list)
    RecyclerView rvHomeList;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.local_recycler_view)
    RecyclerView rvLocal;

    @BindView(R.id.layer_view_pager)
    ViewPager layerViewPager;

    @BindView(R.id.shiguan_left_text)
    TextView tvShiGuanLeft;

    @BindView(R.id.shiguan_right_text)
    TextView tvShiGuanRight;

    @BindView(R.id.hao_yun_lv_progress)
    HomeCircleProgress cpHaoYunLv;

    @BindView(R.id.hor_progress_bg_view_1)
    HomeHorProgressView homeHorProgressView1;

    @BindView(R.id.hor_progress_bg_view_2)
    HomeHorProgressView homeHorProgressView2;

    @BindView(R.id.hor_progress_bg_view_3)
    HomeHorProgressView homeHorProgressView3;

    @BindView(R.id.hor_progress_bg_view_4)
    HomeHorProgressView homeHorProgressView4;

    @BindView(R.id.home_triangle_show)
    HomeTriangleTextView tvHomeTriangle;

    @BindView(R.id.bei_yun_layout_mar_text)
    SimpleMarqueeView smvBeiYun;

    @BindView(R.id.top_state_layout)
    RelativeLayout layoutTopState;

    @BindView(R.id.text_1)
    TextView textView1;

    @BindView(R.id.text_2)
    TextView textView2;

    @BindView(R.id.text_3)
    TextView textView3;

    @BindView(R.id.text_4)
    TextView textView4;

    @BindView(R.id.shi_guan_layout)
    RelativeLayout layoutShiGuan;

    @BindView(R.id.bei_yun_layout)
    RelativeLayout layoutBeiYun;

    @BindView(R.id.center_layout)
    LinearLayout layoutCenter;

    @BindView(R.id.hor_progress_layout_1)
    LinearLayout layoutHorProgress1;

    @BindView(R.id.hor_progress_layout_2)
    LinearLayout layoutHorProgress2;

    @BindView(R.id.hor_progress_layout_3)
    LinearLayout layoutHorProgress3;

    @BindView(R.id.hor_progress_layout_4)
    LinearLayout layoutHorProgress4;

    /**
     * The seek bar and the pager below show the same zero-based day, and initHuaiYunLayer keeps
     * the two in step.
     */
    @BindView(R.id.huai_yun_seekbar)
    BubbleSeekBar sbHuaiYun;

    @BindView(R.id.huaiyun_view_pager)
    ViewPager vpHuaiYun;

    @BindView(R.id.huai_yun_layout)
    LinearLayout layoutHuaiYun;

    @BindView(R.id.huaiyun_time_text)
    TextView tvHyTime;

    @BindView(R.id.huaiyun_yuce_time_text)
    TextView tvHyYcTime;

    @BindView(R.id.huaiyun_text_1)
    TextView tvHuaiYun1;

    @BindView(R.id.huaiyun_text_2)
    TextView tvHuaiYun2;

    @BindView(R.id.today_text_view)
    TextView tvTodayText;

    /**
     * Must be set before onActivityCreated runs, because initData calls it there.
     */
    private HomeContract.Presenter mPresenter;

    /**
     * One-based day (1 to 280) of the pregnancy page on screen. It starts at 150 and follows the
     * pager in updateHuaiYunViewPagerPos, so a rebuild of the layer on resume returns to the same
     * day.
     */
    private int currHuaiYunWhichDay = 150;
    /**
     * One-based day counted from the last period, set by setExtend; it stays 1 until then. It
     * drives the today button and decides whether that button is visible.
     */
    private int todayOfWhichDay = 1;

    /**
     * Built once, then set onto the pager again on every initHuaiYunLayer call.
     */
    private HomeHorLayerPageAdapter huaiyunHorLayerPageAdapter;

    /**
     * One tip per day, with index 0 for day 1. It is null until setBirthTips runs, and while it is
     * empty each initHuaiYunLayer call asks for the tips again.
     */
    private List<BirthTip> mBirthTips = null;

    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Stored by setConfig; addPost does nothing while it is null.
     */
    private ForumConfig forumConfig = null;

    /**
     * The lifecycle overrides up to onDestroy only log; the real work happens in onActivityCreated
     * and onResume.
     */
    @Override
    public void onStart() {
        super.onStart();
        LogUtils.d("HomeFragment   -> onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.d("HomeFragment   -> onStop");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.d("HomeFragment   -> onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d("HomeFragment   -> onDestroy");
    }

    /**
     * Creates the fragment with an empty argument bundle; nothing in this class reads arguments.
     */
    public static HomeFragment newInstance() {
        Bundle bundle = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.yk_fragment_home, container, false);
        // Binding here installs the @OnClick handlers and fills the @BindView fields before any
        // init method touches them.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Order matters here. The adapters must exist before initData, because cached tools go
     * straight into mHomeLocalListAdapter through setLocalList, and the refresh header and footer
     * are set before the first load.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitleBar();
        initHomeList();
        initLocalList();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        ClassicsHeader classicsHeader = new ClassicsHeader(mContext);
        refreshLayout.setRefreshHeader(classicsHeader);
        ClassicsFooter classicsFooter = new ClassicsFooter(mContext);
        refreshLayout.setRefreshFooter(classicsFooter);
        initData();
    }

    /**
     * Opens the post editor only once the forum config has arrived and its hot forum list is
     * non-empty. The list is cast to ArrayList to pass it on, and the values 0, 2 and false go
     * through unchanged.
     */
    @OnClick(R.id.save_fms)
    public void addPost() {
        if (forumConfig != null) {
            ArrayList<ForumConfig.Model> modelList = (ArrayList<ForumConfig.Model>) forumConfig.getHot_forum();
            if (!ListUtil.isEmpty(modelList)) {
                AddPostActivity.startAction(mContext, modelList, 0, 2, false);
            }
        }
    }

    /**
     * Opens a fixed forum help page in the web view activity.
     */
    @OnClick(R.id.home_haoyunbang)
    public void skipHaoYunBang() {
        String url = "http://app.portal.example/forum/all_help";
        WebShowActivity.startAction(mContext, url, true, null);
    }

    /**
     * Jumps the pregnancy pager back to today's page, where day d is page d - 1. A day outside 1
     * to 280, such as 0 or 300, is ignored, and so is a tap before the pager has an adapter.
     */
    @OnClick(R.id.today_text_view)
    public void selectionToday() {
        if (vpHuaiYun.getAdapter() != null) {
            if (todayOfWhichDay > 0 && todayOfWhichDay <= 280) {
                vpHuaiYun.setCurrentItem(todayOfWhichDay - 1);
            }
        }
    }

    /**
     * Styles the shared title bar with this screen's colour, title and icons. Both side icons are
     * shown with 11dp and 12dp inner padding, and the right-hand text is hidden.
     */
    private void initTitleBar() {
        rlTitle.setBackgroundColor(ContextCompat.getColor(mContext, R.color.yk_fense));
        rlTitle.setPadding(DensityUtil.dip2px(mContext, 8), 0, DensityUtil.dip2px(mContext, 8), 0);
        ivTitleLeft.setVisibility(View.VISIBLE);
        ivTitleRight.setVisibility(View.VISIBLE);
        tvTitleText.setText(getResources().getString(R.string.app_internal_title_name));
        tvTitleText.setTextColor(ContextCompat.getColor(mContext, R.color.white));

        ivTitleLeft.setImageResource(R.drawable.icon_head_member);
        int padding = DensityUtil.dip2px(mContext, 11);
        ivTitleLeft.setPadding(padding, padding, padding, padding);

        ivTitleRight.setImageResource(R.drawable.icon_head_news);
        padding = DensityUtil.dip2px(mContext, 12);
        ivTitleRight.setPadding(padding, padding, padding, padding);
        tvTitleRight.setVisibility(View.GONE);

        // A tap on the left icon is forwarded to the host through onLeftMenu.
        ivTitleLeft.setOnClickListener(new OnAppClickListener() {
            @Override
            protected void onAppClick(View view) {
                onLeftMenu();
            }
        });
    }

    /**
     * Tool shortcuts in one horizontal row. A tap looks up the item by its position and hands it
     * to itemClick.
     */
    private void initLocalList() {
        mHomeLocalListAdapter = new HomeLocalListAdapter(new BaseAdapter.ClickListener() {
            @Override
            public void onItemClick(int position) {
                Local local = mHomeLocalListAdapter.getItem(position);
                itemClick(mContext, local);
            }
        });
        rvLocal.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvLocal.setAdapter(mHomeLocalListAdapter);
    }

    /**
     * Dispatches a tool by its url field. A numeric -1 opens the more-tools screen (setLocalList
     * adds such an entry last), 1 opens the calendar, and any other number does nothing. A value
     * that does not parse, including null, lands in the catch. There, a string of two or more
     * characters is appended to the site root and opened in the web view, while shorter, empty or
     * null values do nothing.
     */
    public static void itemClick(Context context, Local local) {
        try {
            switch (Integer.parseInt(local.getTool_url())) {
                case -1:
                    MoreToolsActivity.startAction(context);
                    break;
                case 1:
                    CalendarActivity.startAction(context);
                    break;
            }
        } catch (Exception e) {
            // non-numeric tool urls are site paths
            if (!TextUtils.isEmpty(local.getTool_url())
                    && local.getTool_url().length() > 1) {
                String url = "http://app.portal.example" + local.getTool_url();
                WebShowActivity.startAction(context, url, true, null);
            }
        }
    }

    /**
     * Sets up the nine-page layer pager. A tap on a page opens the plan screen with that page's
     * index.
     */
    private void initShiGuanLayer() {
        // Built once: coming back keeps the page and its labels.
        if (layerViewPager.getAdapter() != null) {
            return;
        }
        mHomeLayerPagerAdapter = new HomeLayerPagerAdapter(layers, mContext);
        layerViewPager.setAdapter(mHomeLayerPagerAdapter);
        mHomeLayerPagerAdapter.setClickListener(new HomeLayerPagerAdapter.ClickListener() {

            @Override
            public void ItemClick(int position) {
                AddPlanActivity.startAction(mContext, position);
            }
        });

        // Keeps the captions and side labels in step with the page. The first page has only a
        // right neighbour, the last only a left one, and middle pages have both; each side label
        // shows that neighbour's above text.
        layerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tvPlanAbove.setText(aboveTexts[position]);
                tvPlanBelow.setText(belowTexts[position]);
                if (position == 0) {
                    ivLeftLine.setVisibility(View.GONE);
                    ivAllLine.setVisibility(View.GONE);
                    ivRightLine.setVisibility(View.VISIBLE);
                    centerView.setVisibility(View.VISIBLE);
                    tvShiGuanLeft.setVisibility(View.GONE);
                    tvShiGuanRight.setVisibility(View.VISIBLE);
                    tvShiGuanRight.setText(aboveTexts[1]);
                } else if (position == layers.length - 1) {
                    ivRightLine.setVisibility(View.GONE);
                    ivAllLine.setVisibility(View.GONE);
                    ivLeftLine.setVisibility(View.VISIBLE);
                    centerView.setVisibility(View.VISIBLE);
                    tvShiGuanLeft.setVisibility(View.VISIBLE);
                    tvShiGuanRight.setVisibility(View.GONE);
                    // aboveTexts.length - 2 is the index of the page before the last, which is 7
                    // for nine pages.
                    tvShiGuanLeft.setText(aboveTexts[aboveTexts.length - 2]);
                } else {
                    ivRightLine.setVisibility(View.GONE);
                    ivLeftLine.setVisibility(View.GONE);
                    centerView.setVisibility(View.GONE);
                    ivAllLine.setVisibility(View.VISIBLE);
                    tvShiGuanLeft.setVisibility(View.VISIBLE);
                    tvShiGuanRight.setVisibility(View.VISIBLE);
                    tvShiGuanLeft.setText(aboveTexts[position - 1]);
                    tvShiGuanRight.setText(aboveTexts[position + 1]);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The pager starts on page 0 without firing onPageSelected, and the listener is added
        // after setAdapter anyway. So the first page's right label is set by hand here.
        tvShiGuanRight.setText(aboveTexts[1]);
    }

    /**
     * Rebuilds the pregnancy block on each call from changeUpdate. It restores the seek bar and
     * pager to the day in currHuaiYunWhichDay and wires the two to follow each other. It asks the
     * presenter for tips, only when none are held, and for the period data of the stored user's
     * phone. It then writes the week label and the days-left text.
     */
    private void initHuaiYunLayer() {
        // Seek bar progress is zero-based like the pager, so day 150 is progress 149.
        sbHuaiYun.setProgress(currHuaiYunWhichDay - 1);

        if (huaiyunHorLayerPageAdapter == null) {
            // 280 pages, one per day. The callback picks the weekly image: page 13 gives index 13
            // / 7 = 1.
            huaiyunHorLayerPageAdapter = new HomeHorLayerPageAdapter(mContext, 7 * 40, new HomeHorLayerPageAdapter.ViewCallback() {
                @Override
                public void call(int position, ImageView itemView, ImageView bgView) {
                    int index = position / 7;
                    itemView.setImageResource(huaiyunImages[index]);
                    bgView.setImageResource(R.drawable.pregnancy_bg_2x);
                }
            });
        }
        vpHuaiYun.setAdapter(huaiyunHorLayerPageAdapter);

        // Each resume builds this layer again, so the listener added last time goes first.
        vpHuaiYun.clearOnPageChangeListeners();
        vpHuaiYun.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateHuaiYunViewPagerPos(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Moving the seek bar moves the pager without animation. The pager then calls
        // updateHuaiYunViewPagerPos, which sets the seek bar back to the same value. ViewPager
        // only reports a selection when the page really changes, so the round trip stops there.
        sbHuaiYun.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                vpHuaiYun.setCurrentItem(progress, false);
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }
        });

        // Tips are fetched once per session of this fragment; the result arrives in setBirthTips.
        if (ListUtil.isEmpty(mBirthTips)) {
            mPresenter.getBirthTips();
        }

        // The result comes back through setExtend, which moves the pager to today's day.
        mPresenter.getExtend(UserShared.with(getActivity()).getUser().getUserInfo().getPhone());

        // Week and remainder come from the one-based day. Day 150 gives 149 / 7 + 1 = week 22 and
        // 149 % 7 = 2, shown with a +2 suffix. Day 148 gives week 22 with no suffix.
        int haoyunweek = (currHuaiYunWhichDay - 1)/ 7 + 1;
        int day = (currHuaiYunWhichDay - 1) % 7;
        tvHyTime.setText("孕" + haoyunweek + "周" + (day == 0 ? "" : ("+" + day)));
        // The listener is already attached at this point, so this jump runs
        // updateHuaiYunViewPagerPos whenever the page actually changes.
        vpHuaiYun.setCurrentItem(currHuaiYunWhichDay - 1);

        // Day 280 is the due date. Any other day shows 280 minus the day, for example 130 days
        // left on day 150.
        tvHyYcTime.setText(currHuaiYunWhichDay == 280 ? "今天是预产期哦~" : "距宝宝出生还有" + (280 - currHuaiYunWhichDay) + "天");
    }

    /**
     * Runs for every page selection. It turns the zero-based page into the week label, stores page
     * + 1 as the current day and moves the seek bar. It shows the tip for that page when the tip
     * list reaches that far. Page 13 gives week 2 +6, day 14 and 266 days left.
     */
    private void updateHuaiYunViewPagerPos(int position) {
        int haoyunweek = position / 7 + 1;
        int day = position % 7;
        tvHyTime.setText("孕" + haoyunweek + "周" + (day == 0 ? "" : ("+" + day)));
        currHuaiYunWhichDay = position + 1;

        sbHuaiYun.setProgress(position);

        // Page 279 is day 280, the last page.
        if (position == 279) {
            tvHyYcTime.setText("今天是预产期哦~");
        } else {
            tvHyYcTime.setText("距宝宝出生还有" + (280 - currHuaiYunWhichDay) + "天");
        }

        if (!ListUtil.isEmpty(mBirthTips) && mBirthTips.size() > position) {
            BirthTip tip = mBirthTips.get(position);
            tvHuaiYun1.setText("胎儿身长:" + tip.getLength() + "mm" + "   胎儿体重:" + tip.getWeight() + "g");
            tvHuaiYun2.setText(tip.getTips());
        }

        // The today button is hidden only while today's day is on screen.
        if (todayOfWhichDay == currHuaiYunWhichDay) {
            tvTodayText.setVisibility(View.GONE);
        } else {
            tvTodayText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Page 1 replaces the feed and later pages append to it. An empty or null list changes
     * nothing, not even mPage.
     */
    @Override
    public void setPosts(List<Post> posts, int page) {
        if (!ListUtil.isEmpty(posts)) {
            mPage = page;
            if (mPage == 1) {
                mHomeListAdapter.clear();
            }
            mHomeListAdapter.addPosts(posts);
            mHomeListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each item becomes name:title, with any missing part shown as empty text. The running marquee
     * is stopped and its animation cleared before the new factory goes in, then it is restarted.
     * An empty or null list leaves the old ticker running.
     */
    @Override
    public void setGreatNews(List<GreatNews> greatNewses) {
        if (!ListUtil.isEmpty(greatNewses)) {
            List<String> data = new ArrayList<>();
            for (GreatNews greatNews : greatNewses) {
                data.add((greatNews.getUser_name() == null ? "" : greatNews.getUser_name())
                        + ":" + (greatNews.getPost_title() == null ? "" : greatNews.getPost_title()));
            }
            if (!ListUtil.isEmpty(data)) {
                SimpleMF<String> marqueeFactory = new SimpleMF<>(mContext);
                marqueeFactory.setData(data);
                marqueeView.stopFlipping();
                marqueeView.clearAnimation();
                marqueeView.setMarqueeFactory(marqueeFactory);
                marqueeView.startFlipping();
            }
        }
    }

    /**
     * Ends the pull-down refresh and the load-more, each only if it is running. It does nothing
     * when the refresh layout is not bound.
     */
    @Override
    public void finishRefresh() {
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                //结束下拉刷新
                refreshLayout.finishRefresh();
            }
            if (refreshLayout.isLoading()) {
                //结束上拉加载
                refreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * Replaces the tool row with the given set plus a final more-tools entry. That entry's url of
     * -1 makes itemClick open the more-tools screen. A null set counts as empty, so the row then
     * holds only that entry.
     */
    @Override
    public void setLocalList(HashSet<Local> _localList) {
        List<Local> localList = Utils.hashSetToList(_localList == null ? new HashSet<Local>() : _localList);
        Local l = new Local();
        l.setTool_name("更多工具");
        l.setTool_url("-1");
        l.setTool_icon("http://file.portal.example/more.png");
        localList.add(l);
        mHomeLocalListAdapter.clear();
        mHomeLocalListAdapter.addAll(localList);
        mHomeLocalListAdapter.notifyDataSetChanged();
    }

    /**
     * The scale runs from 0 to 100, so the value is a percentage.
     */
    @Override
    public void setHaoYunLv(int currProgress) {
        cpHaoYunLv.setMax(100f);
        cpHaoYunLv.setProgress(currProgress);
    }

    @Override
    public void setProgress(float currProgress, float allProgress, String state, int daysFromDeliver) {
        SimpleMF<String> simpleMF = new SimpleMF<>(mContext);
        List<String> data = new ArrayList<>();
        switch (state) {
            case "月经期":
                layoutHorProgress1.setVisibility(View.VISIBLE);
                layoutHorProgress2.setVisibility(View.GONE);
                layoutHorProgress3.setVisibility(View.GONE);
                layoutHorProgress4.setVisibility(View.GONE);
                textView1.setText(state);

                // Bars are only updated on API 21 and up; below that they keep their previous
                // values.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    homeHorProgressView1.setColorProgress(ContextCompat.getColor(mContext, R.color.yk_home_hor_progress_bg_2));
                    homeHorProgressView1.setMax(allProgress);
                    homeHorProgressView1.setProgress(currProgress);
                }

                tvHomeTriangle.setText("预测" + daysFromDeliver + "天排卵");

                // Progress 1 or 2 gives the first hint, 3 the second, and anything else the third.
                // This case adds exactly one hint, so the marquee does not flip.
                if (currProgress == 1 || currProgress == 2) {
                    data.add(getString(R.string.home_beiyun_hint_yuejing_1));
                } else if (currProgress == 3) {
                    data.add(getString(R.string.home_beiyun_hint_yuejing_2));
                } else {
                    data.add(getString(R.string.home_beiyun_hint_yuejing_3));
                }
                break;
            case "安全期前":
                layoutHorProgress1.setVisibility(View.GONE);
                layoutHorProgress2.setVisibility(View.VISIBLE);
                layoutHorProgress3.setVisibility(View.GONE);
                layoutHorProgress4.setVisibility(View.GONE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    homeHorProgressView2.setColorProgress(ContextCompat.getColor(mContext, R.color.yk_home_hor_progress_bg_2));
                    homeHorProgressView2.setMax(allProgress);
                    homeHorProgressView2.setProgress(currProgress);
                }

                textView2.setText("安全期");
                L.i("安全期：max = "+allProgress+"  progress = "+currProgress);
                tvHomeTriangle.setText("卵泡期 预测" + daysFromDeliver + "天排卵");

                // Six hints are added here, so the marquee flips through them.
                data.add(getString(R.string.home_beiyun_hint_anquan_1));
                data.add(getString(R.string.home_beiyun_hint_anquan_2));
                data.add(getString(R.string.home_beiyun_hint_anquan_3));
                data.add(getString(R.string.home_beiyun_hint_anquan_4));
                data.add(getString(R.string.home_beiyun_hint_anquan_5));
                data.add(getString(R.string.home_beiyun_hint_anquan_6));
                break;
            case "易孕期":
                layoutHorProgress1.setVisibility(View.GONE);
                layoutHorProgress2.setVisibility(View.GONE);
                layoutHorProgress3.setVisibility(View.VISIBLE);
                layoutHorProgress4.setVisibility(View.GONE);
                textView3.setText(state);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    homeHorProgressView3.setColorProgress(ContextCompat.getColor(mContext, R.color.yk_home_hor_progress_bg_2));
                    homeHorProgressView3.setMax(allProgress);
                    homeHorProgressView3.setProgress(currProgress);
                }

                // Here daysFromDeliver counts up to 6. At 2 the label shows 6 - 2 = 4 days to go,
                // and at 6 it marks the day itself. Above 6 the label is plain and no hint is
                // added, so the marquee is empty.
                if (daysFromDeliver < 6) {
                    tvHomeTriangle.setText("预测" + (6 - daysFromDeliver) + "天排卵");
                    data.add(getString(R.string.home_beiyun_hint_yiyun_1));
                } else if (daysFromDeliver == 6) {
                    tvHomeTriangle.setText("今天是排卵日哦~");
                    data.add(getString(R.string.home_beiyun_hint_pailuan_1));
                } else {
                    tvHomeTriangle.setText("排卵期");
                }

                // Only this case changes the triangle label's left margin, setting it to 60dp.
                ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) tvHomeTriangle.getLayoutParams();
                margin.leftMargin = DensityUtil.dip2px(mContext, 60);
                tvHomeTriangle.setLayoutParams(margin);
                break;
            case "安全期后":
                layoutHorProgress1.setVisibility(View.GONE);
                layoutHorProgress2.setVisibility(View.GONE);
                layoutHorProgress3.setVisibility(View.GONE);
                layoutHorProgress4.setVisibility(View.VISIBLE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    homeHorProgressView4.setColorProgress(ContextCompat.getColor(mContext, R.color.yk_home_hor_progress_bg_2));
                    homeHorProgressView4.setMax(allProgress);
                    homeHorProgressView4.setProgress(currProgress);
                }

                textView4.setText("安全期");
                L.i("安全期：max = "+allProgress+"  progress = "+currProgress);
                tvHomeTriangle.setText("黄体期 距下次月经还有" + daysFromDeliver + "天");

                // Same six hints as the earlier safe case, so this marquee also flips.
                data.add(getString(R.string.home_beiyun_hint_anquan_1));
                data.add(getString(R.string.home_beiyun_hint_anquan_2));
                data.add(getString(R.string.home_beiyun_hint_anquan_3));
                data.add(getString(R.string.home_beiyun_hint_anquan_4));
                data.add(getString(R.string.home_beiyun_hint_anquan_5));
                data.add(getString(R.string.home_beiyun_hint_anquan_6));
                break;
        }

        // The factory is swapped only after the marquee stops. Flipping starts only when there are
        // at least two hints, so a single hint stays still.
        simpleMF.setData(data);
        smvBeiYun.stopFlipping();
        smvBeiYun.clearAnimation();
        smvBeiYun.setMarqueeFactory(simpleMF);
        if (data.size() > 1) {
            smvBeiYun.startFlipping();
        }
    }

    /**
     * Stores the list and shows the tip for the current day if the list is long enough. Day 150
     * needs at least 150 entries and reads index 149. Later pages pick their tip in
     * updateHuaiYunViewPagerPos.
     */
    @Override
    public void setBirthTips(List<BirthTip> birthTips) {
        mBirthTips = birthTips;
        L.i("每日提醒数据： " + JsonUtil.toJson(birthTips));
        if (!ListUtil.isEmpty(mBirthTips) && mBirthTips.size() >= currHuaiYunWhichDay) {
            BirthTip tip = mBirthTips.get(currHuaiYunWhichDay - 1);
            tvHuaiYun1.setText("胎儿身长:" + tip.getLength() + "mm" + "   胎儿体重:" + tip.getWeight() + "g");
            tvHuaiYun2.setText(tip.getTips());
        }
    }

    /**
     * Turns the last-period timestamp, in seconds, into a one-based day count for today and moves
     * the pregnancy pager to that day.
     */
    @Override
    public void setExtend(Extend extend) {
        String ls = DateTimeUtil.getDateTimeBySecondTimestamp(extend.getLast_menstruation());
        String yearMonthDay = DateTimeUtil.getDateStringByDate(ls);

        long today = DateTimeUtil.getSecondTimestampByDate(DateTimeUtil.getDate());
        long lastday = DateTimeUtil.getSecondTimestampByDate(yearMonthDay);

        // Whole days between the two second timestamps, plus one. A period that began 10 days ago
        // gives 864000 / 3600 / 24 + 1 = 11, so the start day itself counts as day 1.
        todayOfWhichDay = (int) ((today - lastday) / 3600l / 24l + 1);
        L.i("今天是第 " + todayOfWhichDay + " 天");

        // The pager moves only when it has an adapter and the day is within 1 to 280.
        // todayOfWhichDay is kept either way for the today button.
        if (vpHuaiYun.getAdapter() != null) {
            if (todayOfWhichDay > 0 && todayOfWhichDay <= 280) {
                vpHuaiYun.setCurrentItem(todayOfWhichDay - 1);
            }
        }
    }

    @Override
    public void setConfig(ForumConfig config) {
        forumConfig = config;
    }

    /**
     * Lets the presenter switch pull-up loading on or off.
     */
    @Override
    public void isLoadMore(boolean load) {
        refreshLayout.setEnableLoadMore(load);
    }

    @Override
    public void showToast(String msg) {
        T.showShortToast(getActivity(), msg);
    }

    /**
     * A pull-down refresh reloads all lists from page 1 and rebuilds the top block from the status
     * stored in the database.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        initData();
        changeUpdate(UserStatusDBUtil.with(getActivity()).getUserStatusByDb());
    }

    /**
     * Tools come from the locally sorted list when it has entries. Otherwise they are fetched, by
     * phone when logged in and with an empty phone when not. After that, the first feed page, the
     * news ticker and the forum config are requested.
     */
    private void initData() {
        HashSet<Local> locals = LocalUtil.getSortLocalList();
        if (locals != null && !locals.isEmpty()) {
            setLocalList(locals);
        } else {
            if (UserShared.with(getActivity()).isLogin()) {
                mPresenter.getLocal(UserShared.with(getActivity()).getUser().getUserInfo().getPhone(), 1);
            } else {
                mPresenter.getLocal("", 1);
            }
        }
        if (mPresenter == null) {
            return;
        }
        mPresenter.getPost("eKJMv", 1);
        mPresenter.getGreatNews();
        mPresenter.getConfig();
    }

    /**
     * mPage is raised before the request, so right after page 1 has loaded the next call asks for
     * page 2.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        mPresenter.getPost("eKJMv", ++mPage);
    }

    /**
     * There is one dialog, created on first use and shown only if it is not already showing.
     */
    @Override
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Notifications need a logged-in user; otherwise only a toast appears.
     */
    @OnClick(R.id.title_right_img)
    public void onTitleRightImg() {
        if (UserShared.with(getActivity()).isLogin()) {
            startActivity(new Intent(getActivity(), NotifyActivity.class));
        } else {
            ToastUtils.with(getActivity()).show("请先登录");
        }
    }

    /**
     * Shows one of three top layouts by status and sizes the top block to match. Status 1 gives
     * the 240dp phase block and asks the presenter for the values shown by setHaoYunLv and
     * setProgress. Status 2 gives the 360dp pregnancy block, and 3 the 320dp layer pager. Any
     * other value, such as 0 or 5, is treated as 3.
     */
    private void changeUpdate(int state) {
        if (state != 2 &&
                state != 3 &&
                state != 1) {
            state = 3;
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layoutTopState.getLayoutParams();
        switch (state) {
            case 1:
                layoutParams.height = DensityUtil.dip2px(mContext, 240);
                layoutShiGuan.setVisibility(View.GONE);
                layoutBeiYun.setVisibility(View.VISIBLE);
                layoutHuaiYun.setVisibility(View.GONE);
                layoutCenter.setVisibility(View.GONE);
                mPresenter.calcHaoYunLv();
                mPresenter.calcProgress();
                break;
            case 2:
                layoutParams.height = DensityUtil.dip2px(mContext, 360);
                layoutShiGuan.setVisibility(View.GONE);
                layoutBeiYun.setVisibility(View.GONE);
                layoutHuaiYun.setVisibility(View.VISIBLE);
                layoutCenter.setVisibility(View.VISIBLE);
                initHuaiYunLayer();
                break;
            case 3:
                layoutParams.height = DensityUtil.dip2px(mContext, 320);
                layoutShiGuan.setVisibility(View.VISIBLE);
                layoutBeiYun.setVisibility(View.GONE);
                layoutHuaiYun.setVisibility(View.GONE);
                layoutCenter.setVisibility(View.VISIBLE);
                initShiGuanLayer();
                break;
        }
        // The params were edited in place; setting them back makes the new height take effect.
        layoutTopState.setLayoutParams(layoutParams);
    }

    /**
     * Feed list whose layout manager has its own scrolling turned off. A tap opens the post's
     * thread page in the in-app browser, with the post id in the path and the stored phone and
     * token in the query string, titled by the post title.
     */
    private void initHomeList() {
        ScrollLinearLayoutManager layoutManager = new ScrollLinearLayoutManager(mContext);
        layoutManager.setScrollEnabled(false);
        rvHomeList.setLayoutManager(layoutManager);
        mHomeListAdapter = new HomeListAdapter();
        rvHomeList.setAdapter(mHomeListAdapter);
        mHomeListAdapter.setClickListener(new BaseAdapter.ClickListener() {
            @Override
            public void onItemClick(int position) {
                String url = "https://app.portal.example/forum/thread/id/" + mHomeListAdapter.getItem(position).getPid() +
                        "?phone=" + UserShared.with(getActivity()).getUser().getUserInfo().getPhone() +
                        "&token=" + UserShared.with(getActivity()).getToken();
                startActivity(new Intent(mContext, BrowserBridgeX5Activity.class)
                        .putExtra("Extras_URL", url)
                        .putExtra("EXTRAS_TITLE", mHomeListAdapter.getItem(position).getPost_title()));
            }
        });
    }

    @OnClick(R.id.title_left_img)
    public void openLeftMenu() {

    }

    /**
     * The host context must implement OnFragmentByHomeListener; any other host throws a
     * RuntimeException when the fragment attaches.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentByHomeListener) {
            mListener = (OnFragmentByHomeListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Forwards to the host only while it is attached.
     */
    private void onLeftMenu() {
        if (mListener != null) {
            mListener.onLeftMenu();
        }
    }

    @OnClick(R.id.tv_tag)
    public void onTag() {
        startActivity(new Intent(getActivity(), TagActivity.class));
    }

    /**
     * Callback the host implements; it is called when the left title icon is tapped.
     */
    public interface OnFragmentByHomeListener {
        void onLeftMenu();
    }

    /**
     * Each resume rebuilds the top block. Logged-in users get the status stored in the database,
     * and everyone else gets status 3, the layer pager.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (UserShared.with(getActivity()).isLogin()) {
            changeUpdate(UserStatusDBUtil.with(getActivity()).getUserStatusByDb());
        } else {
            changeUpdate(3);
        }
        LogUtils.i("sxCount  ----- " + BadgeShared.with(getActivity()).getSxCount() + "---");
        LogUtils.d("HomeFragment   -> onResume");
    }

}
