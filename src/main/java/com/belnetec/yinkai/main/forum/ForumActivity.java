/*
 * Hosts one swipeable page per forum category passed in by the caller, with a tab indicator and a
 * title bar whose text follows the selected page. startAction packs the category list and the
 * start index into the Intent. onCreate binds the views, sets the default title, then reads those
 * extras. When the list is non-empty it builds one ForumFragment per category, each wired to its
 * own ForumPresenter. A successful result for request code 999 that carries a circle id moves the
 * pager to the matching category.
 */
package com.belnetec.yinkai.main.forum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.utils.L;
import com.belnetec.R;
import com.belnetec.utils.ViewPagerIndicatorHelper;
import com.belnetec.yinkai.base.BaseActivity;
import com.belnetec.yinkai.base.Injection;
import com.belnetec.yinkai.data.entity.ForumConfig;
import com.belnetec.yinkai.utils.ActivityUtils;
import com.belnetec.yinkai.utils.DensityUtil;
import com.belnetec.yinkai.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ForumActivity extends BaseActivity {
    /**
     * Replaced in onCreate by the list from the Intent; its indices are also the page indices of
     * the pager, forumFragments and titles.
     */
    private ArrayList<ForumConfig.Model> models = new ArrayList<ForumConfig.Model>();
    /**
     * Parallel to titles: entry i is the page built for models.get(i).
     */
    private List<ForumFragment> forumFragments = new ArrayList<ForumFragment>();
    private List<String> titles = new ArrayList<String>();
    /**
     * Page to open first; the title uses it only when it lies in 0..models.size()-1, while the
     * pager receives it as given.
     */
    private int selectedPos = 0;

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
     * The extra keys here must match the ones read in onCreate; the list travels as a Serializable
     * extra, so every model in it must be serializable too.
     */
    public static void startAction(Context context, ArrayList<ForumConfig.Model> models, int selectedPos) {
        Intent intent = new Intent(context, ForumActivity.class);
        intent.putExtra("forum_model", models);
        intent.putExtra("selectedPos", selectedPos);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.hideActionBar(getSupportActionBar());
        setContentView(R.layout.yk_activity_forum);
        ButterKnife.bind(this);
        // Sets the fixed default title first, so it stays when the list is empty or selectedPos is
        // out of range.
        initTitleBar();

        // Unchecked cast of whatever list startAction stored under this key.
        models = (ArrayList<ForumConfig.Model>) getIntent().getSerializableExtra("forum_model");
        selectedPos = getIntent().getIntExtra("selectedPos", 0);

        if(!ListUtil.isEmpty(models)) {
            initViewPager();

            // An out-of-range position, such as 5 with three models, leaves the default title in
            // place.
            if(selectedPos >=0 && selectedPos <models.size()) {
                tvTitleText.setText(models.get(selectedPos).getCategory_name());
            }
        }
    }

    private void initViewPager() {
        // Every fragment gets the whole list plus its own index, and builds its page from
        // models.get(i).
        for(int i = 0; i < models.size(); i++) {
            ForumFragment forumFragment = ForumFragment.newInstance(models, i);
            // the presenter registers itself on the fragment
            new ForumPresenter(mContext, Injection.provideForumRepository(getApplicationContext()), forumFragment);
            // Added only after its presenter is attached, because ForumFragment calls the
            // presenter as soon as its activity is created.
            forumFragments.add(forumFragment);
            titles.add(models.get(i).getCategory_name());
        }

        // Keeps n-1 pages alive on each side, so with four categories all four fragments stay
        // loaded and none rebuild their web page when swiped back to.
        viewPager.setOffscreenPageLimit(models.size() - 1);
        ViewPagerIndicatorHelper.bindDefaultIndicatorToViewPager(this, forumFragments, viewPager, magicIndicator, titles, true);
        // Applied after the helper has bound the pages, so the requested start page is the one
        // shown first.
        viewPager.setCurrentItem(selectedPos);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the title unchanged for any position outside the model list.
                if(!ListUtil.isEmpty(models) && position >= 0 && position < models.size()) {
                    tvTitleText.setText(models.get(position).getCategory_name());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @OnClick(R.id.title_left_img)
    public void finishActivity() {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; any other request code falls through the switch
        // untouched.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 999:
                    String qz_id = data.getStringExtra("qz_id");
                    if(!TextUtils.isEmpty(qz_id) && !ListUtil.isEmpty(models)) {
                        // Matching by index is only meaningful while the adapter holds exactly one
                        // page per model, which this count check confirms.
                        if(viewPager != null && viewPager.getAdapter().getCount() == models.size()) {
                            for(int i = 0; i < models.size(); i++) {
                                ForumConfig.Model model = models.get(i);
                                L.i("model = " + model.toString());

                                // Compares each cid with the returned id; if several match, the
                                // last one found is the page left selected.
                                if(model.getCid().equals(qz_id)) {
                                    viewPager.setCurrentItem(i);
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

    private void initTitleBar() {
        rlTitle.setBackgroundColor(ContextCompat.getColor(mContext, R.color.yk_title_bar_bg_1));
        // Uneven padding: 4dp on the left, where the back icon sits, and 7dp on the right.
        rlTitle.setPadding(DensityUtil.dip2px(mContext, 4f), 0, DensityUtil.dip2px(mContext, 7f), 0);

        ivTitleLeft.setVisibility(View.VISIBLE);
        ivTitleLeft.setImageResource(R.drawable.back_3x);
        int padding = DensityUtil.dip2px(mContext, 12f);
        // 12dp on every side makes the back icon's touch area larger than the drawable.
        ivTitleLeft.setPadding(padding, padding, padding, padding);
        tvTitleText.setText("好孕圈");
        tvTitleText.setTextColor(ContextCompat.getColor(mContext, R.color.yk_textdark));

        // Both right-side controls stay hidden, so the text and colour given to tvTitleRight have
        // no visible effect until it is shown.
        ivTitleRight.setVisibility(View.GONE);
        tvTitleRight.setVisibility(View.GONE);
        tvTitleRight.setText("设置");
        tvTitleRight.setTextColor(ContextCompat.getColor(mContext, R.color.white));
    }
}
