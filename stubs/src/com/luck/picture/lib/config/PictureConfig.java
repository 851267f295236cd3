// Stand-in for PictureSelector's PictureConfig (com.luck.picture.lib):
// the constants the app passes and compares.
package com.luck.picture.lib.config;

public final class PictureConfig {
    /** Request code of a pick; the app's own avatar pick also uses 188. */
    public static final int CHOOSE_REQUEST = 188;

    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    /** Values of LocalMedia.getMimeType(). */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    private PictureConfig() {
    }
}
