/*
 * Hosts the post composer screen. It reads the circle list, the preselected circle index, a tab
 * index and the mode from the launching Intent, then fills a ViewPager with AddPostFragment pages,
 * each paired with an AddPostPresenter built from injected repositories. In single mode it shows
 * one page for the requested post kind and hides the tab indicator. Otherwise it builds four pages
 * in the order of titles and opens the pager on the requested tab. The image and label pickers are
 * started with this activity as caller, so onActivityResult passes every result to each attached
 * fragment, and each fragment checks the request code against its own.
 */
package com.belnetec.yinkai.main.addpost;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnetec.R;
import com.belnetec.fragment.adapter.MyFragmentPagerAdapter;
import com.belnetec.utils.ViewPagerIndicatorHelper;
import com.belnetec.yinkai.base.BaseActivity;
import com.belnetec.yinkai.base.Injection;
import com.belnetec.yinkai.data.entity.ForumConfig;
import com.belnetec.yinkai.data.source.UserRepository;
import com.belnetec.yinkai.utils.ActivityUtils;
import com.belnetec.yinkai.utils.DensityUtil;
import com.belnetec.yinkai.utils.ListUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AddPostActivity extends BaseActivity {
    @BindView(R.id.title_layout)
    RelativeLayout rlTitle;

    @BindView(R.id.title_left_img)
    ImageView ivTitleLeft;

    @BindView(R.id.title_right_img)
    ImageView ivTitleRight;

    @BindView(R.id.title_text)
    TextView tvTitleText;

    @BindView(R.id.title_right_text)
    TextView tvTitleRight;

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Circle list and the index of the preselected circle; both are handed unchanged to every
     * page.
     */
    private ArrayList<ForumConfig.Model> mModelList;
    private int mModelIndex;

    private int forumStatus;


    /**
     * Pages in adapter order; in tabbed mode position i holds the fragment built with post kind
     * index i.
     */
    private List<AddPostFragment> addPostFragments = new ArrayList<>();

    /**
     * An index into types, not a post type value: in tabbed mode it only picks the starting tab,
     * while in single mode it becomes the sole page's post kind.
     */
    private int typeIndex = 0;
    private boolean isSingle = false;


    //各标签页对应的帖子类型，与titles按下标对应
    public static final int [] types = new int[]{1,4,2,6};
    private static final String[] titles = new String[]{"帖子","喜报","求助","经验"};

    /**
     * Launches without forumStatus, so onCreate falls back to 0 for it; type is an index into
     * types, not the post type itself.
     */
    public static void startAction(Context context, ArrayList<ForumConfig.Model> modelList, int modelIndex, int type, boolean isSingle) {
        Intent intent = new Intent(context, AddPostActivity.class);
        intent.putExtra("modelList", modelList);
        intent.putExtra("modelIndex", modelIndex);
        intent.putExtra("type", type);
        intent.putExtra("isSingle", isSingle);
        context.startActivity(intent);
    }

    /**
     * Same as the shorter overload, but also passes forumStatus.
     */
    public static void startAction(Context context, ArrayList<ForumConfig.Model> modelList, int modelIndex, int type, boolean isSingle,int forumStatus) {
        Intent intent = new Intent(context, AddPostActivity.class);
        intent.putExtra("modelList", modelList);
        intent.putExtra("modelIndex", modelIndex);
        intent.putExtra("type", type);
        intent.putExtra("isSingle", isSingle);
        intent.putExtra("forumStatus", forumStatus);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.hideActionBar(getSupportActionBar());
        setContentView(R.layout.yk_activity_add_post);
        ButterKnife.bind(this);
        // Views must be bound before initTitleBar styles them, and the extras below must be read
        // before initViewPager, which builds every page from them.
        initTitleBar();
        // The list travels as a Serializable extra; the fragment itself closes the screen if it is
        // empty or modelIndex is out of range.
        mModelList = (ArrayList<ForumConfig.Model>) getIntent().getSerializableExtra("modelList");
        mModelIndex = getIntent().getIntExtra("modelIndex", 0);
        typeIndex = getIntent().getIntExtra("type", 0);
        isSingle = getIntent().getBooleanExtra("isSingle", false);
        forumStatus = getIntent().getIntExtra("forumStatus", 0);
        initViewPager();
    }

    /**
     * Each page gets its own presenter, and all pages share one UserRepository instance. The
     * presenter object is not kept here, so the fragment's mPresenter is set only through
     * setPresenter.
     */
    private void initViewPager() {
        UserRepository userRepository = Injection.provideUserRepository(getApplicationContext());
        if(isSingle){
            // Single mode: typeIndex goes straight to the fragment as its post kind index, so a
            // value of 2 yields a help post page with the reward row.
            AddPostFragment addPostFragment = AddPostFragment.newInstance(mModelList,mModelIndex,typeIndex);
            new AddPostPresenter(
                    mContext,
                    Injection.provideQiNiuRepository(getApplicationContext()),
                    Injection.provideForumRepository(getApplicationContext()),
                    userRepository,
                    addPostFragment);
            addPostFragments.add(addPostFragment);

                // With only one page there is nothing to switch between, so the indicator is
                // hidden and the pager gets a plain adapter instead of the indicator helper.
                magicIndicator.setVisibility(View.GONE);
            viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), addPostFragments));
        }else{
            // Tabbed mode: the last argument of each newInstance call is the position in titles
            // and types, running from 0 to 3.
            AddPostFragment addPostFragment_post= AddPostFragment.newInstance(mModelList,mModelIndex,0);
            new AddPostPresenter(
                    mContext,
                    Injection.provideQiNiuRepository(getApplicationContext()),
                    Injection.provideForumRepository(getApplicationContext()),
                    userRepository,
                    addPostFragment_post);
            addPostFragments.add(addPostFragment_post);

            AddPostFragment addPostFragment_congratulations= AddPostFragment.newInstance(mModelList,mModelIndex,1);
            new AddPostPresenter(
                    mContext,
                    Injection.provideQiNiuRepository(getApplicationContext()),
                    Injection.provideForumRepository(getApplicationContext()),
                    userRepository,
                    addPostFragment_congratulations);
            addPostFragments.add(addPostFragment_congratulations);

            AddPostFragment addPostFragment_help=  AddPostFragment.newInstance(mModelList,mModelIndex,2);
            new AddPostPresenter(
                    mContext,
                    Injection.provideQiNiuRepository(getApplicationContext()),
                    Injection.provideForumRepository(getApplicationContext()),
                    userRepository,
                    addPostFragment_help);
            addPostFragments.add(addPostFragment_help);

            AddPostFragment addPostFragment_experience = AddPostFragment.newInstance(mModelList,mModelIndex,3);
            new AddPostPresenter(
                    mContext,
                    Injection.provideQiNiuRepository(getApplicationContext()),
                    Injection.provideForumRepository(getApplicationContext()),
                    userRepository,
                    addPostFragment_experience);
            addPostFragments.add(addPostFragment_experience);

            // Binds the four titles to the indicator and the pager, so titles and addPostFragments
            // must keep the same order and length.
            ViewPagerIndicatorHelper.bindDefaultIndicatorToViewPager(this,addPostFragments,viewPager,magicIndicator, Arrays.asList(titles),false);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Runs after the pager is populated so that the requested tab is shown first, for
            // example typeIndex 3 for 经验.
            viewPager.setCurrentItem(typeIndex);

        }


    }


    /**
     * The pickers are started with the activity as caller, so their results arrive here first.
     * Every fragment gets each result and acts only on the codes it issued: its tab index for
     * images, and its tab index plus 666 for labels.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (!ListUtil.isEmpty(fragmentList)) {
            for (Fragment fragment : fragmentList) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @OnClick(R.id.title_left_img)
    public void finishActivity() {
        finish();
    }

    /**
     * Styles the title bar with 4dp left and 7dp right padding and a back icon padded 12dp on
     * every side to enlarge its touch area, and hides both right-hand items.
     */
    private void initTitleBar() {
        rlTitle.setBackgroundColor(ContextCompat.getColor(mContext, R.color.yk_title_bar_bg_1));
        rlTitle.setPadding(DensityUtil.dip2px(mContext, 4), 0, DensityUtil.dip2px(mContext, 7), 0);
        ivTitleLeft.setVisibility(View.VISIBLE);
        ivTitleLeft.setImageResource(R.drawable.back_3x);
        int padding = DensityUtil.dip2px(mContext, 12);
        ivTitleLeft.setPadding(padding, padding, padding, padding);
        tvTitleText.setText("发帖");
        tvTitleText.setTextColor(ContextCompat.getColor(mContext, R.color.yk_textdark));
        ivTitleRight.setVisibility(View.GONE);
        tvTitleRight.setVisibility(View.GONE);
    }
}
