/*
 * Drives EditPlanActivity, the diary-record editor for one plan step chosen by firstPos and
 * secondPos, and checks the record the backend stores. open logs in, launches the editor and waits
 * for its loading dialog to close; click and confirm tap and let the main looper run. answer
 * builds whatever screen the editor started for a result, lets a Consumer act as the user on it,
 * and hands its result back. lastRecord fetches the step's record list with the current token; the
 * step index it takes is firstPos plus one (0 gives 1, 1 gives 2, 3 gives 4, 7 gives 8).
 */
package com.belnetec.yinkai.main.editplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.belnetec.TestBackend.find;
import static com.belnetec.TestBackend.get;
import static com.belnetec.TestBackend.pick;
import static com.belnetec.TestBackend.picture;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnetec.R;
import com.belnetec.TestBackend;
import com.belnetec.engine.net.ApiClient;
import com.belnetec.storage.sp.UserShared;
import com.belnetec.yinkai.main.addplan.AddPlanActivityTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditPlanActivityTest {

    /**
     * Set by open; a test may call open again to switch to another step with the same phone.
     */
    private EditPlanActivity editor;

    @Before
    public void setUp() {
        TestBackend.start();
    }

    private void open(String phone, int firstPos, int secondPos) {
        TestBackend.login(phone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPlanActivity.class)
                .putExtra("firstPos", firstPos).putExtra("secondPos", secondPos);
        editor = Robolectric.buildActivity(EditPlanActivity.class, intent).setup().get();
        // Waits for the dialog opened while loading to close, so the step's rows are filled before
        // they are used.
        TestBackend.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        TestBackend.idleUntil(() -> true);
    }

    private String text(int id) {
        return ((TextView) editor.findViewById(id)).getText().toString();
    }

    /**
     * Some pickers are framework AlertDialogs and others appcompat ones; the ternary picks the
     * right class so the positive button can be reached in either case.
     */
    private static void confirm(Dialog dialog) {
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
        TestBackend.idleUntil(() -> true);
    }

    /**
     * The date row opens a picker; confirming it keeps the date it shows.
     */
    private void pickDate() {
        click(R.id.layout_1);
        confirm(ShadowDialog.getLatestDialog());
    }

    /** Runs the screen that the editor started for a result as the user does, and hands its result back. */
    @SuppressWarnings("unchecked")
    private void answer(Consumer<Activity> user) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        // The class is resolved from the started intent's component name, so answer works for any
        // screen the editor opens.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started.intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(type, started.intent).setup().get();
        user.accept(screen);
        // The Consumer must end by making the screen finish (usually the title-bar tap), or this
        // wait never ends.
        TestBackend.idleUntil(screen::isFinishing);
        shadowOf(editor).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        TestBackend.idleUntil(() -> true);
    }

    private static void check(Activity selector, String choice) {
        // The CheckBox is found by its text anywhere in the selector's window, then the title-bar
        // tap confirms the choice.
        find(selector.getWindow().getDecorView(), CheckBox.class, choice).setChecked(true);
        selector.findViewById(R.id.title_right_text).performClick();
    }

    private JSONObject lastRecord(String phone, int step) throws Exception {
        // The request carries the step index, the phone and the token the app currently holds.
        JSONArray records = new JSONObject(get(System.getProperty("api.base.url") + "getRecordList?index=" + step
                + "&phone=" + phone + "&token=" + UserShared.with(editor).getToken())).getJSONArray("data");
        // The first entry is taken as the newest record.
        return records.getJSONObject(0);
    }

    @Test
    public void savesEveryFieldWithUploadedPicturesAndTheStepListsIt() throws Exception {
        picture("a.png");
        picture("b.png");
        // Step 0/0 is the check step: title 前期准备-检查, sub_category 检查, stored under step 1.
        open("13911000001", 0, 0);
        assertEquals("前期准备-检查", text(R.id.title_text));
        pickDate();
        // Kept to compare with the stored manual_time and with the start of the reminder time.
        String date = text(R.id.text_1_show);
        click(R.id.layout_2);
        answer(s -> check(s, "女方检查"));
        assertEquals("女方检查", text(R.id.text_2_show));
        click(R.id.layout_3_1);
        answer(s -> check(s, "性激素六项"));
        assertEquals("性激素六项", text(R.id.text_3_show));
        click(R.id.layout_left);
        Dialog cost = ShadowDialog.getLatestDialog();
        // The cost dialog's only empty EditText is the amount field; the row then shows it as ￥
        // 120.
        find(cost.getWindow().getDecorView(), EditText.class, "").setText("120");
        confirm(cost);
        assertEquals("￥ 120", text(R.id.left_content_show));
        click(R.id.layout_right);
        // The reminder screen takes a name; its time row opens two dialogs in turn, each
        // confirmed, then the title-bar tap saves and finishes it.
        answer(s -> {
            ((EditText) s.findViewById(R.id.remind_name)).setText("复查");
            s.findViewById(R.id.remind_time).performClick();
            confirm(ShadowDialog.getLatestDialog());
            confirm(ShadowDialog.getLatestDialog());
            s.findViewById(R.id.title_right_text).performClick();
        });
        String remindTime = text(R.id.right_content_show);
        // The reminder time starts with the record's date followed by a space.
        assertTrue(remindTime.startsWith(date + " "));
        ((EditText) editor.findViewById(R.id.riji_edit)).setText("今天检查");
        // The first emoji becomes the diary's first line, the \S+ before the first newline in the
        // stored content.
        click(R.id.emoji_image);
        ((RecyclerView) editor.findViewById(R.id.emoji_recycler_view)).getChildAt(0).performClick();
        click(R.id.photo_image);
        click(R.id.image_choose_layout);
        // Picks one picture from the photo chooser; it becomes the img tag in the diary.
        answer(s -> pick(s, 1));
        click(R.id.add_danju_image);
        answer(s -> pick(s, 2));
        // Two receipt pictures are listed and later stored as two comma-separated links.
        assertEquals(2, ((RecyclerView) editor.findViewById(R.id.danju_list)).getAdapter().getItemCount());
        // After this tap the record is stored with is_public false.
        click(R.id.riji_check_box);
        click(R.id.title_right_text);
        TestBackend.idleUntil(editor::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        JSONObject record = lastRecord("13911000001", 1);
        assertEquals("前期准备-检查", record.getString("record_title"));
        assertEquals("检查", record.getString("sub_category"));
        assertEquals(date, record.getString("manual_time"));
        assertEquals("复查", record.getString("alert_title"));
        assertEquals(remindTime, record.getString("alert_time"));
        assertEquals(120.0, record.getDouble("total_price"), 0);
        assertFalse(record.getBoolean("is_public"));
        assertTrue(record.getString("content").contains("{\"name\":\"检查项目\",\"value\":\"女方检查\"}"));
        assertTrue(record.getString("content").contains("{\"name\":\"检查结果\",\"value\":\"性激素六项\"}"));
        String diary = record.getString("record_content");
        // The stored diary is the emoji, a newline, the uploaded picture's img tag, a newline,
        // then the typed text.
        assertTrue(diary, diary.matches("\\S+\n<img src=\"http://file\\.example/news\\w+\\.png\">\n今天检查"));
        String[] receipts = record.getString("picture_links").split(",");
        assertEquals(2, receipts.length);
        // A PNG file begins with the byte 0x89, which is not valid UTF-8 and decodes to U+FFFD,
        // followed by "PNG"; this shows the link serves the uploaded image.
        assertTrue(get(receipts[1]).startsWith("\uFFFDPNG"));
        // The plan screen's first step now lists the one saved record.
        View page = AddPlanActivityTest.page(AddPlanActivityTest.open(0), 0);
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void theStepSetsRowsListsAndWhatIsSaved() throws Exception {
        // Step 0/2 is the surgery step: row 3 is a list of four modes instead of the layout_3_1
        // row.
        open("13911000003", 0, 2);
        assertEquals("前期准备-手术", text(R.id.title_text));
        assertEquals("手术时间", text(R.id.title_text_1));
        assertEquals("手术项目", text(R.id.title_text_2));
        assertEquals("手术方式", text(R.id.title_text_3));
        assertEquals(View.GONE, editor.findViewById(R.id.layout_3_1).getVisibility());
        RecyclerView modes = editor.findViewById(R.id.layout_3_recycler_view);
        TestBackend.idleUntil(() -> modes.getAdapter() != null);
        assertEquals(4, modes.getAdapter().getItemCount());
        ((View) find(modes, TextView.class, "局麻").getParent()).performClick();
        click(R.id.layout_2);
        answer(s -> check(s, "宫腔镜 · 息肉摘除"));
        // With a multi-select choice the row shows only 已选择; the stored value is the part after
        // the separator, 息肉摘除.
        assertEquals("已选择", text(R.id.text_2_show));
        pickDate();
        ((EditText) editor.findViewById(R.id.riji_edit)).setText("手术顺利");
        click(R.id.title_right_text);
        TestBackend.idleUntil(editor::isFinishing);
        String content = lastRecord("13911000003", 1).getString("content");
        // Mode comes before item in the stored content.
        assertTrue(content, content.contains("{\"name\":\"手术方式\",\"value\":\"局麻\"},{\"name\":\"手术项目\",\"value\":\"息肉摘除\"}"));

        open("13911000003", 7, 0);
        assertEquals("移植第几天", text(R.id.title_text_2));
        click(R.id.layout_2);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        // Position 2 in this list shows and stores 第3天: the label is the position plus one.
        assertEquals("第3天", text(R.id.text_2_show));
        pickDate();
        ((EditText) editor.findViewById(R.id.riji_edit)).setText("验孕");
        click(R.id.title_right_text);
        TestBackend.idleUntil(editor::isFinishing);
        content = lastRecord("13911000003", 8).getString("content");
        assertTrue(content, content.contains("{\"name\":\"移植第几天\",\"value\":\"第3天\"}"));

        open("13911000003", 1, 0);
        click(R.id.layout_2);
        // In step 1 row 2 is a date dialog; its confirmed date is shown and stored as 开始打针时间.
        confirm(ShadowDialog.getLatestDialog());
        String start = text(R.id.text_2_show);
        pickDate();
        ((EditText) editor.findViewById(R.id.riji_edit)).setText("定方案");
        click(R.id.title_right_text);
        TestBackend.idleUntil(editor::isFinishing);
        content = lastRecord("13911000003", 2).getString("content");
        assertTrue(content, content.contains("{\"name\":\"开始打针时间\",\"value\":\"" + start + "\"}"));
    }

    @Test
    public void submitStopsWithoutDateOrDiaryAndReportsBackendErrorsAndFailedUploads() throws Exception {
        File receipt = picture("c.png");
        open("13911000002", 3, 0);
        click(R.id.title_right_text);
        // Submit checks the date before the diary, each with its own toast.
        assertEquals("请选择+打针时间", ShadowToast.getTextOfLatestToast());
        pickDate();
        click(R.id.title_right_text);
        assertEquals("请填写日记内容", ShadowToast.getTextOfLatestToast());
        ((EditText) editor.findViewById(R.id.riji_edit)).setText("打针");

        // A second API login makes the app's token stale, so submit reports the expired login.
        ApiClient.service.login("13911000002", "secret").execute();
        click(R.id.title_right_text);
        TestBackend.idleUntil(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));

        // Logging in again gives the app a valid token for the next submits.
        TestBackend.login("13911000002");
        click(R.id.add_danju_image);
        answer(s -> pick(s, 1));
        // Deleting the picked receipt file makes its upload fail; the editor stays open after the
        // toast.
        assertTrue(receipt.delete());
        click(R.id.title_right_text);
        TestBackend.idleUntil(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(editor.isFinishing());

        // Creating c.png again lets the receipt upload succeed on the next submit.
        picture("c.png");
        click(R.id.layout_3_1);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 4, 4);
        // Position 4 of the duration list is stored as 5天.
        click(R.id.title_right_text);
        TestBackend.idleUntil(editor::isFinishing);
        JSONObject record = lastRecord("13911000002", 4);
        assertEquals("促排-打针", record.getString("record_title"));
        assertTrue(record.getString("content").contains("{\"name\":\"持续天数\",\"value\":\"5天\"}"));
    }
}
