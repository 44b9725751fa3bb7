/*
 * Shows one plan step's records: a message panel when there are none, and a refreshable list when
 * there are. An add action either opens the editor directly or first offers a sheet of record
 * kinds. The step index comes from the "position" argument and chooses the message, the sheet, and
 * the 1-based type sent to the presenter. Records are requested on creation, on pull-to-refresh,
 * and whenever the page becomes visible. setPresenter must run before onActivityCreated.
 */
package com.belnetec.yinkai.main.addplan;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belnetec.R;
import com.belnetec.storage.sp.UserShared;
import com.belnetec.yinkai.adapter.AddPlanListAdapter;
import com.belnetec.yinkai.base.BaseFragment;
import com.belnetec.yinkai.data.entity.Record;
import com.belnetec.yinkai.dialog.LoadingDialog;
import com.belnetec.yinkai.main.editplan.EditPlanActivity;
import com.belnetec.yinkai.utils.DialogUtil;
import com.belnetec.yinkai.utils.ListUtil;
import com.belnetec.yinkai.utils.T;

import java.util.List;

public class AddPlanFragment extends BaseFragment implements AddPlanContract.View,
        DialogUtil.SingleSelectCallback, OnRefreshListener {
    /**
     * Indexed directly by mPosition in initView: one message per step, in the nine-step order.
     */
    public static final int[] TEXT_MESSAGE_IDS = new int[]{
            R.string.add_plan_message_1,
            R.string.add_plan_message_2,
            R.string.add_plan_message_9,
            R.string.add_plan_message_3,
            R.string.add_plan_message_4,
            R.string.add_plan_message_5,
            R.string.add_plan_message_6,
            R.string.add_plan_message_7,
            R.string.add_plan_message_8
    };

    /**
     * Sheet choices for step 0. The tapped index reaches onSelected and is passed to the editor as
     * the record type, so this order defines the type numbers.
     */
    public static final String[] QIAN_QI = new String[]{
            "添加一次检查",
            "添加一次B超",
            "添加一次手术",
            "添加一次用药",
            "添加一次查血"
    };

    /**
     * Sheet choices for step 2, with types numbered by array order as for QIAN_QI.
     */
    public static final String[] JIANG_TIAO = new String[]{
            "添加一次打针",
            "添加一次查血",
            "添加一次B超",
            "添加一次用药"
    };

    /**
     * Sheet choices for step 3, giving type 0 or 1.
     */
    public static final String[] CU_PAI = new String[]{
            "添加一次打针",
            "添加一次用药"
    };

    /**
     * Sheet choices for step 4, giving type 0 or 1.
     */
    public static final String[] QU_JING_QU_LUAN = new String[]{
            "取精",
            "取卵"
    };

    /**
     * Sheet choices for step 8, the last step of the nine.
     */
    public static final String[] BAO_TAI = new String[]{
            "添加一次查血",
            "添加一次B超",
            "添加一次用药",
            "添加一次打针"
    };

    @BindView(R.id.layout_1)
    LinearLayout layout1;

    @BindView(R.id.layout_2)
    RelativeLayout layout2;

    @BindView(R.id.message_show)
    TextView tvMessage;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private AddPlanListAdapter mAddPlanListAdapter;

    private AddPlanContract.Presenter mPresenter;

    public final String[] SG_TITLES = {
            "前期准备", "定方案", "促排", "取精取卵", "移植", "保胎"
    };

    private int[] SG_TIPS = {
            R.string.home_layer_below_text_1,
            R.string.home_layer_below_text_2,
            R.string.home_layer_below_text_3,
            R.string.home_layer_below_text_4,
            R.string.home_layer_below_text_5,
            R.string.home_layer_below_text_8};

    /**
     * Created on first use and then reused, and shown only when hidden, so repeated loads do not
     * stack dialogs.
     */
    private LoadingDialog loadingDialog = null;

    /**
     * The 0-based step of this page. Requests send mPosition + 1, so step 0 asks for type 1.
     */
    private int mPosition = 0;

    public static AddPlanFragment newInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        AddPlanFragment addPlanFragment = new AddPlanFragment();
        addPlanFragment.setArguments(bundle);
        return addPlanFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yk_fragment_add_plan, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mPosition = getArguments().getInt("position", 0);

        initView();

        // Runs after initView, so the adapter and panels exist by the time the answer arrives.
        mPresenter.getRecordList(UserShared.with(getActivity()).getUser().getUserInfo().getPhone(), mPosition + 1);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before the view exists. Requiring the adapter and the list means
        // initView has already run; an earlier visible call is skipped, and onActivityCreated
        // loads instead.
        if (isVisibleToUser && mPresenter != null && mAddPlanListAdapter != null && recyclerView != null) {
            mPresenter.getRecordList(UserShared.with(getActivity()).getUser().getUserInfo().getPhone(), mPosition + 1);
        }
    }

    private void initView() {
        // mPosition must be within 0–8, because TEXT_MESSAGE_IDS has nine entries.
        tvMessage.setText(getStyleText(getString(TEXT_MESSAGE_IDS[mPosition])));
        layout1.setVisibility(View.VISIBLE);
        layout2.setVisibility(View.GONE);

        mAddPlanListAdapter = new AddPlanListAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAddPlanListAdapter);

        refreshLayout.setOnRefreshListener(this);
        // Only pull-to-refresh reaches onRefresh; load-more is switched off.
        refreshLayout.setEnableLoadMore(false);
    }

    @OnClick({ R.id.add_button, R.id.image })
    public void addRecord() {
        // Type 0 is used when a step opens the editor directly, as steps 1, 5, 6 and 7 do. Steps
        // with a sheet pass the chosen index through onSelected instead. Positions outside 0–8 do
        // nothing.
        int type = 0;
        switch (mPosition) {
            case 0:
                DialogUtil.showSheetDialog(mContext, QIAN_QI, this);
                break;
            case 1:
                EditPlanActivity.startAction(mContext, mPosition, type);
                break;
            case 2:
                DialogUtil.showSheetDialog(mContext, JIANG_TIAO, this);
                break;
            case 3:
                DialogUtil.showSheetDialog(mContext, CU_PAI, this);
                break;
            case 4:
                DialogUtil.showSheetDialog(mContext, QU_JING_QU_LUAN, this);
                break;
            case 5:
                EditPlanActivity.startAction(mContext, mPosition, type);
                break;
            case 6:
                EditPlanActivity.startAction(mContext, mPosition, type);
                break;
            case 7:
                EditPlanActivity.startAction(mContext, mPosition, type);
                break;
            case 8:
                DialogUtil.showSheetDialog(mContext, BAO_TAI, this);
                break;
        }
    }

    /**
     * Appends a four-character label and colours just those characters black; for example, a
     * 20-character message gets the span over 20 to 24. INCLUSIVE_INCLUSIVE extends the colour to
     * text inserted at either edge of the span.
     */
    private CharSequence getStyleText(String msg) {
        SpannableStringBuilder builder = new SpannableStringBuilder(msg);
        builder.append("查看详情");

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.black));
        builder.setSpan(colorSpan, msg.length(), msg.length() + 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return builder;
    }

    @Override
    public void onSelected(int position, String text) {
        // The sheet index becomes the record type; the text is ignored.
        EditPlanActivity.startAction(mContext, mPosition, position);
    }

    @Override
    public void setRecordList(List<Record> list) {
        // When the list is empty, only the panels switch. The adapter keeps its old items, but the
        // list that shows them is hidden.
        if (ListUtil.isEmpty(list)) {
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.GONE);
        } else {
            mAddPlanListAdapter.clear();
            mAddPlanListAdapter.addAll(list);
            mAddPlanListAdapter.notifyDataSetChanged();

            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finishRefresh() {
        // Ends only a refresh that is running, because this is also called after loads started by
        // creation or visibility.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String errorMsg) {
        T.showShortToast(mContext, errorMsg);
    }

    @Override
    public void setPresenter(AddPlanContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Reloads the same step. The presenter calls finishRefresh on both success and failure.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mPresenter.getRecordList(UserShared.with(getActivity()).getUser().getUserInfo().getPhone(), mPosition + 1);
    }
}
