// Stand-in for the Aliyun short-video upload SDK's VODSVideoUploadCallback
// (com.alibaba.sdk.android.vod.upload); called on the upload thread.
package com.alibaba.sdk.android.vod.upload;

public interface VODSVideoUploadCallback {
    void onUploadSucceed(String videoId, String imageUrl);

    void onUploadFailed(String code, String message);

    void onUploadProgress(long uploadedSize, long totalSize);

    void onSTSTokenExpried();

    /** A request failed and is tried again. */
    void onUploadRetry(String code, String message);

    void onUploadRetryResume();
}
