/*
 * Holds the picked pictures as LocalMedia and shows each as a thumbnail that Glide loads from a
 * file. The owner fills the list with clear() and addAll() and reads the same files back through
 * getImageAddressList() for upload. address() is the one rule that both the thumbnails and the
 * upload list use, so the picture shown is the file sent.
 */
package com.belnetec.yinkai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnetec.R;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Thumbnails of the picked bill pictures.
 */
public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ViewHolder> {

    private final List<LocalMedia> medias = new ArrayList<>();

    /**
     * Neither this nor addAll() notifies the RecyclerView, so the caller refreshes the grid after
     * changing the list.
     */
    public void clear() {
        medias.clear();
    }

    public void addAll(List<LocalMedia> list) {
        medias.addAll(list);
    }

    /**
     * The file of each picture, its compressed copy where there is one, to upload.
     */
    public List<String> getImageAddressList() {
        List<String> paths = new ArrayList<>();
        for (LocalMedia media : medias) {
            paths.add(address(media));
        }
        return paths;
    }

    private static String address(LocalMedia media) {
        // A media that reports compression gives its compressed copy's path; any other gives its
        // original path.
        return media.isCompressed() ? media.getCompressPath() : media.getPath();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the item view itself; the layout's root has
        // to be an ImageView because onBindViewHolder casts it to one.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.yk_item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ImageView imageView = (ImageView) holder.itemView;
        // The placeholder shows while the file loads and stays if the file can't be decoded.
        Glide.with(imageView).load(new File(address(medias.get(position)))).placeholder(R.drawable.image_placeholder)
                .error(R.drawable.image_placeholder).into(imageView);
    }

    @Override
    public int getItemCount() {
        return medias.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
