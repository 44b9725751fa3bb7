package com.belnetec.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Caps a text at a width where a Chinese (non-ASCII) character counts 2 and others 1, so 12 takes
 * six Chinese characters or twelve letters.
 */
public class EditTextLengthFilter implements InputFilter {

    private final int max;

    public EditTextLengthFilter(int max) {
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int kept = width(dest, 0, dstart) + width(dest, dend, dest.length());
        int i = start;
        while (i < end && kept + width(source, i, i + 1) <= max) {
            kept += width(source, i, i + 1);
            i++;
        }
        return i == end ? null : source.subSequence(start, i);
    }

    private static int width(CharSequence text, int from, int to) {
        int width = 0;
        for (int i = from; i < to; i++) {
            width += text.charAt(i) < 128 ? 1 : 2;
        }
        return width;
    }
}
