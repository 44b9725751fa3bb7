/*
 * A single-line, centred, 16sp tab title. MagicIndicator's onSelected and onDeselected callbacks
 * switch its text between two stored colours.
 */
package com.belnetec.utils.magicindicator;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A tab title: its text in the selected colour on its page, in the normal colour elsewhere.
 */
public class SimplePagerTitleView extends AppCompatTextView implements IPagerTitleView {

    /**
     * Both are 0, which is transparent, until set; the adapter sets both when it builds the title.
     */
    private int normalColor, selectedColor;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        // The one-argument setTextSize is in sp, so the title follows the user's font scale.
        setTextSize(16);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        // Applied at once, so a title that has never been selected already shows the normal
        // colour.
        setTextColor(normalColor);
    }

    public void setSelectedColor(int selectedColor) {
        // Only stored here; the colour takes effect at the next onSelected.
        this.selectedColor = selectedColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
    }
}
