/*
 * Checks ChangeStateActivity, where the user picks one of three states by icon: beiyun (stored as
 * 1), huaiyun (2) or shiguan (3). Beiyun and huaiyun open an EditExtendDialog whose rows hold the
 * cycle data; shiguan stores its state and finishes at once. Logged in, confirming the dialog
 * sends the data to the backend before the state is stored, and a refused save leaves everything
 * as it was. Logged out, the state is applied locally under the empty phone key. onServer reads
 * the backend's account map by reflection to confirm what reached the server.
 */
package com.belnetec.yinkai.main.changestate;

import static com.belnetec.TestBackend.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belnetec.R;
import com.belnetec.TestBackend;
import com.belnetec.storage.sp.UserShared;
import com.belnetec.yinkai.dialog.EditExtendDialog;
import com.belnetec.yinkai.utils.ExtendDataUtil;

import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChangeStateTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /**
     * Idling the main looper after setup lets tasks posted during creation run before any icon is
     * tapped.
     */
    private static ChangeStateActivity open() {
        ChangeStateActivity activity = Robolectric.buildActivity(ChangeStateActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns the most recent dialog; after the shiguan icon no dialog is shown, so it would not
     * be the one just opened.
     */
    private static Dialog choose(Activity activity, int icon) {
        tap(activity.findViewById(icon));
        return ShadowDialog.getLatestDialog();
    }

    private static TextView value(Dialog dialog, int row) {
        // Every row is the same included layout, so the value view is looked up inside the given
        // row to tell the rows apart.
        return dialog.findViewById(row).findViewById(R.id.cycle_info_value);
    }

    /** What the backend keeps of the phone's profile. */
    private static Object onServer(String phone, String key) {
        try {
            // TestBackend.start() returns the running backend, whose private "accounts" map is
            // keyed by phone; each account's private "userInfo" map holds the profile fields.
            Object account = ((Map<?, ?>) field(TestBackend.start(), "accounts")).get(phone);
            return ((Map<?, ?>) field(account, "userInfo")).get(key);
        } catch (ReflectiveOperationException e) {
            // Wrapping the checked exception lets onServer be called inside the idleUntil lambdas.
            throw new IllegalStateException(e);
        }
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at fields declared on the runtime class itself, not at
        // inherited ones.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void beiyunLoggedInSavesTheExtendThenTheState() {
        String phone = "1391300001";
        TestBackend.login(phone);
        ChangeStateActivity activity = open();
        Dialog dialog = choose(activity, R.id.iv_beiyun);
        assertTrue(dialog instanceof EditExtendDialog);
        // This fresh account's dialog starts at a 28-day cycle, a 7-day period and the date
        // 2018-01-01.
        assertEquals("28天", value(dialog, R.id.cycle_info_row_0).getText().toString());
        assertEquals("7天", value(dialog, R.id.cycle_info_row_1).getText().toString());
        assertEquals("2018-01-01", value(dialog, R.id.cycle_info_row_2).getText().toString());
        value(dialog, R.id.cycle_info_row_0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 10, 10);
        // Position 10 of the cycle list becomes a 30-day cycle, which the checks below find both
        // locally and on reopening.
        dialog.findViewById(R.id.cycle_info_ok).performClick();
        TestBackend.idleUntil(activity::isFinishing);

        assertEquals("更新状态成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        UserShared shared = UserShared.with(activity);
        // The state is stored per phone: 1 for beiyun.
        assertEquals(1, shared.getUserState(phone));
        assertEquals("备孕中", shared.getUser().getUserInfo().getUser_progress());
        assertEquals(30, ExtendDataUtil.getYueJingCycle());
        // The server update finishes after the activity does, so the check waits for it instead of
        // reading it once.
        TestBackend.idleUntil(() -> "备孕中".equals(onServer(phone, "user_progress")));
        assertEquals(1, onServer(phone, "progress_type"));

        // reopened, the dialog shows the stored extend
        Dialog again = choose(open(), R.id.iv_beiyun);
        assertEquals("30天", value(again, R.id.cycle_info_row_0).getText().toString());
    }

    @Test
    public void huaiyunLoggedOutIsAppliedHere() {
        ChangeStateActivity activity = open();
        Dialog dialog = choose(activity, R.id.iv_huaiyun);
        // The huaiyun dialog hides the cycle row; only the date row is used.
        assertEquals(View.GONE, dialog.findViewById(R.id.cycle_info_row_0).getVisibility());
        value(dialog, R.id.cycle_info_row_2).setText(LocalDate.now().minusDays(10).toString());
        dialog.findViewById(R.id.cycle_info_ok).performClick();
        // Logged out, nothing is sent to the backend, so one pass of the looper is enough for the
        // activity to finish.
        TestBackend.idleUntil(() -> true);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        UserShared shared = UserShared.with(activity);
        // With no phone logged in, the state is stored under the empty phone key.
        assertEquals(2, shared.getUserState(""));
        // A date 10 days back is stored as the progress text 孕2 +3天.
        assertEquals("孕2 +3天", shared.getUser().getUserInfo().getUser_progress());
    }

    @Test
    public void shiguanStoresStateThreeAndCloses() {
        ChangeStateActivity activity = open();
        tap(activity.findViewById(R.id.iv_shiguan));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(3, UserShared.with(activity).getUserState(""));
        // Shiguan opens no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void cancelOrARefusedSaveChangesNothing() {
        String phone = "1391300002";
        TestBackend.login(phone);
        // Replacing the token makes the backend refuse the save that follows.
        UserShared.with(RuntimeEnvironment.getApplication()).updateToken("stale");
        ChangeStateActivity activity = open();
        Dialog dialog = choose(activity, R.id.iv_beiyun);
        // Cancel only closes the dialog; nothing is saved.
        dialog.findViewById(R.id.cycle_info_cancel).performClick();
        assertFalse(dialog.isShowing());

        dialog = choose(activity, R.id.iv_beiyun);
        // Clearing toasts lets the wait below detect only the refusal toast.
        ShadowToast.reset();
        dialog.findViewById(R.id.cycle_info_ok).performClick();
        TestBackend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // After a refused save the dialog stays open, the screen stays, and the phone's state is
        // still 0.
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertEquals(0, UserShared.with(activity).getUserState(phone));
    }
}
