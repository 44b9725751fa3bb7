/*
 * Shows the launch-type extra as raw text in the shared title-and-text layout, or a no-messages
 * note when the extra is absent; no messages are loaded.
 */
package com.belnetec.activity.main;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.belnetec.R;
import com.belnetec.activity.other.AppBaseActivity;
import com.belnetec.listener.NavigationFinishClickListener;

/**
 * Messages; KEY_LAUNCH_TYPE names the kind it was opened for (notice, notify or letter).
 */
public class NotifyActivity extends AppBaseActivity {

    private String launchType;

    @Override
    protected void initVariables() {
        // Null when the caller gave no KEY_LAUNCH_TYPE, and initViews then shows the placeholder.
        // An empty string is shown as given.
        launchType = getIntent().getStringExtra("KEY_LAUNCH_TYPE");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_title_text);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("消息通知");
        toolbar.setNavigationOnClickListener(new NavigationFinishClickListener(this));
        ((TextView) findViewById(R.id.tv_content)).setText(launchType == null ? "暂无消息" : launchType);
    }

    @Override
    protected void loadData() {
    }
}
