/*
 * A text field with a commit button. The caller starts the screen for a result and reads back
 * whatever was typed. Nothing is sent or checked here. Leaving through the navigation button
 * finishes without setResult, so the caller gets RESULT_CANCELED.
 */
package com.belnetec.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.belnetec.R;
import com.belnetec.activity.other.AppBaseActivity;
import com.belnetec.listener.NavigationFinishClickListener;

/**
 * Asks for the IVF progress; answers RESULT_OK with the text as extra "data".
 */
public class SGStatusReportActivity extends AppBaseActivity {

    public static void startActivity(Activity activity, int requestCode) {
        // No extras are passed, and the request code matters only to the caller's
        // onActivityResult.
        activity.startActivityForResult(new Intent(activity, SGStatusReportActivity.class), requestCode);
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sg_status_report);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new NavigationFinishClickListener(this));
        // Declared final so the anonymous click listener can read it.
        final EditText et_content = findViewById(R.id.et_content);
        findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is returned untrimmed and may be empty.
                setResult(RESULT_OK, new Intent().putExtra("data", et_content.getText().toString()));
                finish();
            }
        });
    }

    @Override
    protected void loadData() {
    }
}
