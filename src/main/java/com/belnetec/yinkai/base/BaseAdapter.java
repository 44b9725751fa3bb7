package com.belnetec.yinkai.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list adapter whose rows report taps by position.
 */
public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected ClickListener mClickListener;

    public void setClickListener(ClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * Makes a tap on the holder's row report its position.
     */
    protected VH reportClicks(final VH holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    public interface ClickListener {
        void onItemClick(int position);
    }
}
