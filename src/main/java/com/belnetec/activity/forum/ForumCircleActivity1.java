/*
 * Shows forum categories as swipeable pages under a tab indicator, with the toolbar title
 * following the current category. A caller passes a list of category models and a start index
 * through startAction. initViews reads both back. initViewPager builds one fragment per model,
 * each wired to its own presenter, then binds the fragments and their titles to the pager and
 * indicator. The fragment, title and model lists share indices, so page i shows model i under
 * title i.
 */
package com.belnetec.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnetec.R;
import com.belnetec.activity.other.AppBaseActivity;
import com.belnetec.listener.NavigationFinishClickListener;
import com.belnetec.utils.ViewPagerIndicatorHelper;
import com.belnetec.yinkai.base.Injection;
import com.belnetec.yinkai.data.entity.ForumConfig;
import com.belnetec.yinkai.main.forum.ForumFragment;
import com.belnetec.yinkai.main.forum.ForumPresenter;
import com.belnetec.yinkai.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ForumCircleActivity1 extends AppBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.view_status_bar_place)
    View view_status_bar_place;

    /**
     * Replaced in initViews by the "forum_model" extra, so it is null when that extra is absent.
     */
    private ArrayList<ForumConfig.Model> models = new ArrayList<>();
    private List<ForumFragment> forumFragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Page to open first, as an index into models; it defaults to 0 when the "selectedPos" extra
     * is missing.
     */
    private int selectedPos = 0;
    /**
     * Set in initVariables and handed to each ForumPresenter, so it must be assigned before
     * initViewPager runs.
     */
    protected Context mContext;

    @Override
    protected void loadData() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_forum, menu);
        return true;
    }


    @Override
    protected void initVariables() {
        mContext = this;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forum_circle);
        ButterKnife.bind(this);
        setImmersiveStatusBar(true, getResources().getColor(R.color.white), view_status_bar_place);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new NavigationFinishClickListener(this));
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_search) {
                    // The search screen is reached by class name through the base class's
                    // navigateTo, with an empty Intent carrying no extras.
                    navigateTo("com.belnetec.activity.forum.SearchForumActivity", new Intent());
                }
                return false;
            }
        });
        models = (ArrayList<ForumConfig.Model>) getIntent().getSerializableExtra("forum_model");
        selectedPos = getIntent().getIntExtra("selectedPos", 0);
        // The pager is built only when ListUtil.isEmpty reports models. Otherwise the screen shows
        // no pages and the toolbar title is left unchanged.
        if (!ListUtil.isEmpty(models)) {
            initViewPager();
            // The bounds check keeps a bad index from throwing. For example, with three models a
            // selectedPos of 3 leaves the title unchanged.
            if (selectedPos >= 0 && selectedPos < models.size()) {
                toolbar.setTitle(models.get(selectedPos).getCategory_name());
            }
        }
    }

    private void initViewPager() {
        for (int i = 0; i < models.size(); i++) {
            // Each fragment receives the whole list plus its own index i, rather than a single
            // model.
            ForumFragment forumFragment = ForumFragment.newInstance(models, i);
            // The presenter is built around the fragment and not stored here, so the activity
            // holds no reference to it.
            new ForumPresenter(mContext, Injection.provideForumRepository(getApplicationContext()),
                    forumFragment);
            forumFragments.add(forumFragment);
            titles.add(models.get(i).getCategory_name());
        }
        // Keeps every page alive while swiping. With four models the limit is 3, so all four
        // fragments stay attached. With one model the limit is 0, which ViewPager raises to its
        // minimum of 1.
        viewPager.setOffscreenPageLimit(models.size() - 1);
        ViewPagerIndicatorHelper.bindDefaultIndicatorToViewPager(this, forumFragments, viewPager, magicIndicator, titles, true);
        //设置当前选定的位置
        viewPager.setCurrentItem(selectedPos);
        // The listener is added after the initial setCurrentItem, so that first selection does not
        // reach onPageSelected. The starting title is set in initViews instead.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The same bounds check as in initViews, so a position outside models never
                // indexes the list.
                if (!ListUtil.isEmpty(models)) {
                    if (position >= 0 && position < models.size()) {
                        toolbar.setTitle(models.get(position).getCategory_name());
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The extra keys must match those read in initViews, and pos should be a valid index into
     * models.
     */
    public static void startAction(final Context context, ArrayList<ForumConfig.Model> models, int pos) {
        Intent intent = new Intent(context, ForumCircleActivity1.class);
        intent.putExtra("forum_model", models);
        intent.putExtra("selectedPos", pos);
        context.startActivity(intent);
    }
}
