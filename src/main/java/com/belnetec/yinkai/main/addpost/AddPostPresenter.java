/*
 * Turns the add-post form into a save-post request, first uploading any images the rich-text
 * content refers to. submit shows a loading dialog and pulls image sources out of the content.
 * With none it calls submitPost at once; otherwise it fetches an upload token from
 * QiNiuRepository, uploads the images on an IO thread, replaces each local path in the content
 * with a remote URL and then calls submitPost. Every failure branch of submit and both outcomes of
 * submitPost dismiss the dialog. Each request is tied to the fragment's lifecycle through
 * bindToLifecycle, so the view must be a BaseFragment.
 */
package com.belnetec.yinkai.main.addpost;

import android.content.Context;
import android.text.TextUtils;

import com.belnetec.entity.Result;
import com.belnetec.storage.sp.UserShared;
import com.belnetec.yinkai.base.BaseDataSource;
import com.belnetec.yinkai.base.BaseFragment;
import com.belnetec.yinkai.data.entity.Extend;
import com.belnetec.yinkai.data.entity.Token;
import com.belnetec.yinkai.data.source.ForumRepository;
import com.belnetec.yinkai.data.source.QiNiuRepository;
import com.belnetec.yinkai.data.source.UserRepository;
import com.belnetec.yinkai.httputils.requestparam.SavePostParam;
import com.belnetec.yinkai.utils.ExtendDataUtil;
import com.belnetec.yinkai.utils.L;
import com.belnetec.yinkai.utils.ListUtil;
import com.belnetec.yinkai.utils.QiNiuUtil;
import com.belnetec.yinkai.utils.StringUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AddPostPresenter implements AddPostContract.Presenter {

    private Context mContext;
    private QiNiuRepository mQiNiuRepository;
    private ForumRepository mForumRepository;
    private UserRepository mUserRepository;
    private AddPostContract.View mAddPostView;
    /**
     * The same object as mAddPostView, held under its BaseFragment type so its bindToLifecycle
     * transformers can be passed to the repositories and to the upload stream.
     */
    private BaseFragment mBaseFragment;

    public AddPostPresenter(Context context,
                            QiNiuRepository qiNiuRepository,
                            ForumRepository forumRepository,
                            UserRepository userRepository,
                            AddPostContract.View addPostView){
        mContext = context;
        mQiNiuRepository = qiNiuRepository;
        mForumRepository = forumRepository;
        mUserRepository = userRepository;
        mAddPostView = addPostView;
        // Throws ClassCastException if the view passed in does not extend BaseFragment.
        mBaseFragment = (BaseFragment) mAddPostView;
        // Registration happens here, so constructing the presenter is all it takes to connect it
        // to the view.
        mAddPostView.setPresenter(this);
    }

    @Override
    public void getUserExtend(String phone) {
        // Fetches the extend data for the phone with the stored token and saves it through
        // ExtendDataUtil; nothing is shown to the user either way.
        mUserRepository.getExtend(mBaseFragment.<Result>bindToLifecycle(), phone, UserShared.with(mContext).getToken(), new BaseDataSource.Callback<Extend>() {
            @Override
            public void onSuccess(Result<Extend> result) {
                ExtendDataUtil.saveExtend(result.getData());
            }

            @Override
            public void onFail(int code, String msg) {}
        });
    }

    @Override
    public void submit(final String title, final String content, final String category, final List<String> keywords, final int type, final float winner_price) {
        // Shown before branching; each branch below is responsible for dismissing it.
        mAddPostView.showLoadingDialog();

        final List imgPaths = StringUtil.getImgSrc(content);
        // Content without images skips the token request and upload entirely.
        if(ListUtil.isEmpty(imgPaths)){
            submitPost(title, UserShared.with(mContext).getToken(), content, category, keywords, type,winner_price);
        }else {
            mQiNiuRepository.getToken(mBaseFragment.<Result>bindToLifecycle(), new BaseDataSource.Callback<Token>() {
                @Override
                public void onSuccess(Result<Token> result) {
                    // A token counts only when the code is 1, data is present and the token text
                    // is non-empty; anything else falls to the else branch below.
                    if(result.getCode() == 1 && result.getData() != null && !TextUtils.isEmpty(result.getData().getToken())){
                        final String qToken = result.getData().getToken();
                        L.i("token received");

                        // upload the images off the main thread, then swap local paths for remote urls
                        new Observable<List<QiNiuUtil.Model>>(){
                            @Override
                            protected void subscribeActual(Observer<? super List<QiNiuUtil.Model>> observer) {
                                // This blocking upload runs on an IO thread because of
                                // subscribeOn. An empty model list is turned into an error so the
                                // subscriber shows the failure toast.
                                List<QiNiuUtil.Model> models = QiNiuUtil.syncUploadBitmapImages(imgPaths, qToken);
                                if(ListUtil.isEmpty(models)){
                                    observer.onError(new Exception("上传失败"));
                                }else {
                                    observer.onNext(models);
                                }
                            }
                        }.subscribeOn(Schedulers.io())
                                .compose(mBaseFragment.<List<QiNiuUtil.Model>>bindToLifecycle())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<List<QiNiuUtil.Model>>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {}

                                    @Override
                                    public void onNext(List<QiNiuUtil.Model> models) {
                                        // Starts from the original content and, for each uploaded
                                        // model, replaces its local path with the fixed host
                                        // prefix plus its upload key. For example, a model with
                                        // path /sdcard/a.jpg and key k1 turns every /sdcard/a.jpg
                                        // in the text into the prefix followed by k1.
                                        String newContent = content;
                                        L.i("旧字符串： " + newContent);
                                        for (QiNiuUtil.Model model: models){
                                            String newUrl = "http://file.cdn.example/" + model.getKey();
                                            L.i("path = " + model.getPath() + "\n url = " + newUrl);
                                            // String.replace swaps every literal occurrence, so an
                                            // image inserted twice is rewritten in both places.
                                            newContent = newContent.replace(model.getPath(), newUrl);
                                        }
                                        L.i("新字符串： " + newContent);
                                        // Runs on the main thread because of observeOn, after all
                                        // uploads have finished.
                                        submitPost(title, UserShared.with(mContext).getToken(), newContent, category, keywords, type, winner_price);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Reached when the upload yields no models or the stream
                                        // fails; the post is not saved.
                                        mAddPostView.dismissLoadingDialog();
                                        mAddPostView.showToast("上传失败");
                                    }

                                    @Override
                                    public void onComplete() {}
                                });
                    }else {
                        mAddPostView.dismissLoadingDialog();
                        mAddPostView.showToast("获取Token失败");
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    // The token request failed; the repository's message is shown as is, and the
                    // post is not saved.
                    mAddPostView.dismissLoadingDialog();
                    mAddPostView.showToast(msg);
                }
            });
        }
    }

    private void submitPost(String title, String token, String content, String category, List<String> keywords, int type, float winner_price){
        SavePostParam savePostParam = new SavePostParam();
        savePostParam.setTitle(title);
        // The stored user and its user info must be non-null here; otherwise this line throws
        // while the loading dialog is already up.
        String phone = UserShared.with(mContext).getUser().getUserInfo().getPhone();
        savePostParam.setToken(UserShared.with(mContext).getUser().getToken());
        savePostParam.setPhone(phone);
        savePostParam.setContent(content);
        savePostParam.setCategory(category);
        savePostParam.setType(type);
        // Keywords are sent as one string built by StringUtil.stringListToString rather than as a
        // list.
        savePostParam.setKeywords(StringUtil.stringListToString(keywords));
        savePostParam.setWinner_price(winner_price);
        L.i("参数： " + savePostParam);

        mForumRepository.savePost(mBaseFragment.<Result>bindToLifecycle(), savePostParam, new BaseDataSource.Callback() {
            @Override
            public void onSuccess(Result result) {
                // Dismissed before the code is inspected, so the dialog closes on every server
                // answer.
                mAddPostView.dismissLoadingDialog();
                // Code 1 shows a toast and closes the screen, and -1 sends the user to login. Any
                // other code only closes the dialog, with no message.
                if (result.getCode() == 1){
                    mAddPostView.showToast("上传成功");
                    mAddPostView.finish();
                }else if(result.getCode() == -1){
                    mAddPostView.skipLogin();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                mAddPostView.dismissLoadingDialog();
                mAddPostView.showToast(msg);
            }
        });
    }

}
