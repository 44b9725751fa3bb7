package com.belnetec.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    /**
     * The picture in the file, or null when there is none there.
     */
    public static Bitmap createBitmapFromPath(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    /**
     * The picture as PNG bytes.
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
