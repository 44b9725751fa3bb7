/*
 * Hosts EditPlanFragment in the base container layout and connects an EditPlanPresenter to it.
 * startAction passes two int positions as intent extras. onCreate hands them to the fragment when
 * it creates one, using 0 when an extra is missing. onActivityResult passes every result on to
 * each attached fragment.
 */
package com.belnetec.yinkai.main.editplan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.belnetec.R;
import com.belnetec.yinkai.base.BaseActivity;
import com.belnetec.yinkai.base.Injection;
import com.belnetec.yinkai.utils.ActivityUtils;
import com.belnetec.yinkai.utils.ListUtil;

import java.util.List;

public class EditPlanActivity extends BaseActivity{

    /**
     * Callers start the screen through this so the extra keys match the ones read in onCreate.
     */
    public static void startAction(Context context, int firstPos, int secondPos){
        Intent intent = new Intent(context, EditPlanActivity.class);
        intent.putExtra("firstPos", firstPos);
        intent.putExtra("secondPos", secondPos);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.hideActionBar(getSupportActionBar());
        setContentView(R.layout.yk_activity_layout_base);
        // After recreation the fragment manager has already restored the fragment, so it is reused
        // instead of adding a second one.
        EditPlanFragment editPlanFragment = (EditPlanFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if(editPlanFragment == null){
            editPlanFragment = EditPlanFragment.newInstance(getIntent().getIntExtra("firstPos", 0), getIntent().getIntExtra("secondPos", 0));
            ActivityUtils.replaceFragmentToActivity(getSupportFragmentManager(), editPlanFragment, R.id.container);
        }
        // the presenter registers itself with the fragment
        new EditPlanPresenter(
                mContext,
                Injection.provideUserRepository(getApplicationContext()),
                Injection.providePersonalRepository(getApplicationContext()),
                Injection.provideQiNiuRepository(getApplicationContext()),
                editPlanFragment);
    }

    /**
     * Every attached fragment receives every result, so each must check requestCode itself.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if(!ListUtil.isEmpty(fragments)){
            for (Fragment fragment : fragments){
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
