/*
 * Lets the user report another user by picking one of seven preset reasons, optionally typing text
 * and attaching up to nine images, then submitting. The reported user's id arrives as an intent
 * extra written by startAction and read in initViews. Picked image paths build up in localImg, and
 * updateListImg redraws them as tappable thumbnails in ll_imgs. On commit, if there are images,
 * uploadImages posts each file on an IO thread and passes the comma-joined URLs to the report
 * request; with no images the report is sent straight away with an empty URL string. A reply with
 * code 1 closes the screen.
 */
package com.belnetec.activity.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.common.base.Joiner;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.belnetec.R;
import com.belnetec.activity.other.AppBaseActivity;
import com.belnetec.dialog.ProgressDialog;
import com.belnetec.engine.net.ApiClient;
import com.belnetec.engine.net.DefaultCallback;
import com.belnetec.engine.net.FileService;
import com.belnetec.entity.Result;
import com.belnetec.entity.json.Result_update;
import com.belnetec.listener.NavigationFinishClickListener;
import com.belnetec.storage.sp.UserShared;
import com.belnetec.utils.ImageUtil;
import com.pelritix.androidlib.utils.GlideApp;
import com.pelritix.androidlib.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class UserReportActivity extends AppBaseActivity {

    /**
     * tv_1 to tv_7 hold the reason labels; op copies the text of the tapped row's label into
     * selectedReason, so whatever the layout shows is what gets sent.
     */
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.tv_3)
    TextView tv_3;
    @BindView(R.id.tv_4)
    TextView tv_4;
    @BindView(R.id.tv_5)
    TextView tv_5;
    @BindView(R.id.tv_6)
    TextView tv_6;

    @BindView(R.id.tv_7)
    TextView tv_7;

    /**
     * iv_1 to iv_7 are the per-row selection marks; op keeps at most one of them visible.
     */
    @BindView(R.id.iv_1)
    View iv_1;
    @BindView(R.id.iv_2)
    View iv_2;
    @BindView(R.id.iv_3)
    View iv_3;
    @BindView(R.id.iv_4)
    View iv_4;
    @BindView(R.id.iv_5)
    View iv_5;
    @BindView(R.id.iv_6)
    View iv_6;
    @BindView(R.id.iv_7)
    View iv_7;

    @BindView(R.id.view_status_bar_place)
    View view_status_bar_place;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_imgs)
    LinearLayout ll_imgs;
    /**
     * Bound as a TextView, not an editable field; its text changes only through the popup opened
     * by et().
     */
    @BindView(R.id.et)
    TextView et;


    /**
     * Local file paths of the picked images, in display order; a path's position here is also the
     * tag on its thumbnail frame.
     */
    private ArrayList<String> localImg = new ArrayList<>();
    private ProgressDialog progressDialog;

    private String user_id;
    /**
     * Stays null until a reason row is tapped; commit then falls back to tv_1's text.
     */
    private String selectedReason;

    /**
     * initViews reads this extra through getExtras(), so the activity expects to be started with
     * it, as this helper does.
     */
    public static void startAction(Activity activity, String user_id) {
        Intent intent = new Intent(activity, UserReportActivity.class);
        intent.putExtra("user_id", user_id);
        activity.startActivity(intent);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because binding looks up every view by
        // id in the window's content.
        setContentView(R.layout.activity_haonan_post_report);
        ButterKnife.bind(this);

        setImmersiveStatusBar(false, getResources().getColor(R.color.colorPrimary), view_status_bar_place);

        // Made non-cancelable so it stays up during the upload; only the upload callback's
        // onFinish dismisses it.
        progressDialog = ProgressDialog.create(this);
        progressDialog.setMessage(R.string.common_upload_ing);
        progressDialog.setCancelable(false);

        toolbar.setNavigationOnClickListener(new NavigationFinishClickListener(this));

        user_id = getIntent().getExtras().getString("user_id");
    }

    /**
     * Asks the picker only for the slots still free: with 3 images already chosen it opens with a
     * maximum of 6, and at 9 it shows a tip instead of opening.
     */
    @OnClick({R.id.iv_add})
    public void iv_add() {
        if (localImg == null) {
            startPictureSelectorImgs(this, 9);
        } else if (localImg != null && localImg.size() < 9) {
            startPictureSelectorImgs(this, (9 - localImg.size()));
        } else {
            showTips("最多上传9张图片");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result with CHOOSE_REQUEST is used; new paths are appended, and
        // the total stays at most 9 because iv_add capped the picker's maximum.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<String> list = ImageUtil.getMultipleSelectorImage(data);
                localImg.addAll(list);
                updateListImg(localImg);
            }
        }
    }

    /**
     * Running position used while thumbnails are rebuilt; each frame's tag takes its value.
     */
    int index = 0;

    /**
     * Rebuilds every thumbnail from scratch, so tags always match list positions: deleting
     * position 1 from [a, b, c] leaves [a, c], and the rebuild tags c as 1. Each 100dp frame
     * stacks the image with a 20dp cancel icon at its top right.
     */
    private void updateListImg(List<String> list) {
        ll_imgs.removeAllViews();
        index = 0;
        for (String compressPath : list) {
            final FrameLayout frameLayout = new FrameLayout(this);
            frameLayout.setTag(index);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ConvertUtils.dp2px(100), ConvertUtils.dp2px(100));
            lp.setMargins(0, 0, 20, 0);
            lp.gravity = Gravity.CENTER;
            frameLayout.setLayoutParams(lp);
            {
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(R.drawable.image_placeholder);
                FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ConvertUtils.dp2px(100), ConvertUtils.dp2px(100));
                // Glide replaces the placeholder once the image at the path has loaded.
                loadImg(this, compressPath, imageView);
                lp2.gravity = Gravity.CENTER;
                imageView.setLayoutParams(lp2);
                frameLayout.addView(imageView);
            }
            {
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(R.drawable.ic_file_cancel_24dp);
                FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ConvertUtils.dp2px(20), ConvertUtils.dp2px(20));
                lp2.setMargins(0, 0, 0, 0);
                lp2.gravity = Gravity.RIGHT;
                imageView.setLayoutParams(lp2);
                frameLayout.addView(imageView);
            }

            // A tap anywhere on the frame, not just on the icon, asks for confirmation; the
            // negative button carries the delete action and the positive button does nothing.
            frameLayout.setOnClickListener(view -> {
                AlertDialog dialog = new AlertDialog.Builder(this, R.style.AppTheme_Dialog).setTitle("提示").setMessage("删除该图片？").setNegativeButton("确定", (dialog1, which) -> {
                    int position = (int) frameLayout.getTag();
                    // The list passed in from onActivityResult is localImg itself, so a deletion
                    // also changes what commit uploads.
                    list.remove(position);
                    updateListImg(list);
                }).setPositiveButton("取消", (dialog1, which) -> {

                }).show();
            });
            index++;

            ll_imgs.addView(frameLayout);
        }
    }

    private void loadImg(Context context, String uriString, ImageView imageView) {
        GlideApp.with(imageView).load(uriString).into(imageView);
    }

    /**
     * The soft keyboard is hidden first so it does not cover the long toast.
     */
    private void showTips(String tips) {
        KeyboardUtils.hideSoftInput(this);
        ToastUtils.showLong(tips);
    }

    /**
     * Whenever maxSelectNum is not zero (iv_add passes 1 to 9), multiple selection is allowed;
     * compressed results come back to onActivityResult under CHOOSE_REQUEST.
     */
    private void startPictureSelectorImgs(Activity activity, int maxSelectNum) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(maxSelectNum != 0 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(".JPEG")
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/LuckyCarefreeImagePath")// 自定义拍照保存路径
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .cropCompressQuality(80)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .scaleEnabled(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * All seven marks are hidden first, then only the tapped row's mark is shown, so exactly one
     * reason stays marked; selectedReason takes that row's label text.
     */
    @OnClick({R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.ll_4, R.id.ll_5, R.id.ll_6, R.id.ll_7})
    public void op(View v) {
        iv_1.setVisibility(View.GONE);
        iv_2.setVisibility(View.GONE);
        iv_3.setVisibility(View.GONE);
        iv_4.setVisibility(View.GONE);
        iv_5.setVisibility(View.GONE);
        iv_6.setVisibility(View.GONE);
        iv_7.setVisibility(View.GONE);

        switch (v.getId()) {
            case R.id.ll_1:
                iv_1.setVisibility(View.VISIBLE);
                selectedReason = tv_1.getText().toString();
                break;
            case R.id.ll_2:
                iv_2.setVisibility(View.VISIBLE);
                selectedReason = tv_2.getText().toString();
                break;
            case R.id.ll_3:
                iv_3.setVisibility(View.VISIBLE);
                selectedReason = tv_3.getText().toString();
                break;
            case R.id.ll_4:
                iv_4.setVisibility(View.VISIBLE);
                selectedReason = tv_4.getText().toString();
                break;
            case R.id.ll_5:
                iv_5.setVisibility(View.VISIBLE);
                selectedReason = tv_5.getText().toString();
                break;
            case R.id.ll_6:
                iv_6.setVisibility(View.VISIBLE);
                selectedReason = tv_6.getText().toString();
                break;
            case R.id.ll_7:
                iv_7.setVisibility(View.VISIBLE);
                selectedReason = tv_7.getText().toString();
                break;
            default:
                break;
        }
    }

    /**
     * The popup opens prefilled with the current text; confirming replaces it, and closing without
     * confirming leaves it unchanged.
     */
    @OnClick({R.id.et})
    public void et() {
        new XPopup.Builder(this)
                .asInputConfirm("", "请输入", et.getText().toString(), new OnInputConfirmListener() {
                    @Override
                    public void onConfirm(String text) {
                        et.setText(text);
                    }
                })
                .show();
    }

    @OnClick({R.id.commit})
    public void commit() {
        // Without a tapped row, the report uses the first preset reason.
        if (StringUtils.isEmpty(selectedReason)) {
            selectedReason = tv_1.getText().toString();
        }
        // Counts only the typed text, not the reason prefix; exactly 1000 characters still passes.
        if (et.getText().toString().length() > 1000) {
            showTips("请输入反馈信息，字数不超过1000。");
            return;
        }
        // With images, the report request is sent only after the background loop has handled every
        // path.
        if (localImg != null && localImg.size() != 0) {
            progressDialog.show();
            uploadImages(localImg, ApiClient.fileService, new ImageUtil.OnUploadImage() {
                @Override
                public void onUploadOk(String url) {
                    // The arguments are the reporter's stored phone, the reported id, the reason
                    // and text joined by one space (reason "Spam" with text "ads" gives "Spam
                    // ads"; empty text leaves a trailing space), and the comma-joined image URLs.
                    ApiClient.service.report_user(
                            UserShared.with(UserReportActivity.this).getUser().getUserInfo().getPhone(),
                            user_id,
                            selectedReason + " " + et.getText().toString(),
                            url
                    ).enqueue(new DefaultCallback<Result<Object>>(UserReportActivity.this) {
                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public boolean onResultOk(int what, Headers headers, Result<Object> data) {
                            // Only code 1 counts as success and closes the activity; any other
                            // code leaves the screen open so the user can submit again.
                            // DefaultCallback's own handling then runs.
                            if (data.getCode() == 1) {
                                com.pelritix.androidlib.utils.ToastUtils.with(UserReportActivity.this).show("举报成功。");
                                UserReportActivity.this.finish();
                            } else {
                                com.pelritix.androidlib.utils.ToastUtils.with(UserReportActivity.this).show("提交失败");
                            }
                            return super.onResultOk(what, headers, data);
                        }
                    });
                }

                @Override
                public void progress(String schedule) {

                }

                @Override
                public void onUploadFail(String fileNames) {

                }

                // uploadImages calls this right after onUploadOk, so the dialog closes while the
                // report request may still be in flight.
                @Override
                public void onFinish() {
                    progressDialog.dismiss();
                }
            }, false);
        } else {
            // Without images, the URL argument is an empty string and no progress dialog is shown.
            ApiClient.service.report_user(
                    UserShared.with(UserReportActivity.this).getUser().getUserInfo().getPhone(),
                    user_id,
                    selectedReason + " " + et.getText().toString(),
                    ""
            ).enqueue(new DefaultCallback<Result<Object>>(UserReportActivity.this) {
                @Override
                public void onFinish() {

                }

                @Override
                public boolean onResultOk(int what, Headers headers, Result<Object> data) {
                    if (data.getCode() == 1) {
                        com.pelritix.androidlib.utils.ToastUtils.with(UserReportActivity.this).show("举报成功。");
                        UserReportActivity.this.finish();
                    } else {
                        com.pelritix.androidlib.utils.ToastUtils.with(UserReportActivity.this).show("提交失败");
                    }
                    return super.onResultOk(what, headers, data);
                }
            });
        }
    }

    /**
     * Count of images that uploaded and parsed in the current run; it is reset at the start of
     * each run and passed to progress.
     */
    private int updateListImgIndex;

    /**
     * Uploads the images one after another on an IO thread using blocking calls. Each request
     * carries the file as a part named "image", plus token and phone form fields read from
     * UserShared.
     */
    private void uploadImages(List<String> localImageList, FileService fileService, final ImageUtil.OnUploadImage onUploadImage, boolean isCompress) {
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<List<String>>() {
                                    @Override
                                    public List<String> doInBackground() throws Throwable {
                                        List<String> uploadImages = new ArrayList<>();
                                        updateListImgIndex = 0;
                                        for (String path : localImageList) {
                                            File updateFile = new File(path);
                                            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), updateFile);
                                            MultipartBody.Part body = MultipartBody.Part.createFormData("image", updateFile.getName(), requestFile);
                                            RequestBody token = RequestBody.create(MediaType.parse("multipart/form-data"), UserShared.with(UserReportActivity.this).getToken());
                                            RequestBody phone = RequestBody.create(MediaType.parse("multipart/form-data"), UserShared.with(UserReportActivity.this).getUser().getUserInfo().getPhone());
                                            HashMap<String, RequestBody> params = new HashMap<>();
                                            params.put("token", token);
                                            params.put("phone", phone);
                                            Call<ResponseBody> call;
                                            if (isCompress) {
                                                call = fileService.upload(params, body);
                                            } else {
                                                call = fileService.upload(params, body);
                                            }
                                            try {
                                                // A blocking execute is used because this already
                                                // runs on a background thread; the loop waits for
                                                // each image before starting the next.
                                                Response<ResponseBody> responseBodyResponse = call.execute();

                                                String responseMsg = "";

                                                Gson gson = new Gson();

                                                try {
                                                    // A failed status has no body, only an error body.
                                                    responseMsg = (responseBodyResponse.isSuccessful() ? responseBodyResponse.body() : responseBodyResponse.errorBody()).string();
                                                    LogUtils.i("上传成功之后，返回数据:" + responseMsg);
                                                } catch (IOException e) {
                                                    String errorMsg = e.getMessage();
                                                    LogUtils.i("上传成功之后，返回数据:" + errorMsg);
                                                    e.printStackTrace();
                                                }

                                                try {
                                                    // An empty or unparsable body, or one without data,
                                                    // ends in the catch below: that image adds no URL
                                                    // and the count does not rise.
                                                    Result_update result_update = gson.fromJson(responseMsg, Result_update.class);
                                                    String url = result_update.getData().getUrl();
                                                    uploadImages.add(url);
                                                    com.blankj.utilcode.util.LogUtils.i("上传成功之后，图片url:" + url);
                                                    updateListImgIndex++;
                                                    if (onUploadImage != null) {
                                                        onUploadImage.progress(String.valueOf(updateListImgIndex));
                                                    }
                                                    LogUtils.i("上传成功之后，图片url:" + url);
                                                } catch (Exception e) {
                                                    com.pelritix.androidlib.utils.ToastUtils.with(UserReportActivity.this).show("图片地址异常");
                                                }


                                            } catch (IOException e) {
                                                // A network failure on one image skips it, and the
                                                // loop goes on with the next path.
                                                e.printStackTrace();
                                            }
                                        }

                                        // Holds only the URLs that were obtained, in the order of
                                        // the local paths.
                                        return uploadImages;
                                    }

                                    @Override
                                    public void onSuccess(List<String> uploadImages) {
                                        if (onUploadImage != null) {
                                            onUploadImage.onUploadOk(Joiner.on(",").join(uploadImages));
                                            onUploadImage.onFinish();
                                        }
                                    }
                                }
        );
    }
}
