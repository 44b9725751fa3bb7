/*
 * Stand-in for the phone that runs the app: Robolectric is the host. Starts the stand-in backend
 * (BackendServer) with the app pointed at it, then the manifest's launcher activity; follows the
 * screens the app opens, lets the main looper settle, prints the resumed screen and writes a PNG
 * of it (with a dialog that shows over it) to target/start/screen.png. Run by the README's start
 * command; each run starts from a fresh install (nothing is kept between runs).
 */
package com.belnetec.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.belnetec.TestBackend;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity resumed = null;
        // Each screen the app starts is created in turn, as the phone would, until none follows.
        for (int i = 0; intent != null && i < 10; i++) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            settle();
            if (!activity.isFinishing()) {
                resumed = activity;
            }
            intent = shadowOf(app).getNextStartedActivity();
        }
        System.out.println("Resumed screen: " + (resumed == null ? "none" : resumed.getClass().getName()));
        if (resumed != null) {
            File png = new File("target/start/screen.png");
            png.getParentFile().mkdirs();
            Files.write(png.toPath(), screenshot(resumed));
            System.out.println("Screenshot: " + png.getAbsolutePath());
        }
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    private static byte[] screenshot(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            canvas.translate((decor.getWidth() - top.getWidth()) / 2f, (decor.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
