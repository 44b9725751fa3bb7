/*
 * Shows two four-column grids of tools. The upper grid holds the saved selection read from
 * LocalUtil, and the lower grid holds every tool the presenter returns except those already above.
 * The right title text toggles edit mode. While editing, tapping a tool moves it to the other
 * grid; otherwise the tap opens the tool through HomeFragment.itemClick. Leaving edit mode writes
 * the upper grid back to LocalUtil. The lower adapter only exists once setAllLocal has run, so
 * editing does nothing until the presenter delivers its list.
 */
package com.belnetec.yinkai.main.moretools;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.util.DensityUtil;
import com.belnetec.R;
import com.belnetec.yinkai.adapter.MoreToolListAdapter;
import com.belnetec.yinkai.base.BaseFragment;
import com.belnetec.yinkai.data.entity.Local;
import com.belnetec.yinkai.main.home.HomeFragment;
import com.belnetec.yinkai.utils.ListUtil;
import com.belnetec.yinkai.utils.LocalUtil;
import com.belnetec.yinkai.utils.T;
import com.belnetec.yinkai.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class MoreToolsFragment extends BaseFragment implements MoreToolsContract.View {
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

    @BindView(R.id.above_recycler_view)
    RecyclerView rvAbove;
    @BindView(R.id.below_recycler_view)
    RecyclerView rvBelow;

    private MoreToolListAdapter aboveAdapter;
    private MoreToolListAdapter belowAdapter;

    /**
     * Filled once from the saved set in initAdapter, and backs the upper adapter. setAllLocal
     * compares against it when it filters the lower grid.
     */
    private ArrayList<Local> defAboveList = new ArrayList<>();


    private MoreToolsContract.Presenter mPresenter;

    public MoreToolsFragment() {

    }

    public static MoreToolsFragment newInstance() {
        Bundle args = new Bundle();
        MoreToolsFragment fragment = new MoreToolsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.yk_fragment_more_tools, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitleBar();
        initAdapter();
        // mPresenter is set by the presenter's constructor, which the hosting Activity calls after
        // adding this fragment. The request is sent after initAdapter, so defAboveList is already
        // filled when setAllLocal reads it.
        mPresenter.getAllLocal();
    }

    private void initAdapter() {
        HashSet<Local> sortLocalList = LocalUtil.getSortLocalList();
        // A null or empty saved set leaves the upper grid empty.
        if (sortLocalList != null && !sortLocalList.isEmpty()) {
            defAboveList.addAll(Utils.hashSetToList(sortLocalList));
        }

        aboveAdapter = new MoreToolListAdapter(mContext, defAboveList, false, new MoreToolListAdapter.ClickListener() {
            @Override
            public void onItemClick(MoreToolListAdapter.ViewHolder holder, boolean isLongClick, boolean isEdit) {
                if (isEdit) {
                    if (belowAdapter != null) {
                        // The item is read before it is removed, because removal shifts the later
                        // positions. A moved item goes to the front of the lower grid. If the
                        // lower adapter does not exist yet, the tap is ignored.
                        belowAdapter.addStart(aboveAdapter.getItem(holder.getAdapterPosition()));
                        aboveAdapter.remove(holder.getAdapterPosition());
                    }
                } else {
                    HomeFragment.itemClick(mContext, aboveAdapter.getItem(holder.getAdapterPosition()));
                }
            }
        });
        rvAbove.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvAbove.setAdapter(aboveAdapter);
    }

    @Override
    public void setAllLocal(List<Local> allLocal) {
        // belowList starts as a copy of every tool and then drops each tool whose tool_name equals
        // one in the upper list. For example, all tools A, B, C with an upper list of B give a
        // lower grid of A, C.
        List<Local> belowList = new ArrayList<>();
        if (!ListUtil.isEmpty(allLocal)) {
            belowList.addAll(allLocal);
        }
        if (!ListUtil.isEmpty(allLocal) && !ListUtil.isEmpty(defAboveList)) {
            for (Local allLoc : allLocal) {
                for (Local defLoc : defAboveList) {
                    if(allLoc.getTool_name().equals(defLoc.getTool_name())){
                        belowList.remove(allLoc);
                        break;
                    }
                }
            }
        }

        belowAdapter = new MoreToolListAdapter(mContext, belowList, true, new MoreToolListAdapter.ClickListener() {
            @Override
            public void onItemClick(MoreToolListAdapter.ViewHolder holder, boolean isLongClick, boolean isEdit) {
                if (isEdit) {
                    if (aboveAdapter != null) {
                        // Tools moved up are appended to the end of the upper grid, while tools
                        // moved down are inserted at the front of this one.
                        aboveAdapter.addEnd(belowAdapter.getItem(holder.getAdapterPosition()));
                        belowAdapter.remove(holder.getAdapterPosition());
                    }
                } else {
                    HomeFragment.itemClick(mContext, belowAdapter.getItem(holder.getAdapterPosition()));
                }
            }
        });
        rvBelow.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvBelow.setAdapter(belowAdapter);
    }

    @Override
    public void showToast(String msg) {
        T.showShortToast(mContext, msg);
    }

    @OnClick(R.id.title_right_text)
    public void edit() {
        // Does nothing until both adapters exist. The upper adapter's updateSettingsState result
        // sets the label and colour. The same call is made on the lower adapter with its result
        // ignored, so both grids switch modes on the same tap. Only the step out of editing saves,
        // converting the upper adapter's list to a set for LocalUtil.
        if (aboveAdapter != null && belowAdapter != null) {
            boolean isEditing = aboveAdapter.updateSettingsState();
            if (isEditing) {
                tvTitleRight.setText("完成");
                tvTitleRight.setTextColor(ContextCompat.getColor(mContext, R.color.yk_fense));
            } else {
                tvTitleRight.setText("编辑");
                tvTitleRight.setTextColor(ContextCompat.getColor(mContext, R.color.yk_category_tab_text));

                if (aboveAdapter != null) {//保存配置
                    LocalUtil.saveSortLocalList(Utils.listToHashSet(aboveAdapter.getLocalList()));
                }
            }
            belowAdapter.updateSettingsState();
        }
    }

    /**
     * Bound to the back arrow; closes the hosting Activity.
     */
    @OnClick(R.id.title_left_img)
    public void finish() {
        getActivity().finish();
    }

    @Override
    public void setPresenter(MoreToolsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Padding is given in dp and converted to pixels: 4 dp left and 7 dp right on the bar, and 12
     * dp on every side of the back icon. The right image is hidden and the right text is shown
     * because that text is the edit toggle handled by edit().
     */
    private void initTitleBar() {
        rlTitle.setBackgroundColor(ContextCompat.getColor(mContext, R.color.yk_title_bar_bg_1));
        rlTitle.setPadding(DensityUtil.dip2px(mContext, 4), 0, DensityUtil.dip2px(mContext, 7), 0);
        ivTitleLeft.setVisibility(View.VISIBLE);
        ivTitleLeft.setImageResource(R.drawable.back_3x);
        int p = DensityUtil.dip2px(mContext, 12);
        ivTitleLeft.setPadding(p,p,p,p);

        tvTitleText.setText("更多工具");
        tvTitleText.setTextColor(ContextCompat.getColor(mContext, R.color.yk_textdark));

        ivTitleRight.setVisibility(View.GONE);
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("编辑");
        tvTitleRight.setTextColor(ContextCompat.getColor(mContext, R.color.yk_category_tab_text));
    }
}
