/*
 * Robolectric test of the forum circle screen. It opens the screen at page 3 of a six-page pager,
 * checks that the toolbar title follows the shown page, and checks that the search action starts
 * the search screen.
 */
package com.belnetec.activity.forum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.belnetec.R;
import com.belnetec.TestBackend;
import com.belnetec.yinkai.main.forum.ForumActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForumCircleActivity1Test {

    @Test
    public void pagesFollowTitlesAndSearchOpens() {
        TestBackend.start();
        // The intent comes from ForumActivityTest.intent with 3, and the test expects the pager to
        // start at that index.
        ForumCircleActivity1 activity = Robolectric.buildActivity(ForumCircleActivity1.class,
                ForumActivityTest.intent(ForumCircleActivity1.class, 3)).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(3, pager.getCurrentItem());
        assertEquals("试管圈", toolbar.getTitle().toString());
        // Changing the page updates the toolbar title at once, with no looper idle in between.
        pager.setCurrentItem(0);
        assertEquals("好孕交流", toolbar.getTitle().toString());

        toolbar.findViewById(R.id.action_search).performClick();
        // The search tap only records a started intent, so the test reads that intent's target
        // class.
        assertEquals(SearchForumActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
