/*
 * Lets the user pick one of three states: 3 through ll_shiguan, 2 through ll_huaiyun and 1 through
 * ll_beiyun. loadData() slides the three option views in from the right edge. A tap passes a
 * shared two-second guard and then calls commit(). For a logged-in user, commit() stores the state
 * locally and sends it to the server. For a user who is not logged in, commit() stores the state
 * and usually asks for more detail before MainActivity opens. That detail comes back through the
 * CalendarInfoDialog callbacks or through onActivityResult with request code 996. EventBus
 * registration runs from initViews() to onDestroy(), so a login with code 11 can close this
 * screen.
 */
package com.belnetec.activity.main;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.belnetec.R;
import com.belnetec.activity.other.AppBaseActivity;
import com.belnetec.dialog.ProgressDialog;
import com.belnetec.engine.net.ApiClient;
import com.belnetec.engine.net.DefaultCallback;
import com.belnetec.entity.User;
import com.belnetec.entity.common.Event_LoginSucceedCallback;
import com.belnetec.entity.event.Event_ChangeStatus;
import com.belnetec.entity.event.Event_FinishGuideActivity;
import com.belnetec.fragment.CalendarInfoDialog;
import com.belnetec.listener.NavigationFinishClickListener;
import com.belnetec.storage.sp.UserShared;
import com.belnetec.utils.UserStatusDBUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

import java.util.List;

public class ChangeActivity extends AppBaseActivity implements CalendarInfoDialog.ICalendarInfoDialog, DialogInterface.OnDismissListener {
    /**
     * 选择后是否跳转到主界面
     */
    private boolean                         isGotoMain;
    private boolean                         isFirstStart;
    /**
     * 防止两秒内重复点击
     */
    private long                            firstBackPressedTime;
    /*
     * 当前界面选择的状态
     */
    private int                             chooseState = 3;
    /**
     * These are filled by ButterKnife.bind() in initViews() and are null before that call.
     */
    @BindView(R.id.view_status_bar_place) View view_status_bar_place;
    @BindView(R.id.toolbar)               Toolbar toolbar;
    @BindView(R.id.ll_shiguan)            View ll_shiguan;
    @BindView(R.id.ll_beiyun)             View ll_beiyun;
    @BindView(R.id.ll_huaiyun)            View ll_huaiyun;
    @BindView(R.id.tv_login)              TextView tv_login;


    /**
     * play() creates these animators and onDestroy() cancels them.
     */
    private ObjectAnimator        moveAnim1, moveAnim2, moveAnim3;
    /**
     * Screen size in pixels, read once in initViews() and used for both the option widths and the
     * animation start positions.
     */
    private Point p;
    private ProgressDialog progressDialog;

    @Override
    protected void initVariables() {
        // Without extras, both flags keep their default of false.
        if (getIntent().getExtras() != null) {
            isGotoMain = getIntent().getExtras().getBoolean("isGotoMain");
            isFirstStart = getIntent().getExtras().getBoolean("isFirstStart", false);
        }
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind(), because binding looks the views up in
        // it.
        setContentView(R.layout.activity_change_state);
        ButterKnife.bind(this);

        setImmersiveStatusBar(true, getResources().getColor(R.color.red7), view_status_bar_place);

        toolbar.setNavigationOnClickListener(new NavigationFinishClickListener(this));
        progressDialog = ProgressDialog.create(this);
        progressDialog.setMessage(R.string.common_loading);
        progressDialog.setCancelable(false);

        p = getDisplaySize();
        // The width is the screen width minus 100 px, and play() ends each option at X = 50. On a
        // 1080 px wide screen each option is 980 px wide and runs from 50 to 1030, leaving 50 px
        // on each side.
        ll_shiguan.getLayoutParams().width = p.x - 100;
        ll_beiyun.getLayoutParams().width = p.x - 100;
        ll_huaiyun.getLayoutParams().width = p.x - 100;

        if (UserShared.with(this).isLogin()) {
            tv_login.setVisibility(View.GONE);
        } else {
            tv_login.setVisibility(View.VISIBLE);
            // SpanUtils applies setForegroundColor to the most recent append, so only "登录" gets
            // the primary color.
            tv_login.setText(new SpanUtils()
                    .append("已有账号，直接").append("登录")
                    .setForegroundColor(getResources().getColor(R.color.colorPrimary))
                    .create()
            );
        }

        // Needed so Event_Login_Ok receives the login result. onDestroy() unregisters.
        EventBus.getDefault().register(this);
    }


