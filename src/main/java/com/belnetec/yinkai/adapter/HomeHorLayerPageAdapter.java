/*
 * A PagerAdapter for a fixed number of pages. Each page is inflated fresh, handed to the callback
 * to fill its foreground and background images, and added to the pager. The page view itself is
 * the key object that destroyItem and isViewFromObject use.
 */
package com.belnetec.yinkai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.belnetec.R;

/**
 * count pages of a picture over a background; the caller fills both for each position.
 */
public class HomeHorLayerPageAdapter extends PagerAdapter {

    private final Context mContext;
    /**
     * Fixed at construction; to change the number of pages you need a new adapter.
     */
    private final int mCount;
    private final ViewCallback mViewCallback;

    public HomeHorLayerPageAdapter(Context context, int count, ViewCallback viewCallback) {
        mContext = context;
        mCount = count;
        mViewCallback = viewCallback;
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with attachToRoot false so that the explicit addView below attaches it exactly
        // once.
        View page = LayoutInflater.from(mContext).inflate(R.layout.yk_item_home_hor_layer, container, false);
        // Runs each time a page is instantiated, including when a destroyed page is created again,
        // so the callback must set both images every time.
        mViewCallback.call(position, (ImageView) page.findViewById(R.id.hor_layer_item), (ImageView) page.findViewById(R.id.hor_layer_bg));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the same view that instantiateItem returned.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Matches by identity, because the page view is its own key.
        return view == object;
    }

    public interface ViewCallback {
        void call(int position, ImageView itemView, ImageView bgView);
    }
}
