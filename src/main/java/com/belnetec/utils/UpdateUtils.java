/*
 * Checks the backend for a newer release and, if there is one, shows a dialog that offers it;
 * `next` then runs on exactly one of two paths. The request goes through ApiClient with a
 * DefaultCallback bound to the activity. onResultOk decides whether to offer and records that
 * choice in `offered`. onFinish runs `next` only when no dialog was opened. When a dialog was
 * opened, its dismiss listener runs `next` after either button closes it.
 */
package com.belnetec.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.belnetec.R;
import com.belnetec.engine.net.ApiClient;
import com.belnetec.engine.net.DefaultCallback;
import com.belnetec.entity.Result;
import com.belnetec.entity.Version;

import okhttp3.Headers;

/**
 * The version check.
 */
public class UpdateUtils {

    /**
     * Asks the backend for the latest version and, when it is newer than this package's
     * versionCode, offers it (the download opens in the browser). Then, whatever the answer or
     * choice, runs next. isAuto, requestCode and the caller's class name don't change the check.
     */
    public static void initVersion(boolean isAuto, int requestCode, final Activity activity, final Runnable next, String caller) {
        ApiClient.service.get_version().enqueue(new DefaultCallback<Result<Version>>(activity) {
            // Set before offer() is called, so that onFinish leaves `next` to the dialog's dismiss
            // listener instead of running it a second time.
            private boolean offered;

            @Override
            public boolean onResultOk(int action, Headers headers, Result<Version> data) {
                Version version = data.getData();
                // Offers only when the response code is 1, a version is present, its version_code
                // is above the installed one and the activity is still alive. For example,
                // installed 12 with server 13 offers the update, while server 12 does not. The
                // isFinishing check keeps a dialog from being attached to a window that is going
                // away.
                if (data.getCode() == 1 && version != null && version.getVersion_code() > versionCode(activity)
                        && !activity.isFinishing()) {
                    offered = true;
                    offer(activity, version, next);
                }
                // Whether or not an offer was made, DefaultCallback's own handling still runs and
                // decides the return value.
                return super.onResultOk(action, headers, data);
            }

            @Override
            public void onFinish() {
                if (!offered) {
                    // Covers every answer that produced no offer, including a non-1 code, a null
                    // version or an older or equal version.
                    next.run();
                }
            }
        });
    }

    /**
     * Because the dialog is not cancelable, back and outside touches do not close it; only its two
     * buttons do. Both buttons dismiss the dialog, and dismissal is what hands control to `next`.
     */
    private static void offer(final Activity activity, final Version version, final Runnable next) {
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.update_title, version.getVersion_name()))
                .setMessage(version.getDescription())
                .setCancelable(false)
                .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Hands the release URL to whatever app handles ACTION_VIEW, normally a
                        // browser, which does the download.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getUrl())));
                    }
                })
                .setNegativeButton(R.string.update_later, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Runs for both "now" and "later", so the caller continues whichever
                        // button was chosen.
                        next.run();
                    }
                })
                .show();
    }

    /**
     * Reads the installed package's versionCode. Returns 0 when the package lookup fails, so any
     * server version_code above 0 then counts as newer.
     */
    private static int versionCode(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
