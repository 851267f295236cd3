/*
 * Download progress callback that reports the amount so far, the total and a completion flag.
 */
package com.veldeza.cookhouse.update;

/*** 下载进度监听 */
public interface ProgressListener {
    void onProgress(float progress, float total, boolean done);
}
