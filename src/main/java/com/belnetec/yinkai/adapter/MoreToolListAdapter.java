/*
 * Shows a list of Local tools in a grid and lets the screen move tools between two such grids. The
 * adapter edits the list it was given in place and notifies RecyclerView of each insert and
 * removal, so getLocalList() reads back the moved state. Edit mode is one flag shared by all
 * cells. Flipping it rebinds every cell so the badges show or hide. Each tap or long tap reports
 * the holder with the current mode, and the listener decides what to do.
 */
package com.belnetec.yinkai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnetec.R;
import com.belnetec.yinkai.data.entity.Local;

import java.util.List;

/**
 * A grid of tools over the given list. In edit mode each cell wears a badge: + where a tap adds the
 * tool to the other grid (addable), − where it takes it away. Taps and long taps are reported with
 * the mode.
 */
public class MoreToolListAdapter extends RecyclerView.Adapter<MoreToolListAdapter.ViewHolder> {

    private final Context mContext;
    private final List<Local> mLocalList;
    private final boolean mAddable;
    private final ClickListener mClickListener;
    /**
     * False at start, so badges stay hidden until the first updateSettingsState().
     */
    private boolean isEdit = false;

    public MoreToolListAdapter(Context context, List<Local> localList, boolean addable, ClickListener clickListener) {
        mContext = context;
        mLocalList = localList;
        mAddable = addable;
        mClickListener = clickListener;
    }

    /**
     * Switches edit mode and gives the new mode.
     */
    public boolean updateSettingsState() {
        isEdit = !isEdit;
        // Every cell's badge depends on this flag, so the whole set is rebound rather than single
        // items.
        notifyDataSetChanged();
        return isEdit;
    }

    public void addStart(Local local) {
        mLocalList.add(0, local);
        notifyItemInserted(0);
    }

    public void addEnd(Local local) {
        mLocalList.add(local);
        // After the add the new item sits at size - 1; for example, a fifth tool goes to index 4.
        notifyItemInserted(mLocalList.size() - 1);
    }

    public void remove(int position) {
        mLocalList.remove(position);
        notifyItemRemoved(position);
    }

    public Local getItem(int position) {
        return mLocalList.get(position);
    }

    public List<Local> getLocalList() {
        return mLocalList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.yk_item_tool, parent, false);
        // Makes the cell fill its grid column whatever width the layout file sets.
        view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        final ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps on a holder that is being removed or isn't bound yet, where the
                // position is NO_POSITION.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mClickListener.onItemClick(holder, false, isEdit);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mClickListener.onItemClick(holder, true, isEdit);
                }
                // Returning true consumes the long tap, so a plain click isn't also reported after
                // it.
                return true;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(mLocalList.get(position));
        // The badge text depends on the grid's role, not on the item.
        holder.tvBadge.setText(mAddable ? "+" : "−");
        holder.tvBadge.setVisibility(isEdit ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return mLocalList.size();
    }

    /**
     * Reuses HomeLocalListAdapter's holder, its views and its bind().
     */
    public static class ViewHolder extends HomeLocalListAdapter.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface ClickListener {
        void onItemClick(ViewHolder holder, boolean isLongClick, boolean isEdit);
    }
}
