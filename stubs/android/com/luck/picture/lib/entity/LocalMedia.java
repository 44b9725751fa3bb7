// Stand-in for PictureSelector 2.x (com.luck.picture.lib): one picked image, with its compressed copy.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private final String path;
    private String compressPath;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    // no cropping here: there is never a cut copy
    public String getCutPath() {
        return null;
    }

    public boolean isCompressed() {
        return compressPath != null;
    }

    public boolean isCut() {
        return false;
    }
}
