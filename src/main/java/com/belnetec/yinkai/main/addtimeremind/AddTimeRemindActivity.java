/*
 * Hosts AddTimeRemindFragment in the base container layout, passing the launching intent's extras
 * on as its arguments. startActivityForResult is the entry point: it packs name, defDateTime and
 * remark and starts this screen with the caller's request code. The result comes back to the
 * caller through onActivityResult.
 */
package com.belnetec.yinkai.main.addtimeremind;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belnetec.R;
import com.belnetec.yinkai.base.BaseActivity;
import com.belnetec.yinkai.utils.ActivityUtils;

/**
 * A reminder's name, time (yyyy-MM-dd HH:mm) and remark, opened filled with the given ones and
 * returned as the extras name, defDateTime and remark.
 */
public class AddTimeRemindActivity extends BaseActivity {

    public static void startActivityForResult(Activity activity, String name, String defDateTime, String remark, int requestCode) {
        Intent intent = new Intent(activity, AddTimeRemindActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("defDateTime", defDateTime);
        intent.putExtra("remark", remark);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.hideActionBar(getSupportActionBar());
        setContentView(R.layout.yk_activity_layout_base);
        // After a recreation the fragment manager restores the existing fragment, so a new one is
        // made only when none is there yet, and the restored one keeps its state.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            AddTimeRemindFragment fragment = new AddTimeRemindFragment();
            fragment.setArguments(getIntent().getExtras());
            ActivityUtils.replaceFragmentToActivity(getSupportFragmentManager(), fragment, R.id.container);
        }
    }
}
