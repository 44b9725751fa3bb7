/*
 * Checks EditTextDialog in its message, phone and long-text modes, shown in an AppCompatActivity
 * that records each commit. newInstance takes the next type, a title, the mode and the starting
 * text, with optional width-limit and limit arguments. The tests read the fields from the dialog's
 * decor view. They check space removal, length limits, the delayed keyboard, and what commit and
 * cancel hand back to the host.
 */
package com.belnetec.fragment;

import static com.belnetec.TestBackend.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belnetec.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditTextDialogTest {

    /** The test's host: a screen that takes the dialog's text. */
    public static class Host extends AppCompatActivity implements EditTextDialog.IEditTextDialog {
        /**
         * Each entry is nextType, a space, then the text, so "[2 ]" means a commit with empty
         * text.
         */
        final List<String> commits = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void commit(int nextType, String msg) {
            commits.add(nextType + " " + msg);
        }
    }

    private static Host host() {
        return Robolectric.buildActivity(Host.class).setup().get();
    }

    private static View show(Host host, EditTextDialog dialog) {
        dialog.show(host.getSupportFragmentManager(), "edit");
        shadowOf(Looper.getMainLooper()).idle();
        // Fields are looked up in the dialog window's decor view, since they are not part of the
        // host's own layout.
        return dialog.getDialog().getWindow().getDecorView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void messageEditorDropsSpacesKeepsItsLimitAndHandsTheTextOn() throws InterruptedException {
        Host host = host();
        EditTextDialog dialog = EditTextDialog.newInstance(5, "昵称", EditTextDialog.TYPE_MSG_EDIT, "小明");
        View root = show(host, dialog);
        assertEquals("昵称", text(root, R.id.tv_title));
        assertEquals("小明", text(root, R.id.et_msg));
        EditText message = root.findViewById(R.id.et_msg);
        // The keyboard comes a second later, asked for on the UI thread.
        InputMethodManager keyboard = (InputMethodManager) host.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Sleeping in real time past the delay, then checking before idling, shows the keyboard
        // request waits on the main looper until it runs.
        Thread.sleep(1500);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        // Spaces are removed as text is set, so "a b c" becomes "abc".
        message.setText("a b c");
        assertEquals("abc", message.getText().toString());
        // In this mode the field stops at six of these characters and drops the seventh.
        message.setText("一二三四五六七");
        assertEquals("一二三四五六", message.getText().toString());

        // Commit passes the nextType given to newInstance, 5, with the field's text, and dismisses
        // the dialog.
        tap(root.findViewById(R.id.btn_commit));
        assertEquals("[5 一二三四五六]", host.commits.toString());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void phoneAndLongTextEditorsAndCancel() {
        Host host = host();
        // A null title falls back to the default prompt, and the phone field starts empty although
        // "138" was given.
        View root = show(host, EditTextDialog.newInstance(2, null, EditTextDialog.TYPE_PHONE_EDIT, "138"));
        assertEquals("请输入", text(root, R.id.tv_title));
        assertEquals(View.VISIBLE, root.findViewById(R.id.et_phone).getVisibility());
        assertEquals("", text(root, R.id.et_phone));
        // Committing the empty phone field still reaches the host, which is the "[2 ]" entry
        // checked below.
        tap(root.findViewById(R.id.btn_commit));

        EditTextDialog dialog = EditTextDialog.newInstance(3, "备注", EditTextDialog.TYPE_LARGE_MSG_EDIT, "第一行\n第二行");
        root = show(host, dialog);
        assertEquals(View.VISIBLE, root.findViewById(R.id.et_large_msg).getVisibility());
        assertEquals("第一行\n第二行", text(root, R.id.et_large_msg));
        // The long-text field keeps the line break and has the plain text input class.
        assertEquals(InputType.TYPE_CLASS_TEXT, ((EditText) root.findViewById(R.id.et_large_msg)).getInputType() & InputType.TYPE_MASK_CLASS);
        // Cancel dismisses without calling commit, so only the earlier phone commit is recorded.
        tap(root.findViewById(R.id.btn_cancel));
        assertFalse(dialog.isAdded());
        assertEquals("[2 ]", host.commits.toString());
    }

    @Test
    public void withoutTheWidthLimitTheMessageKeepsLimitMaxOrThirty() {
        // With the width limit off and no limit given, 40 characters are cut to 30; passing 4 cuts
        // "abcdef" to "abcd".
        View root = show(host(), EditTextDialog.newInstance(1, "", EditTextDialog.TYPE_MSG_EDIT, "", false));
        EditText message = root.findViewById(R.id.et_msg);
        message.setText(new String(new char[40]).replace('\0', '一'));
        assertEquals(30, message.length());
        root = show(host(), EditTextDialog.newInstance(1, "", EditTextDialog.TYPE_MSG_EDIT, "", false, 4));
        message = root.findViewById(R.id.et_msg);
        message.setText("abcdef");
        assertEquals("abcd", message.getText().toString());
    }
}
