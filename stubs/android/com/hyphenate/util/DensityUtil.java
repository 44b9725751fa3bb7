// Stand-in for the Easemob help desk SDK (com.hyphenate): its dp-to-pixel conversion.
package com.hyphenate.util;

import android.content.Context;

public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
