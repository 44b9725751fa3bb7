/*
 * Checks DiaryMoreDialogFragment, a sheet of actions for one diary id, shown in a bare
 * AppCompatActivity that implements its IShare callbacks and records each call as its name and the
 * id. The newInstance flags decide which rows show. Each row hands the id to the listener set with
 * setiShare and dismisses the sheet; without a listener only the close row dismisses it.
 */
package com.belnetec.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.belnetec.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DiaryMoreDialogFragmentTest {

    /** The test's host: a screen that listens to the sheet. */
    public static class Host extends AppCompatActivity implements DiaryMoreDialogFragment.IShare {
        /**
         * Calls are kept in the order received, so the test compares the whole sequence as one
         * string.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme has to be set before super.onCreate to take effect for the sheet's views.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onClickJH(String id) {
            calls.add("jh " + id);
        }

        @Override
        public void onClickTop(String id) {
            calls.add("top " + id);
        }

        @Override
        public void onClickOpen(String id) {
            calls.add("open " + id);
        }

        @Override
        public void onClickDel(String id) {
            calls.add("del " + id);
        }
    }

    private static DiaryMoreDialogFragment show(Host host, DiaryMoreDialogFragment sheet, boolean listen) {
        if (listen) {
            sheet.setiShare(host);
        }
        sheet.show(host.getSupportFragmentManager(), "more");
        // show commits the fragment asynchronously, so the main looper is idled before the dialog
        // is used.
        shadowOf(Looper.getMainLooper()).idle();
        return sheet;
    }

    private static void tap(DiaryMoreDialogFragment sheet, int row) {
        sheet.getDialog().findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachRowHandsTheIdOnAndCloses() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Flags (true, false, true) hide the open row and show the top and jh rows.
        DiaryMoreDialogFragment sheet = show(host, DiaryMoreDialogFragment.newInstance("d7", true, false, true), true);
        assertEquals(View.VISIBLE, sheet.getDialog().findViewById(R.id.tv_top).getVisibility());
        assertEquals(View.GONE, sheet.getDialog().findViewById(R.id.tv_open).getVisibility());
        assertEquals(View.VISIBLE, sheet.getDialog().findViewById(R.id.tv_jh).getVisibility());

        int[] rows = {R.id.tv_jh, R.id.tv_top, R.id.tv_open, R.id.tv_del};
        // A fresh sheet with every flag true is shown for each row, because each tap dismisses the
        // one before.
        for (int row : rows) {
            sheet = show(host, DiaryMoreDialogFragment.newInstance("d7", true, true, true), true);
            tap(sheet, row);
            assertFalse(sheet.isAdded());
        }
        assertEquals("[jh d7, top d7, open d7, del d7]", host.calls.toString());
    }

    @Test
    public void withoutAListenerOnlyCloseCloses() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        DiaryMoreDialogFragment sheet = show(host, DiaryMoreDialogFragment.newInstance("d8", false, false, false), false);
        // Without a listener, the delete row leaves the sheet showing.
        tap(sheet, R.id.tv_del);
        assertTrue(sheet.getDialog().isShowing());
        tap(sheet, R.id.tv_close);
        assertFalse(sheet.isAdded());
    }
}
