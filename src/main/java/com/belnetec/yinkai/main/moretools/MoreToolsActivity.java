/*
 * Hosts the more-tools screen. It hides the action bar, inflates the shared base layout, places a
 * MoreToolsFragment in its container and attaches a MoreToolsPresenter backed by the index
 * repository. The presenter registers itself with the fragment in its constructor, so the instance
 * is not stored here.
 */
package com.belnetec.yinkai.main.moretools;

import android.content.Context;
import android.os.Bundle;

import com.belnetec.R;
import com.belnetec.yinkai.base.BaseActivity;
import com.belnetec.yinkai.base.Injection;
import com.belnetec.yinkai.utils.ActivityUtils;

public class MoreToolsActivity extends BaseActivity {

    public static void startAction(Context context) {
        startAction(context, MoreToolsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.hideActionBar(getSupportActionBar());
        setContentView(R.layout.yk_activity_layout_base);

        // After recreation the fragment manager still holds the earlier fragment, so it is reused
        // instead of a second copy being stacked in the container.
        MoreToolsFragment moreToolsFragment = (MoreToolsFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (moreToolsFragment == null) {
            moreToolsFragment = MoreToolsFragment.newInstance();
            ActivityUtils.replaceFragmentToActivity(getSupportFragmentManager(), moreToolsFragment, R.id.container);
        }
        new MoreToolsPresenter(mContext, Injection.provideIndexRepository(getApplicationContext()), moreToolsFragment);

    }

}
