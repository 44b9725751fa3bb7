package com.belnetec.yinkai.base;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list adapter whose rows report taps by position.
 */
public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected ClickListener mClickListener;

    public void setClickListener(ClickListener clickListener) {
        mClickListener = clickListener;
    }

    public interface ClickListener {
        void onItemClick(int position);
    }
}
