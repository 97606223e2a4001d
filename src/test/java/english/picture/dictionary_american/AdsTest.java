/*
 * Checks, through the real screens and database, where ads appear and how often, and that a reward
 * turns them off. Results are read from the ads and hits rows, the view tree and Admob's log
 * lines, with the main looper run so posted ad callbacks finish before each assertion.
 */
package english.picture.dictionary_american;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import english.picture.dictionary_american.model.AdsInterator;
import english.picture.dictionary_american.model.LoadCallBackListenerOut;
import english.picture.dictionary_american.model.entity.Hits;
import english.picture.dictionary_american.view.FavouriteWordActivity;
import english.picture.dictionary_american.view.HistorySearchWordActivity;
import english.picture.dictionary_american.view.MainActivity;
import english.picture.dictionary_american.view.RulesActivity;
import english.picture.dictionary_american.view.SettingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Ads through the ad stand-ins, and turning them off. */
public class AdsTest extends AppTestBase {

    /** Interstitials shown and closed, as Admob logs them. */
    private static long interstitials() {
        return ShadowLog.getLogsForTag("AdsI").stream().filter(log -> log.msg.equals("onAdClosed")).count();
    }

    @Test
    public void theBannerSitsUnderTheContentWhileTheFooterIsOn() {
        MainActivity main = start(MainActivity.class, null);
        // The fresh database starts with every ad flag on, which the banner checks below rely on.
        assertEquals(1, count("SELECT id FROM ads WHERE id = 1 AND open_app = 1 AND open_video = 1 AND open_banner_footer = 1"));
        View banner = main.findViewById(R.id.adView);
        assertSame(main.findViewById(R.id.rlWrapper), banner.getParent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The content is laid out above the banner, so the banner never covers it.
        assertEquals(R.id.adView, ((RelativeLayout.LayoutParams) main.findViewById(R.id.rlContent).getLayoutParams()).getRule(RelativeLayout.ABOVE));
        assertNotNull(openWord(main, 0).findViewById(R.id.adView));
        // Each of these screens also places a banner while the footer flag is on.
        for (Class<?> screen : new Class<?>[]{FavouriteWordActivity.class, HistorySearchWordActivity.class, SettingActivity.class, RulesActivity.class}) {
            assertNotNull(start(screen.asSubclass(android.app.Activity.class), null).findViewById(R.id.adView));
        }
    }

    @Test
    public void everyFourthWordPageShowsTheInterstitial() {
        MainActivity main = start(MainActivity.class, null);
        for (int page = 1; page <= 8; page++) {
            openWord(main, 0);
            shadowOf(Looper.getMainLooper()).idle();
            // Integer division gives the expected count: pages 1 to 3 show none, 4 to 7 show one,
            // and 8 shows two.
            assertEquals(page / 4, interstitials());
        }
        // Each opened word page adds one post hit, so eight pages leave post at 8.
        assertEquals("8", first("SELECT post FROM hits WHERE id = 1"));
    }

    @Test
    public void theRewardedVideoTurnsTheAdsOff() {
        SettingActivity settings = start(SettingActivity.class, null);
        click(settings, R.id.rlDisableAdsView);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(settings.getString(R.string.ads_disabled), ShadowToast.getTextOfLatestToast());
        // open_app stays 1; only the video and footer flags drop to 0.
        assertEquals(1, count("SELECT id FROM ads WHERE open_app = 1 AND open_video = 0 AND open_banner_footer = 0"));

        MainActivity main = start(MainActivity.class, null);
        // With the footer flag off the main screen adds no banner view, and four pages then bring
        // no interstitial.
        assertNull(main.findViewById(R.id.adView));
        for (int page = 1; page <= 4; page++) {
            openWord(main, 0);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, interstitials());
    }

    @Test
    public void addHitsAdsCountsPostsAndVideosApart() {
        // A one-element array lets the anonymous listener hand out the last Hits, since the locals
        // it captures cannot be reassigned.
        Hits[] hits = new Hits[1];
        LoadCallBackListenerOut<Hits> listener = new LoadCallBackListenerOut<Hits>() {
            @Override
            public void onSuccess(Hits object) {
                hits[0] = object;
            }

            @Override
            public void onErrorNoNetwork(Hits object) {
            }
        };
        AdsInterator ads = new AdsInterator(RuntimeEnvironment.getApplication());
        ads.AddHitsAds("post", listener);
        ads.AddHitsAds("video", listener);
        ads.AddHitsAds("post", listener);
        // The counts are read straight after the calls with no looper run, so onSuccess is
        // expected during AddHitsAds; post and video are counted apart.
        assertEquals(2, hits[0].getPost());
        assertEquals(1, hits[0].getVideo());
        assertEquals(1, count("SELECT id FROM hits WHERE id = 1 AND post = 2 AND video = 1"));
    }
}
