package com.belnetec.yinkai.customwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText that holds pictures among its text. Each picture stands in the text as its tag
 * {@code <img src="path">}, shown as the picture; getRichText() gives the text with those tags.
 */
public class RichEditText extends AppCompatEditText {

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Puts the picture at the cursor on a line of its own, scaled down to the field's width.
     */
    public void addImage(Bitmap bitmap, String path) {
        String tag = "<img src=\"" + path + "\">";
        SpannableString span = new SpannableString(tag);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        int maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        if (maxWidth <= 0) {
            maxWidth = getResources().getDisplayMetrics().widthPixels * 4 / 5;
        }
        int width = Math.min(maxWidth, bitmap.getWidth());
        int height = bitmap.getWidth() == 0 ? 0 : bitmap.getHeight() * width / bitmap.getWidth();
        drawable.setBounds(0, 0, width, height);
        span.setSpan(new ImageSpan(drawable, tag), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        Editable editable = getEditableText();
        int start = getSelectionStart();
        if (start < 0 || start > editable.length()) {
            start = editable.length();
        }
        if (start > 0 && editable.charAt(start - 1) != '\n') {
            editable.insert(start++, "\n");
        }
        editable.insert(start, span);
        start += tag.length();
        editable.insert(start, "\n");
        setSelection(start + 1);
    }

    /**
     * The text with each picture as its img tag, trimmed; "" when nothing was written.
     */
    public String getRichText() {
        return getEditableText().toString().trim();
    }
}
