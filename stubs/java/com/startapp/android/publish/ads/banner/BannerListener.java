/*
 * Stand-in for the StartApp SDK (an ad service, not rebuilt here): just the members the app calls.
 * No ad is fetched; a banner is received, reported later on the main looper.
 */
package com.startapp.android.publish.ads.banner;

import android.view.View;

public interface BannerListener {
    void onReceiveAd(View banner);

    void onFailedToReceiveAd(View banner);

    void onClick(View banner);
}
