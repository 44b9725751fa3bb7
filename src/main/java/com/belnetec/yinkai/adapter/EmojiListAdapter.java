/*
 * A fixed 24-entry emoji grid. Each cell's click listener is set once, when the holder is created,
 * and looks up the holder's adapter position at tap time. That lookup keeps the reported emoji
 * right after cells are recycled.
 */
package com.belnetec.yinkai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnetec.R;

/**
 * The diary's emoji panel; a tap passes the emoji.
 */
public class EmojiListAdapter extends RecyclerView.Adapter<EmojiListAdapter.ViewHolder> {

    /**
     * The entries are written as UTF-16 escapes. An entry's index is its adapter position and also
     * the text passed to the listener.
     */
    private static final String[] EMOJIS = {
            "\uD83D\uDE00", "\uD83D\uDE01", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE18",
            "\uD83D\uDE1C", "\uD83D\uDE0E", "\uD83D\uDE2D", "\uD83D\uDE22", "\uD83D\uDE21", "\uD83D\uDE31",
            "\uD83D\uDC4D", "\uD83D\uDC4F", "\uD83D\uDE4F", "\uD83D\uDCAA", "\u2764", "\uD83D\uDC94",
            "\uD83C\uDF39", "\uD83C\uDF89", "\u2600", "\uD83C\uDF19", "\u2B50", "\uD83C\uDF7C"};

    private final ClickListener mClickListener;

    public EmojiListAdapter(ClickListener clickListener) {
        mClickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The item layout's root must be a TextView, because the cast here and in onBindViewHolder
        // depends on it.
        TextView view = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.yk_layout_label_list_item, parent, false);
        // Sets 24sp, which overrides the text size given in the shared label layout.
        view.setTextSize(24);
        final ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips taps on a cell that is no longer tied to a position, for example during a
                // layout change.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // Reads the position again here, and needs a non-null listener from the
                    // constructor.
                    mClickListener.onItemClick(EMOJIS[holder.getAdapterPosition()]);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(EMOJIS[position]);
    }

    @Override
    public int getItemCount() {
        return EMOJIS.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface ClickListener {
        void onItemClick(String emoji);
    }
}
