/*
 * Uploads bitmaps to Qiniu storage through one UploadManager built once in the static initializer
 * and shared by every call. The batch upload decodes each path, uploads it synchronously under a
 * generated name and collects path, key and hash per image. The first failure stops the batch,
 * sets the current thread's cancel flag and returns null, and the per-image upload polls that flag
 * through a cancellation signal. The asynchronous upload reports through UploadCallback and never
 * reads the flag.
 */
package com.belnetec.yinkai.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.belnetec.utils.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every upload through this class reads the isCancelled flag of its own thread, so one batch's
 * failure cancels no upload on another thread.
 */
public class QiNiuUtil {

    private static UploadManager sUploadManager;
    /**
     * Per thread: set true on the first failed image and cleared only at the start of
     * syncUploadBitmapImages, so single uploads on that thread stay cancelled until its next batch
     * starts.
     */
    private static final ThreadLocal<Boolean> isCancelled = new ThreadLocal<>();

    static {
        // Data above the 512 KiB put threshold is sent in 256 KiB chunks; connect and response
        // timeouts are in seconds.
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)
                .putThreshhold(512 * 1024)
                .connectTimeout(10)
                .responseTimeout(60)
                .zone(FixedZone.zone2)
                .build();

        sUploadManager = new UploadManager(config);
    }

    /**
     * Blocks the calling thread until the upload ends and returns the server's ResponseInfo, so it
     * must run off the main thread; it aborts when this thread's cancel flag is true.
     */
    public static ResponseInfo syncUploadBitmapImage(String fileName, Bitmap bitmap, String token) {

        // The cancellation signal polls this thread's flag while the upload runs.
        UploadOptions uploadOptions = new UploadOptions(null, null, false,
                null, new UpCancellationSignal(){
            @Override
            public boolean isCancelled() {
                // A thread that never set the flag gets null here, which counts as not cancelled.
                return Boolean.TRUE.equals(isCancelled.get());
            }
        });

        return sUploadManager.syncPut(BitmapUtil.bitmap2Bytes(bitmap), fileName, token, uploadOptions);
    }


    /**
     * Returns one Model per path in input order, or an empty list when paths is empty. It returns
     * null as soon as any image fails to decode, upload, or yield a non-empty key and hash. Models
     * gathered before that failure are dropped.
     */
    public static List<Model> syncUploadBitmapImages(List<String> paths, String token) {

        // Clears a cancellation left by an earlier failed batch on this thread, which would
        // otherwise abort every upload below.
        isCancelled.set(false);

        List<Model> models = new ArrayList<>();

        if (!ListUtil.isEmpty(paths)) {

            for (String path : paths) {

                Bitmap bitmap = BitmapUtil.createBitmapFromPath(path);

                if (bitmap == null) {
                    isCancelled.set(true);
                    return null;
                }

                // A fresh UUID per image keeps the storage keys of one batch distinct.
                String fileName = "news" + StringUtil.getUUID() + ".png";

                ResponseInfo responseInfo = syncUploadBitmapImage(fileName, bitmap, token);

                if (responseInfo.isOK()) {

                    try {
                        L.i("Respons：  " + responseInfo.response.toString());

                        // getString throws JSONException when the field is absent, which lands in
                        // the catch below and fails the batch.
                        String key = responseInfo.response.getString("key");
                        String hash = responseInfo.response.getString("hash");
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(hash)) {
                            Model model = new Model();
                            model.setPath(path);
                            model.setKey(key);
                            model.setHash(hash);
                            models.add(model);
                        } else {
                            isCancelled.set(true);
                            return null;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        isCancelled.set(true);
                        return null;
                    }

                } else {
                    isCancelled.set(true);
                    return null;
                }
            }
        }

        return models;
    }


    /**
     * Pairs a local source path with the key and hash the server returned for it.
     */
    public static class Model {
        private String path;
        private String key;
        private String hash;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getHash() {
            return hash;
        }

        public void setHash(String hash) {
            this.hash = hash;
        }
    }


    /*-------------------------------------------- 异步上传 --------------------------------------------*/


    public interface UploadCallback {
        /**
         * Receives the key and hash read from the server response.
         */
        void onSuccess(String key, String hash);
        /**
         * Always receives the same fixed message, whatever the cause.
         */
        void onFail(String msg);
    }

    /**
     * 上传图片文件
     */
    public static void uploadBitmapImage(String fileName, Bitmap bitmap, String token,
                                         final UploadCallback uploadCallback) {

        // Returns at once; the handler runs when the upload completes, and the null options mean
        // no cancellation signal applies.
        sUploadManager.put(BitmapUtil.bitmap2Bytes(bitmap), fileName, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        if (info.isOK()) {
                            Log.e("success", "first上传成功");
                            try {
                                String key2 = res.getString("key");
                                String hash = res.getString("hash");
                                // With no callback, a successful upload falls through to the
                                // logging below and nothing is reported.
                                if (uploadCallback != null) {
                                    uploadCallback.onSuccess(key2, hash);
                                    return;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Log.e("fail", "first上传失败");
                        }
                        // Reached on a failed upload, on a JSON error, or on success with no
                        // callback.
                        Log.e("qiniu_message", "" + res);
                        if (uploadCallback != null) {
                            uploadCallback.onFail("上传失败");
                        }
                    }
                }, null);
    }


}
