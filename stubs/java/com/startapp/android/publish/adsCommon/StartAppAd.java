/*
 * Stand-in for the StartApp SDK (an ad service, not rebuilt here): just the members the app calls.
 * No ad is fetched; a banner is received, reported later on the main looper.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    public StartAppAd(Context context) {
    }
}
