/*
 * Robolectric tests of the state choice screen. They pick "备孕", "怀孕" or "试管" with and without a
 * login, and check the cycle dialog's defaults, what is stored locally and on the backend, which
 * screen opens next, and how many Event_ChangeStatus posts arrive. Activities opened through
 * open() are kept and destroyed after each test, and the test class listens on the default
 * EventBus for the whole test.
 */
package com.belnetec.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.belnetec.R;
import com.belnetec.TestBackend;
import com.belnetec.engine.net.ApiClient;
import com.belnetec.entity.User;
import com.belnetec.entity.event.Event_ChangeStatus;
import com.belnetec.storage.sp.UserShared;
import com.belnetec.utils.UserStatusDBUtil;
import com.belnetec.yinkai.data.entity.Extend;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class ChangeActivityTest {

    /**
     * statusEvents counts Event_ChangeStatus posts between setUp and tearDown; opened holds every
     * controller so tearDown can destroy the screens.
     */
    private Application app;
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private int statusEvents;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        // Registering lets onChangeStatus receive posts made on the default bus.
        EventBus.getDefault().register(this);
        // ButterKnife's click debouncer is static and re-enabled by a post that a looper reset drops.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        // Setting the static flag to true before each test keeps the first click of a test from
        // being dropped by a flag left false by an earlier test.
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    @After
    public void tearDown() {
        // Unregistering stops this instance from counting posts made in later tests, and
        // destroying each opened screen ends it before the next test.
        EventBus.getDefault().unregister(this);
        for (ActivityController<?> controller : opened) {
            controller.destroy();
        }
    }

    @Subscribe
    public void onChangeStatus(Event_ChangeStatus event) {
        statusEvents++;
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs create, start and resume; the controller is kept so tearDown can destroy
        // the activity.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** A fresh state screen; logged out, no state is stored yet (as on a first run). */
    private ChangeActivity change() {
        // When logged out, state 0 is stored under the empty phone, so each call starts from no
        // state; when logged in, the stored state is left as it is.
        if (!UserShared.with(app).isLogin()) {
            UserStatusDBUtil.with(app).saveUserStatusByDb(0, "");
        }
        return open(ChangeActivity.class, new Intent().putExtra("isFirstStart", true).putExtra("NeedCallback", true));
    }

    /**
     * Idling after the click runs the posts the click made, such as showing the dialog.
     */
    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each dialog row holds a cycle_info_value TextView; its text is compared directly, as in
     * "28天".
     */
    private static String value(View dialog, int row) {
        return ((TextView) dialog.findViewById(row).findViewById(R.id.cycle_info_value)).getText().toString();
    }

    /**
     * The state screen must both start MainActivity and finish itself.
     */
    private static void assertOpensMain(ChangeActivity screen) {
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void firstRunChoices_saveStateAndDetails_thenMain() {
        String today = new LocalDate().toString();
        // The expected stored start, in seconds at local midnight today.
        long todaySeconds = new LocalDate().toDateTimeAtStartOfDay().getMillis() / 1000;
        ChangeActivity screen = change();
        // "备孕" stores state 1 under the empty phone and shows the cycle dialog with defaults of 28
        // days, 5 days and today.
        tap(screen, R.id.ll_beiyun);
        assertEquals(1, UserStatusDBUtil.with(app).getUserStatusByDb(""));
        View dialog = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("calendarInfoDialog")).requireView();
        assertEquals("28天", value(dialog, R.id.cycle_info_row_0));
        assertEquals("5天", value(dialog, R.id.cycle_info_row_1));
        assertEquals(today, value(dialog, R.id.cycle_info_row_2));
        // Confirming stores the dialog values: cycle "28", 5 days and today in seconds.
        dialog.findViewById(R.id.cycle_info_ok).performClick();
        Extend extend = UserStatusDBUtil.with(app).getExtend("");
        assertEquals("28", extend.getMenstruation_cycle());
        assertEquals(5, extend.getMenstruation_days());
        assertEquals(todaySeconds, extend.getLast_menstruation());
        assertOpensMain(screen);

        screen = change();
        // "怀孕" stores state 2, and its dialog also shows today.
        tap(screen, R.id.ll_huaiyun);
        assertEquals(2, UserStatusDBUtil.with(app).getUserStatusByDb(""));
        dialog = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("calendarInfoDialog")).requireView();
        assertEquals(today, value(dialog, R.id.cycle_info_row_2));
        dialog.findViewById(R.id.cycle_info_ok).performClick();
        // The stored last period is 279 days before today: 279 × 86,400 = 24,105,600 seconds less
        // than todaySeconds.
        assertEquals(todaySeconds - 279L * 24 * 3600, (long) UserStatusDBUtil.with(app).getExtend("").getLast_menstruation());
        assertOpensMain(screen);

        screen = change();
        // "试管" stores state 3 and starts the report screen for result code 996 instead of the
        // dialog; a second choice tapped within two seconds is ignored.
        tap(screen, R.id.ll_shiguan);
        tap(screen, R.id.ll_beiyun); // within two seconds: ignored
        assertEquals(3, UserStatusDBUtil.with(app).getUserStatusByDb(""));
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("calendarInfoDialog"));
        ShadowActivity.IntentForResult report = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(996, report.requestCode);
        // The report screen is opened from the very intent the state screen started, filled and
        // submitted, and its result intent is handed back as RESULT_OK.
        SGStatusReportActivity reportScreen = open(SGStatusReportActivity.class, report.intent);
        ((EditText) reportScreen.findViewById(R.id.et_content)).setText("促排第3天");
        reportScreen.findViewById(R.id.btn_commit).performClick();
        shadowOf(screen).receiveResult(report.intent, Activity.RESULT_OK, shadowOf(reportScreen).getResultIntent());
        // The report text is read straight from user_status.db, in the sg_content column of the
        // row for the empty phone.
        try (SQLiteDatabase db = app.openOrCreateDatabase("user_status.db", 0, null);
             Cursor row = db.rawQuery("SELECT sg_content FROM user_status WHERE phone = ''", null)) {
            assertTrue(row.moveToFirst());
            assertEquals("促排第3天", row.getString(0));
        }
        assertOpensMain(screen);
        // None of the three logged-out choices posts a status change event.
        assertEquals(0, statusEvents);
    }

    @Test
    public void backingOutOfTheReport_aRetryOpensTheNewChoicesDialog() {
        ChangeActivity screen = change();
        tap(screen, R.id.ll_shiguan);
        ShadowActivity.IntentForResult report = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(report.intent, Activity.RESULT_CANCELED, null);
        // two seconds later (the screen reads the wall clock, which Robolectric does not move)
        org.robolectric.util.ReflectionHelpers.setField(screen, "firstBackPressedTime", 0L);
        tap(screen, R.id.ll_beiyun);
        assertFalse(screen.isFinishing());
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("calendarInfoDialog").isAdded());
    }

    private LoginActivity openLogin(ChangeActivity screen) {
        // The login link starts LoginActivity for result code 11, and that intent is then opened
        // as a real screen.
        tap(screen, R.id.tv_login);
        ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(11, login.requestCode);
        return open(LoginActivity.class, login.intent);
    }

    private static void type(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        // One login attempt per call; the reply comes back on a network thread, so callers wait on
        // the looper.
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void loginFromStateScreen_wrongPasswordRefused_rightOneOpensMain() throws Exception {
        String phone = "13990000101";
        // A first login call makes the phone's account on the backend with "secret".
        ApiClient.service.login(phone, "secret").execute();
        ChangeActivity screen = change();
        LoginActivity login = openLogin(screen);
        // A wrong password shows the toast "密码错误", stores no login and keeps the login screen
        // open.
        type(login, phone, "wrong");
        TestBackend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserShared.with(app).isLogin());
        assertFalse(login.isFinishing());

        // The right password stores the user with this phone and closes the login screen, and the
        // state screen then opens MainActivity.
        type(login, phone, "secret");
        TestBackend.idleUntil(login::isFinishing);
        assertTrue(UserShared.with(app).isLogin());
        assertEquals(phone, UserShared.with(app).getUser().getUserInfo().getPhone());
        assertOpensMain(screen);

        // With MainActivity already started, a second login from a fresh state screen only
        // finishes that screen.
        open(MainActivity.class, new Intent());
        screen = change();
        type(openLogin(screen), phone, "secret");
        TestBackend.idleUntil(screen::isFinishing);
        // nothing opened after the login screen
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void stateChangeWhileLoggedIn_storesClearsAndReports_sameStateJustCloses() throws Exception {
        String phone = "13990000201";
        User user = TestBackend.login(phone);
        UserShared.with(app).saveUserState(1, phone);
        UserShared.with(app).saveMenstruationInfo(28, 5, 1700000000L, 0L, phone);
        // The same cycle values are saved on the backend, so the later read can show that they
        // were cleared.
        ApiClient.service.save_extend_yj_info(user.getToken(), phone, 28, 5, 1700000000L, 0L).execute();

        ChangeActivity screen = change();
        tap(screen, R.id.ll_huaiyun);
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Exactly one status change event, with state 2 and progress_type 2 stored, and the local
        // period days reset to 0.
        assertEquals(1, statusEvents);
        assertEquals(2, UserShared.with(app).getUserState(phone));
        assertEquals(2, UserShared.with(app).getUser().getUserInfo().getProgress_type());
        assertEquals(0, UserStatusDBUtil.with(app).getExtend(phone).getMenstruation_days());
        // ApiClient's private OkHttp client is read by reflection; waiting until its dispatcher
        // runs no calls means the backend updates are done before the backend is read.
        java.lang.reflect.Field client = ApiClient.class.getDeclaredField("client");
        client.setAccessible(true);
        okhttp3.Dispatcher calls = ((OkHttpClient) client.get(null)).dispatcher();
        TestBackend.idleUntil(() -> calls.runningCallsCount() == 0);
        Extend remote = ApiClient.service.getExtend(phone, user.getToken()).blockingFirst().getData();
        assertEquals(0, remote.getMenstruation_days());
        assertEquals(0L, (long) remote.getLast_menstruation());
        // A new login reads the backend's progress text for the new state.
        assertEquals("我怀孕了", TestBackend.login(phone).getUserInfo().getUser_progress());

        // Choosing the state the user already has only closes the screen; the event count stays at
        // 1.
        screen = change();
        tap(screen, R.id.ll_huaiyun);
        assertTrue(screen.isFinishing());
        assertEquals(1, statusEvents);
    }
}
