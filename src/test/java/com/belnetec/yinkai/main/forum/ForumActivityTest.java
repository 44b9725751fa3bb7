/*
 * Tests ForumActivity, a pager with one page per hot forum from the backend config, and holds
 * helpers that other tests use. models fetches the hot-forum list and intent builds a launch
 * intent carrying it with a selected page. page returns a page's fragment view, web waits for and
 * returns the WebView the page embeds, and writePost taps a page's post button. The tests check a
 * page's counts, the URL its web view loads, filter and refresh, jumping to a forum by id, and how
 * the post button behaves logged out and logged in.
 */
package com.belnetec.yinkai.main.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belnetec.R;
import com.belnetec.TestBackend;
import com.belnetec.engine.net.ApiClient;
import com.belnetec.entity.User;
import com.belnetec.yinkai.data.entity.Forum;
import com.belnetec.yinkai.data.entity.ForumConfig;
import com.belnetec.yinkai.main.addpost.AddPostActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ForumActivityTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    public static ArrayList<ForumConfig.Model> models() {
        // Copied into an ArrayList so it can travel as a Serializable extra; AddPostActivityTest
        // sends it as "modelList".
        return new ArrayList<>(ApiClient.service.getConfig().blockingFirst().getData().getHot_forum());
    }

    public static Intent intent(Class<? extends Activity> screen, int pos) {
        // The forum screen reads the list from "forum_model" and the page to show from
        // "selectedPos".
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("forum_model", models()).putExtra("selectedPos", pos);
    }

    /** The page's web view, once its web fragment is shown. */
    static WebView web(ViewPager pager, int page) {
        Fragment forum = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        // The web fragment is added to the page's child manager later, so the lookup waits until
        // it exists under R.id.content.
        TestBackend.idleUntil(() -> forum.getChildFragmentManager().findFragmentById(R.id.content) != null);
        return (WebView) forum.getChildFragmentManager().findFragmentById(R.id.content).getView();
    }

    static View page(ViewPager pager, int page) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
    }

    /** A tap on the page's post button; ButterKnife takes no click until the looper has run. */
    static void writePost(ViewPager pager, int page) {
        page(pager, page).findViewById(R.id.activity_add_post).performClick();
        TestBackend.idleUntil(() -> true);
    }

    @Test
    public void pagesShowCountsAndWebPageThatFiltersAndRefreshChange() throws Exception {
        User user = TestBackend.login("1391200001");
        // Saving a post to bY7pQ first gives that forum a non-zero count before its numbers are
        // read.
        ApiClient.service.savePost(user.getToken(), "1391200001", "bY7pQ", 1, "t", "c", "", 0).blockingFirst();
        Forum forum = ApiClient.service.getForum("bY7pQ").blockingFirst().getData();

        ForumActivity activity = Robolectric.buildActivity(ForumActivity.class, intent(ForumActivity.class, 1)).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        TextView title = activity.findViewById(R.id.title_text);
        assertEquals(models().size(), pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("备孕圈", title.getText().toString());

        View page = page(pager, 1);
        TextView total = page.findViewById(R.id.text1);
        // text1 shows the forum's total and text2 today's count, both matching the backend's data.
        TestBackend.idleUntil(() -> total.getText().toString().equals(String.valueOf(forum.getTotal())));
        assertEquals(String.valueOf(forum.getToday()), ((TextView) page.findViewById(R.id.text2)).getText().toString());
        // The web view loads the forum by id with filter f=0; the second radio button reloads it
        // with f=1.
        assertEquals("http://app.community.example/forum?id=bY7pQ&f=0", shadowOf(web(pager, 1)).getLastLoadedUrl());

        page.findViewById(R.id.radio_button_2).performClick();
        TestBackend.idleUntil(() -> shadowOf(web(pager, 1)).getLastLoadedUrl().endsWith("f=1"));
        assertEquals("http://app.community.example/forum?id=bY7pQ&f=1", shadowOf(web(pager, 1)).getLastLoadedUrl());

        // A pull-down refresh reloads the current web page instead of loading a new URL.
        TestBackend.pull(page.findViewById(R.id.refresh_layout), 400);
        assertEquals(1, shadowOf(web(pager, 1)).getReloadInvocations());

        activity.onActivityResult(999, Activity.RESULT_OK, new Intent().putExtra("qz_id", "sG9wz"));
        // A result carrying the forum id sG9wz moves the pager to that forum's page 3 and its
        // title.
        assertEquals(3, pager.getCurrentItem());
        assertEquals("试管圈", title.getText().toString());
    }

    @Test
    public void writePostNeedsLoginThenOpensTheChosenOrOnlyType() {
        ForumActivity activity = Robolectric.buildActivity(ForumActivity.class, intent(ForumActivity.class, 0)).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        writePost(pager, 0);
        // Logged out, the post button only shows a toast and starts nothing.
        TestBackend.idleUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());

        TestBackend.login("1391200002");
        writePost(pager, 0);
        // Logged in, the page offers post kinds in a dialog; kind 2 opens the four-tab composer on
        // tab 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.write_post_kind_2).performClick();
        Intent write = shadowOf(activity).getNextStartedActivity();
        AddPostActivity post = Robolectric.buildActivity(AddPostActivity.class, write).setup().get();
        ViewPager tabs = post.findViewById(R.id.view_pager);
        assertEquals(4, tabs.getAdapter().getCount());
        assertEquals(2, tabs.getCurrentItem());

        // 好孕喜报 takes 喜报 only
        pager.setCurrentItem(4);
        // On page 4 the tap starts the composer directly with type 1, and it has a single tab.
        writePost(pager, 4);
        write = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, write.getIntExtra("type", -1));
        post = Robolectric.buildActivity(AddPostActivity.class, write).setup().get();
        assertEquals(1, ((ViewPager) post.findViewById(R.id.view_pager)).getAdapter().getCount());
    }
}
