/*
 * Callback receiving a current progress value together with its maximum.
 */
package com.veldeza.cookhouse.listener;

public interface OnProgressBarListener {
    public void onProgressChange(int current,int max);
}
