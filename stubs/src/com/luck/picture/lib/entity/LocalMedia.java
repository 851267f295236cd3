// Stand-in for PictureSelector's LocalMedia (com.luck.picture.lib): one picked file as the app reads it.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;
    private final String compressPath;
    private final String cutPath;
    private final String pictureType;
    private final int mimeType;
    private final long duration;

    /**
     * compressPath and cutPath are null when the pick did not ask for compression or cropping.
     * pictureType is the mime type string ("image/jpeg"), mimeType its kind (PictureConfig.TYPE_*),
     * duration is in milliseconds (0 for images).
     */
    public LocalMedia(String path, String compressPath, String cutPath, String pictureType, int mimeType,
                      long duration) {
        this.path = path;
        this.compressPath = compressPath;
        this.cutPath = cutPath;
        this.pictureType = pictureType;
        this.mimeType = mimeType;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public boolean isCompressed() {
        return compressPath != null;
    }

    public boolean isCut() {
        return cutPath != null;
    }

    public String getPictureType() {
        return pictureType;
    }

    public int getMimeType() {
        return mimeType;
    }

    public long getDuration() {
        return duration;
    }
}
