package com.belnetec.yinkai.main.planselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belnetec.R;
import com.belnetec.yinkai.base.BaseActivity;
import com.belnetec.yinkai.data.entity.Const;
import com.belnetec.yinkai.utils.ActivityUtils;

import java.util.ArrayList;

/**
 * Picks from a const list for EditPlanFragment; the extras go on to a PlanSelectorFragment.
 * mode 1: the entries (types) → selected_index_array of entry indexes;
 * mode 12: every entry's choices → fir_mul_second_index_list {entry index: choice index};
 * mode 2: the choices of the type in secondSelected (or of every entry when none is given) →
 * selected_index_array of choice indexes (sec_mul_second_index_list {entry: choice} when no type
 * is given), and input_array [{name, input, danwei}] for the choices that take a value.
 */
public class PlanSelectorActivity extends BaseActivity {

    public static void startActivityForResult(Activity activity, int requestCode, int mode, String title,
                                              ArrayList<Integer> firstSelected, ArrayList<Integer> secondSelected,
                                              ArrayList<Const> constList) {
        Intent intent = new Intent(activity, PlanSelectorActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("title", title);
        intent.putExtra("firstSelected", firstSelected);
        intent.putExtra("secondSelected", secondSelected);
        intent.putExtra("constList", constList);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.hideActionBar(getSupportActionBar());
        setContentView(R.layout.yk_activity_layout_base);
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            PlanSelectorFragment fragment = new PlanSelectorFragment();
            fragment.setArguments(getIntent().getExtras());
            ActivityUtils.replaceFragmentToActivity(getSupportFragmentManager(), fragment, R.id.container);
        }
    }
}
