/*
 * Acts as the app's entry screen: it sets up a loading dialog, then either shows a consent popup
 * (on first launch) or goes straight to initialize(). initialize() refreshes the stored user token
 * with the server. When that request finishes, it hands this activity to UpdateUtils.initVersion;
 * the activity is also the Runnable whose run() picks the next screen. run() takes one of two
 * paths: a deep-link path that opens a named activity or external app above MainActivity, or a
 * normal path through guide, splash, status choice or main screen. onActivityResult chains the
 * guide (997) into ChangeActivity (998), and finishes on any result other than RESULT_OK.
 */
package com.belnetec.activity.other;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.app.TaskStackBuilder;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.ValueCallBack;
import com.lxj.xpopup.XPopup;
import com.belnetec.R;
import com.belnetec.activity.chat.AdvisoryActivity;
import com.belnetec.activity.main.MainActivity;
import com.belnetec.activity.main.NotifyActivity;
import com.belnetec.dialog.ProgressDialog;
import com.belnetec.engine.net.ApiClient;
import com.belnetec.engine.net.DefaultCallback;
import com.belnetec.entity.Result;
import com.belnetec.entity.Token;
import com.belnetec.storage.sp.SplashShared;
import com.belnetec.storage.sp.UserShared;
import com.belnetec.utils.TTAdManagerHolder;
import com.belnetec.utils.UpdateUtils;
import com.belnetec.widget.popupwindow.PermissionTipsPopup;
import com.pelritix.androidlib.utils.ActivityUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Response;

public class LaunchActivity extends AppBaseActivity implements Runnable{

    protected final String TAG = this.getClass().getSimpleName();
    /**
     * Request code for the login screen when a notification view was asked for; on RESULT_OK the
     * notification screen opens.
     */
    private static final int REQUEST_LOGIN_REDIRECT_NOTIFY_RELOGIN = 99;
    /**
     * Request code for the login screen when advisory chat was asked for; on RESULT_OK the chat
     * lookup starts.
     */
    private static final int REQUEST_LOGIN_REDIRECT_ADVISORY_RELOGIN = 98;

    //开屏广告加载超时时间
    private static final int AD_TIME_OUT = 3000;
    private String mCodeId = "";
    private boolean mIsExpress = false; //是否请求模板广告
    private FrameLayout mSplashContainer;
    //穿山甲广告
    private TTAdNative mTTAdNative;


    /**
     * Launch type passed to NotifyActivity under KEY_LAUNCH_TYPE; it stays null unless something
     * assigns it first.
     */
    private String strLaunchType;
    /**
     * Non-cancelable loading dialog, shown only while the welcome text and service status are
     * fetched for the chat screen.
     */
    private ProgressDialog progressDialog;


    @Override
    protected void initViews(Bundle savedInstanceState) {

        setContentView(R.layout.activity_launch);

        progressDialog = ProgressDialog.create(this);
        progressDialog.setMessage(R.string.common_loading);
        // The user cannot dismiss the dialog with back, so it stays up until a chat callback
        // closes it.
        progressDialog.setCancelable(false);


        //穿山甲开屏广告容器
        mSplashContainer = findViewById(R.id.splash_container);

        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);

        // Restores the ad slot id and template flag after recreation, with the same defaults that
        // a fresh start uses.
        if (savedInstanceState != null) {
            mCodeId = savedInstanceState.getString("splash_rit", "YOUR_SPLASH_CODE_ID");
            mIsExpress = savedInstanceState.getBoolean("is_express", false);
        } else {
            mCodeId = "YOUR_SPLASH_CODE_ID";
            mIsExpress = false;
        }


