/*
 * Hosts the state-picking screen: it hides the action bar, inflates a layout with a container,
 * places a ChangeStateFragment there and builds a ChangeStatePresenter with the user repository
 * and that fragment as its view.
 */
package com.belnetec.yinkai.main.changestate;

import android.content.Context;
import android.os.Bundle;

import com.belnetec.R;
import com.belnetec.yinkai.base.BaseActivity;
import com.belnetec.yinkai.base.Injection;
import com.belnetec.yinkai.utils.ActivityUtils;
import com.belnetec.yinkai.utils.L;

public class ChangeStateActivity extends BaseActivity {

    //start action
    public static void startAction(final Context context) {
        startAction(context, ChangeStateActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.hideActionBar(getSupportActionBar());
        setContentView(R.layout.yk_activity_layout_base);

        ChangeStateFragment changeStateFragment = (ChangeStateFragment) getSupportFragmentManager()
                .findFragmentById(R.id.container);
        // After recreation the fragment manager has already restored the fragment into the
        // container, so a new one is added only when none is found; adding another would stack two
        // copies.
        if (changeStateFragment == null){
            changeStateFragment = ChangeStateFragment.newInstance();
            ActivityUtils.replaceFragmentToActivity(getSupportFragmentManager(), changeStateFragment, R.id.container);
        }

        //创建Presenter
        new ChangeStatePresenter(mContext,
                Injection.provideUserRepository(getApplicationContext()),
                changeStateFragment);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        L.d("-----------> ChangeStateActivity ....  onDestroy");
    }

}
