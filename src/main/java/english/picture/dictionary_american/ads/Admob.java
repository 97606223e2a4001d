/*
 * Places bottom-aligned banner ads in a caller's RelativeLayout, and shows full-screen
 * interstitial and rewarded video ads, using the Google Mobile Ads SDK. Banners start hidden and
 * become visible only once an ad loads. If a banner fails to load, the same wrapper is handed to
 * StartApp, which adds its own banner there instead. BannerFooter also re-lays out a content
 * layout so it sits above the ad, while BannerFooterView changes only the ad's visibility. The
 * interstitial and rewarded methods show their ad as soon as it loads and pass close and reward
 * events to an Admob.Listener.
 */
package english.picture.dictionary_american.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import english.picture.dictionary_american.R;

public class Admob {
    /**
     * Used to build every SDK view and ad, and passed on to the StartApp fallback.
     */
    private Context context;
    public Admob(Context context) {
        this.context=context;
    }

    /**
     * rlContent must be a sibling of the ad inside rlWrapper, because the ABOVE rule set on load
     * only works between children of the same RelativeLayout.
     */
    public void BannerFooter(final String unitId, final RelativeLayout rlWrapper, final RelativeLayout rlContent) {
        final AdView adView = new AdView(context);
        // The fixed id is what the ABOVE rule below refers to. StartApp's banner takes the same
        // id, so the content rule has the same form whichever provider fills the slot.
        adView.setId(R.id.adView);
        // GONE takes no space, so an ad that never loads leaves no empty strip at the bottom.
        adView.setVisibility(View.GONE);
        adView.setAdUnitId(unitId);
        adView.setAdSize(AdSize.SMART_BANNER);
        // Full width and pinned to the bottom, with the height wrapped to whatever the smart
        // banner size needs.
        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        parms.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adView.setLayoutParams(parms);
        rlWrapper.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
                // A new params object replaces rlContent's old one, which drops any rules it had.
                // The content then fills the height left above the ad instead of being covered by
                // it.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.ABOVE, adView.getId());
                rlContent.setLayoutParams(lp);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // Resets rlContent to full size with no ABOVE rule before the fallback runs. The
                // failed AdView stays in the wrapper, hidden.
                adView.setVisibility(View.GONE);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                rlContent.setLayoutParams(lp);
                StartApp adsProvide = new StartApp(context);
                adsProvide.BannerFooter(rlWrapper, rlContent);
            }
        });
    }

    /**
     * Each call builds a new interstitial and shows it as soon as it loads, calling
     * listener.onAdLoaded right after show(). A load failure is only logged, so the listener hears
     * nothing in that case.
     */
    public void VideoAds(String unitId, final Listener listener) {
        final InterstitialAd mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(unitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.i("AdsI","onAdLoaded");
                // show() is reached only when the SDK reports the ad as loaded.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.i("AdsI","onAdClosed");
                listener.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.i("AdsI","onAdFailedToLoad");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.i("AdsI","onAdLeftApplication");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.i("AdsI","onAdLoaded");
            }
        });
    }

    /**
     * Callback set shared by VideoAds and SetRewardedVideo. Each method calls only the events its
     * ad type produces.
     */
    public abstract static class Listener {
        public abstract void onAdClosed();
        public abstract void onAdLoaded();
        public abstract void onAdFailedToLoad();
        public abstract void onRewarded();
    }

    /**
     * Uses the SDK's shared rewarded-ad instance for this context, so a later call replaces the
     * listener set by an earlier one. The ad shows as soon as it loads. The reward and the close
     * arrive as separate calls.
     */
    public void SetRewardedVideo(String unitId, final Listener listener) {
        final RewardedVideoAd mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        mRewardedVideoAd.loadAd(unitId, new AdRequest.Builder().build());
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                if(mRewardedVideoAd.isLoaded()){
                    mRewardedVideoAd.show();
                }
            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {
                listener.onAdClosed();
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                listener.onRewarded();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                // Only a toast reports the failure; the listener gets no call.
                Toast.makeText(context, "Device no support!", Toast.LENGTH_SHORT).show();
            }
        });
    }



    /**
     * Same ad setup and StartApp fallback as BannerFooter, but no content layout is touched. The
     * caller's layout has to leave room for the banner or accept that it overlaps the content.
     */
    public void BannerFooterView(final String unitId, final RelativeLayout rlWrapper) {
        final AdView adView = new AdView(context);
        adView.setId(R.id.adView);
        adView.setVisibility(View.GONE);
        adView.setAdUnitId(unitId);
        adView.setAdSize(AdSize.SMART_BANNER);
        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        parms.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adView.setLayoutParams(parms);
        rlWrapper.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adView.setVisibility(View.GONE);
                StartApp adsProvide = new StartApp(context);
                adsProvide.BannerFooterView(rlWrapper);
            }
        });
    }
}
