/*
 * Shows only a titled toolbar whose navigation button finishes the screen; no extras are read and
 * loadData adds nothing.
 */
package com.belnetec.activity.forum;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.belnetec.R;
import com.belnetec.activity.other.AppBaseActivity;
import com.belnetec.listener.NavigationFinishClickListener;

/**
 * The forum's search page.
 */
public class SearchForumActivity extends AppBaseActivity {

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Reuses the shared title-and-text layout, and its text view is left untouched.
        setContentView(R.layout.activity_title_text);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("搜索");
        toolbar.setNavigationOnClickListener(new NavigationFinishClickListener(this));
    }

    @Override
    protected void loadData() {
    }
}
