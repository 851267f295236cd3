// Stand-in for PictureSelector's PictureMimeType (com.luck.picture.lib):
// media kinds as ints, read from mime type strings.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private static final int IMAGE = 1;
    private static final int VIDEO = 2;
    private static final int AUDIO = 3;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return IMAGE;
    }

    public static int ofVideo() {
        return VIDEO;
    }

    public static int ofAudio() {
        return AUDIO;
    }

    /**
     * Kind of a mime type string such as "video/mp4": 1 image, 2 video, 3 audio. Anything else
     * counts as an image.
     */
    public static int isPictureType(String pictureType) {
        if (pictureType != null) {
            if (pictureType.startsWith("video")) {
                return VIDEO;
            }
            if (pictureType.startsWith("audio")) {
                return AUDIO;
            }
        }
        return IMAGE;
    }

    /** Which previewer a mime type string goes to: 1 image, 2 video, 3 audio. */
    public static int pictureToVideo(String pictureType) {
        return isPictureType(pictureType);
    }
}
