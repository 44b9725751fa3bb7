// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): the text footer shown below the content.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsFooter extends TextView {
    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.DKGRAY);
        setTextSize(14);
        setText("上拉加载更多");
    }
}
