/*
 * Stand-in for the AdMob SDK (an ad service, not rebuilt here): just the members the app calls.
 * No ad is fetched; a load succeeds, reported later on the main looper.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
