/*
 * Shows a page with a search button and three tabs, each holding a SubGoodCircleFragment built
 * from one tab title. onCreate creates the empty page list. onCreateView binds the views, marks
 * the fragment as prepared and calls lazyLoad, which builds the pages, pager and tab strip the
 * first time both flags allow it. A tab click selects its page and asks that page to scroll to the
 * top and reload its posts. A search click opens the search screen by class name.
 */
package com.belnetec.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnetec.R;
import com.belnetec.fragment.adapter.MyFragmentPagerAdapter;
import com.belnetec.listener.OnAppClickListener;
import com.belnetec.utils.magicindicator.LinePagerIndicator;
import com.belnetec.utils.magicindicator.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class GoodCircleFragment extends BaseFragment {
    @BindView(R.id.magic_indicator)
    MagicIndicator magic_indicator;
    @BindView(R.id.view_status_bar_place)
    View view_status_bar_place;
    @BindView(R.id.vp_content)
    ViewPager vp_content;
    /**
     * isPrepared becomes true once the views are bound. mHasLoadedOnce stops initViews, which
     * appends pages to signFragmentOnes, from running twice.
     */
    private boolean mHasLoadedOnce = false, isPrepared = false;
    /**
     * Holds the pages in tab order. Index i here is page i of the pager and tab i of the
     * indicator, and the click handler relies on that.
     */
    private List<BaseFragment> signFragmentOnes;

    public static GoodCircleFragment newInstance() {
        GoodCircleFragment fragment = new GoodCircleFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        signFragmentOnes = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_good_circle, container, false);
        ButterKnife.bind(this, view);

        setImmersiveStatusBar(true, getResources().getColor(R.color.white), view_status_bar_place);

        isPrepared = true;
        lazyLoad(); //实现懒加载

        return view;
    }

    @Override
    protected void lazyLoad() {
        // Before onCreateView, or after the first run, this does nothing, so initViews runs at
        // most once per fragment instance.
        if (!mHasLoadedOnce && isPrepared) {
            mHasLoadedOnce = true;
            initViews();
        }
    }

    private void initFragments() {
        // The same three string resources fill titleList in initViews, so both lists must keep the
        // same order and length.
        signFragmentOnes.add(SubGoodCircleFragment.newInstance(getResources().getString(R.string.good_circle_tab_1)));
        signFragmentOnes.add(SubGoodCircleFragment.newInstance(getResources().getString(R.string.good_circle_tab_2)));
        signFragmentOnes.add(SubGoodCircleFragment.newInstance(getResources().getString(R.string.good_circle_tab_3)));
    }

    private void initViews() {
        initFragments();

        final List<String> titleList = new ArrayList<>();
        titleList.add(getResources().getString(R.string.good_circle_tab_1));
        titleList.add(getResources().getString(R.string.good_circle_tab_2));
        titleList.add(getResources().getString(R.string.good_circle_tab_3));

        // A limit of 3 with 3 pages keeps every page alive while another one is shown, because no
        // page is more than 2 away from the current one.
        vp_content.setOffscreenPageLimit(titleList.size());
        vp_content.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), signFragmentOnes));

        final int colorNormalColor = ContextCompat.getColor(getActivity(), R.color.black);
        // Both colors are black, so a tab title does not change color when selected; only the
        // indicator marks the current tab.
        final int colorSelectedColor = ContextCompat.getColor(getActivity(), R.color.black);

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        // Tabs keep their own width, including 50 padding on each side, instead of sharing the
        // navigator's width evenly.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setPadding(50, 0, 50, 0);
                simplePagerTitleView.setNormalColor(colorNormalColor);
                simplePagerTitleView.setSelectedColor(colorSelectedColor);
                simplePagerTitleView.setOnClickListener(new OnAppClickListener() {
                    @Override
                    protected void onAppClick(View v) {
                        // The cast below holds because initFragments adds only
                        // SubGoodCircleFragment pages. Clicking the tab that is already current
                        // still scrolls that page to the top and calls loadPosts(true, false).
                        vp_content.setCurrentItem(index);
                        ((SubGoodCircleFragment) signFragmentOnes.get(index)).gotoTop();
                        ((SubGoodCircleFragment) signFragmentOnes.get(index)).loadPosts(true, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator simplePagerIndicator = new LinePagerIndicator(context);
                simplePagerIndicator.setLineHeight(40);
                simplePagerIndicator.setColors(ContextCompat.getColor(getActivity(), R.color.color_yellow9));
                simplePagerIndicator.setYOffset(25);
                simplePagerIndicator.setXOffset(30);
                simplePagerIndicator.setRoundRadius(20);
                simplePagerIndicator.setMode(0);
                return simplePagerIndicator;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and page-selection events to the indicator, so the line
        // follows swipes as well as clicks.
        ViewPagerHelper.bind(magic_indicator, vp_content);
        vp_content.setCurrentItem(0);
    }

    @OnClick(R.id.iv_search)
    public void iv_search() {
        // Passes the search screen's class name and an empty Intent to navigateTo.
        navigateTo("com.belnetec.activity.forum.SearchForumActivity", new Intent());
    }
}
