/*
 * Hosts the plan screen: a pager with one record-list page per step, tabs with per-step icons, and
 * a title bar that opens a help web page. The starting step arrives as the "position" extra and is
 * read once in onCreate. It picks the initial page and the help URL section. Each page gets its
 * own presenter, wired to the user and personal repositories, before the pager is bound.
 */
package com.belnetec.yinkai.main.addplan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.belnetec.activity.main.BrowserBridgeX5Activity;
import com.belnetec.utils.ViewPagerIndicatorHelper;
import com.belnetec.yinkai.base.BaseActivity;
import com.belnetec.yinkai.base.Injection;
import com.belnetec.yinkai.main.home.HomeFragment;
import com.belnetec.yinkai.utils.ActivityUtils;
import com.belnetec.yinkai.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AddPlanActivity extends BaseActivity {

    /**
     * Unselected tab icons, indexed by step. The tab listener reads index i for every title, so
     * this array needs at least as many entries as HomeFragment.aboveTexts.
     */
    public static final Integer[] norImages = {
            R.drawable.second_a,
            R.drawable.second_b,
            R.drawable.second_h,
            R.drawable.second_c,
            R.drawable.second_d,
            R.drawable.second_e,
            R.drawable.second_f,
            R.drawable.second_g,
            R.drawable.second_h
    };

    /**
     * Selected tab icons, indexed like norImages and shown only on the tab of the open page.
     */
    public static final Integer[] selImages = {
            R.drawable.second_s_a,
            R.drawable.second_s_b,
            R.drawable.second_s_h,
            R.drawable.second_s_c,
            R.drawable.second_s_d,
            R.drawable.second_s_e,
            R.drawable.second_s_f,
            R.drawable.second_s_g,
            R.drawable.second_s_h
    };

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

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    private List<AddPlanFragment> mAddPlanFragments = new ArrayList<>();
    /**
     * Holds the step given at launch. It is set only in onCreate, so swiping to another page does
     * not change it or the help URL.
     */
    private int mPosition;

    /**
     * The position is read back in onCreate under the same "position" key, and defaults to 0 when
     * it is absent.
     */
    public static void startAction(Context context, int position) {
        Intent intent = new Intent(context, AddPlanActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityUtils.hideActionBar(getSupportActionBar());
        setContentView(R.layout.yk_activity_add_plan);
        ButterKnife.bind(this);

        mPosition = getIntent().getIntExtra("position", 0);

        initTitleBar();
        initViewPager();
    }

    private void initTitleBar() {
        rlTitle.setBackgroundColor(ContextCompat.getColor(mContext, R.color.yk_title_bar_bg_1));
        rlTitle.setPadding(DensityUtil.dip2px(mContext, 4), 0, DensityUtil.dip2px(mContext, 7), 0);

        ivTitleLeft.setVisibility(View.VISIBLE);
        ivTitleLeft.setImageResource(R.drawable.white_back);
        int padding = DensityUtil.dip2px(mContext, 14);
        ivTitleLeft.setPadding(padding, padding, padding, padding);

        tvTitleText.setText("咨询");

        ivTitleRight.setVisibility(View.GONE);
        tvTitleRight.setVisibility(View.GONE);
    }

    /**
     * The left image, drawn as a back arrow, and the right text, hidden in initTitleBar, both lead
     * here, and neither finishes the activity. For example, mPosition 3 appends "cptake". A
     * position outside 0–7, such as 8, appends nothing, so the URL ends at "#".
     */
    @OnClick({ R.id.title_right_text, R.id.title_left_img })
    public void skip() {
        String skipUrl = "http://app.tubeguide.example/tube#";

        // the URL fragment selects the section for the current step
        switch (mPosition) {
            case 0:
                skipUrl += "prophase";
                break;
            case 1:
                skipUrl += "plan";
                break;
            case 2:
                skipUrl += "falling";
                break;
            case 3:
                skipUrl += "cptake";
                break;
            case 4:
                skipUrl += "luteal";
                break;
            case 5:
                skipUrl += "luteal";
                break;
            case 6:
                skipUrl += "pregnancy";
                break;
            case 7:
                skipUrl += "miscarriage";
                break;
        }

        Intent intent = new Intent(this, BrowserBridgeX5Activity.class);
        intent.putExtra("EXTRAS_TITLE", "试管婴儿流程");
        intent.putExtra("Extras_URL", skipUrl);
        startActivity(intent);
    }

    private void initViewPager() {
        List<String> titles = new ArrayList<>();
        // Creates one page per entry in HomeFragment.aboveTexts. The loop index is both the
        // fragment's position argument and the index of its tab title.
        for (int i = 0; i < HomeFragment.aboveTexts.length; i++) {
            AddPlanFragment fragment = AddPlanFragment.newInstance(i);
            // The presenter is not stored here. Its constructor calls setPresenter on the
            // fragment, and that reference keeps it reachable.
            new AddPlanPresenter(mContext, Injection.provideUserRepository(getApplicationContext()),
                    Injection.providePersonalRepository(getApplicationContext()), fragment);
            mAddPlanFragments.add(fragment);
            titles.add(getString(HomeFragment.aboveTexts[i]));
        }
        ViewPagerIndicatorHelper.bindDefaultIndicatorToViewPager(this, mAddPlanFragments, viewPager, magicIndicator, titles, true);
        // each step's tab shows its image, the selected one while its page is open
        ViewPager.SimpleOnPageChangeListener tabImages = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Rewrites every tab, not only the old and new ones, so only the open page's tab
                // shows a selected icon. Tabs are found by title; findViewsWithText matches
                // contained text case-insensitively, and the first match is used.
                for (int i = 0; i < titles.size(); i++) {
                    ArrayList<View> tab = new ArrayList<>();
                    magicIndicator.findViewsWithText(tab, titles.get(i), View.FIND_VIEWS_WITH_TEXT);
                    ((TextView) tab.get(0)).setCompoundDrawablesWithIntrinsicBounds(i == position ? selImages[i] : norImages[i], 0, 0, 0);
                }
            }
        };
        viewPager.addOnPageChangeListener(tabImages);
        viewPager.setCurrentItem(mPosition);
        // Called directly because setCurrentItem reports no selection when the page is already
        // current, as with position 0. Without this call the icons would stay unset.
        tabImages.onPageSelected(mPosition);
    }
}
