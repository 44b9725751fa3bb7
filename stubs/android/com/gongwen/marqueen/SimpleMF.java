// Stand-in for marqueen (com.gongwen.marqueen): makes one text line per data item for SimpleMarqueeView.
package com.gongwen.marqueen;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SimpleMF<T> {
    final Context context;
    final List<T> data = new ArrayList<>();

    public SimpleMF(Context context) {
        this.context = context;
    }

    public void setData(List<T> data) {
        this.data.clear();
        this.data.addAll(data);
    }
}
