/*
 * Static guide page whose text and button are filled in code. The button returns RESULT_OK, and
 * the EventBus subscription lets another screen close this one. Registration in initViews pairs
 * with unregistration in onDestroy, so the screen is subscribed from creation until destruction.
 */
package com.belnetec.activity.other;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.belnetec.R;
import com.belnetec.entity.event.Event_FinishGuideActivity;
import com.belnetec.listener.NavigationFinishClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The first start's guide. Its button answers RESULT_OK; Event_FinishGuideActivity closes it.
 */
public class GuideActivity extends AppBaseActivity {

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_title_text);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_internal_title_name);
        // The navigation button finishes without setResult, so the caller gets RESULT_CANCELED,
        // unlike with the button below.
        toolbar.setNavigationOnClickListener(new NavigationFinishClickListener(this));
        ((TextView) findViewById(R.id.tv_content)).setText("记录经期与状态，陪伴备孕、怀孕与试管的每一步。");
        Button btn_ok = findViewById(R.id.btn_ok);
        btn_ok.setText("开始使用");
        btn_ok.setVisibility(View.VISIBLE);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        // EventBus needs at least one @Subscribe method, here onFinishGuide, and registering the
        // same object twice throws. initViews runs once per creation, so it registers only once.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void loadData() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishGuide(Event_FinishGuideActivity event) {
        // Runs on the main thread, whatever thread posted the event, and finish needs that thread.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep a reference to the destroyed screen and go on
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
