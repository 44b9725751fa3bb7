/*
 * Robolectric test of MoreToolsActivity that seeds the saved top-grid tools through LocalUtil,
 * reads tool names from the activity's two grids, taps grid items and toggles edit mode through
 * the title button, then opens MainActivity to check the home grid. setUp starts TestBackend
 * before each test. The helpers idle the backend before reading or clicking, because the grids are
 * filled after the activity is set up.
 */
package com.belnetec.yinkai.main.moretools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnetec.R;
import com.belnetec.TestBackend;
import com.belnetec.activity.main.CalendarActivity;
import com.belnetec.activity.main.MainActivity;
import com.belnetec.yinkai.adapter.HomeLocalListAdapter;
import com.belnetec.yinkai.adapter.MoreToolListAdapter;
import com.belnetec.yinkai.data.entity.Local;
import com.belnetec.yinkai.utils.LocalUtil;
import com.belnetec.yinkai.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MoreToolsTest {

    private Activity activity;

    @Before
    public void setUp() {
        TestBackend.start();
    }

    private static Local tool(String name, String url) {
        Local local = new Local();
        local.setTool_name(name);
        local.setTool_url(url);
        return local;
    }

    /**
     * Reads each item's tool name through the adapter's getItem. Any adapter that is not a
     * MoreToolListAdapter is cast to HomeLocalListAdapter, so another adapter type throws
     * ClassCastException. The grid id must exist in the current activity.
     */
    private List<String> names(int gridId) {
        List<String> names = new ArrayList<>();
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(gridId)).getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            names.add(adapter instanceof MoreToolListAdapter ? ((MoreToolListAdapter) adapter).getItem(i).getTool_name()
                    : ((HomeLocalListAdapter) adapter).getItem(i).getTool_name());
        }
        return names;
    }

    /**
     * Idling first lets the grid lay out its holders, since findViewHolderForAdapterPosition gives
     * null for an unbound position. The method returns the next started intent, or null when the
     * click started nothing, which the edit-mode asserts rely on.
     */
    private Intent tap(int gridId, int position) {
        TestBackend.idleUntil(() -> true);
        ((RecyclerView) activity.findViewById(gridId)).findViewHolderForAdapterPosition(position).itemView.performClick();
        TestBackend.idleUntil(() -> true);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Each click on the title's right text toggles edit mode, so calling this twice enters edit
     * mode and then leaves it.
     */
    private void edit() {
        activity.findViewById(R.id.title_right_text).performClick();
        TestBackend.idleUntil(() -> true);
    }

    @Test
    public void editModeMovesToolsBetweenTheGridsAndLeavingItSavesTheTopGridForHome() {
        // Saving before the activity is built makes it read these two tools as its top grid at
        // start.
        LocalUtil.saveSortLocalList(Utils.listToHashSet(Arrays.asList(tool("经期日历", "1"), tool("试管流程", "/tools/ivf_guide"))));
        activity = Robolectric.buildActivity(MoreToolsActivity.class).setup().get();
        RecyclerView below = activity.findViewById(R.id.below_recycler_view);
        TestBackend.idleUntil(() -> below.getAdapter() != null);
        assertEquals(Arrays.asList("经期日历", "试管流程"), names(R.id.above_recycler_view));
        assertEquals(Arrays.asList("排卵计算", "孕期食谱", "产检时间表", "胎动计数", "B超单解读", "试管费用"), names(R.id.below_recycler_view));
        assertEquals(CalendarActivity.class.getName(), tap(R.id.above_recycler_view, 0).getComponent().getClassName());

        edit();
        TextView title = activity.findViewById(R.id.title_right_text);
        assertEquals("完成", title.getText().toString());
        // In edit mode a tap moves a tool instead of starting an activity. Tapping below 0 (排卵计算)
        // makes the top grid [经期日历, 试管流程, 排卵计算]. Tapping top 0 then leaves [试管流程, 排卵计算] and puts
        // 经期日历 first in the bottom grid.
        assertNull(tap(R.id.below_recycler_view, 0));
        assertNull(tap(R.id.above_recycler_view, 0));
        assertEquals(Arrays.asList("试管流程", "排卵计算"), names(R.id.above_recycler_view));
        assertEquals("经期日历", names(R.id.below_recycler_view).get(0));
        edit();
        assertEquals("编辑", title.getText().toString());

        // A fresh MainActivity shows the top grid saved when edit mode was left, followed by the
        // 更多工具 entry.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Arrays.asList("试管流程", "排卵计算", "更多工具"), names(R.id.local_recycler_view));
    }
}
