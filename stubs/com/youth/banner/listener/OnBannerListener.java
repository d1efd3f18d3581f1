/*
 * Stand-in for banner 1.x (com.youth.banner.listener.OnBannerListener), which Maven Central does
 * not serve. Told the position of the banner image that was tapped; the method takes the name the
 * app's screens implement.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    void onBannerClick(int position);
}
