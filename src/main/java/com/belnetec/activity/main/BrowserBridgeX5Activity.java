/*
 * Hosts a BridgeX5WebFragment under a toolbar and hands it every intent extra as its arguments, so
 * whatever the fragment reads comes straight from the caller.
 */
package com.belnetec.activity.main;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.belnetec.R;
import com.belnetec.activity.other.AppBaseActivity;
import com.belnetec.fragment.BridgeX5WebFragment;
import com.belnetec.listener.NavigationFinishClickListener;

/**
 * The web page of extra "Extras_URL" under the title of extra "EXTRAS_TITLE".
 */
public class BrowserBridgeX5Activity extends AppBaseActivity {

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_title_text);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("EXTRAS_TITLE"));
        toolbar.setNavigationOnClickListener(new NavigationFinishClickListener(this));
        // The fragment is created only on first creation. After recreation the fragment manager
        // restores the earlier one into fl_content, and replacing it would throw away the restored
        // page.
        if (savedInstanceState == null) {
            BridgeX5WebFragment webFragment = new BridgeX5WebFragment();
            // The extras Bundle is passed on as is, so the fragment sees the same keys,
            // EXTRAS_TITLE included.
            webFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, webFragment).commit();
        }
    }

    @Override
    protected void loadData() {
    }
}
