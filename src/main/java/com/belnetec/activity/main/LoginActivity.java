/*
 * Login form. The button sends the trimmed phone and the raw password through ApiClient.service,
 * and the answer arrives in DefaultCallback.onResultOk. Code 1 counts as success. Any other code
 * shows the server's message and leaves the form open for another try. The request code travels
 * both as the result request and as an intent extra, so it can be echoed in
 * Event_LoginSucceedCallback.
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
import com.belnetec.engine.net.ApiClient;
import com.belnetec.engine.net.DefaultCallback;
import com.belnetec.entity.Result;
import com.belnetec.entity.User;
import com.belnetec.entity.common.Event_LoginSucceedCallback;
import com.belnetec.listener.NavigationFinishClickListener;
import com.belnetec.storage.sp.UserShared;
import com.pelritix.androidlib.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Headers;

/**
 * Logs in with phone and password. On success the user and its token are stored,
 * Event_LoginSucceedCallback carries the caller's request code, and the screen answers RESULT_OK.
 */
public class LoginActivity extends AppBaseActivity {

    /**
     * Holds 0 when the extra is missing, for example when the screen is started without
     * startActivity.
     */
    private int requestCode;
    private EditText et_phone;
    private EditText et_password;

    public static void startActivity(Activity activity, int requestCode) {
        // The same code goes into the extra and into startActivityForResult. A negative code would
        // start the screen without asking for a result.
        activity.startActivityForResult(new Intent(activity, LoginActivity.class).putExtra("requestCode", requestCode), requestCode);
    }

    @Override
    protected void initVariables() {
        requestCode = getIntent().getIntExtra("requestCode", 0);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new NavigationFinishClickListener(this));
        et_phone = findViewById(R.id.et_phone);
        et_password = findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    @Override
    protected void loadData() {
    }

    private void login() {
        // Only the phone is trimmed, so spaces in the password are sent as typed. Nothing is
        // checked locally, so empty fields go to the server.
        ApiClient.service.login(et_phone.getText().toString().trim(), et_password.getText().toString())
                .enqueue(new DefaultCallback<Result<User>>(this) {
                    @Override
                    public boolean onResultOk(int action, Headers headers, Result<User> data) {
                        if (data.getCode() == 1) {
                            // The user is stored before the event is posted, so subscribers that
                            // read UserShared already see the new login.
                            UserShared.with(LoginActivity.this).update(data.getData());
                            EventBus.getDefault().post(new Event_LoginSucceedCallback(requestCode));
                            // RESULT_OK reaches only the activity that called
                            // startActivityForResult, while the event reaches every subscriber.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtils.with(LoginActivity.this).show(data.getMsg());
                        }
                        // The base class's handling runs in both branches, after the local work.
                        return super.onResultOk(action, headers, data);
                    }
                });
    }
}
