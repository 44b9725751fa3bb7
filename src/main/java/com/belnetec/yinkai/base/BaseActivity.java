/*
 * Base activity that keeps itself as mContext from onCreate on and opens other activities by class
 * through startAction().
 */
package com.belnetec.yinkai.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    protected Context mContext;

    public static void startAction(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }
}
