/*
 * A PagerAdapter that inflates one layout per entry in `mLayers`. Each page reports taps with its
 * index through an optional listener. The page view serves as its own key object.
 */
package com.belnetec.yinkai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * One page per layer layout; a tap on a page reports its position.
 */
public class HomeLayerPagerAdapter extends PagerAdapter {

    /**
     * Layout resource ids in page order; the array's length is the page count.
     */
    private final int[] mLayers;
    private final Context mContext;
    /**
     * Optional; while it is null, taps on a page do nothing.
     */
    private ClickListener mClickListener;

    public HomeLayerPagerAdapter(int[] layers, Context context) {
        mLayers = layers;
        mContext = context;
    }

    public void setClickListener(ClickListener clickListener) {
        mClickListener = clickListener;
    }

    @Override
    public int getCount() {
        return mLayers.length;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // Inflated without attaching so that addView below adds it exactly once.
        View page = LayoutInflater.from(mContext).inflate(mLayers[position], container, false);
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so setting it after the pages exist still
                // takes effect.
                if (mClickListener != null) {
                    // `position` is captured when the page is instantiated and matches its index
                    // in `mLayers`.
                    mClickListener.ItemClick(position);
                }
            }
        });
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
        return view == object;
    }

    public interface ClickListener {
        void ItemClick(int position);
    }
}
