package com.belnetec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.belnetec.engine.net.ApiClient;
import com.belnetec.entity.User;
import com.belnetec.storage.sp.UserShared;
import com.belnetec.stub.BackendServer;

import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * Test support: one stand-in backend for the test run, with the app's base URL and the QiNiu
 * hosts (through the proxy setting) pointed at it; waiting on the main looper for answers; and the
 * device's pictures, the picker and the views the tests look for. Call start() in each test's setup.
 */
public final class TestBackend {

    private static BackendServer server;

    private TestBackend() {
    }

    public static synchronized BackendServer start() {
        // utilcode keeps the first test's Application; each test has its own.
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        if (server == null) {
            try {
                server = BackendServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            String port = String.valueOf(server.getPort());
            System.setProperty("api.base.url", "http://127.0.0.1:" + port + "/");
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", port);
        }
        return server;
    }

    /**
     * Logs the phone in on the backend (made on its first login) and stores the member as
     * LoginActivity does; returns the stored user.
     */
    public static User login(String phone) {
        start();
        try {
            User user = ApiClient.service.login(phone, "secret").execute().body().getData();
            UserShared.with(RuntimeEnvironment.getApplication()).update(user);
            return user;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A tap on the view, then the main looper runs what it posted. */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds; fails after ten seconds. */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The body of a GET of the url. */
    public static String get(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** An 8x8 PNG of that name in the device's Pictures folder, where the picker finds it. */
    public static File picture(String name) throws IOException {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** The first view of the type under root whose text starts so ("" for any). */
    public static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (!(root instanceof TextView) || ((TextView) root).getText().toString().startsWith(text))) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A drag from the view's middle by dy (down when positive): a pull to refresh or to load more. */
    public static void pull(View view, float dy) {
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x, y + dy * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 5, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Picks the first count images on the picker's screen, as the user does. */
    public static void pick(Activity picker, int count) {
        View root = picker.getWindow().getDecorView();
        for (int i = 0; i < count; i++) {
            find(root, GridView.class, "").performItemClick(null, i, i);
        }
        if (!picker.isFinishing()) {
            find(root, TextView.class, "完成(").performClick();
        }
    }
}
