package com.belnetec.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.belnetec.R;
import com.belnetec.TestBackend;
import com.belnetec.activity.main.BrowserBridgeX5Activity;
import com.belnetec.activity.main.ChangeActivity;
import com.belnetec.activity.main.MainActivity;
import com.belnetec.activity.main.NotifyActivity;
import com.belnetec.storage.sp.UserShared;
import com.belnetec.utils.UserStatusDBUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    /**
     * The Robolectric application, read by the shadows that record started activities and by
     * UserShared, UserStatusDBUtil and the splash preferences.
     */
    private Application app;

    @Before
    public void setUp() {
        // Started before each test so the calls LaunchActivity makes at launch have something to
        // answer them.
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** Starts LaunchActivity with the intent and waits for the screen it opens (after the token and version calls). */
    private Intent start(Intent intent) {
        // setup runs create, start and resume, but the next screen is opened later, so the helper
        // idles until one is recorded.
        Robolectric.buildActivity(LaunchActivity.class, intent).setup();
        // peek leaves the intent in place, so the following get still returns it.
        TestBackend.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        // Throws if the intent has no component, so it is only applied to intents expected to name
        // a screen.
        return intent.getComponent().getClassName();
    }

    @Test
    public void firstStart_linksThenAgree_refreshesToken_guideThenStateChoice() {
        // a member is stored so that the token refresh shows
        String oldToken = TestBackend.login("13990000001").getToken();
        // On a first start nothing is opened at once; the permission tips dialog is the latest
        // dialog.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Dialog tips = ShadowDialog.getLatestDialog();
        TextView content = tips.findViewById(R.id.permission_tips_content);
        // The tips text carries two clickable spans, the user agreement first and the privacy
        // agreement second, matched by index against expected.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        ShadowActivity shadow = shadowOf(launch);
        String[][] expected = {{"http://app.example/user.html", "用户协议"}, {"http://app.example/privacy.html", "隐私协议"}};
        // Each link opens BrowserBridgeX5Activity for a result, with the page's URL in Extras_URL
        // and its title in EXTRAS_TITLE, and leaves the dialog up.
        for (int i = 0; i < 2; i++) {
            links[i].onClick(content);
            Intent page = shadow.getNextStartedActivityForResult().intent;
            assertEquals(BrowserBridgeX5Activity.class.getName(), screen(page));
            assertEquals(expected[i][0], page.getStringExtra("Extras_URL"));
            assertEquals(expected[i][1], page.getStringExtra("EXTRAS_TITLE"));
        }
        assertTrue(tips.isShowing());

        // Agreeing refreshes the stored token and clears the first-login flag before GuideActivity
        // is started with request code 997.
        tips.findViewById(R.id.permission_tips_agree).performClick();
        TestBackend.idleUntil(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult guide = shadow.getNextStartedActivityForResult();
        assertEquals(GuideActivity.class.getName(), screen(guide.intent));
        assertEquals(997, guide.requestCode);
        assertNotEquals(oldToken, UserShared.with(app).getToken());
        assertFalse(UserShared.with(app).isFirstLogin());

        // The guide's OK button finishes it, and its result code is then handed to LaunchActivity
        // by hand through receiveResult.
        ActivityController<GuideActivity> guideScreen = Robolectric.buildActivity(GuideActivity.class, guide.intent).setup();
        guideScreen.get().findViewById(R.id.btn_ok).performClick();
        assertTrue(guideScreen.get().isFinishing());
        shadow.receiveResult(guide.intent, shadowOf(guideScreen.get()).getResultCode(), null);
        guideScreen.destroy();
        // After the guide returns, ChangeActivity is started for request 998 with isFirstStart
        // set, and RESULT_OK from it finishes the launch screen.
        ShadowActivity.IntentForResult change = shadow.getNextStartedActivityForResult();
        assertEquals(ChangeActivity.class.getName(), screen(change.intent));
        assertTrue(change.intent.getBooleanExtra("isFirstStart", false));
        assertEquals(998, change.requestCode);
        shadow.receiveResult(change.intent, Activity.RESULT_OK, null);
        assertTrue(launch.isFinishing());
    }

    @Test
    public void firstStart_refusingOrLeavingTheGuideCloses() {
        // Refusing finishes the screen at once and keeps the first-login flag, so the tips would
        // show again on the next start.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.permission_tips_refuse).performClick();
        assertTrue(launch.isFinishing());
        assertTrue(UserShared.with(app).isFirstLogin());

        // A second run agrees and then cancels the guide; RESULT_CANCELED for that request also
        // finishes the screen.
        launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.permission_tips_agree).performClick();
        ShadowActivity shadow = shadowOf(launch);
        TestBackend.idleUntil(() -> shadow.peekNextStartedActivityForResult() != null);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(launch.isFinishing());
    }

    @Test
    public void laterStarts_byLoginStateAndSplash() {
        // After setFirstLogin, a start with nothing else stored opens ChangeActivity.
        UserShared.with(app).setFirstLogin();
        assertEquals(ChangeActivity.class.getName(), screen(start(new Intent())));

        // Status 2 alone still leads to ChangeActivity; only after opHyInfoForDb stores the
        // current time does a start open MainActivity.
        UserStatusDBUtil.with(app).saveUserStatusByDb(2, "");
        assertEquals(ChangeActivity.class.getName(), screen(start(new Intent())));
        UserStatusDBUtil.with(app).opHyInfoForDb(System.currentTimeMillis());
        assertEquals(MainActivity.class.getName(), screen(start(new Intent())));

        // Splash times are seconds since the epoch, so a window from 60 s ago to 60 s ahead makes
        // the stored image current and SplashActivity is opened first.
        app.getSharedPreferences("splash_shared", 0).edit().putString("splash_img", "http://app.example/splash.png")
                .putLong("splash_start", System.currentTimeMillis() / 1000 - 60)
                .putLong("splash_end", System.currentTimeMillis() / 1000 + 60).commit();
        Intent splash = start(new Intent());
        assertEquals(SplashActivity.class.getName(), screen(splash));
        Robolectric.buildActivity(SplashActivity.class, splash).setup();
        // Three seconds of looper time let the splash move on to MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), screen(shadowOf(app).getNextStartedActivity()));

        // Ending the window one second ago turns the splash off, and with status 0 and a fresh
        // login the start again opens MainActivity.
        app.getSharedPreferences("splash_shared", 0).edit().putLong("splash_end", System.currentTimeMillis() / 1000 - 1).commit();
        UserStatusDBUtil.with(app).saveUserStatusByDb(0, "");
        TestBackend.login("13990000002");
        assertEquals(MainActivity.class.getName(), screen(start(new Intent())));
    }

    @Test
    public void deepLink_appActivity_browserForMissingApp_errorWithoutUrl() {
        UserShared.with(app).setFirstLogin();
        // The started intents come back last first: the page, then MainActivity under it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "belnetec://open?_activity=" + NotifyActivity.class.getName() + "&_url=http://x.example/n"));
        // The link resolves to LaunchActivity, so it takes the same start path as a normal launch.
        assertEquals(LaunchActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // An _activity naming one of this app's screens opens it with _url passed on as an extra,
        // and MainActivity is started as well.
        Intent notify = start(link);
        assertEquals(NotifyActivity.class.getName(), screen(notify));
        assertEquals("http://x.example/n", notify.getStringExtra("_url"));
        assertEquals(MainActivity.class.getName(), screen(shadowOf(app).getNextStartedActivity()));

        // An installed, enabled package lets _package and _activity name its screen, with _appPath
        // as the intent data.
        PackageInfo other = new PackageInfo();
        other.packageName = "com.other.app";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.enabled = true;
        shadowOf(app.getPackageManager()).installPackage(other);
        Intent installed = start(new Intent(Intent.ACTION_VIEW, Uri.parse(
                "belnetec://open?_package=com.other.app&_activity=com.other.app.Main&_appPath=other://x")));
        assertEquals("com.other.app.Main", screen(installed));
        assertEquals("other://x", installed.getDataString());
        assertEquals(MainActivity.class.getName(), screen(shadowOf(app).getNextStartedActivity()));

        // When the package is not installed but _url is given, the link falls back to a VIEW
        // intent on that URL, again together with MainActivity.
        Intent browser = start(new Intent(Intent.ACTION_VIEW, Uri.parse(
                "belnetec://open?_package=com.missing.app&_activity=com.missing.app.Main&_appPath=missing://x&_url=http://missing.example/x")));
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://missing.example/x", browser.getDataString());
        assertEquals(MainActivity.class.getName(), screen(shadowOf(app).getNextStartedActivity()));

        // A missing app without a page, and this app's screens that it does not export, are refused.
        for (String query : new String[]{"_package=com.missing.app&_activity=com.missing.app.Main",
                "_activity=" + BrowserBridgeX5Activity.class.getName(),
                "_package=" + app.getPackageName() + "&_activity=" + ChangeActivity.class.getName() + "&_appPath=x://y"}) {
            // Each refused link shows param_error as a toast and starts nothing, not even
            // MainActivity; the toast is reset first so the wait sees only this run's.
            ShadowToast.reset();
            Robolectric.buildActivity(LaunchActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("belnetec://open?" + query))).setup();
            TestBackend.idleUntil(() -> ShadowToast.getLatestToast() != null);
            TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
            assertEquals(app.getString(R.string.param_error), toast.getText().toString());
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void newerVersionOffered_declineOrDownloadGoesOn() {
        // With this package's versionCode set to 1, the version call offers an update, and the
        // alert appears before any screen is opened.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 1;
        UserShared.with(app).setFirstLogin();
        for (int button : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            ShadowAlertDialog.reset();
            Robolectric.buildActivity(LaunchActivity.class).setup();
            TestBackend.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertNull(shadowOf(app).peekNextStartedActivity());
            // Either button goes on to ChangeActivity; idling lets the click's queued work run.
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(ChangeActivity.class.getName(), screen(shadowOf(app).getNextStartedActivity()));
        }
        // The positive button also starts a VIEW intent on the download URL, left over after
        // ChangeActivity was read.
        Intent download = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://app.example/download/belnetec.apk", download.getDataString());
    }
}
