/*
 * Screen with a single fragment container. It reuses or creates HomeFragment, then builds a
 * HomePresenter for it from three repositories that Injection makes on the application context. It
 * also answers the fragment's left-menu callback by opening ChangeStateActivity.
 */
package com.belnetec.activity.main;

import android.os.Bundle;

import com.belnetec.R;
import com.belnetec.activity.other.AppBaseActivity;
import com.belnetec.yinkai.base.Injection;
import com.belnetec.yinkai.main.changestate.ChangeStateActivity;
import com.belnetec.yinkai.main.home.HomeFragment;
import com.belnetec.yinkai.main.home.HomePresenter;
import com.belnetec.yinkai.utils.ActivityUtils;

/**
 * The home screen: HomeFragment with its HomePresenter; the left menu opens the state screen.
 */
public class MainActivity extends AppBaseActivity implements HomeFragment.OnFragmentByHomeListener {

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // This layout must hold R.id.container, which the fragment lookup and replacement below
        // rely on.
        setContentView(R.layout.yk_activity_layout_base);
        // A fragment restored after recreation is reused; the presenter is built for it each time.
        HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (homeFragment == null) {
            homeFragment = HomeFragment.newInstance();
            ActivityUtils.replaceFragmentToActivity(getSupportFragmentManager(), homeFragment, R.id.container);
        }
        // Receives the application context, which lives as long as the process rather than this
        // screen. The presenter itself is not kept in a field here.
        new HomePresenter(this, Injection.provideForumRepository(getApplicationContext()),
                Injection.provideUserRepository(getApplicationContext()),
                Injection.provideIndexRepository(getApplicationContext()), homeFragment);
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onLeftMenu() {
        // Called by HomeFragment through OnFragmentByHomeListener. It only starts the new screen,
        // and the home screen stays beneath it.
        ChangeStateActivity.startAction(this);
    }
}
