/*
 * Shows a bottom sheet of actions for one diary entry, identified by the id given to newInstance.
 * The arguments bundle carries the id and three flags. onCreate copies them into fields.
 * onActivityCreated runs after onCreateView has bound the views, and it hides each optional row
 * whose flag is false. Each action click passes the id to the IShare listener set through
 * setiShare and then dismisses the sheet.
 */
package com.belnetec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.belnetec.R;

public class DiaryMoreDialogFragment extends BottomSheetDialogFragment {
    @BindView(R.id.tv_open)
    View tv_open;
    @BindView(R.id.tv_jh)
    View tv_jh;
    @BindView(R.id.tv_top)
    View tv_top;

    private String id;
    /**
     * A missing flag reads as false in onCreate, so an optional row is shown only when the caller
     * asks for it. The delete and close rows have no flag and no field, and they keep their layout
     * visibility.
     */
    private boolean isShowTop, isShowOpen, isShowJh;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diary_more, container);
        ButterKnife.bind(this, view);
        return view;
    }

    public static DiaryMoreDialogFragment newInstance(String id, boolean isShowTop, boolean isShowOpen, boolean isShowJh) {
        DiaryMoreDialogFragment fragment = new DiaryMoreDialogFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putBoolean("isShowTop", isShowTop);
        args.putBoolean("isShowOpen", isShowOpen);
        args.putBoolean("isShowJh", isShowJh);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            id = getArguments().getString("id");
            isShowTop = getArguments().getBoolean("isShowTop", false);
            isShowOpen = getArguments().getBoolean("isShowOpen", false);
            isShowJh = getArguments().getBoolean("isShowJh", false);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // GONE rather than INVISIBLE, so hidden rows take no space in the sheet.
        tv_open.setVisibility(isShowOpen ? View.VISIBLE : View.GONE);
        tv_jh.setVisibility(isShowJh ? View.VISIBLE : View.GONE);
        tv_top.setVisibility(isShowTop ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.tv_jh)
    public void jh() {
        // With no listener set, the click does nothing and the sheet stays open. dismiss runs only
        // after the listener has received the id.
        if (iShare != null) {
            iShare.onClickJH(id);
            dismiss();
        }
    }

    @OnClick(R.id.tv_top)
    public void top() {
        if (iShare != null) {
            iShare.onClickTop(id);
            dismiss();
        }
    }

    @OnClick(R.id.tv_open)
    public void open() {
        if (iShare != null) {
            iShare.onClickOpen(id);
            dismiss();
        }
    }

    @OnClick(R.id.tv_del)
    public void del() {
        if (iShare != null) {
            iShare.onClickDel(id);
            dismiss();
        }
    }

    /**
     * Closing needs no listener, so this row always dismisses the sheet.
     */
    @OnClick(R.id.tv_close)
    public void close() {
        dismiss();
    }

    public interface IShare {
        void onClickJH(String id);

        void onClickTop(String id);

        void onClickOpen(String id);

        void onClickDel(String id);
    }

    /**
     * The listener is held only in a field, not in the arguments, so a recreated fragment has no
     * listener until setiShare is called again.
     */
    private IShare iShare;

    public void setiShare(IShare iShare) {
        this.iShare = iShare;
    }
}
