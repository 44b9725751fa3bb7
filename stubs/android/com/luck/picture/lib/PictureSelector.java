// Stand-in for PictureSelector 2.x (com.luck.picture.lib): the options the callers chain, then
// forResult opens PictureSelectorActivity, whose chosen images come back through obtainMultipleResult.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    static final String EXTRA_RESULT = "picture_result";
    private final Activity activity;
    private final Intent intent;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        intent = new Intent(activity, PictureSelectorActivity.class);
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = data == null ? null : (List<LocalMedia>) data.getSerializableExtra(EXTRA_RESULT);
        return result == null ? new ArrayList<LocalMedia>() : result;
    }

    // only images are offered, whatever the kind
    public PictureSelector openGallery(int mimeType) {
        return this;
    }

    public PictureSelector maxSelectNum(int max) {
        intent.putExtra("max", max);
        return this;
    }

    public PictureSelector minSelectNum(int min) {
        intent.putExtra("min", min);
        return this;
    }

    public PictureSelector imageSpanCount(int span) {
        intent.putExtra("span", span);
        return this;
    }

    public PictureSelector selectionMode(int mode) {
        intent.putExtra("mode", mode);
        return this;
    }

    // every caller asks for compressed copies, which the picker always writes
    public PictureSelector compress(boolean compress) {
        return this;
    }

    public PictureSelector cropCompressQuality(int quality) {
        intent.putExtra("quality", quality);
        return this;
    }

    // images of at most this many KB are kept as they are
    public PictureSelector minimumCompressSize(int kb) {
        intent.putExtra("minKb", kb);
        return this;
    }

    // no caller asks for gifs, which the picker never offers
    public PictureSelector isGif(boolean gif) {
        return this;
    }

    public PictureSelector selectionMedia(List<LocalMedia> selected) {
        ArrayList<String> paths = new ArrayList<>();
        for (LocalMedia media : selected) {
            paths.add(media.getPath());
        }
        intent.putStringArrayListExtra("selected", paths);
        return this;
    }

    public void forResult(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    // Options of the real picker's preview, camera, crop and sound, which this picker doesn't have.
    public PictureSelector previewImage(boolean enable) {
        return this;
    }

    public PictureSelector isCamera(boolean enable) {
        return this;
    }

    public PictureSelector imageFormat(String format) {
        return this;
    }

    public PictureSelector isZoomAnim(boolean enable) {
        return this;
    }

    public PictureSelector sizeMultiplier(float multiplier) {
        return this;
    }

    public PictureSelector setOutputCameraPath(String path) {
        return this;
    }

    public PictureSelector enableCrop(boolean enable) {
        return this;
    }

    public PictureSelector freeStyleCropEnabled(boolean enable) {
        return this;
    }

    public PictureSelector circleDimmedLayer(boolean enable) {
        return this;
    }

    public PictureSelector showCropFrame(boolean enable) {
        return this;
    }

    public PictureSelector showCropGrid(boolean enable) {
        return this;
    }

    public PictureSelector rotateEnabled(boolean enable) {
        return this;
    }

    public PictureSelector scaleEnabled(boolean enable) {
        return this;
    }

    public PictureSelector openClickSound(boolean enable) {
        return this;
    }

    public PictureSelector previewEggs(boolean enable) {
        return this;
    }

    public PictureSelector synOrAsy(boolean sync) {
        return this;
    }
}