        // The first-launch flag is still set at this point, because opStartLaunchNormal clears it
        // only later; first launches therefore see the consent popup before anything else.
        if (UserShared.with(this).isFirstLogin()) {
            // Touching outside does not close the popup, so the user must agree (which continues
            // startup) or refuse (which closes the screen).
            new XPopup.Builder(this)
                    .dismissOnTouchOutside(false)
                    .moveUpToKeyboard(false)
                    .asCustom(new PermissionTipsPopup(this, new PermissionTipsPopup.OnTipsListener() {
                        @Override
                        public void onAgree() {
                            initialize();
                        }

                        @Override
                        public void onRefuse() {
                            finish();
                        }

                        @Override
                        public void onUserAgreement() {

                            // Opens the user agreement in the in-app browser screen, passing the
                            // page URL and the title as extras; the popup stays up underneath.
                            navigateTo("com.belnetec.activity.main.BrowserBridgeX5Activity", new Intent().
                                    putExtra("Extras_URL", "http://app.example/user.html").
                                    putExtra("EXTRAS_TITLE", "用户协议"));
                        }

                        @Override
                        public void onPrivacyPolicy() {
                            // Same as the user agreement link, but it loads the privacy policy
                            // page with its own title.
                            navigateTo("com.belnetec.activity.main.BrowserBridgeX5Activity", new Intent().
                                    putExtra("Extras_URL", "http://app.example/privacy.html").
                                    putExtra("EXTRAS_TITLE", "隐私协议"));
                        }
                    }))
                    .show();
        }else {
            initialize();
        }
    }

    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        //创建开屏广告请求参数AdSlot
        AdSlot adSlot;
        if (mIsExpress) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(mCodeId)
                    .setExpressViewAcceptedSize(1080,1920)
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(mCodeId)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
        }

        //请求开屏广告
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.d(TAG, String.valueOf(message));
                ToastUtils.showLong(message);
                initialize();
            }

            @Override
            public void onTimeout() {
                initialize();
            }

            //开屏广告加载成功回调
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                LogUtils.d(TAG, "开屏广告请求成功");
                if (ad == null) {
                    return;
                }

                //获取SplashView
                View view = ad.getSplashView();
                if (view != null && mSplashContainer != null && !LaunchActivity.this.isFinishing()) {
                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.addView(view);
                } else {
                    initialize();

                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        LogUtils.d(TAG, "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        LogUtils.d(TAG, "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        LogUtils.d(TAG, "onAdSkip");
                        initialize();
                    }

                    @Override
                    public void onAdTimeOver() {
                        LogUtils.d(TAG, "onAdTimeOver");
                        initialize();
                    }
                });
                if(ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                ToastUtils.showLong("下载中...");
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            ToastUtils.showLong("下载暂停...");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            ToastUtils.showLong("下载失败...");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            ToastUtils.showLong("下载完成...");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            ToastUtils.showLong("安装完成...");
                        }
                    });
                }

            }
        }, AD_TIME_OUT);
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected void loadData() {

    }

    /**
     * Sends the stored phone number and current token to the token-login endpoint so the saved
     * token can be replaced with a fresh one. Routing does not happen here: it starts from the
     * update check once the request completes.
     */
    private void initialize() {
        // 刷新用户Token信息
        ApiClient.service.get_token_login(UserShared.with(this).getUser().getUserInfo().getPhone(), UserShared.with(this).getToken())
                .enqueue(new DefaultCallback<Result<Token>>(this) {

                    // Stores the new token only when the result carries a data object, then defers
                    // to the base handling for the return value.
                    @Override
                    public boolean onResultOk(int action, Headers headers, Result<Token> data) {
                        //更新token
                        if(data.getData() != null)
                            UserShared.with(LaunchActivity.this).updateToken(data.getData().getToken());

                        return super.onResultOk(action, headers, data);
                    }

                    // The update check sits in onFinish rather than in onResultOk, so it does not
                    // depend on the data check above. The 998 passed here matches the request code
                    // that onActivityResult treats as the signal to finish.
                    @Override
                    public void onFinish() {
                        super.onFinish();

                        //升级检测
                        UpdateUtils.initVersion(true, 998, LaunchActivity.this, LaunchActivity.this, "com.belnetec.activity.other.LaunchActivity");
                    }
                });
    }

    private void gotoNotify() {
        gotoNotifyActivity();
    }

    private void gotoAdvisory() {
        if (UserShared.with(this).isLogin()) {
            gotoAdvisoryActivity();
        } else {
            navigateTo("com.belnetec.activity.main.LoginActivity", new Intent().putExtra("NeedCallback", true), REQUEST_LOGIN_REDIRECT_ADVISORY_RELOGIN);
        }
    }

    /**
     * Routes results from the screens this activity started for a result. A result other than
     * RESULT_OK always finishes this screen, whatever the request code; so backing out of the
     * guide, the status choice or the login ends the launch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Guide finished (it was started with 997 on first launch): the user now goes on
                // to the status-choice screen, again with a result code of 998.
                case 997:
                    // isFirstStart and NeedCallback mark this as the startup flow, and the 998
                    // request code brings the outcome back here.
                    navigateTo("com.belnetec.activity.main.ChangeActivity", new Intent().putExtra("isFirstStart", true).putExtra("NeedCallback", true), 998);
                    break;
                case REQUEST_LOGIN_REDIRECT_NOTIFY_RELOGIN:
                    gotoNotifyActivity();
                    break;
                case REQUEST_LOGIN_REDIRECT_ADVISORY_RELOGIN:
                    gotoAdvisoryActivity();
                    break;
                // The status-choice screen (or whatever else reports 998) returned OK; this
                // launcher has no more to do.
                case 998:
                    finish();
                    break;
            }
        } else {
            finish();
        }
    }


    //前往指定界面
    private void gotoNotifyActivity() {
        // TaskStackBuilder adds the manifest parent chain below NotifyActivity, so back navigation
        // leads to the parent screen and not out of the app.
        Intent intent = new Intent(this, NotifyActivity.class);
        intent.putExtra("KEY_LAUNCH_TYPE", strLaunchType);
        TaskStackBuilder.create(this)
                .addNextIntentWithParentStack(intent)
                .startActivities();
    }

    /**
     * Runs on the UI thread because toChatActivity_fix shows a dialog; the method may be reached
     * from a result callback.
     */
    private void gotoAdvisoryActivity() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toChatActivity_fix();
            }
        });
    }


    /**
     * Entry point for routing once startup work is done. It checks that the activity is still
     * alive first, so that a screen which was finished or destroyed meanwhile opens nothing.
     */
    @Override
    public void run() {
        Intent launchIntent;
        com.pelritix.androidlib.utils.LogUtils.i("初始化完毕,开始跳转页面....");
        if (ActivityUtils.isAlive(this)) {
            // launchIntent and getIntent() are the same object, so the extras written below are
            // read back through launchIntent in the check that follows.
            launchIntent = getIntent();
            String action = launchIntent.getAction();
            // For a VIEW link, the URI query parameters _package, _activity, _appPath and _url are
            // copied into extras, so link launches and extra-based launches share one path. A
            // missing parameter becomes a null extra.
            if (Intent.ACTION_VIEW.equals(action)) {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    getIntent().putExtra("_package", uri.getQueryParameter("_package"));
                    getIntent().putExtra("_activity", uri.getQueryParameter("_activity"));
                    getIntent().putExtra("_appPath", uri.getQueryParameter("_appPath"));
                    getIntent().putExtra("_url", uri.getQueryParameter("_url"));
                }

            }
            // Only a non-empty _activity selects the deep-link path; a link without it falls
            // through to the normal start.
            if (!StringUtils.isEmpty(launchIntent.getStringExtra("_activity"))) {
                opStartLaunch();
            } else {
                opStartLaunchNormal();
            }
        }
    }


    // 从指定app启动跳转
    private void opStartLaunch() {
        // Builds a two-intent stack with MainActivity below the target, so leaving the target
        // returns to the main screen. Any failure, such as an unknown class name, a bad URI or a
        // start error, ends in the catch block and shows the parameter-error toast.
        try {
            Intent loginIntent = new Intent(this, MainActivity.class);
            Intent launchIntent = new Intent();
            // With no _package, _activity is read as a fully qualified class name in this app, and
            // every incoming extra is forwarded to it; an unknown name throws
            // ClassNotFoundException.
            if (StringUtils.isEmpty(getIntent().getStringExtra("_package"))) {
                launchIntent.setClass(this, Class.forName(getIntent().getStringExtra("_activity")));
                launchIntent.putExtras(getIntent().getExtras());
            } else {
                String packageName = getIntent().getStringExtra("_package");
                String activity = getIntent().getStringExtra("_activity");
                String appPath = getIntent().getStringExtra("_appPath");
                String url = getIntent().getStringExtra("_url");
                // If the named app is installed, its activity gets a VIEW intent with _appPath as
                // data. Otherwise the _url page opens in whatever handles VIEW, and if no _url was
                // given, only a toast is shown.
                if (AppUtils.isAppInstalled(packageName)) {
                    launchIntent.setAction(Intent.ACTION_VIEW);
                    launchIntent.setData(Uri.parse(appPath));
                    launchIntent.setClassName(packageName, activity);
                } else {
                    //判断有没提供地址
                    if (StringUtils.isEmpty(url)) {
                        ToastUtils.showLong(R.string.param_error);
                        return;
                    }
                    //使用浏览器启动页面
                    launchIntent.setAction(Intent.ACTION_VIEW);
                    launchIntent.setData(Uri.parse(url));
                }
            }
            // 本应用内只打开对外开放(exported)的界面
            ActivityInfo target = launchIntent.resolveActivityInfo(getPackageManager(), 0);
            // A target that resolves into this app's own package must be declared exported, or the
            // launch is refused. Targets in other packages, or intents that resolve to nothing,
            // are not refused by this check.
            if (target != null && getPackageName().equals(target.packageName) && !target.exported) {
                ToastUtils.showLong(R.string.param_error);
                return;
            }
            Intent[] launchIntents = new Intent[]{loginIntent, launchIntent};
            com.blankj.utilcode.util.ActivityUtils.startActivities(launchIntents);
        } catch (Exception e) {
            ToastUtils.showLong(R.string.param_error);
        }
    }

    //正常启动
    private void opStartLaunchNormal() {
        // Normal start, in order: first launch goes to the guide; an active splash window goes to
        // the splash screen; otherwise the choice is status selection or the main screen, based on
        // login and the force tag.
        com.pelritix.androidlib.utils.LogUtils.i("走启动。。。");
        if (UserShared.with(this).isFirstLogin()) {
            com.pelritix.androidlib.utils.LogUtils.i("首次启动");
            // The first-launch flag is cleared before the guide opens, so later launches skip both
            // the guide and the consent popup. The guide result returns with code 997.
            UserShared.with(this).setFirstLogin();
            navigateTo("com.belnetec.activity.other.GuideActivity", new Intent(), 997);
        } else {
            if (isSplashLoad()){
                // This launcher finishes right away, because the splash screen takes over from
                // here.
                navigateTo("com.belnetec.activity.other.SplashActivity", new Intent());
                finish();
            }else {
                if (!UserShared.with(this).isLogin()) {
                    // Logged out with no force tag saved: the status-choice screen opens for a
                    // result. This activity stays alive so the 998 result can finish it.
                    if (!UserShared.with(this).getForceTag()) {
                        com.pelritix.androidlib.utils.LogUtils.i("未选择状态");
                        navigateTo("com.belnetec.activity.main.ChangeActivity", new Intent().putExtra("isFirstStart", true).putExtra("NeedCallback", true), 998);
                    } else {
                        com.pelritix.androidlib.utils.LogUtils.i("选择了状态");
                        navigateTo("com.belnetec.activity.main.MainActivity", new Intent());
                        finish();
                    }
                } else {
                    com.pelritix.androidlib.utils.LogUtils.i("已登录");
                    navigateTo("com.belnetec.activity.main.MainActivity", new Intent());
                    finish();
                }
            }
        }
    }

    /**
     * True only when a splash image is stored and the current time falls inside the stored window,
     * with both ends inclusive. The start and end are stored in seconds, so they are multiplied by
     * 1000 to compare with milliseconds. Example: start 100 and end 200 give a window of 100000 to
     * 200000 ms. An empty image returns false whatever the window is.
     */
    private boolean isSplashLoad(){
       if (!TextUtils.isEmpty(SplashShared.with(this).getSplashImg())){
           long currentTimeMillis = System.currentTimeMillis();
           if (currentTimeMillis >= SplashShared.with(this).getSplashStart() * 1000L && currentTimeMillis <= SplashShared.with(this).getSplashEnd() * 1000L){
               return true;
           }
       }
       return false;
    }

    //获取欢迎语和客服状态后进入咨询页
    private void toChatActivity_fix() {
        // The dialog stays up across two chained async calls: first the welcome text over HTTP,
        // then the service work status. Each ending branch dismisses it.
        progressDialog.show();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("http://kefu.easemob.com/v1/tenantapi/welcome?");
        stringBuffer.append("tenantId=");
        stringBuffer.append("YOUR_TENANT_ID");
        com.pelritix.androidlib.utils.LogUtils.d("企业欢迎语: Url" + stringBuffer.toString());

        // The OkHttp callbacks run off the main thread, so every dialog or toast action inside
        // them is posted with runOnUiThread.
        ApiClient.getDataAsync(stringBuffer.toString(), new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        com.pelritix.androidlib.utils.ToastUtils.with(LaunchActivity.this).show("获取客户信息失败,请稍后再试。");
                        progressDialog.dismiss();
                    }
                });
                finish();

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    com.pelritix.androidlib.utils.LogUtils.d("企业欢迎语: 获取数据成功了");
                    com.pelritix.androidlib.utils.LogUtils.d("企业欢迎语: response.code()==" + response.code());
                    // The response body can be read only once, so the text is kept in a final
                    // local and passed to the chat screen later.
                    final String strWelcome = response.body().string();
                    com.pelritix.androidlib.utils.LogUtils.d("企业欢迎语: response.body().string()==" + strWelcome);


                    //查询客服工作状态
                    ChatClient.getInstance().leaveMsgManager().getWorkStatus("YOUR_IM_SERVICE_ID", new ValueCallBack<String>() {
                        @Override
                        public void onSuccess(final String status) {
                            com.pelritix.androidlib.utils.LogUtils.d("客服在线: ==" + status);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Skips the dismiss if the activity is already finishing,
                                    // since the dialog's window may be gone by then.
                                    if (!isFinishing()) {
                                        progressDialog.dismiss();
                                    }

                                    // The status goes under the extra "s" and the welcome text
                                    // under "strWelcome". The parent stack of AdvisoryActivity is
                                    // built beneath it, and then this launcher finishes.
                                    Intent intent = new Intent(LaunchActivity.this, AdvisoryActivity.class);
                                    intent.putExtra("s", status).putExtra("strWelcome", strWelcome);
                                    TaskStackBuilder.create(LaunchActivity.this)
                                            .addParentStack(AdvisoryActivity.class)
                                            .addNextIntent(intent)
                                            .startActivities();

                                    LaunchActivity.this.finish();
                                }
                            });
                        }

                        @Override
                        public void onError(int code, String message) {
                            // A failed status query closes the dialog and this screen, then shows
                            // a toast asking the user to try later.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                    finish();
                                    com.pelritix.androidlib.utils.ToastUtils.with(LaunchActivity.this).show("客服状态异常,请稍后再试。");
                                }
                            });
                        }
                    });

                }
            }
        });

    }


    //根据启动类型跳转
    private boolean gotoActivity(String status) {
        // The three notification types share one branch: each records the type, opens the
        // notification screen and finishes. Advisory does not finish here, because it may wait for
        // a login result. An unknown status returns false and does nothing.
        switch (status) {
            case "notice":
            case "notify":
            case "letter":
                strLaunchType = status;
                gotoNotify();
                finish();
                return true;
            case "advisory":
                strLaunchType = status;
                gotoAdvisory();
                return true;
            default:
                return false;
        }
    }
}
