/*
 * Builds GoodCircleFragment in a plain FragmentActivity and checks its three tabbed lists against
 * posts saved through ApiClient's service. Each save blocks until it returns, so the posts exist
 * before the fragment loads. The first list loads on its own and the others load when their tab
 * titles are tapped. A second tap on the current tab reloads it and scrolls to the top, and the
 * search icon opens SearchForumActivity.
 */
package com.belnetec.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belnetec.R;
import com.belnetec.TestBackend;
import com.belnetec.activity.forum.SearchForumActivity;
import com.belnetec.engine.net.ApiClient;
import com.belnetec.yinkai.adapter.HomeListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoodCircleFragmentTest {

    private static void post(String token, String cid, int type, String title) {
        // Posts differ only by cid, type and title; the assertions below show which list each one
        // lands in.
        ApiClient.service.savePost(token, "1391200201", cid, type, title, "内容", "", 0).blockingFirst();
    }

    /** A tap on the tab's title, past the title's guard against double taps. */
    private static void tapTab(View root, String tab) {
        // Waiting 600 ms before every tap keeps each one outside the guard's window, including the
        // first.
        SystemClock.sleep(600);
        TestBackend.find(root.findViewById(R.id.magic_indicator), TextView.class, tab).performClick();
    }

    private static String first(RecyclerView list) {
        return ((HomeListAdapter) list.getAdapter()).getItem(0).getPost_title();
    }

    @Test
    public void threeTabsLoadTheirListsTapReloadsAtTopAndSearchOpens() {
        String token = TestBackend.login("1391200201").getToken();
        post(token, "eKJMv", 1, "圈内帖");
        post(token, "bY7pQ", 6, "经验帖");
        for (int i = 0; i < 12; i++) {
            post(token, "sG9wz", 1, "最新帖" + i);
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GoodCircleFragment fragment = GoodCircleFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        RecyclerView[] lists = new RecyclerView[3];
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) root.findViewById(R.id.vp_content)).getAdapter();
        // The test waits until the third page has a view before looking up each page's list.
        TestBackend.idleUntil(() -> pages.getItem(2).getView() != null);
        for (int i = 0; i < 3; i++) {
            lists[i] = TestBackend.find(pages.getItem(i).getView(), RecyclerView.class, "");
        }
        TestBackend.idleUntil(() -> lists[0].getAdapter().getItemCount() > 0);
        assertEquals("圈内帖", first(lists[0]));

        tapTab(root, "最新");
        tapTab(root, "精华");
        TestBackend.idleUntil(() -> lists[1].getAdapter().getItemCount() > 0 && lists[2].getAdapter().getItemCount() > 0);
        // Twelve such posts were saved; the newest leads and only ten are loaded.
        assertEquals("最新帖11", first(lists[1]));
        assertEquals(10, lists[1].getAdapter().getItemCount());
        assertEquals("经验帖", first(lists[2]));

        // Scrolling away first makes the jump back to position 0 visible after the reload.
        lists[1].scrollToPosition(9);
        post(token, "hY3kd", 2, "刚发的");
        tapTab(root, "最新");
        TestBackend.idleUntil(() -> "刚发的".equals(first(lists[1])));
        assertEquals(0, ((LinearLayoutManager) lists[1].getLayoutManager()).findFirstVisibleItemPosition());

        root.findViewById(R.id.iv_search).performClick();
        TestBackend.idleUntil(() -> true); // ButterKnife's clicks stay off until the looper runs
        assertEquals(SearchForumActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
