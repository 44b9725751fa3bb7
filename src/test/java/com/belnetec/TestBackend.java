package com.belnetec;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belnetec.engine.net.ApiClient;
import com.belnetec.entity.User;
import com.belnetec.storage.sp.UserShared;
import com.belnetec.stub.BackendServer;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Test support: one stand-in backend for the test run, with the app's base URL and the QiNiu
 * hosts (through the proxy setting) pointed at it; and waiting on the main looper for answers.
 * Call start() in each test's setup.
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
}
