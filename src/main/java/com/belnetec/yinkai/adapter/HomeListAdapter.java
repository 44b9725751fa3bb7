/*
 * Shows the home page's posts, one title per row. Each new holder passes through
 * BaseAdapter.reportClicks, which returns it for the RecyclerView. getItem lets the click handler
 * look up the Post behind a row. addPosts and clear change the data without notifying, so the
 * caller must notify afterwards.
 */
package com.belnetec.yinkai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnetec.R;
import com.belnetec.yinkai.base.BaseAdapter;
import com.belnetec.yinkai.data.entity.Post;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's posts, one title a row; a tap reports the row.
 */
public class HomeListAdapter extends BaseAdapter<HomeListAdapter.ViewHolder> {

    /**
     * Owned by the adapter; addPosts copies entries in and does not keep the caller's list.
     */
    private final List<Post> posts = new ArrayList<>();

    /**
     * Appends to the existing posts; call clear first to replace them. Does not notify.
     */
    public void addPosts(List<Post> list) {
        posts.addAll(list);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public Post getItem(int position) {
        return posts.get(position);
    }

    public void clear() {
        posts.clear();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return reportClicks(new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.yk_item_home_post, parent, false)));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only the post's title is bound.
        holder.tvTitle.setText(posts.get(position).getPost_title());
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.post_title);
        }
    }
}
