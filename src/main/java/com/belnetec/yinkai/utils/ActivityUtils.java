/*
 * Helpers the hosting activities call in onCreate: first hide the action bar, then put their
 * fragment into the container.
 */
package com.belnetec.yinkai.utils;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class ActivityUtils {

    public static void hideActionBar(ActionBar actionBar) {
        // getSupportActionBar() is null when the theme has no action bar, so that case is skipped.
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * Puts the fragment into the container frameId, replacing what was there.
     */
    public static void replaceFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        // commit() schedules the replacement rather than running it before this returns.
        fragmentManager.beginTransaction().replace(frameId, fragment).commit();
    }
}