    /**
     * Each option starts exactly at the right screen edge and slides to X = 50. The durations of
     * 800, 900 and 1000 ms make the options arrive one after another. Y uses integer division
     * before multiplying: for a height of 1920 the rows are 480, 860 and 1240.
     */
    private void play() {
        ll_shiguan.setX(p.x);
        ll_shiguan.setY(p.y / 4);

        ll_beiyun.setX(p.x);
        ll_beiyun.setY(p.y / 2 - 100);

        ll_huaiyun.setX(p.x);
        ll_huaiyun.setY(p.y / 4 * 3 - 200);

        ll_shiguan.setVisibility(View.VISIBLE);
        ll_beiyun.setVisibility(View.VISIBLE);
        ll_huaiyun.setVisibility(View.VISIBLE);

        // With a single value the animator runs from the X set above to 50, through the view's
        // setX.
        moveAnim1 = ObjectAnimator.ofFloat(ll_shiguan, "X", 50);
        moveAnim1.setDuration(800);
        moveAnim1.setInterpolator(new AccelerateInterpolator());
        moveAnim1.start();

        moveAnim2 = ObjectAnimator.ofFloat(ll_beiyun, "X", 50);
        moveAnim2.setDuration(900);
        moveAnim2.setInterpolator(new AccelerateInterpolator());
        moveAnim2.start();

        moveAnim3 = ObjectAnimator.ofFloat(ll_huaiyun, "X", 50);
        moveAnim3.setDuration(1000);
        moveAnim3.setInterpolator(new AccelerateInterpolator());
        moveAnim3.start();
    }

    private Point getDisplaySize() {
        // Returns the default display's size in pixels into a new Point.
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Point p = new Point();
        wm.getDefaultDisplay().getSize(p);
        return p;
    }

    @Override
    protected void loadData() {
        // The entrance animation starts here and not in initViews(), after the option widths have
        // been set.
        play();
    }


    /**
     * All three handlers share firstBackPressedTime. A tap at t=0 commits, a tap on any option at
     * 1500 ms is ignored, and a tap at 2000 ms is accepted because the check is strictly less than
     * 2000.
     */
    @OnClick(R.id.ll_shiguan)
    public void changeShiGuan() {
        long currentTimeMillis = System.currentTimeMillis();
        if ((currentTimeMillis - this.firstBackPressedTime) < 2000) {//判断两次页面调转的间隔 必须大于2秒
            return;
        }
        this.firstBackPressedTime = currentTimeMillis;
        chooseState = 3;
        commit();
    }

    @OnClick(R.id.ll_huaiyun)
    public void changeHuaiYun() {
        long currentTimeMillis = System.currentTimeMillis();
        if ((currentTimeMillis - this.firstBackPressedTime) < 2000) {//判断两次页面调转的间隔 必须大于2秒
            return;
        }
        this.firstBackPressedTime = currentTimeMillis;
        chooseState = 2;
        commit();
    }

    @OnClick(R.id.ll_beiyun)
    public void changeBeiYun() {
        long currentTimeMillis = System.currentTimeMillis();
        if ((currentTimeMillis - this.firstBackPressedTime) < 2000) {//判断两次页面调转的间隔 必须大于2秒
            return;
        }
        this.firstBackPressedTime = currentTimeMillis;
        chooseState = 1;
        commit();
    }

    private void commit() {
        // The result is set to OK before any branch, so the caller sees RESULT_OK on every path
        // that finishes.
        setResult(RESULT_OK);
        if (UserShared.with(this).isLogin()) {
            //选择的状态与之前相同时不处理
            int userStatusByDb = UserStatusDBUtil.with(this).getUserStatusByDb();
            // A stored status from 30 to 34 counts as already being in state 3, so choosing option
            // 3 then just closes the screen.
            if (chooseState == userStatusByDb || (chooseState == 3 && userStatusByDb >= 30 && userStatusByDb <= 34)) {
                finish();
                return;
            }
            // The local status and the menstruation info below are keyed by the logged-in user's
            // phone number.
            UserStatusDBUtil.with(this).saveUserStatusByDb(chooseState, UserShared.with(this).getUser().getUserInfo().getPhone());
            UserShared.with(this).saveMenstruationInfo(0, 0, 0L, 0L, UserShared.with(this).getUser().getUserInfo().getPhone());
            //清空服务器经期信息
            ApiClient.service.save_extend_yj_info(UserShared.with(this).getToken(), UserShared.with(this).getUser().getUserInfo().getPhone(), 0, 0, 0L, 0L).enqueue(new DefaultCallback<>(this));
            String user_progress_days = "";

            switch (chooseState) {
                case 1:
                    user_progress_days = "我在备孕";
                    break;
                case 2:
                    user_progress_days = "我怀孕了";
                    break;
                // Any value other than 1 or 2, which here means 3, sends the third label.
                default:
                    user_progress_days = "试管婴儿";
                    break;
            }
            ApiClient.service.set_progress(UserShared.with(this).getToken(), UserShared.with(this).getUser().getUserInfo().getPhone(), user_progress_days, chooseState, "")
                    .enqueue(new DefaultCallback<>(this));

            // Updates the cached user so that later reads show the new progress type and an empty
            // progress text.
            User user = UserShared.with(this).getUser();
            user.getUserInfo().setUser_progress("");
            user.getUserInfo().setProgress_type(chooseState);
            UserShared.with(this).update(user);
        } else {
            // When the force tag is not set, the state is saved under an empty key and
            // changeSubStatus() takes over. Returning here skips the finish below, so this screen
            // stays open until a sub-status result arrives.
            if (!UserShared.with(this).getForceTag()) {
                UserStatusDBUtil.with(this).saveUserStatusByDb(chooseState, "");

                //该用户未登陆
                changeSubStatus();
                //如果是 备孕或者怀孕，再去选择子状态，试管状态不选择子状态
                return;
            } else {
                //没有登陆但是被迫，先保存状态
                UserStatusDBUtil.with(this).saveUserStatusByDb(chooseState,"");
            }
        }
        // When opened with isGotoMain, this closes the guide screen and opens MainActivity before
        // the status-change event is posted.
        if (isGotoMain) {
            EventBus.getDefault().post(new Event_FinishGuideActivity());
            navigateTo("com.belnetec.activity.main.MainActivity", new Intent());
        }
        EventBus.getDefault().post(new Event_ChangeStatus());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelAnimator();
        // This matches the register() call in initViews(). Without it, EventBus would keep
        // delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    private void cancelAnimator() {
        moveAnim1.cancel();
        moveAnim2.cancel();
        moveAnim3.cancel();
    }

