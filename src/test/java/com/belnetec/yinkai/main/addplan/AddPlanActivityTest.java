/*
 * Opens AddPlanActivity at a chosen step and checks its nine-page pager of steps against records
 * saved through ApiClient's service. It covers which layout a page shows, that a saved record
 * appears on its step's page, and that a pull refreshes the list. Adding, or tapping a page's
 * image, opens EditPlanActivity with firstPos and secondPos. The title's left image opens
 * BrowserBridgeX5Activity with a guide URL. open and page are public static helpers that reach a
 * loaded page.
 */
package com.belnetec.yinkai.main.addplan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belnetec.R;
import com.belnetec.TestBackend;
import com.belnetec.activity.main.BrowserBridgeX5Activity;
import com.belnetec.entity.User;
import com.belnetec.engine.net.ApiClient;
import com.belnetec.yinkai.main.editplan.EditPlanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AddPlanActivityTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    public static AddPlanActivity open(int position) {
        // The position extra sets the page the pager starts on, as the current-item check below
        // shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddPlanActivity.class).putExtra("position", position);
        return Robolectric.buildActivity(AddPlanActivity.class, intent).setup().get();
    }

    /** Turns to the step's page and returns its view once its records have loaded. */
    public static View page(AddPlanActivity activity, int position) {
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(position);
        // The page's view is read only once every dialog shown so far has closed.
        TestBackend.idleUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Each page fragment carries its position in its arguments, which is how the turned-to
            // page is found.
            if (fragment.getArguments().getInt("position") == position) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + position);
    }

    private static void save(User user, int step) {
        Map<String, String> record = new HashMap<>();
        record.put("token", user.getToken());
        record.put("phone", user.getUserInfo().getPhone());
        // The category is the step number; a record saved with category 3 shows up on the page at
        // position 2.
        record.put("category", String.valueOf(step));
        record.put("manual_time", "2026-01-02");
        record.put("record_content", "降调第一天");
        ApiClient.service.saveRecord(record).blockingFirst();
    }

    private static Intent nextStarted(AddPlanActivity activity, Class<?> screen) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void stepPagesListAndRefreshRecordsAndOpenTheEditorOrTheGuide() {
        User user = TestBackend.login("13911000011");
        // One record exists before the activity opens, so page 2 starts with one item.
        save(user, 3);
        AddPlanActivity activity = open(2);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(9, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        TextView tab = TestBackend.find(activity.findViewById(R.id.magic_indicator), TextView.class, "降调");
        // The current step's tab carries second_s_h as its left drawable.
        assertEquals(R.drawable.second_s_h, shadowOf(tab.getCompoundDrawables()[0]).getCreatedFromResId());

        View page = page(activity, 2);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_2).getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        save(user, 3);
        // After a second record is saved, pulling the refresh layout by 400 reloads the list to
        // two items.
        TestBackend.pull(page.findViewById(R.id.refresh_layout), 400);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 2);

        page.findViewById(R.id.add_button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The add button opens a dialog of choices; picking this one opens the editor with first
        // and second position both 2.
        TestBackend.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "添加一次B超").performClick();
        Intent editor = nextStarted(activity, EditPlanActivity.class);
        assertEquals(2, editor.getIntExtra("firstPos", -1));
        assertEquals(2, editor.getIntExtra("secondPos", -1));

        // Page 5 shows layout_1 with its step message followed by the link text, and its image
        // opens the editor at position 5 with second position 0.
        page = page(activity, 5);
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_1).getVisibility());
        assertEquals(activity.getString(R.string.add_plan_message_5) + "查看详情",
                ((TextView) page.findViewById(R.id.message_show)).getText().toString());
        page.findViewById(R.id.image).performClick();
        editor = nextStarted(activity, EditPlanActivity.class);
        assertEquals(5, editor.getIntExtra("firstPos", -1));
        assertEquals(0, editor.getIntExtra("secondPos", -1));

        // The title's left image is visible here and opens the guide page in
        // BrowserBridgeX5Activity.
        View guideButton = activity.findViewById(R.id.title_left_img);
        assertEquals(View.VISIBLE, guideButton.getVisibility());
        guideButton.performClick();
        Intent guide = nextStarted(activity, BrowserBridgeX5Activity.class);
        assertEquals("http://app.tubeguide.example/tube#falling", guide.getStringExtra("Extras_URL"));
    }
}
