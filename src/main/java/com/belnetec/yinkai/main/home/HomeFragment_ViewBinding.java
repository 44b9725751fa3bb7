/*
 * Binds a HomeFragment to its inflated layout. The constructor looks up each required child of
 * source by resource id, casts it to the field's declared type and stores it straight into the
 * fragment's fields. Six of those views also get click listeners that forward to no-argument
 * fragment methods; the binding keeps its own reference to each of them. unbind reverses all of
 * this: it nulls every fragment field, detaches the six listeners and drops the target. It may run
 * only once per binding, after the constructor.
 */
package com.belnetec.yinkai.main.home;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gongwen.marqueen.SimpleMarqueeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belnetec.R;
import com.belnetec.yinkai.customwidget.HomeCircleProgress;
import com.belnetec.yinkai.customwidget.HomeHorProgressView;
import com.belnetec.yinkai.customwidget.HomeTriangleTextView;
import com.xw.repo.BubbleSeekBar;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind relies on a null value here to detect a second
   * call.
   */
  private HomeFragment target;

  /**
   * Only views that carry a click listener are kept here, because unbind must reach them again to
   * detach the listener; views that are only assigned to fragment fields need no copy.
   */
  private View titleLeftImgView;
  private View titleRightImgView;
  private View todayTextView;
  private View askView;
  private View moreAskShowView;
  private View tvTagView;

  /**
   * Must run on the UI thread. Every lookup is "required", so a layout missing any of these ids
   * fails here with an exception naming the field or method, instead of leaving a null field.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view, since each such view is needed for the
    // cast, the listener and the stored copy.
    View view;
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'rlTitle'", RelativeLayout.class);
    // Looked up uncast first because the same view is used both as an ImageView field and as a
    // click source; the description string names both uses so a failure message points at either
    // one.
    view = Utils.findRequiredView(source, R.id.title_left_img, "field 'ivTitleLeft' and method 'openLeftMenu'");
    target.ivTitleLeft = Utils.castView(view, R.id.title_left_img, "field 'ivTitleLeft'", ImageView.class);
    // Stored so unbind can later remove the listener attached next.
    titleLeftImgView = view;
    // The debouncing listener suppresses rapid repeated clicks, so openLeftMenu is not called
    // twice for a double tap. The anonymous class captures target, which is why unbind must detach
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openLeftMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right_img, "field 'ivTitleRight' and method 'onTitleRightImg'");
    target.ivTitleRight = Utils.castView(view, R.id.title_right_img, "field 'ivTitleRight'", ImageView.class);
    titleRightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTitleRightImg();
      }
    });
    target.tvTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tvTitleText'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'tvTitleRight'", TextView.class);
    target.layoutTopState = Utils.findRequiredViewAsType(source, R.id.top_state_layout, "field 'layoutTopState'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.layerViewPager = Utils.findRequiredViewAsType(source, R.id.layer_view_pager, "field 'layerViewPager'", ViewPager.class);
    target.tvPlanAbove = Utils.findRequiredViewAsType(source, R.id.text_plan_above, "field 'tvPlanAbove'", TextView.class);
    target.tvPlanBelow = Utils.findRequiredViewAsType(source, R.id.text_plan_below, "field 'tvPlanBelow'", TextView.class);
    target.ivLeftLine = Utils.findRequiredViewAsType(source, R.id.left_line, "field 'ivLeftLine'", ImageView.class);
    target.ivRightLine = Utils.findRequiredViewAsType(source, R.id.right_line, "field 'ivRightLine'", ImageView.class);
    target.ivAllLine = Utils.findRequiredViewAsType(source, R.id.all_line, "field 'ivAllLine'", ImageView.class);
    // Kept as a plain View with no cast, so any view type with this id satisfies the binding.
    target.centerView = Utils.findRequiredView(source, R.id.center_view, "field 'centerView'");
    target.rvHomeList = Utils.findRequiredViewAsType(source, R.id.home_list, "field 'rvHomeList'", RecyclerView.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.mqrquee_view, "field 'marqueeView'", SimpleMarqueeView.class);
    target.rvLocal = Utils.findRequiredViewAsType(source, R.id.local_recycler_view, "field 'rvLocal'", RecyclerView.class);
    target.layoutCenter = Utils.findRequiredViewAsType(source, R.id.center_layout, "field 'layoutCenter'", LinearLayout.class);
    target.layoutShiGuan = Utils.findRequiredViewAsType(source, R.id.shi_guan_layout, "field 'layoutShiGuan'", RelativeLayout.class);
    target.tvShiGuanLeft = Utils.findRequiredViewAsType(source, R.id.shiguan_left_text, "field 'tvShiGuanLeft'", TextView.class);
    target.tvShiGuanRight = Utils.findRequiredViewAsType(source, R.id.shiguan_right_text, "field 'tvShiGuanRight'", TextView.class);
    target.layoutBeiYun = Utils.findRequiredViewAsType(source, R.id.bei_yun_layout, "field 'layoutBeiYun'", RelativeLayout.class);
    target.smvBeiYun = Utils.findRequiredViewAsType(source, R.id.bei_yun_layout_mar_text, "field 'smvBeiYun'", SimpleMarqueeView.class);
    target.cpHaoYunLv = Utils.findRequiredViewAsType(source, R.id.hao_yun_lv_progress, "field 'cpHaoYunLv'", HomeCircleProgress.class);
    target.tvHomeTriangle = Utils.findRequiredViewAsType(source, R.id.home_triangle_show, "field 'tvHomeTriangle'", HomeTriangleTextView.class);
    target.layoutHorProgress1 = Utils.findRequiredViewAsType(source, R.id.hor_progress_layout_1, "field 'layoutHorProgress1'", LinearLayout.class);
    target.layoutHorProgress2 = Utils.findRequiredViewAsType(source, R.id.hor_progress_layout_2, "field 'layoutHorProgress2'", LinearLayout.class);
    target.layoutHorProgress3 = Utils.findRequiredViewAsType(source, R.id.hor_progress_layout_3, "field 'layoutHorProgress3'", LinearLayout.class);
    target.layoutHorProgress4 = Utils.findRequiredViewAsType(source, R.id.hor_progress_layout_4, "field 'layoutHorProgress4'", LinearLayout.class);
    target.homeHorProgressView1 = Utils.findRequiredViewAsType(source, R.id.hor_progress_bg_view_1, "field 'homeHorProgressView1'", HomeHorProgressView.class);
    target.homeHorProgressView2 = Utils.findRequiredViewAsType(source, R.id.hor_progress_bg_view_2, "field 'homeHorProgressView2'", HomeHorProgressView.class);
    target.homeHorProgressView3 = Utils.findRequiredViewAsType(source, R.id.hor_progress_bg_view_3, "field 'homeHorProgressView3'", HomeHorProgressView.class);
    target.homeHorProgressView4 = Utils.findRequiredViewAsType(source, R.id.hor_progress_bg_view_4, "field 'homeHorProgressView4'", HomeHorProgressView.class);
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'textView1'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.text_2, "field 'textView2'", TextView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.text_3, "field 'textView3'", TextView.class);
    target.textView4 = Utils.findRequiredViewAsType(source, R.id.text_4, "field 'textView4'", TextView.class);
    target.layoutHuaiYun = Utils.findRequiredViewAsType(source, R.id.huai_yun_layout, "field 'layoutHuaiYun'", LinearLayout.class);
    target.vpHuaiYun = Utils.findRequiredViewAsType(source, R.id.huaiyun_view_pager, "field 'vpHuaiYun'", ViewPager.class);
    target.sbHuaiYun = Utils.findRequiredViewAsType(source, R.id.huai_yun_seekbar, "field 'sbHuaiYun'", BubbleSeekBar.class);
    target.tvHyTime = Utils.findRequiredViewAsType(source, R.id.huaiyun_time_text, "field 'tvHyTime'", TextView.class);
    target.tvHyYcTime = Utils.findRequiredViewAsType(source, R.id.huaiyun_yuce_time_text, "field 'tvHyYcTime'", TextView.class);
    target.tvHuaiYun1 = Utils.findRequiredViewAsType(source, R.id.huaiyun_text_1, "field 'tvHuaiYun1'", TextView.class);
    target.tvHuaiYun2 = Utils.findRequiredViewAsType(source, R.id.huaiyun_text_2, "field 'tvHuaiYun2'", TextView.class);
    // Like the title images, this view is both a field on the fragment and a click source, so it
    // goes through findRequiredView and castView separately.
    view = Utils.findRequiredView(source, R.id.today_text_view, "field 'tvTodayText' and method 'selectionToday'");
    target.tvTodayText = Utils.castView(view, R.id.today_text_view, "field 'tvTodayText'", TextView.class);
    todayTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectionToday();
      }
    });
    // This view has no fragment field, only a click handler, so the binding's own askView is its
    // sole reference.
    view = Utils.findRequiredView(source, R.id.ask, "method 'addPost'");
    askView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPost();
      }
    });
    // Like ask, bound only for its click handler; skipHaoYunBang gets no view argument.
    view = Utils.findRequiredView(source, R.id.more_ask_show, "method 'skipHaoYunBang'");
    moreAskShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.skipHaoYunBang();
      }
    });
    // Also method-only; the layout must still contain tv_tag, or construction throws.
    view = Utils.findRequiredView(source, R.id.tv_tag, "method 'onTag'");
    tvTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTag();
      }
    });
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this implementation too.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws rather than silently doing nothing; a caller must not unbind the same
    // binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding no longer points at the fragment even
    // if a later step throws.
    this.target = null;

    // Every view field set in the constructor is nulled here, so the fragment holds no view
    // references after unbinding; the ask, more_ask_show and tv_tag views never had fragment
    // fields, so they do not appear in this list.
    target.rlTitle = null;
    target.ivTitleLeft = null;
    target.ivTitleRight = null;
    target.tvTitleText = null;
    target.tvTitleRight = null;
    target.layoutTopState = null;
    target.refreshLayout = null;
    target.layerViewPager = null;
    target.tvPlanAbove = null;
    target.tvPlanBelow = null;
    target.ivLeftLine = null;
    target.ivRightLine = null;
    target.ivAllLine = null;
    target.centerView = null;
    target.rvHomeList = null;
    target.marqueeView = null;
    target.rvLocal = null;
    target.layoutCenter = null;
    target.layoutShiGuan = null;
    target.tvShiGuanLeft = null;
    target.tvShiGuanRight = null;
    target.layoutBeiYun = null;
    target.smvBeiYun = null;
    target.cpHaoYunLv = null;
    target.tvHomeTriangle = null;
    target.layoutHorProgress1 = null;
    target.layoutHorProgress2 = null;
    target.layoutHorProgress3 = null;
    target.layoutHorProgress4 = null;
    target.homeHorProgressView1 = null;
    target.homeHorProgressView2 = null;
    target.homeHorProgressView3 = null;
    target.homeHorProgressView4 = null;
    target.textView1 = null;
    target.textView2 = null;
    target.textView3 = null;
    target.textView4 = null;
    target.layoutHuaiYun = null;
    target.vpHuaiYun = null;
    target.sbHuaiYun = null;
    target.tvHyTime = null;
    target.tvHyYcTime = null;
    target.tvHuaiYun1 = null;
    target.tvHuaiYun2 = null;
    target.tvTodayText = null;

    // The listeners capture target, so each must be detached; otherwise any of these views would
    // keep the fragment reachable through its listener after unbinding.
    titleLeftImgView.setOnClickListener(null);
    titleLeftImgView = null;
    titleRightImgView.setOnClickListener(null);
    titleRightImgView = null;
    todayTextView.setOnClickListener(null);
    todayTextView = null;
    askView.setOnClickListener(null);
    askView = null;
    moreAskShowView.setOnClickListener(null);
    moreAskShowView = null;
    // Last of the six clickable views; any new clickable binding needs its own field, listener
    // removal and null here to match the constructor.
    tvTagView.setOnClickListener(null);
    tvTagView = null;
  }
}
