/*
 * Hosts a ChooseLabelFragment in the base container layout and hands it this activity's intent
 * extras ("cid" and the preselected "tags" set) as its arguments. The fragment sets the result and
 * finishes this activity.
 */
package com.belnetec.yinkai.main.chooselabel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belnetec.R;
import com.belnetec.yinkai.base.BaseActivity;
import com.belnetec.yinkai.utils.ActivityUtils;

import java.util.HashSet;

/**
 * The labels of a post in the circle cid: opened with the chosen ones, returns the checked ones as
 * the HashSet extra "tags".
 */
public class ChooseLabelActivity extends BaseActivity {

    /**
     * The set goes in as a Serializable extra, and the fragment reads it back with
     * getSerializable; a null set reaches it as null, which it treats as no labels.
     */
    public static void startActivityForResult(Activity activity, String cid, int requestCode, HashSet<String> tags) {
        Intent intent = new Intent(activity, ChooseLabelActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("tags", tags);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.hideActionBar(getSupportActionBar());
        setContentView(R.layout.yk_activity_layout_base);
        // A fragment is created only when the container is empty, so after recreation the restored
        // fragment is kept and no second copy is stacked on it.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            ChooseLabelFragment fragment = new ChooseLabelFragment();
            fragment.setArguments(getIntent().getExtras());
            ActivityUtils.replaceFragmentToActivity(getSupportFragmentManager(), fragment, R.id.container);
        }
    }
}
