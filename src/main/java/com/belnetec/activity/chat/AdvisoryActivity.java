/*
 * Reads two intent strings in initVariables, which AppBaseActivity runs before initViews, and
 * prints them together in the shared title-and-text layout; nothing is fetched.
 */
package com.belnetec.activity.chat;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.belnetec.R;
import com.belnetec.activity.other.AppBaseActivity;
import com.belnetec.listener.NavigationFinishClickListener;

/**
 * The help desk: its welcome text (strWelcome) and the service's work status (s).
 */
public class AdvisoryActivity extends AppBaseActivity {

    private String strWelcome;
    private String status;

    @Override
    protected void initVariables() {
        strWelcome = getIntent().getStringExtra("strWelcome");
        // Either extra may be absent. getStringExtra then returns null, and the concatenation in
        // initViews prints it as the text "null".
        status = getIntent().getStringExtra("s");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_title_text);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("在线咨询");
        toolbar.setNavigationOnClickListener(new NavigationFinishClickListener(this));
        ((TextView) findViewById(R.id.tv_content)).setText(strWelcome + "\n\n客服状态：" + status);
    }

    @Override
    protected void loadData() {
    }
}
