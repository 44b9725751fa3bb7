/*
 * Drives an edit-plan screen: it loads option lists into the view and, on submit, uploads local
 * images through QiNiuUtil before saving the record through the personal repository. Each request
 * is tied to the fragment's lifecycle with the transformer from bindToLifecycle. Each reply closes
 * the matching dialog, then shows data, shows a toast or finishes the screen. The public submit
 * chooses one of three paths, depending on whether the record HTML holds image sources and whether
 * receipt images were passed. Every path ends in the private submit, which posts all fields as a
 * single save request.
 */
package com.belnetec.yinkai.main.editplan;

import android.content.Context;
import android.text.TextUtils;

import com.belnetec.entity.Result;
import com.belnetec.storage.sp.UserShared;
import com.belnetec.yinkai.base.BaseDataSource;
import com.belnetec.yinkai.base.BaseFragment;
import com.belnetec.yinkai.data.entity.Const;
import com.belnetec.yinkai.data.entity.ShResult;
import com.belnetec.yinkai.data.entity.Token;
import com.belnetec.yinkai.data.source.PersonalRepository;
import com.belnetec.yinkai.data.source.QiNiuRepository;
import com.belnetec.yinkai.data.source.UserRepository;
import com.belnetec.yinkai.httputils.ParamMap;
import com.belnetec.yinkai.utils.L;
import com.belnetec.yinkai.utils.ListUtil;
import com.belnetec.yinkai.utils.QiNiuUtil;
import com.belnetec.yinkai.utils.StringUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no request state of its own: every value a submit needs is captured as a final parameter
 * by the callbacks and observables it creates.
 */
public class EditPlanPresenter implements EditPlanContract.Presenter {

    private Context mContext;
    private PersonalRepository mPersonalRepository;
    private QiNiuRepository mQiNiuRepository;
    private EditPlanContract.View mEditPlanView;

    /**
     * The same object as mEditPlanView, cast so that lifecycle transformers can be taken from it
     * for every repository call and upload stream.
     */
    private BaseFragment mBaseFragment;
    private UserRepository mUserRepository;

    public EditPlanPresenter(Context context, UserRepository userRepository, PersonalRepository personalRepository, QiNiuRepository qiNiuRepository, EditPlanContract.View editPlanView) {
        this.mContext = context;
        this.mUserRepository = userRepository;
        this.mPersonalRepository = personalRepository;
        this.mQiNiuRepository = qiNiuRepository;
        this.mEditPlanView = editPlanView;
        // The cast requires the view passed in to be a BaseFragment subclass; any other view type
        // throws ClassCastException here, before the presenter is registered.
        mBaseFragment = (BaseFragment) mEditPlanView;

        // Registers this presenter with the view last, so the view can only call back once every
        // field above is set.
        mEditPlanView.setPresenter(this);
    }


    /**
     * Shows the loading dialog and requests the constant list for the given type. Both the success
     * and failure branches dismiss the dialog first, so it never stays open after a reply.
     */
    @Override
    public void getConst(String type) {
        mEditPlanView.showLoadingDialog();
        mPersonalRepository.getConst(mBaseFragment.bindToLifecycle(), type, new BaseDataSource.Callback<ShResult<Const>>() {
            @Override
            public void onSuccess(Result<ShResult<Const>> result) {
                mEditPlanView.dismissLoadingDialog();
                // A result code of 1 is the only value treated as success; any other code shows
                // the server's message and leaves the list unchanged.
                if (result.getCode() == 1) {
                    mEditPlanView.setConstList(result.getData());
                } else {
                    mEditPlanView.showToast(result.getMsg());
                }
            }

            @Override
            public void onFail(int errorCode, String message) {
                mEditPlanView.dismissLoadingDialog();
                mEditPlanView.showToast(message);
            }
        });
    }

    /**
     * Same flow as getConst with the type fixed to "surgery_mode", except that the data goes to
     * setSurgeryType instead of setConstList.
     */
    @Override
    public void getSurgeryType() {
        mEditPlanView.showLoadingDialog();
        mPersonalRepository.getConst(mBaseFragment.bindToLifecycle(), "surgery_mode", new BaseDataSource.Callback<ShResult<Const>>() {
            @Override
            public void onSuccess(Result<ShResult<Const>> result) {
                mEditPlanView.dismissLoadingDialog();
                if (result.getCode() == 1) {
                    mEditPlanView.setSurgeryType(result.getData());
                } else {
                    mEditPlanView.showToast(result.getMsg());
                }
            }

            @Override
            public void onFail(int errorCode, String message) {
                mEditPlanView.dismissLoadingDialog();
                mEditPlanView.showToast(message);
            }
        });
    }

