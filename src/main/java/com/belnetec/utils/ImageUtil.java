package com.belnetec.utils;

import android.content.Intent;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class ImageUtil {

    /**
     * The files picked in the picker's result: each compressed copy where there is one, else the
     * picked file.
     */
    public static List<String> getMultipleSelectorImage(Intent data) {
        List<String> paths = new ArrayList<>();
        List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
        if (medias != null) {
            for (LocalMedia media : medias) {
                paths.add(media.isCompressed() ? media.getCompressPath() : media.getPath());
            }
        }
        return paths;
    }

    /**
     * Progress of uploading a batch of pictures.
     */
    public interface OnUploadImage {
        /**
         * @param url the uploaded pictures' addresses, comma-joined
         */
        void onUploadOk(String url);

        /**
         * @param schedule how many have been uploaded so far
         */
        void progress(String schedule);

        void onUploadFail(String fileNames);

        /**
         * After every batch, however it went.
         */
        void onFinish();
    }
}
