/*
 * Exercises the home fragment inside MainActivity against TestBackend: the tools row, the paged
 * post list, the great-news marquee, the post button and the header. The header shown depends on
 * the stored user state: 1 gives the preparing header and 2 the pregnant one, while logged out or
 * with no stored state the IVF header is shown. Each test instance takes a new phone from a static
 * counter, so the accounts and posts one test creates do not mix with another's. open builds
 * MainActivity and returns its controller, which tests use to replay the lifecycle. clickAndNext
 * clicks, lets the main looper run and returns the next started intent. pull drags the refresh
 * layout, down to refresh and up to load more.
 */
package com.belnetec.yinkai.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belnetec.R;
import com.belnetec.TestBackend;
import com.belnetec.activity.main.BrowserBridgeX5Activity;
import com.belnetec.activity.main.CalendarActivity;
import com.belnetec.activity.main.MainActivity;
import com.belnetec.activity.main.NotifyActivity;
import com.belnetec.activity.main.TagActivity;
import com.belnetec.engine.net.ApiClient;
import com.belnetec.entity.User;
import com.belnetec.storage.sp.UserShared;
import com.belnetec.utils.UserStatusDBUtil;
import com.belnetec.yinkai.adapter.HomeListAdapter;
import com.belnetec.yinkai.adapter.HomeLocalListAdapter;
import com.belnetec.yinkai.data.entity.BirthTip;
import com.belnetec.yinkai.data.entity.ForumConfig;
import com.belnetec.yinkai.data.entity.GreatNews;
import com.belnetec.yinkai.data.entity.Local;
import com.belnetec.yinkai.data.entity.Post;
import com.belnetec.yinkai.main.addplan.AddPlanActivity;
import com.belnetec.yinkai.main.addpost.AddPostActivity;
import com.belnetec.yinkai.main.changestate.ChangeStateActivity;
import com.belnetec.yinkai.main.moretools.MoreToolsActivity;
import com.belnetec.yinkai.main.webshow.WebShowActivity;
import com.belnetec.yinkai.utils.JsonUtil;
import com.belnetec.yinkai.utils.LocalUtil;
import com.belnetec.yinkai.utils.PreferencesHelper;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private static int count;
    /**
     * JUnit builds a new instance for each test, so count++ yields 1391010000, then 1391010001 and
     * so on.
     */
    private final String phone = "13910" + (10000 + count++);
    private MainActivity activity;

    @Before
    public void setUp() {
        TestBackend.start();
    }

    private ActivityController<MainActivity> open() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return controller;
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private Intent clickAndNext(View v) {
        v.performClick();
        TestBackend.idleUntil(() -> true);
        return shadowOf(activity).getNextStartedActivity();
    }

    private Intent clickItem(int listId, int position) {
        return clickAndNext(((RecyclerView) view(listId)).findViewHolderForAdapterPosition(position).itemView);
    }

    private static long daysAgo(int days) {
        // Noon of the local day that many days back, in epoch seconds; a negative count gives a
        // future day.
        return LocalDate.now().minusDays(days).atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    private Post post(int type, String title) {
        User user = UserShared.with(RuntimeEnvironment.getApplication()).getUser();
        // Posts to eKJMv with the given type and title using the logged-in user's token.
        return ApiClient.service.savePost(user.getToken(), phone, "eKJMv", type, title, "内容", "", 0f).blockingFirst().getData();
    }

    private void pull(float dy) {
        TestBackend.pull(view(R.id.refresh_layout), dy);
    }

    private HomeListAdapter posts() {
        return (HomeListAdapter) ((RecyclerView) view(R.id.home_list)).getAdapter();
    }

    @Test
    public void toolsRowComesFromTheBackendWithMoreToolsLastAndEachKindOpens() {
        TestBackend.login(phone);
        open();
        RecyclerView row = view(R.id.local_recycler_view);
        // The row has four items: the three backend tools plus the more-tools entry.
        TestBackend.idleUntil(() -> row.getChildCount() == 4);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            names.add(((HomeLocalListAdapter) row.getAdapter()).getItem(i).getTool_name());
        }
        // the backend's list comes as a set: its order is not kept
        assertEquals(new HashSet<>(Arrays.asList("经期日历", "排卵计算", "孕期食谱")), new HashSet<>(names.subList(0, 3)));
        assertEquals("更多工具", names.get(3));
        // LocalUtil's sorted list holds only the three backend tools; the more-tools item is added
        // after them.
        assertEquals(3, LocalUtil.getSortLocalList().size());
        assertEquals(MoreToolsActivity.class.getName(), clickItem(R.id.local_recycler_view, 3).getComponent().getClassName());
        assertEquals(CalendarActivity.class.getName(), clickItem(R.id.local_recycler_view, names.indexOf("经期日历")).getComponent().getClassName());
        Intent web = clickItem(R.id.local_recycler_view, names.indexOf("排卵计算"));
        assertEquals(WebShowActivity.class.getName(), web.getComponent().getClassName());
        // The ovulation tool opens WebShowActivity with its URL as the "url" extra.
        assertEquals("http://app.portal.example/tools/ovulation", web.getStringExtra("url"));
    }

    @Test
    public void postsLoadPageOneRefreshAndPageOnUntilTheLastAndOpenTheThread() {
        TestBackend.login(phone);
        // Eleven posts fill the first page of ten and leave more to load.
        for (int i = 0; i < 11; i++) {
            post(1, phone + "-" + i);
        }
        open();
        TestBackend.idleUntil(() -> posts().getItemCount() == 10);
        // The list is newest first, so post 10 heads page one.
        assertEquals(phone + "-10", posts().getItem(0).getPost_title());

        Post newest = post(1, phone + "-11");
        pull(400);
        TestBackend.idleUntil(() -> posts().getItem(0).getPost_title().equals(phone + "-11"));
        // Refresh reloads page one: the new post is on top and the count is still ten.
        assertEquals(10, posts().getItemCount());

        int total = ApiClient.service.getForum("eKJMv").blockingFirst().getData().getTotal();
        NestedScrollView scroll = (NestedScrollView) ((ViewGroup) view(R.id.refresh_layout)).getChildAt(0);
        // Each round scrolls to the bottom and pulls up to load the next page; it must add items,
        // or the wait inside never ends.
        while (posts().getItemCount() < total) {
            int before = posts().getItemCount();
            TestBackend.idleUntil(() -> true);
            scroll.scrollTo(0, Integer.MAX_VALUE / 2);
            pull(-400);
            TestBackend.idleUntil(() -> posts().getItemCount() > before);
        }
        // One more load at the end adds nothing and leaves the layout not loading.
        scroll.scrollTo(0, Integer.MAX_VALUE / 2);
        pull(-400);
        TestBackend.idleUntil(() -> true);
        assertEquals(total, posts().getItemCount());
        assertTrue(!((SmartRefreshLayout) view(R.id.refresh_layout)).isLoading());

        Intent thread = clickItem(R.id.home_list, 0);
        assertEquals(BrowserBridgeX5Activity.class.getName(), thread.getComponent().getClassName());
        // The thread URL holds the post's pid, the phone and the current token.
        assertEquals("https://app.portal.example/forum/thread/id/" + newest.getPid() + "?phone=" + phone
                + "&token=" + UserShared.with(activity).getToken(), thread.getStringExtra("Extras_URL"));
    }

    @Test
    public void greatNewsMarqueeShowsNameColonTitle() {
        TestBackend.login(phone);
        post(4, "喜报" + phone);
        open();
        List<GreatNews> news = ApiClient.service.getGreatNews("").blockingFirst().getData();
        ViewGroup marquee = view(R.id.mqrquee_view);
        // The marquee has one child per great-news entry, each reading name, colon, title.
        TestBackend.idleUntil(() -> marquee.getChildCount() == news.size());
        for (int i = 0; i < news.size(); i++) {
            assertEquals(news.get(i).getUser_name() + ":" + news.get(i).getPost_title(),
                    ((TextView) marquee.getChildAt(i)).getText().toString());
        }
        // The test's own great-news post is the first entry.
        assertEquals("喜报" + phone, news.get(0).getPost_title());
    }

    @Test
    public void postButtonOpensAddPostWithTheHotForumsOnceTheConfigArrived() {
        open();
        // until the forum config has arrived a tap opens nothing
        Intent[] add = new Intent[1];
        // The one-slot array carries the intent out of the lambda; the tap is repeated until the
        // forum config has arrived and a tap starts the composer.
        TestBackend.idleUntil(() -> (add[0] = clickAndNext(view(R.id.ask))) != null);
        assertEquals(AddPostActivity.class.getName(), add[0].getComponent().getClassName());
        List<ForumConfig.Model> forums = (List<ForumConfig.Model>) add[0].getSerializableExtra("modelList");
        // The composer gets the six hot forums, eKJMv first.
        assertEquals(6, forums.size());
        assertEquals("eKJMv", forums.get(0).getCid());
    }

    @Test
    public void ivfHeaderSwipesThroughTheNineStepsAndOpensThePlanAtTheTappedStep() {
        // a state chosen without logging in does not count: logged out is always IVF
        UserShared.with(RuntimeEnvironment.getApplication()).saveUserState(2, "");
        ActivityController<MainActivity> controller = open();
        assertEquals(View.VISIBLE, view(R.id.shi_guan_layout).getVisibility());
        String[] steps = {"前期准备", "定方案", "降调", "促排", "取精取卵", "移植", "黄体支持", "验孕", "保胎"};
        ViewPager pager = view(R.id.layer_view_pager);
        assertEquals(9, pager.getAdapter().getCount());
        HashSet<String> below = new HashSet<>();
        // Walking from the last step to the first checks every page: the step name above, a
        // different text below on each of the nine, and the neighbour labels, hidden at either
        // end.
        for (int i = 8; i >= 0; i--) {
            pager.setCurrentItem(i, false);
            TestBackend.idleUntil(() -> true);
            assertEquals(steps[i], text(R.id.text_plan_above));
            below.add(text(R.id.text_plan_below));
            assertEquals(i > 0 ? View.VISIBLE : View.GONE, view(R.id.shiguan_left_text).getVisibility());
            assertEquals(i < 8 ? View.VISIBLE : View.GONE, view(R.id.shiguan_right_text).getVisibility());
            if (i > 0) {
                assertEquals(steps[i - 1], text(R.id.shiguan_left_text));
            }
            if (i < 8) {
                assertEquals(steps[i + 1], text(R.id.shiguan_right_text));
            }
        }
        assertEquals(9, below.size());
        pager.setCurrentItem(4, false);
        TestBackend.idleUntil(() -> true);
        View page = null;
        // The page on screen is the child whose left edge equals the pager's scroll offset.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                page = pager.getChildAt(i);
            }
        }
        Intent plan = clickAndNext(page);
        assertEquals(AddPlanActivity.class.getName(), plan.getComponent().getClassName());
        // The plan opens at the tapped step through the "position" extra.
        assertEquals(4, plan.getIntExtra("position", -1));
        // back from the plan: the same page and labels
        controller.pause().stop().restart().start().resume();
        TestBackend.idleUntil(() -> true);
        assertEquals(4, pager.getCurrentItem());
        assertEquals(steps[4], text(R.id.text_plan_above));
        assertEquals(steps[3], text(R.id.shiguan_left_text));
    }

    @Test
    public void preparingHeaderDrawsTodaysPhaseFromTheStoredInfoAndNothingWithout() {
        TestBackend.login(phone);
        UserShared shared = UserShared.with(RuntimeEnvironment.getApplication());
        shared.saveUserState(1, phone);
        open();
        // The single scheduler runs its tasks in order on one thread, so this blocking call
        // returns only after work queued there before it has finished.
        Observable.just(0).subscribeOn(Schedulers.single()).blockingFirst();
        TestBackend.idleUntil(() -> true);
        assertEquals(View.VISIBLE, view(R.id.bei_yun_layout).getVisibility());
        // Without menstruation data the header is blank: no hint, no text and progress 0.
        assertEquals("", text(R.id.home_triangle_show));
        assertEquals(0, ((ViewGroup) view(R.id.bei_yun_layout_mar_text)).getChildCount());
        assertEquals(0f, (float) ReflectionHelpers.getField(view(R.id.hao_yun_lv_progress), "progress"), 0f);

        // cycle 28, period 5: period days 1-5, safe days 6-8, fertile days 9-18 with ovulation on
        // the 6th of them, day 14: today is day 14 when the period began 13 days ago
        shared.saveMenstruationInfo(28, 5, daysAgo(13), 0, phone);
        // A pull-down refresh makes the header read the newly saved data.
        pull(400);
        TestBackend.idleUntil(() -> (float) ReflectionHelpers.getField(view(R.id.hao_yun_lv_progress), "progress") == 90f);
        TestBackend.idleUntil(() -> view(R.id.hor_progress_layout_3).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(R.id.hor_progress_layout_1).getVisibility());
        assertEquals("易孕期", text(R.id.text_3));
        assertEquals("今天是排卵日哦~", text(R.id.home_triangle_show));
        View bar = view(R.id.hor_progress_bg_view_3);
        // The fertile-days bar counts days inside that phase: today is day 6 of 10.
        assertEquals(6f, (float) ReflectionHelpers.getField(bar, "progress"), 0f);
        assertEquals(10f, (float) ReflectionHelpers.getField(bar, "max"), 0f);
        assertEquals(activity.getString(R.string.home_beiyun_hint_pailuan_1),
                ((TextView) ((ViewGroup) view(R.id.bei_yun_layout_mar_text)).getChildAt(0)).getText().toString());
    }

    @Test
    public void pregnantHeaderOpensOnTodayWithBackendTipsAndPagerAndSeekBarFollowEachOther() {
        TestBackend.login(phone);
        UserShared shared = UserShared.with(RuntimeEnvironment.getApplication());
        shared.saveUserState(2, phone);
        // A period start 99 days back puts today on pager item 99 of 280.
        shared.saveMenstruationInfo(28, 5, daysAgo(99), 0, phone);
        open();
        ViewPager pager = view(R.id.huaiyun_view_pager);
        TestBackend.idleUntil(() -> text(R.id.huaiyun_text_2).length() > 0);
        List<BirthTip> tips = ApiClient.service.getBirthTips().blockingFirst().getData();
        assertEquals(280, pager.getAdapter().getCount());
        assertEquals(99, pager.getCurrentItem());
        // 99 days are 14 weeks and 1 day, shown as 孕15周+1; days left are 280 - 99 - 1 = 180.
        assertEquals("孕15周+1", text(R.id.huaiyun_time_text));
        assertEquals("距宝宝出生还有180天", text(R.id.huaiyun_yuce_time_text));
        assertEquals(tips.get(99).getTips(), text(R.id.huaiyun_text_2));
        // The fetched tips are cached under "birth_tips", all 280 of them.
        assertEquals(280, ((List<?>) JsonUtil.toObject(PreferencesHelper.getString("birth_tips"),
                new TypeToken<List<BirthTip>>() {
                }.getType())).size());
        // The today button is hidden on today's page, shown elsewhere, and tapping it returns to
        // item 99.
        assertEquals(View.GONE, view(R.id.today_text_view).getVisibility());

        ((android.widget.SeekBar) view(R.id.huai_yun_seekbar)).setProgress(200);
        TestBackend.idleUntil(() -> true);
        assertEquals(200, pager.getCurrentItem());
        // Item 200 is 28 weeks and 4 days, shown as 孕29周+4.
        assertEquals("孕29周+4", text(R.id.huaiyun_time_text));
        assertEquals(tips.get(200).getTips(), text(R.id.huaiyun_text_2));
        pager.setCurrentItem(10, false);
        TestBackend.idleUntil(() -> true);
        assertEquals(10, ((android.widget.SeekBar) view(R.id.huai_yun_seekbar)).getProgress());
        assertEquals(View.VISIBLE, view(R.id.today_text_view).getVisibility());
        clickAndNext(view(R.id.today_text_view));
        assertEquals(99, pager.getCurrentItem());
    }

    @Test
    public void pregnantHeaderWithoutAnExtendDateStaysOnDay150AndReadsCachedTips() {
        TestBackend.login(phone);
        UserShared.with(RuntimeEnvironment.getApplication()).saveUserState(2, phone);
        // 150 cached tips, all reading 缓存, are shown when nothing newer is loaded.
        List<BirthTip> cached = JsonUtil.toObject("[" + String.join(",", java.util.Collections.nCopies(150, "{\"tips\":\"缓存\"}")) + "]",
                new TypeToken<List<BirthTip>>() {
                }.getType());
        PreferencesHelper.putString("birth_tips", JsonUtil.toJson(cached));
        open();
        TestBackend.idleUntil(() -> text(R.id.huaiyun_text_2).length() > 0);
        assertEquals("缓存", text(R.id.huaiyun_text_2));
        // With no extend date the pager sits on item 149: 21 weeks and 2 days gives 孕22周+2, and
        // 280 - 149 - 1 = 130 days left.
        assertEquals(149, ((ViewPager) view(R.id.huaiyun_view_pager)).getCurrentItem());
        assertEquals("孕22周+2", text(R.id.huaiyun_time_text));
        assertEquals("距宝宝出生还有130天", text(R.id.huaiyun_yuce_time_text));
    }

    @Test
    public void pregnantHeaderCountsTheDaysLeftToTheStoredDueDate() {
        TestBackend.login(phone);
        UserShared.with(RuntimeEnvironment.getApplication()).saveUserState(2, phone);
        String[] expected = {"距宝宝出生还有100天", "今天是预产期哦~"};
        int[] days = {100, 0};
        for (int i = 0; i < days.length; i++) {
            // The due date is stored in milliseconds: 100 days ahead, then today.
            UserStatusDBUtil.with(RuntimeEnvironment.getApplication()).opHyInfoForDb(daysAgo(-days[i]) * 1000);
            // A new activity each round reads the newly stored due date.
            open();
            TestBackend.idleUntil(() -> text(R.id.huaiyun_text_2).length() > 0);
            assertEquals(expected[i], text(R.id.huaiyun_yuce_time_text));
        }
    }

    @Test
    public void titleActionsOpenTheirScreensAndTheHeaderFollowsTheNewState() {
        ActivityController<MainActivity> controller = open();
        view(R.id.title_right_img).performClick();
        TestBackend.idleUntil(() -> true);
        // Logged out, the notification icon only shows a toast; the tag, help and state entries
        // open their screens either way.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(TagActivity.class.getName(), clickAndNext(view(R.id.tv_tag)).getComponent().getClassName());
        Intent help = clickAndNext(view(R.id.more_ask_show));
        assertEquals(WebShowActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("http://app.portal.example/forum/all_help", help.getStringExtra("url"));
        assertEquals(ChangeStateActivity.class.getName(), clickAndNext(view(R.id.title_left_img)).getComponent().getClassName());

        TestBackend.login(phone);
        UserShared.with(activity).saveUserState(2, phone);
        // Replaying the lifecycle makes the header read the new state 2 and switch to the pregnant
        // layout.
        controller.pause().stop().restart().start().resume();
        TestBackend.idleUntil(() -> true);
        assertEquals(View.VISIBLE, view(R.id.huai_yun_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.shi_guan_layout).getVisibility());
        assertEquals(NotifyActivity.class.getName(), clickAndNext(view(R.id.title_right_img)).getComponent().getClassName());
    }

    @Test
    public void preparingPhaseRowFollowsThePhaseBoundariesOfTheCycle() {
        TestBackend.login(phone);
        UserShared shared = UserShared.with(RuntimeEnvironment.getApplication());
        shared.saveUserState(1, phone);
        open();
        // cycle 28, period 5: day 2 is in the period, day 6 the first safe day, day 19 the first
        // day after the fertile days 9-18
        int[][] cases = {{1, R.id.hor_progress_layout_1}, {5, R.id.hor_progress_layout_2}, {18, R.id.hor_progress_layout_4}};
        String[] triangles = {"预测12天排卵", "卵泡期 预测8天排卵", "黄体期 距下次月经还有9天"};
        for (int i = 0; i < cases.length; i++) {
            shared.saveMenstruationInfo(28, 5, daysAgo(cases[i][0]), 0, phone);
            pull(400);
            String expected = triangles[i];
            TestBackend.idleUntil(() -> text(R.id.home_triangle_show).equals(expected));
            for (int row : new int[]{R.id.hor_progress_layout_1, R.id.hor_progress_layout_2, R.id.hor_progress_layout_3, R.id.hor_progress_layout_4}) {
                assertEquals(row == cases[i][1] ? View.VISIBLE : View.GONE, view(row).getVisibility());
            }
            // The next case's pull can start a refresh only after this one has ended.
            TestBackend.idleUntil(() -> !((SmartRefreshLayout) view(R.id.refresh_layout)).isRefreshing());
        }
    }

    @Test
    public void loggedInWithoutAStoredStateShowsTheIvfHeader() {
        TestBackend.login(phone);
        open();
        // Logged in with no stored state, the IVF header is shown, not the preparing one.
        assertEquals(View.VISIBLE, view(R.id.shi_guan_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.bei_yun_layout).getVisibility());
    }

    @Test
    public void toolUrlsOfOtherNumbersOrOneCharacterOpenNothing() {
        open();
        // None of these tool URLs starts a screen.
        for (String url : new String[]{"2", "a", null}) {
            Local local = new Local();
            local.setTool_url(url);
            HomeFragment.itemClick(activity, local);
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
