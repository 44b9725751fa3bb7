/*
 * Shows three images that fly in from off screen to points 120 degrees apart on a circle and then
 * bob forever, and turns a tap into a saved user state. A tap on iv_shiguan stores state 3 and
 * closes at once; iv_huaiyun (state 2) and iv_beiyun (state 1) open an EditExtendDialog prefilled
 * from the dialogSelected fields, whose submit goes to the presenter's saveExtend when logged in
 * or straight to updateStateSuccess otherwise. setExtend refreshes those fields from saved values.
 * updateStateSuccess saves state, label and cycle data locally, posts the progress and closes with
 * RESULT_OK.
 */
package com.belnetec.yinkai.main.changestate;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnetec.R;
import com.belnetec.engine.net.ApiClient;
import com.belnetec.engine.net.DefaultCallback;
import com.belnetec.entity.User;
import com.belnetec.storage.sp.UserShared;
import com.belnetec.yinkai.base.BaseFragment;
import com.belnetec.yinkai.data.entity.Extend;
import com.belnetec.yinkai.dialog.EditExtendDialog;
import com.belnetec.yinkai.dialog.LoadingDialog;
import com.belnetec.yinkai.utils.DateTimeUtil;
import com.belnetec.yinkai.utils.DensityUtil;
import com.belnetec.yinkai.utils.L;
import com.belnetec.yinkai.utils.T;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class ChangeStateFragment extends BaseFragment implements ChangeStateContract.View{

    /**
     * Attaches an empty argument bundle so getArguments() is non-null; the fragment reads no
     * arguments.
     */
    public static ChangeStateFragment newInstance() {
        Bundle args = new Bundle();
        ChangeStateFragment fragment = new ChangeStateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.fl_root)
    FrameLayout fl_root;
    @BindView(R.id.iv_shiguan)
    ImageView iv_shiguan;
    @BindView(R.id.iv_huaiyun)
    ImageView iv_huaiyun;
    @BindView(R.id.iv_beiyun)
    ImageView iv_beiyun;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yk_fragment_change_state, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Kept as fields so cancelAnimator can stop them, including the infinitely repeating ones,
     * when the fragment is destroyed.
     */
    private AnimatorSet set_a,set_b,set1,set2,set3,set4;
    private ObjectAnimator moveAnim1,moveAnim2,moveAnim3,moveAnim4,moveAnim5,moveAnim6,moveAnim7,moveAnim8,moveAnim9,moveAnim10;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        //设备宽高
        Point point = getDisplaySize();
        //圆心
        Point centerPoint = new Point(point.x / 2,point.y / 2);
        // The layout width of iv_beiyun in pixels drives the whole geometry, so it must be a fixed
        // size; e.g. 300 gives turnsR = (300/3)*2 = 200 and turnsHorizontalR = 300/4 = 75.
        int beiyunR = iv_beiyun.getLayoutParams().width;
        int turnsR = (beiyunR / 3 ) * 2;
        int turnsHorizontalR = beiyunR / 4;
        L.d("------------>" + centerPoint.x);
        L.d("------------>" + centerPoint.y);

        //备孕初始位置
        int beiyunInitStartLeft = centerPoint.x - beiyunR / 2;
        // Top-left corner that would center iv_beiyun on screen: on a 1080x1920 display with width
        // 300 this is (540 - 150, 960 - 150) = (390, 810). All other targets are offsets from this
        // corner.
        int beiyunInitStartTop =  centerPoint.y - beiyunR / 2;
        iv_beiyun.setX(beiyunInitStartLeft);
        // Starts one width above the top edge, fully off screen, so it can fall in.
        iv_beiyun.setY(-beiyunR);

        //试管初始位置
        iv_shiguan.setX(-beiyunR);
        // iv_shiguan starts one width beyond the left edge at two thirds of the display height;
        // iv_huaiyun mirrors it just past the right edge.
        iv_shiguan.setY(point.y / 3 * 2);

        //怀孕初始位置
        iv_huaiyun.setX(point.x);
        iv_huaiyun.setY((point.y / 3 * 2) );


        //备孕动画上下动画
        moveAnim1 = ObjectAnimator.ofFloat(iv_beiyun,"Y",beiyunInitStartTop - turnsR);
        // A single target value makes the animator start from the view's current Y, so iv_beiyun
        // falls from -300 to 810 - 200 = 610 in the example.
        moveAnim1.setDuration(1000);
        moveAnim1.setInterpolator(new AccelerateInterpolator());

        // From the one-second mark it bobs between 610 and 610 + 75 = 685, reversing each second
        // and never ending.
        moveAnim2 = ObjectAnimator.ofFloat(iv_beiyun,"Y",beiyunInitStartTop - turnsR + turnsHorizontalR);

        moveAnim2.setDuration(1000);
        moveAnim2.setInterpolator(new LinearInterpolator());
        moveAnim2.setRepeatMode(ValueAnimator.REVERSE);
        moveAnim2.setRepeatCount(ValueAnimator.INFINITE);


        set_a = new AnimatorSet();
        set_a.setInterpolator(new AccelerateInterpolator());
        // AnimatorSet.setDuration overrides each child's own duration, so every move in these sets
        // lasts 1000 ms.
        set_a.setDuration(1000);
        set_a.playTogether(moveAnim1);
        set_a.start();


        set_b = new AnimatorSet();
        set_b.playTogether(moveAnim2);
        // The 1000 ms start delay makes the bobbing begin as the entry move ends, so it starts
        // from the arrival point.
        set_b.setStartDelay(1000);
        set_b.setDuration(1000);
        set_b.setInterpolator(new LinearInterpolator());
        set_b.start();


        //试管和怀孕动画上下动画
        int x = (int) (turnsR * Math.sin(Math.PI/3));
        int y = (int) (turnsR * Math.cos(Math.PI/3));

        int xHorizontal = (int) (turnsHorizontalR * Math.sin(Math.PI/3));
        int yHorizontal = (int) (turnsHorizontalR * Math.cos(Math.PI/3));


        // iv_shiguan arrives at (390 - 173, 810 + 100) = (217, 910) in the example and then bobs
        // toward (281, 873), 75 pixels back toward the circle's center, as iv_beiyun does
        // downward.
        moveAnim3 = ObjectAnimator.ofFloat(iv_shiguan,"X",beiyunInitStartLeft - x);
        moveAnim4 = ObjectAnimator.ofFloat(iv_shiguan,"Y",beiyunInitStartTop + y);
        moveAnim5 = ObjectAnimator.ofFloat(iv_shiguan,"X",beiyunInitStartLeft - x + xHorizontal);
        moveAnim6 = ObjectAnimator.ofFloat(iv_shiguan,"Y",beiyunInitStartTop + y - yHorizontal);

        // Both axes repeat in reverse forever, so the view swings along the line between its
        // arrival point and the bob target.
        moveAnim5.setRepeatMode(ValueAnimator.REVERSE);
        moveAnim5.setRepeatCount(ValueAnimator.INFINITE);
        moveAnim6.setRepeatMode(ValueAnimator.REVERSE);
        moveAnim6.setRepeatCount(ValueAnimator.INFINITE);


        set1 = new AnimatorSet();
        set1.setInterpolator(new AccelerateInterpolator());
        set1.setDuration(1000);
        set1.playTogether(moveAnim3,moveAnim4);
        set1.start();


        set2 = new AnimatorSet();
        set2.playTogether(moveAnim5,moveAnim6);
        set2.setStartDelay(1000);
        set2.setDuration(1000);
        set2.setInterpolator(new LinearInterpolator());
        set2.start();


        // Mirror of iv_shiguan on the right side: it arrives at (563, 910) and bobs toward (499,
        // 873) in the example.
        moveAnim7 = ObjectAnimator.ofFloat(iv_huaiyun,"X",beiyunInitStartLeft + x);
        moveAnim8 = ObjectAnimator.ofFloat(iv_huaiyun,"Y",beiyunInitStartTop + y);
        moveAnim9 = ObjectAnimator.ofFloat(iv_huaiyun,"X",beiyunInitStartLeft + x - xHorizontal);
        moveAnim10 = ObjectAnimator.ofFloat(iv_huaiyun,"Y",beiyunInitStartTop + y - yHorizontal);

        moveAnim9.setRepeatMode(ValueAnimator.REVERSE);
        moveAnim9.setRepeatCount(ValueAnimator.INFINITE);
        moveAnim10.setRepeatMode(ValueAnimator.REVERSE);
        moveAnim10.setRepeatCount(ValueAnimator.INFINITE);


        set3 = new AnimatorSet();
        set3.setInterpolator(new AccelerateInterpolator());
        set3.setDuration(1000);
        set3.playTogether(moveAnim7,moveAnim8);
        set3.start();


        set4 = new AnimatorSet();
        set4.playTogether(moveAnim9,moveAnim10);
        set4.setStartDelay(1000);
        set4.setDuration(1000);
        set4.setInterpolator(new LinearInterpolator());
        set4.start();

    }

    /**
     * mPresenter must already be set through setPresenter here, since a logged-in user triggers
     * getExtend with the stored phone; a logged-out user keeps the field defaults.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitleBar();
        if (UserShared.with(getActivity()).isLogin()){
            mPresenter.getExtend(UserShared.with(getActivity()).getUser().getUserInfo().getPhone());
        }
    }

    @Override
    public void setPresenter(ChangeStateContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.d("-----------> ChangeStateFragment ....  onDestroy");
        cancelAnimator();
    }


    /**
     * Unlike the other two images, this stores state 3 for the current phone and closes with
     * RESULT_OK at once, without the dialog or updateStateSuccess, so no progress label or cycle
     * data is saved on this path.
     */
    @OnClick(R.id.iv_shiguan)
    public void changeShiGuan(){
        chooseState = 3;
        UserShared.with(getActivity()).saveUserState(chooseState, UserShared.with(getActivity()).getUser().getUserInfo().getPhone());
        getActivity().setResult(Activity.RESULT_OK);
        finish();
    }


    @OnClick(R.id.iv_huaiyun)
    public void changeHuaiYun(){
        // chooseState is set before the dialog opens because updateStateSuccess reads it once
        // submit completes.
        chooseState = 2;
        // Each tap builds a fresh dialog prefilled with the current dialogSelected values; this
        // handler and changeBeiYun differ only in chooseState and the second constructor argument.
        mEditExtendDialog = new EditExtendDialog(getActivity(), 200, dialogSelectedStartTime, dialogSelectedCycle,
                dialogSelectedDayNum, new EditExtendDialog.ClickListener() {
            @Override
            public void onClickSubmit(String cycleText, String dayNumText, String startTimeText) {
                // The fields are updated before saving so updateStateSuccess and the next dialog
                // see the submitted values; text such as "28天" becomes 28, and text that is not
                // digits once 天 is removed throws NumberFormatException.
                dialogSelectedStartTime = startTimeText;
                dialogSelectedDayNum = Integer.parseInt(dayNumText.replace("天", ""));
                dialogSelectedCycle = Integer.parseInt(cycleText.replace("天", ""));
                if (UserShared.with(getActivity()).isLogin()){
                    // The cycle goes as a digits string and the start date as seconds, as
                    // saveExtend expects; a logged-out user skips the server and goes straight to
                    // updateStateSuccess.
                    mPresenter.saveExtend(UserShared.with(getActivity()).getUser().getUserInfo().getPhone(),
                            cycleText.replace("天", ""), dialogSelectedDayNum,
                            DateTimeUtil.getSecondTimestampByDate(startTimeText));
                }else {
                    updateStateSuccess();
                }
            }

            @Override
            public void onClickCancel() {
                dismissEditDialog();
            }
        });
        if (!mEditExtendDialog.isShowing()){
            mEditExtendDialog.show();
        }
    }


    /**
     * Same flow as changeHuaiYun, with chooseState 1.
     */
    @OnClick(R.id.iv_beiyun)
    public void changeBeiYun(){
        chooseState = 1;
        mEditExtendDialog = new EditExtendDialog(getActivity(), 100, dialogSelectedStartTime,
                dialogSelectedCycle, dialogSelectedDayNum, new EditExtendDialog.ClickListener() {
            @Override
            public void onClickSubmit(String cycleText, String dayNumText, String startTimeText) {
                dialogSelectedStartTime = startTimeText;
                dialogSelectedDayNum = Integer.parseInt(dayNumText.replace("天", ""));
                dialogSelectedCycle = Integer.parseInt(cycleText.replace("天", ""));
                if (UserShared.with(getActivity()).isLogin()){
                    mPresenter.saveExtend(UserShared.with(getActivity()).getUser().getUserInfo().getPhone(),
                            cycleText.replace("天", ""), dialogSelectedDayNum,
                            DateTimeUtil.getSecondTimestampByDate(startTimeText));
                }else {
                    updateStateSuccess();
                }
            }

            @Override
            public void onClickCancel() {
                dismissEditDialog();
            }
        });
        if (!mEditExtendDialog.isShowing()){
            mEditExtendDialog.show();
        }
    }


    /**
     * Called from onDestroy; cancelling every set and animator stops the infinite repeats so they
     * no longer drive the views.
     */
    private void cancelAnimator(){
        moveAnim1.cancel();
        moveAnim2.cancel();
        moveAnim3.cancel();
        moveAnim4.cancel();
        moveAnim5.cancel();
        moveAnim6.cancel();
        moveAnim7.cancel();
        moveAnim8.cancel();
        moveAnim9.cancel();
        moveAnim10.cancel();
        set_b.cancel();
        set_a.cancel();
        set1.cancel();
        set2.cancel();
        set3.cancel();
        set4.cancel();
    }


    /**
     * The full display size in pixels.
     */
    private Point getDisplaySize(){
        // Needs the fragment to be attached, since it asks the host activity for the window
        // service.
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Point outSize = new Point();
        windowManager.getDefaultDisplay().getSize(outSize);
        return outSize;
    }


    // 最后改状态
    private int chooseState = 3;
    // 标题
    @BindView(R.id.title_layout)
    RelativeLayout rlTitle;
    @BindView(R.id.title_left_img)
    ImageView ivTitleLeft;
    @BindView(R.id.title_right_img)
    ImageView ivTitleRight;
    @BindView(R.id.title_text)
    TextView tvTitleText;
    @BindView(R.id.title_right_text)
    TextView tvTitleRight;

    /**
     * Leaves only the left arrow visible on a white bar; that arrow's click is bound to finish.
     */
    private void initTitleBar() {
        rlTitle.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        rlTitle.setPadding(DensityUtil.dip2px(mContext, 4.0f), 0, DensityUtil.dip2px(mContext, 7.0f), 0);
        ivTitleLeft.setVisibility(View.VISIBLE);
        ivTitleLeft.setImageResource(R.drawable.icon_left_arrow);
        int padding = DensityUtil.dip2px(mContext, 12.0f);
        ivTitleLeft.setPadding(padding, padding, padding, padding);

        tvTitleText.setVisibility(View.GONE);
        ivTitleRight.setVisibility(View.GONE);
        tvTitleRight.setVisibility(View.GONE);
    }

    /**
     * Bound to the title bar's left arrow and also the contract's finish; it closes the host
     * activity without setting a result itself, so the success paths set RESULT_OK before calling
     * it.
     */
    @OnClick(R.id.title_left_img)
    @Override
    public void finish() {
        getActivity().finish();
    }


    // 加载框
    private LoadingDialog loadingDialog;
    @Override
    public void showLoadingDialog() {
        // The dialog is made once and reused; the isShowing check makes repeated calls harmless.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        T.showShortToast(mContext, msg);
    }



    /**
     * 延长生理期
     */
    private EditExtendDialog mEditExtendDialog = null;
    //生理期周期
    private int dialogSelectedCycle = 28;
    //经期天数
    private int dialogSelectedDayNum = 7;
    //开始日期
    private String dialogSelectedStartTime = "2018-01-01";
    // presenter
    private ChangeStateContract.Presenter mPresenter;


    /**
     * Copies saved values into the dialog defaults, with fallbacks for zeros: a last_menstruation
     * of 0 becomes today, a cycle of "0.0" becomes 28 and a day count of 0 becomes 7. A cycle such
     * as "30.0" is parsed as a float and truncated to 30. If anything throws, for example on a
     * null extend or an unparsable cycle, the trace is printed and fields assigned before the
     * failure keep their new values while the rest keep the old ones.
     */
    @Override
    public void setExtend(Extend extend) {
        try {
            if (extend.getLast_menstruation() == 0){
                dialogSelectedStartTime = DateTimeUtil.getDateStringByDate(DateTimeUtil.getDateTimeBySecondTimestamp(System.currentTimeMillis() / 1000));
            } else {
                dialogSelectedStartTime = DateTimeUtil.getDateStringByDate(DateTimeUtil.getDateTimeBySecondTimestamp(extend.getLast_menstruation()));
            }
            if ("0.0".equals(extend.getMenstruation_cycle())){
                dialogSelectedCycle = (int) Float.parseFloat("28.0");
            } else {
                dialogSelectedCycle = (int) Float.parseFloat(extend.getMenstruation_cycle());
            }
            if (extend.getMenstruation_days() == 0){
                dialogSelectedDayNum = 7;
            } else {
                dialogSelectedDayNum = extend.getMenstruation_days();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: the chosen state is saved first because the state-code mapping further down
     * reads it back from UserShared.
     */
    @Override
    public void updateStateSuccess() {
        UserShared.with(getActivity()).saveUserState(chooseState, UserShared.with(getActivity()).getUser().getUserInfo().getPhone());

        long timestampMillis = 0;
        try {
            // Splits the stored yyyy-MM-dd start date into year, month and day for a DateTime at
            // 00:00 in the default zone; a malformed string falls back to the current time.
            timestampMillis = new DateTime(Integer.valueOf(dialogSelectedStartTime.split("-")[0]),
                    Integer.valueOf(dialogSelectedStartTime.split("-")[1]), Integer.valueOf(dialogSelectedStartTime.split("-")[2]), 0, 0).getMillis();
        } catch (Exception e) {
            timestampMillis = new DateTime().getMillis();
        }

        String userProgress = "";
        // Any chooseState other than 1, 2 or 3 leaves the label empty.
        switch (chooseState){
            case 1:
                userProgress = "备孕中";
                break;
            case 2:
                // Counts whole days from the start date to now: 23 days gives week 3 and num 2, so
                // the label is "孕4 +2天"; 21 days gives "孕4 " with a trailing space.
                int days = Days.daysBetween(new DateTime(timestampMillis), new DateTime()).getDays();
                int week = days / 7;
                int num = days % 7;
                if (num == 0){
                    userProgress = "孕* ".replace("*", (week + 1) + "");
                } else {
                    userProgress = "孕* +#天".replace("*", (week + 1) + "").replace("#", num + "");
                }
                break;
            case 3:
                userProgress = "试管婴儿";
                break;
        }

        // Writes the label into the stored user object and saves it back, so later reads of
        // UserShared return it.
        User user = UserShared.with(getActivity()).getUser();
        user.getUserInfo().setUser_progress(userProgress);
        UserShared.with(getActivity()).update(user);

        int stateCode;
        // The start date is stored in seconds; the end time is saved as 0.
        long startTime = timestampMillis / 1000;
        long endTime = 0L;

        // Saves cycle, day count and start seconds for the current phone. The switch below then
        // reads back the state saved at the top of this method and maps local 2 to server 3, local
        // 3 to 2 and anything else to 1.
        UserShared.with(getActivity()).saveMenstruationInfo(dialogSelectedCycle, dialogSelectedDayNum,
                startTime, endTime, UserShared.with(getActivity()).getUser().getUserInfo().getPhone());

        // 本地状态码与接口状态码的对应
        switch (UserShared.with(getActivity()).getUserState(UserShared.with(getActivity())
                .getUser().getUserInfo().getPhone())){
            case 2:
                stateCode = 3;
                break;
            case 3:
                stateCode = 2;
                break;
            default:
                stateCode = 1;
                break;
        }

        // The progress request is queued asynchronously and not awaited; the screen closes right
        // after, with DefaultCallback given the activity.
        ApiClient.service
                .set_progress(
                        UserShared.with(getActivity()).getToken(),
                        UserShared.with(getActivity()).getUser().getUserInfo().getPhone(),
                        userProgress, stateCode, ""
                ).enqueue(new DefaultCallback<>(getActivity()));

        // RESULT_OK tells a caller that started this screen for a result that the state changed.
        getActivity().setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void dismissEditDialog() {
        // No-op when no dialog has been built yet or it is already hidden.
        if (mEditExtendDialog != null && mEditExtendDialog.isShowing()){
            mEditExtendDialog.dismiss();
        }
    }

}
