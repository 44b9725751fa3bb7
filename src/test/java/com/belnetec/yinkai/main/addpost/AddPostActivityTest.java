/*
 * Drives the post composer under Robolectric against TestBackend and checks what the backend
 * stores after a submit. open logs a phone in, launches AddPostActivity with the hot-forum list
 * from ForumActivityTest and a tab index, and returns that tab's fragment view. The tests then
 * fill the view through it. Screens the composer starts for a result (picture picker, label
 * chooser) are built by hand from the queued intent and driven, then answer hands their result
 * back once they finish. newestPost reads the first post the backend lists for a category, so
 * assertions check stored data rather than only the UI.
 */
package com.belnetec.yinkai.main.addpost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belnetec.R;
import com.belnetec.TestBackend;
import com.belnetec.activity.main.LoginActivity;
import com.belnetec.engine.net.ApiClient;
import com.belnetec.yinkai.main.forum.ForumActivityTest;
import com.belnetec.yinkai.utils.ExtendDataUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddPostActivityTest {

    /**
     * Set by open and read by answer and the finishing checks, so every test must call open before
     * using them.
     */
    private AddPostActivity activity;

    @Before
    public void setUp() {
        // The backend must be running before open logs a phone in or any ApiClient call is made.
        TestBackend.start();
    }

    /**
     * The tab index is used twice: as the "type" extra and as the pager page whose fragment view
     * is returned, so both always name the same tab.
     */
    private View open(String phone, int tab) {
        TestBackend.login(phone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddPostActivity.class)
                .putExtra("modelList", ForumActivityTest.models()).putExtra("modelIndex", 0).putExtra("type", tab);
        // setup() takes the activity through create, start and resume, so the pager and its
        // fragments have views before getItem(tab).getView() is read.
        activity = Robolectric.buildActivity(AddPostActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    /** The result of the screen that the composer opened, delivered back to it. */
    private void answer(Activity screen) {
        // getNext… removes the pending start-for-result request; callers only peek at it first to
        // build the screen, so each answer consumes exactly one started screen.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The result code and data are read only after the screen finishes, when they have been
        // set.
        TestBackend.idleUntil(() -> screen.isFinishing());
        // Passing the original request intent lets the shadow match the request code, so the
        // composer's onActivityResult handles it as the reply to its own request.
        shadowOf(activity).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** A tap on the composer's view, then the main looper settles (its clicks are debounced). */
    private static void tap(View tab, int id) {
        tab.findViewById(id).performClick();
        TestBackend.idleUntil(() -> true);
    }

    static JsonObject newestPost(String cid) throws Exception {
        // The base URL comes from the "api.base.url" system property; the category id selects the
        // forum.
        String url = System.getProperty("api.base.url") + "getPosts?category=" + cid;
        // Index 0 is taken as the newest post; an empty list makes get(0) throw.
        return new JsonParser().parse(TestBackend.get(url)).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
    }

    @Test
    public void helpPostWithPictureLabelCircleAndRewardIsPublished() throws Exception {
        View tab = open("1391200101", 2);
        ((TextView) tab.findViewById(R.id.title)).setText(" 促排求助 ");
        // The typed title is 6 characters with its two spaces, yet the counter reads 4 out of 45,
        // so the surrounding spaces are not counted; the stored post_title checked below is also
        // trimmed.
        assertEquals("(4/45)", ((TextView) tab.findViewById(R.id.textNum)).getText().toString());

        // Creates the picture file that the picker will offer.
        TestBackend.picture("egg.png");
        tap(tab, R.id.addimag);
        // peek leaves the request queued so that answer can consume it after the picker is driven.
        Activity picker = Robolectric.buildActivity(com.luck.picture.lib.PictureSelectorActivity.class,
                shadowOf(activity).peekNextStartedActivityForResult().intent).setup().get();
        TestBackend.pick(picker, 1);
        answer(picker);
        TextView text = tab.findViewById(R.id.rich_text);
        // The picked picture enters the rich text as an img tag with a local path; after submit it
        // has been replaced by the uploaded URL.
        assertTrue(text.getText().toString().contains("<img src="));
        text.append("第一次促排，想问问大家");

        tap(tab, R.id.lable);
        Activity labels = Robolectric.buildActivity(com.belnetec.yinkai.main.chooselabel.ChooseLabelActivity.class,
                shadowOf(activity).peekNextStartedActivityForResult().intent).setup().get();
        ((TextView) labels.findViewById(R.id.input_edit)).setText("促排");
        // Adds the typed label to the chooser's list; the title-bar tap below confirms and
        // finishes the chooser.
        labels.findViewById(R.id.input_add).performClick();
        labels.findViewById(R.id.title_right_text).performClick();
        answer(labels);
        ViewGroup tags = tab.findViewById(R.id.select_tags_layout);
        assertEquals("促排", ((TextView) tags.getChildAt(0)).getText().toString());

        tap(tab, R.id.publish_to_layout);
        // The circle chooser is an AlertDialog list of five circles; position 2 is 孕期圈.
        AlertDialog circles = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(5, circles.getListView().getAdapter().getCount());
        circles.getListView().performItemClick(null, 2, 2);
        assertEquals("孕期圈", ((TextView) tab.findViewById(R.id.circle_name_show)).getText().toString());

        // The reward dialog shows the coin balance only once ExtendDataUtil holds the user's
        // extend data, so the tap waits for it.
        TestBackend.idleUntil(() -> ExtendDataUtil.getExtend() != null); // the user's coins
        tap(tab, R.id.reward_layout);
        View reward = ShadowDialog.getLatestDialog().findViewById(R.id.reward_amounts);
        assertEquals("我的金币：100", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.reward_my_gold)).getText().toString());
        ((ViewGroup) reward).getChildAt(2).performClick();

        // Taking the forum total before submit makes the +1 below prove exactly one new post in
        // hY3kd.
        int total = ApiClient.service.getForum("hY3kd").blockingFirst().getData().getTotal();
        tap(tab, R.id.submit);
        // The composer finishes only after the upload succeeds, so waiting for it also waits for
        // the backend write.
        TestBackend.idleUntil(() -> activity.isFinishing());
        assertEquals(total + 1, ApiClient.service.getForum("hY3kd").blockingFirst().getData().getTotal());
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        JsonObject post = newestPost("hY3kd");
        assertEquals("促排求助", post.get("post_title").getAsString());
        assertEquals(2, post.get("type").getAsInt());
        assertEquals("促排", post.get("keywords").getAsString());
        // The third reward button (index 2) is stored as winner_price 10.
        assertEquals(10f, post.get("winner_price").getAsFloat(), 0f);
        // The stored content is an img tag with the uploaded .png URL on file.cdn.example, a
        // newline, then the text appended after the picture.
        assertTrue(post.get("post_content").getAsString().matches("(?s)<img src=\"http://file.cdn.example/\\w+\\.png\">\\n第一次促排，想问问大家"));
    }

    @Test
    public void postNeedsTitleAndTextThenShowsInTheHomeList() throws Exception {
        // Submit validates the title first and the content second; each missing field shows its
        // own toast and nothing is sent.
        View tab = open("1391200102", 0);
        tap(tab, R.id.submit);
        assertEquals("输入一个标题吧", ShadowToast.getTextOfLatestToast());
        ((TextView) tab.findViewById(R.id.title)).setText("备孕打卡第一天");
        tap(tab, R.id.submit);
        assertEquals("输入帖子内容吧", ShadowToast.getTextOfLatestToast());
        ((TextView) tab.findViewById(R.id.rich_text)).setText("叶酸已经吃上了");
        tap(tab, R.id.submit);
        TestBackend.idleUntil(() -> activity.isFinishing());
        // Tab 0 of modelIndex 0 publishes to eKJMv, the first hot forum.
        assertEquals("备孕打卡第一天", newestPost("eKJMv").get("post_title").getAsString());
    }

    @Test
    public void failedUploadStaysAndStaleTokenOpensLogin() throws Exception {
        View tab = open("1391200103", 1);
        ((TextView) tab.findViewById(R.id.title)).setText("好孕");
        TextView text = tab.findViewById(R.id.rich_text);
        // The img tag points at a file that does not exist, so the picture upload fails and the
        // composer stays open after its toast.
        text.setText("<img src=\"/sdcard/gone.png\">");
        tap(tab, R.id.submit);
        TestBackend.idleUntil(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        // A second API login for the same phone leaves the app's stored token stale, so the next
        // submit starts LoginActivity instead of finishing.
        ApiClient.service.login("1391200103", "secret").execute();
        text.setText("成功了");
        tap(tab, R.id.submit);
        TestBackend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());
    }
}
