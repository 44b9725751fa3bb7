/*
 * Presenter for the home screen: it fetches forum posts, headline news, local entries, forum
 * configuration, the user's extended profile and daily birth tips through the repositories, and
 * computes cycle-based figures on background threads, handing every result to the view. Each
 * repository call gets a token from UserShared and the fragment's lifecycle binding, then checks
 * for result code 1 before passing data on, and otherwise shows the server message as a toast.
 * Extended data and birth tips are read from local storage first and fetched from the server only
 * when that is empty; fetched values are saved back so later calls hit the cache.
 */
package com.belnetec.yinkai.main.home;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belnetec.entity.Result;
import com.belnetec.storage.sp.UserShared;
import com.belnetec.yinkai.base.BaseDataSource;
import com.belnetec.yinkai.base.BaseFragment;
import com.belnetec.yinkai.data.entity.BirthTip;
import com.belnetec.yinkai.data.entity.Extend;
import com.belnetec.yinkai.data.entity.ForumConfig;
import com.belnetec.yinkai.data.entity.GreatNews;
import com.belnetec.yinkai.data.entity.ListModel;
import com.belnetec.yinkai.data.entity.Local;
import com.belnetec.yinkai.data.entity.Post;
import com.belnetec.yinkai.data.entity.ShResult;
import com.belnetec.yinkai.data.source.ForumRepository;
import com.belnetec.yinkai.data.source.IndexRepository;
import com.belnetec.yinkai.data.source.UserRepository;
import com.belnetec.yinkai.httputils.ParamMap;
import com.belnetec.yinkai.httputils.requestparam.GetPostParam;
import com.belnetec.yinkai.utils.CommonAlgorithm;
import com.belnetec.yinkai.utils.DateTimeUtil;
import com.belnetec.yinkai.utils.ExtendDataUtil;
import com.belnetec.yinkai.utils.JsonUtil;
import com.belnetec.yinkai.utils.L;
import com.belnetec.yinkai.utils.ListUtil;
import com.belnetec.yinkai.utils.LocalUtil;
import com.belnetec.yinkai.utils.PreferencesHelper;
import com.belnetec.yinkai.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class HomePresenter implements HomeContract.Presenter {

    private Context mContext;
    private ForumRepository mForumRepository;
    private UserRepository mUserRepository;
    private IndexRepository mIndexRepository;
    /**
     * The view receives every result; the same object is also held as mBaseFragment below.
     */
    private HomeContract.View mHomeView;
    /**
     * The view cast to a fragment, used only to obtain lifecycle bindings for requests, so the
     * view passed in must be a BaseFragment or the constructor throws ClassCastException.
     */
    private BaseFragment mBaseFragment;

    public HomePresenter(Context context, ForumRepository forumRepository, UserRepository userRepository, IndexRepository indexRepository,
                         HomeContract.View homeView) {
        mContext = context;
        mForumRepository = forumRepository;
        mUserRepository = userRepository;
        mIndexRepository = indexRepository;
        mHomeView = homeView;
        mBaseFragment = (BaseFragment) mHomeView;
        // Registers this presenter with the view, so the view can call back into it once
        // construction is done.
        mHomeView.setPresenter(this);
    }

    /**
     * Loads one page of posts for a category; page is passed through to setPosts so the view knows
     * which page the list belongs to.
     */
    @Override
    public void getPost(String category, final int page) {
        GetPostParam param = new GetPostParam();
        param.setCategory(category);
        param.setToken(UserShared.with(mContext).getToken());
        param.setPage(page);
        L.i("获取帖子参数： " + param);
        mForumRepository.getPosts(mBaseFragment.bindToLifecycle(), param, new BaseDataSource.Callback<ListModel<Post>>() {
            @Override
            public void onSuccess(Result<ListModel<Post>> result) {
                // Code 1 marks success; a success with null data is still treated as a failure and
                // shown as a toast.
                if (result.getCode() == 1) {
                    if (result.getData() != null) {
                        mHomeView.setPosts(result.getData().getList(), page);
                        // Tells the view whether further pages exist, using the server's next
                        // flag.
                        mHomeView.isLoadMore(result.getData().isNext());
                    } else {
                        mHomeView.showToast("获取帖子失败");
                    }
                } else {
                    mHomeView.showToast(result.getMsg());
                }
                // Runs on every success-callback path, including errors, so the refresh indicator
                // is always stopped.
                mHomeView.finishRefresh();
            }

            @Override
            public void onFail(int err, String msg) {
                mHomeView.showToast(msg);
                mHomeView.finishRefresh();
            }
        });
    }

    /**
     * Fetches headline news; any non-1 code or failure only produces a toast, leaving the current
     * news untouched.
     */
    @Override
    public void getGreatNews() {
        mForumRepository.getGreatNews(mBaseFragment.bindToLifecycle(), UserShared.with(mContext).getToken(), new BaseDataSource.Callback<List<GreatNews>>() {
            @Override
            public void onSuccess(Result<List<GreatNews>> result) {
                if (result.getCode() == 1) {
                    mHomeView.setGreatNews(result.getData());
                } else {
                    mHomeView.showToast(result.getMsg());
                }
            }

            @Override
            public void onFail(int err, String msg) {
                mHomeView.showToast(msg);
            }
        });
    }

    /**
     * Builds the query from optional filters: type is sent only when it is 1, 2 or 3, and phone
     * only when non-empty, so for example type 0 with an empty phone sends no parameters.
     */
    @Override
    public void getLocal(String phone, int type) {
        ParamMap.Builder builder = new ParamMap.Builder();
        if (type >= 1 && type <= 3) {
            builder.add("type", type);
        }
        if (!TextUtils.isEmpty(phone)) {
            builder.add("phone", phone);
        }
        mIndexRepository.getLocal(mBaseFragment.bindToLifecycle(), builder.build(), new BaseDataSource.Callback<List<Local>>() {
            @Override
            public void onSuccess(Result<List<Local>> result) {
                if (result.getCode() == 1) {
                    List<Local> list = result.getData();
                    // Copying into a HashSet drops entries that Local's equals and hashCode treat
                    // as duplicates.
                    HashSet<Local> locals = new HashSet<>();
                    if (!ListUtil.isEmpty(list)) {
                        locals.addAll(Utils.listToHashSet(list));
                        // Only a non-empty result is saved, so an empty reply does not overwrite
                        // stored entries, yet the view still receives the (possibly empty) set
                        // below.
                        LocalUtil.saveSortLocalList(locals);
                    }
                    mHomeView.setLocalList(locals);
                } else {
                    mHomeView.showToast(result.getMsg());
                }
            }

            @Override
            public void onFail(int err, String msg) {
                mHomeView.showToast(msg);
            }
        });
    }

    /**
     * Computes a single rate value on a background thread from the stored cycle start, cycle
     * length and period length, and posts it to the view on the main thread.
     */
    @Override
    public void calcHaoYunLv() {
        new Observable<Integer>() {
            @Override
            protected void subscribeActual(Observer<? super Integer> observer) {
                //本次经期开始时间
                long yuejingStartTime = ExtendDataUtil.getYueJingStartTime();
                //经期周期
                int yuejingCircle = ExtendDataUtil.getYueJingCycle();
                //经期天数
                int yuejingTotalDay = ExtendDataUtil.getYueJingDayNumber();
                L.i("yuejingStartTime = " + yuejingStartTime + " - " + yuejingCircle + " - " + yuejingTotalDay);
                // If any stored value is zero or negative, nothing is emitted and the stream just
                // completes, so the view is not updated.
                if (yuejingStartTime > 0 && yuejingCircle > 0 && yuejingTotalDay > 0) {
                    // The cycle length is reduced by one before it goes into CommonAlgorithm;
                    // calcProgress does the same with cycle - 1, so both calculations receive the
                    // same input.
                    --yuejingCircle;
                    CommonAlgorithm algorithm = CommonAlgorithm.newInstance(yuejingStartTime, yuejingCircle, yuejingTotalDay);
                    // This seconds value is only logged; the timestamp actually passed to
                    // getHaoYunLv is taken separately from new Date() and converted from
                    // milliseconds to seconds.
                    long currentSeconds = DateTimeUtil.getLongTime()/1000;
                    L.e("计算好孕率了：   当前时间： " + currentSeconds + "   " +
                            DateTimeUtil.getDateStringByDate(DateTimeUtil.getDateTimeBySecondTimestamp(currentSeconds)));
                    observer.onNext(algorithm.getHaoYunLv(new Date().getTime() / 1000));
                }
                observer.onComplete();
            }
        }
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer haoYunLv) {
                        L.i("好孕率是： " + haoYunLv);
                        mHomeView.setHaoYunLv(haoYunLv);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Works out which phase of the cycle today falls in and emits a map with name, progress, max
     * and yuce for each phase whose day index is positive; the view receives them on the main
     * thread.
     */
    @Override
    public void calcProgress() {
        new Observable<HashMap<String, Object>>() {

            @Override
            protected void subscribeActual(Observer<? super HashMap<String,Object>> observer) {
                // One map is reused for all four phases; each matching branch overwrites the same
                // four keys and emits the map again.
                HashMap<String, Object> pro = new HashMap<>();
                //本次经期开始时间
                long StartTime = ExtendDataUtil.getYueJingStartTime();
                //经期周期
                int cycle = ExtendDataUtil.getYueJingCycle();
                //经期天数
                int totalDay = ExtendDataUtil.getYueJingDayNumber();

                // Skips the whole calculation when any stored value is not positive, completing
                // without emitting.
                if (StartTime > 0 && cycle > 0 && totalDay > 0) {
                    L.i("startTime: = " + StartTime + "  " + cycle + "  " + totalDay);
                    CommonAlgorithm algorithm = CommonAlgorithm.newInstance(StartTime, cycle - 1, totalDay);
                    //月经
                    int yj = algorithm.getYueJingQiWhichDay(DateTimeUtil.getDate());
                    L.i("yj = " + yj);
                    // A positive day index means today lies in the menstrual phase; max is the
                    // stored number of period days.
                    if (yj > 0) {
                        pro.put("name", "月经期");
                        pro.put("progress", yj);
                        pro.put("max", totalDay);
                        // Predicted days for the menstrual phase. For example, with cycle 28 and
                        // day 3, 28 - 14 - 3 = 11.
                        pro.put("yuce", cycle - 14 - yj);
                        observer.onNext(pro);
                    }

                    //易孕
                    int yy = algorithm.getYiYunQiWhichDay(DateTimeUtil.getDate());
                    L.i("yy = " + yy);
                    if (yy > 0) {
                        pro.put("name", "易孕期");
                        pro.put("progress", yy);
                        // The fertile phase uses a fixed maximum of 10 days, and yuce simply
                        // repeats the current day index.
                        pro.put("max", 10);
                        pro.put("yuce", yy);
                        observer.onNext(pro);
                    }

                    //安全期前期
                    int aqq = algorithm.getAnQuanQianWhichDay(DateTimeUtil.getDate());
                    L.i("aqq = " + aqq);
                    if (aqq > 0) {
                        pro.put("name", "安全期前");
                        pro.put("progress", aqq);
                        // Maximum is cycle minus 20 minus period days; with cycle 28 and 5 period
                        // days that gives 3, and on day 1 yuce is 3 - 1 + 6 = 8.
                        pro.put("max", cycle - 20 - totalDay);
                        pro.put("yuce", cycle - 20 - totalDay - aqq + 6);
                        observer.onNext(pro);
                    }

                    int aqh = algorithm.getAnQuanHouWhichDay(DateTimeUtil.getDate());
                    L.i("aqh = " + aqh);
                    if (aqh > 0) {
                        pro.put("name", "安全期后");
                        pro.put("progress", aqh);
                        // The later phase has a fixed maximum of 9; on day 2 yuce is 10 - 2 = 8.
                        pro.put("max", 9);
                        pro.put("yuce", 10 - aqh);
                        observer.onNext(pro);
                    }
                }
                observer.onComplete();
            }
        }
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HashMap<String, Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HashMap<String, Object> stringObjectHashMap) {
                        // A missing key makes the int unboxing throw and a non-matching type
                        // throws ClassCastException; both are caught and printed, so a bad map
                        // skips that update without ending the stream.
                        try {
                            String name = (String) stringObjectHashMap.get("name");
                            int progress = (int) stringObjectHashMap.get("progress");
                            int max = (int) stringObjectHashMap.get("max");
                            int yuce = (int) stringObjectHashMap.get("yuce");
                            L.i("name = " + name + "  progress = " + progress + "  max = " + max + "  yuce = " + yuce);
                            mHomeView.setProgress(progress, max, name, yuce);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mHomeView.showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shows a loading dialog, then tries the cached JSON under the key birth_tips; if that is
     * missing, empty or parses to no tips, onError falls through to the server fetch, and both
     * paths dismiss the dialog.
     */
    @Override
    public void getBirthTips() {
        mHomeView.showLoadingDialog();
        new Observable<List<BirthTip>>() {

            @Override
            protected void subscribeActual(Observer<? super List<BirthTip>> observer) {
                String birth_tips = PreferencesHelper.getString("birth_tips");
                if (!TextUtils.isEmpty(birth_tips)) {
                    // The TypeToken preserves the generic List<BirthTip> type, which a plain class
                    // literal cannot express for the JSON parser.
                    List<BirthTip> birthTips = JsonUtil.toObject(birth_tips, new TypeToken<List<BirthTip>>() {
                    }.getType());
                    if (!ListUtil.isEmpty(birthTips)) {
                        observer.onNext(birthTips);
                        return;
                    }
                }
                // Signals "no cached data" as an error so the subscriber's onError path triggers
                // the server request.
                observer.onError(new Exception("每日提醒无数据"));
            }
        }
                .compose(mBaseFragment.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object obj) {
                        try {
                            List<BirthTip> birthTips = (List<BirthTip>) obj;
                            mHomeView.setBirthTips(birthTips);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Dismissed after setBirthTips even when the cast or view update threw,
                        // because the catch only prints the trace.
                        mHomeView.dismissLoadingDialog();
                        L.i("每日提醒数据： " + "从本地获取");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The cache-miss message is shown as a toast before the server request
                        // starts.
                        mHomeView.showToast(e.getMessage());
                        getBirthTipsFromServer();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Uses the locally saved extended data when present; otherwise, only with a non-empty phone,
     * fetches it from the server, saves it and shows it, while failures are ignored and leave the
     * view unchanged.
     */
    @Override
    public void getExtend(String phone) {
        Extend extend = ExtendDataUtil.getExtend();
        if (extend != null) {
            mHomeView.setExtend(extend);
        } else {
            if (!TextUtils.isEmpty(phone)) {
                mUserRepository.getExtend(mBaseFragment.bindToLifecycle(), phone, UserShared.with(mContext).getToken(), new BaseDataSource.Callback<Extend>() {
                    @Override
                    public void onSuccess(Result<Extend> result) {
                        if (result.getCode() == 1) {
                            Extend extend1 = result.getData();
                            if (extend1 != null) {
                                ExtendDataUtil.saveExtend(extend1);
                                mHomeView.setExtend(extend1);
                            }
                        }
                    }

                    @Override
                    public void onFail(int err, String msg) {

                    }
                });
            }
        }
    }

    /**
     * Loads forum configuration; only code 1 reaches the view, and any other code or failure is
     * ignored without a message.
     */
    @Override
    public void getConfig() {
        mForumRepository.getConfig(mBaseFragment.bindToLifecycle(), new BaseDataSource.Callback<ForumConfig>() {
            @Override
            public void onSuccess(Result<ForumConfig> result) {
                if (result.getCode() == 1) {
                    mHomeView.setConfig(result.getData());
                }
            }

            @Override
            public void onFail(int err, String msg) {

            }
        });
    }

    /**
     * Fallback for getBirthTips: fetches tips from the server, caches a non-empty list as JSON
     * under birth_tips so the next getBirthTips reads it locally, and dismisses the loading dialog
     * on every outcome.
     */
    private void getBirthTipsFromServer() {
        mIndexRepository.getBirthTips(mBaseFragment.bindToLifecycle(), new BaseDataSource.Callback<ShResult<BirthTip>>() {
            @Override
            public void onSuccess(Result<ShResult<BirthTip>> result) {
                if (result.getCode() == 1) {
                    List<BirthTip> tips = result.getData();
                    if (!ListUtil.isEmpty(tips)) {
                        // Saved before being shown, so the cache is filled even if the view update
                        // fails.
                        PreferencesHelper.putString("birth_tips", JsonUtil.toJson(tips));
                        mHomeView.setBirthTips(tips);
                        mHomeView.dismissLoadingDialog();
                        L.i("每日提醒数据：" + "从服务端获取");
                    } else {
                        // An empty list under code 1 is reported as an error and not cached, so
                        // the next call asks the server again.
                        mHomeView.dismissLoadingDialog();
                        mHomeView.showToast("获取数据出错");
                    }
                } else {
                    mHomeView.dismissLoadingDialog();
                    mHomeView.showToast(result.getMsg());
                }
            }

            @Override
            public void onFail(int err, String msg) {
                mHomeView.dismissLoadingDialog();
                mHomeView.showToast(msg);
            }
        });
    }
}
