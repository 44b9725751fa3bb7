/*
 * Holds the activity it was made with and finishes it on any click of the view it is set on.
 */
package com.belnetec.listener;

import android.app.Activity;
import android.view.View;

/**
 * A toolbar's back arrow: closes the activity.
 */
public class NavigationFinishClickListener implements View.OnClickListener {

    private final Activity activity;

    public NavigationFinishClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
