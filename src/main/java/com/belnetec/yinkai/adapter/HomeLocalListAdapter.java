/*
 * The home page's tool strip. Each row binds a Local's name and loads its icon with Glide. The
 * click listener is handed to BaseAdapter in the constructor, and each new holder passes through
 * reportClicks. clear and addAll do not notify, so the caller must notify after changing the data.
 */
package com.belnetec.yinkai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnetec.R;
import com.belnetec.yinkai.base.BaseAdapter;
import com.belnetec.yinkai.data.entity.Local;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's tool strip: each tool's icon (from its url) and name; a tap reports the tool.
 */
public class HomeLocalListAdapter extends BaseAdapter<HomeLocalListAdapter.ViewHolder> {

    private final List<Local> locals = new ArrayList<>();

    /**
     * Registers the listener before any holder is created.
     */
    public HomeLocalListAdapter(ClickListener clickListener) {
        setClickListener(clickListener);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public Local getItem(int position) {
        return locals.get(position);
    }

    public void clear() {
        locals.clear();
    }

    /**
     * Appends to the current tools and does not notify.
     */
    public void addAll(List<Local> list) {
        locals.addAll(list);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return reportClicks(new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.yk_item_tool, parent, false)));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(locals.get(position));
    }

    @Override
    public int getItemCount() {
        return locals.size();
    }

    /**
     * A tool's cell (yk_item_tool); MoreToolListAdapter's cells are the same.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvName;
        final TextView tvBadge;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.tool_icon);
            tvName = itemView.findViewById(R.id.tool_name);
            tvBadge = itemView.findViewById(R.id.tool_badge);
        }

        /**
         * Sets the name, then starts a Glide load into the icon, with the placeholder shown while
         * loading and on failure. A recycled holder starts a new load into the same ImageView, and
         * Glide replaces the earlier request for that view.
         */
        void bind(Local local) {
            tvName.setText(local.getTool_name());
            Glide.with(ivIcon).load(local.getTool_icon()).placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder).into(ivIcon);
        }
    }
}
