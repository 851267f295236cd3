// Stand-in for youth Banner 1.4.x (com.youth.banner.listener.OnBannerListener): told which page was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