    /**
     * Receipt images (danjuImages) and images referenced in the record HTML are uploaded before
     * saving. Every failure path dismisses the upload dialog opened here and shows a toast. The
     * success path leaves dismissal to the private submit's reply.
     */
    @Override
    public void submit(final String recordTitle, final String phone, final String recordContent, final boolean isPublic, final List<String> danjuImages, final int category, final String subCategory, final float total_price, final String alertTitle, final String alertTime, final String remark, final String manualTime, final String content) {
        mEditPlanView.showUploadDialog();
        // Collects the image sources found in recordContent; a non-empty list means local files
        // must be uploaded and their paths replaced in the HTML before saving.
        final List<String> imgPaths = StringUtil.getImgSrc(recordContent);
        if (!ListUtil.isEmpty(imgPaths)) {
            mQiNiuRepository.getToken(mBaseFragment.bindToLifecycle(), new BaseDataSource.Callback<Token>() {
                @Override
                public void onSuccess(Result<Token> result) {
                    // A token counts as usable only when the code is 1, data is present and the
                    // token string is non-empty; otherwise no upload starts.
                    if (result.getCode() == 1 && result.getData() != null && !TextUtils.isEmpty(result.getData().getToken())) {
                        final String qToken = result.getData().getToken();
                        //日记内容中的图片上传先
                        Observable<HashMap<String, Object>> observable = new Observable<HashMap<String, Object>>() {
                            // Runs the uploads synchronously on the subscribing thread, which
                            // subscribeOn(io) below keeps off the main thread. It emits one map
                            // holding the rewritten HTML under "rijitext" and the receipt URLs
                            // under "danjuUrls", or it emits an error.
                            @Override
                            protected void subscribeActual(Observer<? super HashMap<String, Object>> observer) {
                                HashMap<String, Object> resultMap = new HashMap<>();
                                List<QiNiuUtil.Model> models = QiNiuUtil.syncUploadBitmapImages(imgPaths, qToken);
                                // An empty upload result is treated as total failure; there is no
                                // partial save with some images still pointing at local paths.
                                if (ListUtil.isEmpty(models)) {
                                    observer.onError(new Exception("上传失败"));
                                    return;
                                } else {
                                    String srcChar = recordContent;
                                    L.i("旧字符串： " + srcChar);
                                    // Each uploaded model's local path is replaced by the fixed
                                    // host prefix plus its storage key. For example, a source path
                                    // /sdcard/a.jpg uploaded with key k1 becomes that prefix
                                    // followed by k1 everywhere it appears in the text.
                                    for (QiNiuUtil.Model model : models) {
                                        String url = "http://file.example/" + model.getKey();
                                        L.i("path = " + model.getPath() + "\n url = " + url);
                                        srcChar = srcChar.replace(model.getPath(), url);
                                    }
                                    L.i("新字符串： " + srcChar);
                                    resultMap.put("rijitext", srcChar);
                                    // Stays null when there are no receipt images, so the consumer
                                    // sees an empty list and sends an empty picture_links value.
                                    resultMap.put("danjuUrls", null);
                                }
                                // Receipt images reuse the same token in the same background task,
                                // so they are uploaded only after the content images succeed.
                                if (!ListUtil.isEmpty(danjuImages)) {
                                    List<QiNiuUtil.Model> danjuModels = QiNiuUtil.syncUploadBitmapImages(danjuImages, qToken);
                                    if (ListUtil.isEmpty(danjuModels)) {
                                        observer.onError(new Exception("上传失败"));
                                        return;
                                    }
                                    List<String> danjuUrls = new ArrayList<String>();
                                    for (QiNiuUtil.Model model : danjuModels) {
                                        String url = "http://file.example/" + model.getKey();
                                        danjuUrls.add(url);
                                    }
                                    resultMap.put("danjuUrls", danjuUrls);
                                    // Emits only once; onComplete is never signalled, so the
                                    // observer acts on this single onNext.
                                    observer.onNext(resultMap);
                                } else {
                                    observer.onNext(resultMap);
                                }
                            }
                        };
                        // Subscribes on the io scheduler for the blocking uploads, binds the
                        // stream to the fragment lifecycle, and delivers results on the Android
                        // main thread, where the view calls must run.
                        observable.subscribeOn(Schedulers.io())
                                .compose(mBaseFragment.bindToLifecycle())
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {

                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Object value) {
                                // The cast falls back to an empty map on failure. In that case
                                // rijitext is null and the save is sent with no record content.
                                HashMap<String, Object> resultMap;
                                try {
                                    resultMap = (HashMap<String, Object>) value;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    resultMap = new HashMap<>();
                                }
                                String rijitext = (String) resultMap.get("rijitext");
                                List<String> danjuUrls = (List<String>) resultMap.get("danjuUrls");
                                // Receipt URLs are joined by StringUtil.stringListToString into
                                // one string, or sent as an empty string when there are none,
                                // before the final save request.
                                submit(recordTitle, phone, category, subCategory, content,
                                        alertTime, alertTitle, total_price, remark,
                                        ListUtil.isEmpty(danjuUrls) ? "" : StringUtil.stringListToString(danjuUrls),
                                        manualTime, rijitext, isPublic);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Covers any failure of either upload batch, with the same fixed
                                // message.
                                mEditPlanView.dismissUploadDialog();
                                mEditPlanView.showToast("上传失败");
                            }

                        });
                    } else {
                        mEditPlanView.dismissUploadDialog();
                        mEditPlanView.showToast("获取Token失败");
                    }
                }

                @Override
                public void onFail(int errorCode, String message) {
                    mEditPlanView.dismissUploadDialog();
                    mEditPlanView.showToast(message);
                }
            });
        } else if (!ListUtil.isEmpty(danjuImages)) {
            mQiNiuRepository.getToken(mBaseFragment.bindToLifecycle(), new BaseDataSource.Callback<Token>() {
                @Override
                public void onSuccess(Result<Token> result) {
                    if (result.getCode() == 1 && result.getData() != null && !TextUtils.isEmpty(result.getData().getToken())) {
                        final String qToken = result.getData().getToken();
                        //单据图片上传
                        Observable<List<String>> observable = new Observable<List<String>>() {
                            @Override
                            protected void subscribeActual(Observer<? super List<String>> observer) {
                                // A single blocking upload of the receipt images; each returned
                                // key becomes one URL, in the order the models are returned.
                                List<QiNiuUtil.Model> models = QiNiuUtil.syncUploadBitmapImages(danjuImages, qToken);
                                if (ListUtil.isEmpty(models)) {
                                    observer.onError(new Exception("上传失败"));
                                    return;
                                }
                                List<String> danjuUrls = new ArrayList<String>();
                                for (QiNiuUtil.Model model : models) {
                                    String url = "http://file.example/" + model.getKey();
                                    danjuUrls.add(url);
                                }
                                observer.onNext(danjuUrls);
                            }
                        };
                        observable.subscribeOn(Schedulers.io())
                                .compose(mBaseFragment.bindToLifecycle())
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {

                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Object value) {
                                List<String> urls;
                                try {
                                    // A failed cast falls back to an empty list, which sends an
                                    // empty picture_links value rather than aborting the save.
                                    urls = (List<String>) value;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    urls = new ArrayList<>();
                                }
                                submit(recordTitle, phone, category, subCategory, content,
                                        alertTime, alertTitle, total_price, remark,
                                        ListUtil.isEmpty(urls) ? "" : StringUtil.stringListToString(urls),
                                        manualTime, recordContent, isPublic);
                            }

                            @Override
                            public void onError(Throwable e) {
                                mEditPlanView.dismissUploadDialog();
                                mEditPlanView.showToast("上传失败");
                            }

                        });
                    } else {
                        mEditPlanView.dismissUploadDialog();
                        mEditPlanView.showToast("获取Token失败");
                    }
                }

                // Shows the fixed token-failure text here, not the repository's message as the
                // first path does.
                @Override
                public void onFail(int errorCode, String message) {
                    mEditPlanView.dismissUploadDialog();
                    mEditPlanView.showToast("获取Token失败");
                }
            });
        } else {
            submit(recordTitle, phone, category, subCategory, content,
                    alertTime, alertTitle, total_price, remark, "",
                    manualTime, recordContent, isPublic);
        }
    }

    /**
     * Posts every field plus the stored user token as one save request and owns closing the upload
     * dialog on success. Its parameter order differs from the public submit (category comes right
     * after phone, and danjuUrls before manualTime), so callers must pass arguments in this order.
     */
    private void submit(String recordTitle, String phone, int category, String subCategory, String content, String alertTime, String alertTitle, float total_price, String remark, String danjuUrls, String manualTime, String recordContent, boolean isPublic) {
        mPersonalRepository.saveRecord(mBaseFragment.bindToLifecycle(), new ParamMap.Builder()
                .add("token", UserShared.with(mContext).getToken())
                .add("record_title", recordTitle)
                .add("phone", phone)
                .add("category", category)
                .add("sub_category", subCategory)
                .add("content", content)
                .add("alert_time", alertTime)
                .add("alert_title", alertTitle)
                .add("total_price", total_price)
                .add("remark", remark)
                .add("picture_links", danjuUrls)
                .add("manual_time", manualTime)
                .add("record_content", recordContent)
                .add("is_public", isPublic)
                .build(), new BaseDataSource.Callback() {
            @Override
            public void onSuccess(Result result) {
                // Code 1 closes the dialog, reports success and finishes the view; any other code
                // closes the dialog and shows the server message, leaving the screen open for
                // another attempt.
                if (result.getCode() == 1) {
                    mEditPlanView.dismissUploadDialog();
                    mEditPlanView.showToast("上传成功");
                    mEditPlanView.finish();
                } else {
                    mEditPlanView.dismissUploadDialog();
                    mEditPlanView.showToast(result.getMsg());
                }
            }

            // Network or repository failure also closes the upload dialog, so no path leaves it
            // showing.
            @Override
            public void onFail(int errorCode, String message) {
                mEditPlanView.dismissUploadDialog();
                mEditPlanView.showToast(message);
            }
        });
    }


}
