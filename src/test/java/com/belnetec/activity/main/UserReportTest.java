/*
 * Robolectric tests of the user report screen against the local backend. They cover choosing a
 * reason, typing extra text in a dialog, adding pictures through the picker or through a result
 * intent, uploading before reporting, and the limits on pictures and text. The backend's recorded
 * reports and stored files are reached by reflection so the tests can check what was sent and make
 * uploads fail.
 */
package com.belnetec.activity.main;

import static com.belnetec.TestBackend.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belnetec.R;
import com.belnetec.TestBackend;
import com.belnetec.stub.BackendServer;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * TestBackend.start() returns the same server on every call, so the reflective reads and writes
 * below all act on the one backend.
 */
@RunWith(RobolectricTestRunner.class)
public class UserReportTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    private static UserReportActivity open() {
        // The reported user's id, which the backend must record as user_id.
        Intent intent = new Intent().putExtra("user_id", "u13");
        return Robolectric.buildActivity(UserReportActivity.class, intent).setup().get();
    }

    /**
     * Walks down the view tree by child index, one index per level; child(v, 2, 1) is the second
     * child of v's third child.
     */
    private static View child(View view, int... path) {
        for (int index : path) {
            view = ((ViewGroup) view).getChildAt(index);
        }
        return view;
    }

    /** The text of the latest tip (a toast with its own view). */
    private static String tip() {
        // The tip is a toast with its own view, so its text is read from that view's message
        // TextView.
        TextView message = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    /**
     * Reads the server's private reports list and returns its last entry as a map of the submitted
     * fields; it fails if no report has been made.
     */
    private static Map<?, ?> lastReport() {
        try {
            Field field = TestBackend.start().getClass().getDeclaredField("reports");
            field.setAccessible(true);
            List<?> reports = (List<?>) field.get(TestBackend.start());
            return (Map<?, ?>) reports.get(reports.size() - 1);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void reportWithAPictureUploadsItThenReports() throws Exception {
        // A logged-in user and one 8x8 picture in the Pictures folder, where the picker looks.
        TestBackend.login("1391300101");
        TestBackend.picture("shot.png");
        UserReportActivity activity = open();

        // Choosing the third reason shows its mark and hides the first reason's mark.
        tap(activity.findViewById(R.id.ll_3));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_3).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_1).getVisibility());
        tap(activity.findViewById(R.id.et));
        // The text dialog's box is the content view's first child's first child: child 1 is the
        // input, and the second child of child 2 is the button tapped here.
        ViewGroup box = (ViewGroup) child(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), 0, 0);
        ((EditText) box.getChildAt(1)).setText("骂人");
        tap(child(box, 2, 1));

        // One picked picture adds one thumbnail to ll_imgs.
        pickPicture(activity);
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.ll_imgs)).getChildCount());

        // Submitting uploads the picture first, then sends the report; the screen finishes with
        // "举报成功。" once the report is accepted.
        tap(activity.findViewById(R.id.commit));
        TestBackend.idleUntil(activity::isFinishing);
        assertEquals("举报成功。", ShadowToast.getTextOfLatestToast());
        Map<?, ?> report = lastReport();
        // The content is the reason text, a space, then the typed text.
        assertEquals("人身攻击 骂人", report.get("content"));
        assertEquals("u13", report.get("user_id"));
        // The url is the upload's address on the local backend: /files/ followed by a
        // word-character name with .png.
        assertTrue(String.valueOf(report.get("url")).matches("http://127\\.0\\.0\\.1:\\d+/files/\\w+\\.png"));

        // The upload server fails (HTTP 500): the picture is left out and the report still goes.
        Field files = BackendServer.class.getDeclaredField("files");
        files.setAccessible(true);
        Object kept = files.get(TestBackend.start());
        files.set(TestBackend.start(), new HashMap<String, byte[]>() {
            @Override
            public byte[] put(String name, byte[] data) {
                throw new IllegalStateException("disk full");
            }
        });
        try {
            activity = open();
            pickPicture(activity);
            tap(activity.findViewById(R.id.commit));
            TestBackend.idleUntil(activity::isFinishing);
            // With the upload failing, the report is still sent, with an empty url.
            assertEquals("", lastReport().get("url"));
        } finally {
            files.set(TestBackend.start(), kept);
        }
    }

    private static void pickPicture(UserReportActivity activity) {
        // The add button starts the picker for a result; the picker is then built from that
        // intent, one image is chosen, and the picker's own result code and intent are handed
        // back.
        tap(activity.findViewById(R.id.iv_add));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, pick).setup().get();
        TestBackend.pick(picker, 1);
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void withoutPicturesTheReportGoesAtOnceWithTheFirstReason() {
        UserReportActivity activity = open();
        tap(activity.findViewById(R.id.commit));
        TestBackend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        TestBackend.login("1391300102");
        tap(activity.findViewById(R.id.commit));
        TestBackend.idleUntil(activity::isFinishing);
        assertEquals("举报成功。", ShadowToast.getTextOfLatestToast());
        // With no reason chosen, the first reason is sent, followed by a space and the empty text,
        // and the url is empty.
        assertEquals("色情低俗 ", lastReport().get("content"));
        assertEquals("", lastReport().get("url"));
    }

    @Test
    public void picturesStopAtNineATapRemovesOneAndLongTextIsRefused() {
        UserReportActivity activity = open();
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            picked.add(new LocalMedia("/sdcard/Pictures/p" + i + ".png"));
        }
        tap(activity.findViewById(R.id.iv_add));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("picture_result", picked));
        LinearLayout images = activity.findViewById(R.id.ll_imgs);
        assertEquals(9, images.getChildCount());
        // At nine pictures, the add button shows "最多上传9张图片" and starts no picker.
        tap(activity.findViewById(R.id.iv_add));
        assertEquals("最多上传9张图片", tip());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Tapping the fifth thumbnail opens a dialog whose negative button removes that picture,
        // leaving 8.
        tap(images.getChildAt(4));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE));
        assertEquals(8, images.getChildCount());

        ((TextView) activity.findViewById(R.id.et)).setText(new String(new char[1001]).replace('\0', 'x'));
        tap(activity.findViewById(R.id.commit));
        assertEquals("请输入反馈信息，字数不超过1000。", tip());
        // The long text only shows the tip; the latest dialog is not showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
