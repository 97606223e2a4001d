/*
 * Decides, per screen, whether ads appear by reading the ads row through AdsInterator on each
 * call, and lets a rewarded video switch them off. SetAdsBannerFooter checks open_banner_footer
 * before asking Admob for the banner; the reward in SetRewardedVideo writes open_video and
 * open_banner_footer back as 0 through DatabaseHelper, so later footer checks skip the banner.
 */
package english.picture.dictionary_american.utils;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.Toast;

import english.picture.dictionary_american.R;
import english.picture.dictionary_american.ads.Admob;
import english.picture.dictionary_american.model.AdsInterator;
import english.picture.dictionary_american.model.database.DatabaseHelper;
import english.picture.dictionary_american.model.entity.Ads;

/**
 * Ad places of a screen, as the ads row allows them.
 */
public class BaseSettup {
    private Context context;

    public BaseSettup(Context context) {
        this.context = context;
    }

    /**
     * Adds the footer banner while the ads row's open_banner_footer is 1.
     */
    public void SetAdsBannerFooter(String unitId, RelativeLayout rlWrapper, RelativeLayout rlContent) {
        // The row is read fresh on every call, so a reward stored earlier takes effect on the next
        // screen that asks.
        Ads ads = new AdsInterator(context).GetAds();
        if (ads.getOpen_banner_footer() == 1) {
            new Admob(context).BannerFooter(unitId, rlWrapper, rlContent);
        }
    }

    /**
     * Plays the rewarded video; its reward turns the video and banner ads off.
     */
    public void SetRewardedVideo() {
        new Admob(context).SetRewardedVideo(context.getResources().getString(R.string.ads_video), new Admob.Listener() {
            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad() {

            }

            @Override
            public void onRewarded() {
                // Only these two flags change; open_app keeps its value, as AdsTest checks.
                Ads ads = new AdsInterator(context).GetAds();
                ads.setOpen_video(0);
                ads.setOpen_banner_footer(0);
                DatabaseHelper.getInstance(context).UpdateDisableAds(ads);
                Toast.makeText(context, context.getResources().getString(R.string.ads_disabled), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