    @OnClick(R.id.tv_login)
    public void tv_login() {
        // Request code 11 is the one Event_Login_Ok checks for.
        LoginActivity.startActivity(this, 11);
        // The guide screen is told to close as soon as login starts, not after login succeeds.
        EventBus.getDefault().post(new Event_FinishGuideActivity());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event_Login_Ok(Event_LoginSucceedCallback event) {
        // Only logins started from this screen carry code 11. Any other code is ignored.
        if (event.getCode() == 11) {
            finish();
            boolean isMainActivityExist = false;
            // This scans the open activities so that MainActivity is started only when no instance
            // of it exists yet.
            List<Activity> activityList = ActivityUtils.getActivityList();
            for (Activity activity : activityList) {
                if (activity instanceof MainActivity) {
                    isMainActivityExist = true;
                    break;
                }
            }
            if (isMainActivityExist) {
                //不做任何跳转
                return;
            } else {
                //主界面不存在时打开主界面
                navigateTo("com.belnetec.activity.main.MainActivity", new Intent());
            }
        }
    }

    private void changeSubStatus() {
        // This reads the status saved under the empty key, which is the key the guest branch of
        // commit() uses.
        int userStatusByDb = UserStatusDBUtil.with(this).getUserStatusByDb("");
        DateTime now = new DateTime();
        CalendarInfoDialog calendarInfoDialog = null;
        switch (userStatusByDb) {
            case 1:
                // Status 1 opens the dialog with the fixed values 28 and 5 and the current time
                // for both dates. The dialog answers through commitBY().
                calendarInfoDialog = CalendarInfoDialog.newInstance(28, 5, now.getMillis(), now.getMillis(), true);
                break;
            case 2:
                // Status 2 opens the dialog with only the current time. The dialog answers through
                // commitHY().
                calendarInfoDialog = CalendarInfoDialog.newInstance(now.getMillis());
                break;
            default:
                //其他状态按试管状态处理
                SGStatusReportActivity.startActivity(this, 996);
                return;
        }

        if (calendarInfoDialog != null) {
            // Because the dialog cannot be cancelled, the user cannot dismiss it with back or an
            // outside touch.
            calendarInfoDialog.setCancelable(false);
            calendarInfoDialog.show(getSupportFragmentManager(), "calendarInfoDialog");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. For 996, the report text comes from the "data" extra and is
        // saved before MainActivity opens.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 996:
                    String content = data.getStringExtra("data");
                    //保存试管信息
                    UserStatusDBUtil.with(this).opSgInfoForDb(0, "", content);
                    navigateTo("com.belnetec.activity.main.MainActivity", new Intent());
                    finish();
                    break;
            }
        }
    }

    @Override
    public void commitBY(int duration, int cycle, long birthday, long follicle_date) {
        UserStatusDBUtil.with(this).opByInfoForDb(duration, cycle, birthday, follicle_date);
        navigateTo("com.belnetec.activity.main.MainActivity", new Intent());
        finish();
    }

    @Override
    public void commitHY(long maternity_date) {
        UserStatusDBUtil.with(this).opHyInfoForDb(maternity_date);
        navigateTo("com.belnetec.activity.main.MainActivity", new Intent());
        finish();
    }

    @Override
    public void commitSG(int state, String content) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
