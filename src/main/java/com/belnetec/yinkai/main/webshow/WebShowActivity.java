package com.belnetec.yinkai.main.webshow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belnetec.R;
import com.belnetec.yinkai.base.BaseActivity;
import com.belnetec.yinkai.utils.ActivityUtils;

/**
 * A web page in a WebFragment; the extras go on to it as its arguments.
 */
public class WebShowActivity extends BaseActivity {

    /**
     * showTitleBar false lets the page fill the screen; a null title shows the page's own.
     */
    public static void startAction(Context context, String url, boolean showTitleBar, String title) {
        Intent intent = new Intent(context, WebShowActivity.class);
        intent.putExtras(WebFragment.arguments(url, showTitleBar, title));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.hideActionBar(getSupportActionBar());
        setContentView(R.layout.yk_activity_layout_base);
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            WebFragment webFragment = new WebFragment();
            webFragment.setArguments(getIntent().getExtras());
            ActivityUtils.replaceFragmentToActivity(getSupportFragmentManager(), webFragment, R.id.container);
        }
    }
}
