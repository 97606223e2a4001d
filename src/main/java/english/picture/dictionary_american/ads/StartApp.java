/*
 * Adds StartApp SDK banners to the bottom of a caller's RelativeLayout, and is used by Admob when
 * its own banner fails to load. Each new instance initializes the SDK with the app id from a
 * string resource and creates a StartAppAd. BannerFooter mirrors Admob's version by moving a
 * content layout above the banner when an ad arrives; BannerFooterView only toggles the banner's
 * visibility. If no ad arrives, the banner just stays hidden, with no further fallback.
 */
package english.picture.dictionary_american.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import english.picture.dictionary_american.R;

public class StartApp {
    private Context context;
    private StartAppAd startAppAd;
    public StartApp(Context context) {
        this.context=context;
        // Runs on every construction, so each Admob fallback initializes the SDK again.
        StartAppSDK.init(context, context.getResources().getString(R.string.startapp_id), true);
        startAppAd = new StartAppAd(context);
    }
    public void BannerFooter(final RelativeLayout rlWrapper, final RelativeLayout rlContent) {
        final Banner startAppBanner = new Banner(context);
        // Takes the same id as Admob's AdView, so the ABOVE rule in onReceiveAd is written the
        // same way as on the Admob path.
        startAppBanner.setId(R.id.adView);
        startAppBanner.setVisibility(View.GONE);
        // Unlike the Admob banner, the width wraps the content and the banner is centred
        // horizontally rather than stretched.
        RelativeLayout.LayoutParams bannerParameters =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlWrapper.addView(startAppBanner, bannerParameters);
        startAppBanner.setBannerListener(new BannerListener() {
            @Override
            public void onReceiveAd(View arg0) {
                startAppBanner.setVisibility(View.VISIBLE);
                // Replaces rlContent's params so it fills the space above the banner, which needs
                // rlContent and the banner to be children of the same RelativeLayout.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.ABOVE, startAppBanner.getId());
                rlContent.setLayoutParams(lp);
            }

            @Override
            public void onFailedToReceiveAd(View arg0) {
                // Only hides the banner. rlContent keeps whatever params it already had, which is
                // full size when reached through Admob's failure path.
                startAppBanner.setVisibility(View.GONE);
            }

            @Override
            public void onClick(View arg0) {
            }
        });
    }



    /**
     * Banner-only form for screens with no content layout to move. Visibility follows whether an
     * ad was received.
     */
    public void BannerFooterView(final RelativeLayout rlWrapper) {
        final Banner startAppBanner = new Banner(context);
        startAppBanner.setId(R.id.adView);
        startAppBanner.setVisibility(View.GONE);
        RelativeLayout.LayoutParams bannerParameters =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlWrapper.addView(startAppBanner, bannerParameters);
        startAppBanner.setBannerListener(new BannerListener() {
            @Override
            public void onReceiveAd(View arg0) {
                startAppBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailedToReceiveAd(View arg0) {
                startAppBanner.setVisibility(View.GONE);
            }

            @Override
            public void onClick(View arg0) {
            }
        });
    }

}
