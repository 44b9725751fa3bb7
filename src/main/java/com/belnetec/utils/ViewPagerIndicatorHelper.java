/*
 * Connects a ViewPager to a MagicIndicator in a single call. The pager gets a fragment adapter,
 * and a CommonNavigator builds one SimplePagerTitleView per title and one shared
 * LinePagerIndicator. ViewPagerHelper.bind then forwards the pager's scroll and selection events
 * to the indicator so the line and title colours follow the swipe. The number of titles comes from
 * `titles` while the pages come from `fragments`, so the two lists should be the same length and
 * in the same order.
 */
package com.belnetec.utils;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.belnetec.R;
import com.belnetec.fragment.adapter.MyFragmentPagerAdapter;
import com.belnetec.utils.magicindicator.LinePagerIndicator;
import com.belnetec.utils.magicindicator.SimplePagerTitleView;
import com.belnetec.yinkai.utils.DensityUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.List;

/**
 * Has only static members; nothing is kept between calls.
 */
public class ViewPagerIndicatorHelper {

    /**
     * Puts the fragments in the pager and the titles in the indicator, with the app's tab colours
     * and a line under the current title; a tap on a title opens its page. A scrollable strip
     * keeps each title's width, otherwise the titles share the width evenly.
     */
    public static void bindDefaultIndicatorToViewPager(FragmentActivity activity, List<? extends Fragment> fragments,
                                                       final ViewPager viewPager, MagicIndicator magicIndicator,
                                                       final List<String> titles, boolean scrollable) {
        // Uses the activity's fragment manager, so the pages are hosted by the activity itself and
        // not by a child fragment.
        viewPager.setAdapter(new MyFragmentPagerAdapter(activity.getSupportFragmentManager(), fragments));
        // Both colours are resolved once and captured by the anonymous adapter, so every title and
        // the line share them.
        final int normalColor = ContextCompat.getColor(activity, R.color.yk_category_tab_text);
        final int selectedColor = ContextCompat.getColor(activity, R.color.indicator_selected_text_color);
        CommonNavigator navigator = new CommonNavigator(activity);
        // Adjust mode is the opposite of `scrollable`: true spreads the titles evenly, and false
        // lets the strip scroll with each title at its own width.
        navigator.setAdjustMode(!scrollable);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The indicator's count follows the titles, not the fragments.
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(titles.get(index));
                // The 12dp side padding equals the indicator's 12dp xOffset below. In
                // LinePagerIndicator's default mode 0, the line is therefore inset by that same
                // amount on each side of a title's bounds.
                int padding = DensityUtil.dip2px(context, 12);
                titleView.setPadding(padding, 0, padding, 0);
                titleView.setNormalColor(normalColor);
                titleView.setSelectedColor(selectedColor);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // `index` is captured per title, so each title opens the page at its own
                        // position.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // A 3dp line with a 1.5dp corner radius, which is half its height, so both ends
                // are fully rounded.
                indicator.setLineHeight(DensityUtil.dip2px(context, 3));
                indicator.setRoundRadius(DensityUtil.dip2px(context, 1.5f));
                indicator.setXOffset(DensityUtil.dip2px(context, 12));
                // Only one colour is passed, so the line looks the same on every page.
                indicator.setColors(selectedColor);
                return indicator;
            }
        });
        magicIndicator.setNavigator(navigator);
        // Without this binding the pager's scroll and selection events would never reach the
        // navigator, and the titles and line would not move.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
