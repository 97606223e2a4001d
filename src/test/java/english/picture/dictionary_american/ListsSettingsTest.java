/*
 * Walks a user through favourites, history, the settings screen, the left drawer and the
 * dictionary switch, checking both the screens and the favourite_ and recent_ tables behind them.
 * In the bundled sample data position 6 of the main list is "cat" and position 7 is "dog"; the es
 * tables belong to the default dictionary and the se tables to "thai-english". Screens are started
 * by hand from the intents each click records, so every step is explicit.
 */
package english.picture.dictionary_american;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.EditText;

import english.picture.dictionary_american.popup.ConfirmNotification2Activity;
import english.picture.dictionary_american.translate.TranslateActivity;
import english.picture.dictionary_american.utils.Session;
import english.picture.dictionary_american.view.FavouriteWordActivity;
import english.picture.dictionary_american.view.HistorySearchWordActivity;
import english.picture.dictionary_american.view.MainActivity;
import english.picture.dictionary_american.view.RecordActivity;
import english.picture.dictionary_american.view.RulesActivity;
import english.picture.dictionary_american.view.SettingActivity;
import english.picture.dictionary_american.view.UsAppActivity;
import english.picture.dictionary_american.view.WordDetailActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Favourites, history, settings, the left drawer and the language switch. */
public class ListsSettingsTest extends AppTestBase {

    @Test
    public void likeAddsTheWordToFavouritesAndRemovesIt() {
        MainActivity main = start(MainActivity.class, null);
        // Position 6 opens cat, and liking it marks the heart at once.
        WordDetailActivity page = openWord(main, 6);
        click(page, R.id.rlLike);
        assertTrue(page.findViewById(R.id.ivLike).isSelected());
        // A second page for the same word starts selected, so the like was stored and not only
        // shown.
        assertTrue(openWord(main, 6).findViewById(R.id.ivLike).isSelected());
        click(main, R.id.rlFavourite);
        FavouriteWordActivity favourites = next(main, FavouriteWordActivity.class);
        assertEquals(Arrays.asList("cat"), rows(favourites.recyclerList, R.id.tvWord));

        // A page opened from the favourites list behaves the same way, and unliking there removes
        // the row.
        row(favourites.recyclerList, 0).performClick();
        page = next(favourites, WordDetailActivity.class);
        assertEquals("cat", text(page, R.id.tvWord));
        click(page, R.id.rlLike);
        assertFalse(page.findViewById(R.id.ivLike).isSelected());
        click(main, R.id.rlFavourite);
        favourites = next(main, FavouriteWordActivity.class);
        // With no favourites left the list is hidden and the notification text takes its place.
        assertFalse(shown(favourites, R.id.recyclerList));
        assertEquals("No result", text(favourites, R.id.tvNotification));
    }

    @Test
    public void historyListsTheOpenedWordsNewestFirstEachOnce() {
        MainActivity main = start(MainActivity.class, null);
        openWord(main, 6);
        openWord(main, 7);
        // cat is opened twice; the second open moves it to the top instead of adding a row.
        openWord(main, 6);
        click(main, R.id.rlHistory);
        HistorySearchWordActivity history = next(main, HistorySearchWordActivity.class);
        // Newest first: cat, opened last, then dog.
        assertEquals(Arrays.asList("cat", "dog"), rows(history.recyclerList, R.id.tvWord));
        // Tapping the second row opens that row's word, dog.
        row(history.recyclerList, 1).performClick();
        assertEquals("dog", text(next(history, WordDetailActivity.class), R.id.tvWord));
    }

    @Test
    public void clearingAListAsksFirstAndEmptiesItOnOk() {
        MainActivity main = start(MainActivity.class, null);
        click(openWord(main, 6), R.id.rlLike);
        click(main, R.id.ivSetting);
        SettingActivity settings = next(main, SettingActivity.class);

        click(settings, R.id.rlClearFavourite);
        // Cancel in the floating popup keeps the single favourite; the popup's text names what
        // would be cleared.
        ConfirmNotification2Activity popup = answer(settings, R.id.btnCancel);
        assertTrue(popup.getWindow().isFloating());
        assertEquals("Are you sure you want remove your favorite The Oxford 3000™ ?", text(popup, R.id.tvDescription));
        assertEquals(1, count("SELECT id FROM favourite_es"));

        click(settings, R.id.rlClearFavourite);
        // OK deletes every favourite_es row and shows a Success toast.
        answer(settings, R.id.btnOk);
        assertEquals(0, count("SELECT id FROM favourite_es"));
        assertEquals("Success", ShadowToast.getTextOfLatestToast());

        click(settings, R.id.rlClearHistory);
        // The history row clears recent_es the same way.
        answer(settings, R.id.btnOk);
        assertEquals(0, count("SELECT id FROM recent_es"));

        // a popup closed without an answer deletes nothing
        click(openWord(main, 7), R.id.rlLike);
        click(settings, R.id.rlClearFavourite);
        // A result of RESULT_CANCELED with no data, as back on the popup gives, must delete
        // nothing.
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(1, count("SELECT id FROM favourite_es"));
    }

    @Test
    public void dictionaryPopupStoresTheChoice() {
        SettingActivity settings = start(SettingActivity.class, null);
        // The default dictionary label is dict_11.
        assertEquals(settings.getString(R.string.dict_11), text(settings, R.id.tvDictionary));
        click(settings, R.id.rlDictionary);
        assertTrue(shown(settings, R.id.rlPopupDict));
        // Picking the second entry closes the popup and stores "thai-english"; a new settings
        // screen reads it back as dict_22.
        click(settings, R.id.rlDict2);
        assertFalse(shown(settings, R.id.rlPopupDict));
        assertEquals("thai-english", Session.getLangSwitch(settings));
        assertEquals(settings.getString(R.string.dict_22), text(start(SettingActivity.class, null), R.id.tvDictionary));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void settingsRowsOpenTheirScreensAndLinks() {
        // The fixed screen size in the Config lets place compare real pixel positions.
        ActivityController<SettingActivity> opened = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = opened.get();
        // the rate box's text stands over its buttons
        assertTrue(place(settings, R.id.tvRate).bottom <= place(settings, R.id.btnRateOk).top);
        assertTrue(place(settings, R.id.tvRate).bottom <= place(settings, R.id.btnRateCancel).top);
        click(settings, R.id.rlRules);
        RulesActivity rules = next(settings, RulesActivity.class);
        // The help screen loads a bundled HTML page from assets.
        assertEquals("file:///android_asset/help/help.html", shadowOf((WebView) rules.findViewById(R.id.webview)).getLastLoadedUrl());
        // settings waits under the help screen for back
        opened.pause().stop();
        assertFalse(settings.isFinishing());
        // Restart and resume bring settings back to the front, so the next rows can be clicked on
        // it.
        opened.restart().resume();
        click(settings, R.id.rlUsApp);
        next(settings, UsAppActivity.class);
        click(settings, R.id.rlTellFiends);
        // Telling friends goes through a chooser, not one fixed app.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(settings).getNextStartedActivity().getAction());
        click(settings, R.id.rlFanpage);
        assertEquals(Intent.ACTION_VIEW, shadowOf(settings).getNextStartedActivity().getAction());
        click(settings, R.id.rlAboutWebsite);
        assertEquals("https://dictionary-site.example", shadowOf(settings).getNextStartedActivity().getDataString());
        // Rating opens a link whose query names the app's package id.
        click(settings, R.id.btnRateOk);
        assertTrue(shadowOf(settings).getNextStartedActivity().getDataString().endsWith("id=english.picture.dictionary_american"));
        click(settings, R.id.btnRateCancel);
        // Cancel closes the rate box without starting anything.
        assertFalse(shown(settings, R.id.rlBoxRate));
    }

    @Test
    public void leftDrawerRowsOpenTheirScreens() {
        MainActivity main = start(MainActivity.class, null);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The drawer slides in over time; settle runs its slide to the end before each check.
        click(main, R.id.ivMenu);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        // Home only closes the drawer and starts no screen.
        click(main, R.id.rlHome);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        // Rows and screens line up by index; getNextStartedActivity takes each intent off the
        // queue, so every row's check sees its own intent.
        Class<?>[] screens = {FavouriteWordActivity.class, HistorySearchWordActivity.class, SettingActivity.class,
                RecordActivity.class, UsAppActivity.class, TranslateActivity.class};
        int[] rows = {R.id.rlFavourite, R.id.rlHistory, R.id.rlSetting, R.id.rlRecord, R.id.rlUsApp, R.id.rlTranslate};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        click(main, R.id.rlRating);
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().endsWith("id=english.picture.dictionary_american"));
        click(main, R.id.rlAboutWebsite);
        assertEquals("https://dictionary-site.example", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void languageSwitchListsThatLanguagesRecentsToStepThrough() {
        MainActivity main = start(MainActivity.class, null);
        openWord(main, 6);
        openWord(main, 7);
        // The panel stays hidden until the switch is tapped.
        assertFalse(shown(main, R.id.rlThayDoiNN));
        click(main, R.id.rlSwitchLang);
        assertTrue(shown(main, R.id.rlThayDoiNN));
        // the panel's title and two dictionaries stand one under the other
        assertTrue(place(main, R.id.tvTitleS).bottom <= place(main, R.id.tvEnglishSpanish).top);
        assertTrue(place(main, R.id.tvEnglishSpanish).bottom <= place(main, R.id.tvSpanishEnglish).top);
        // A tap on the panel itself does not close it; only a choice does.
        click(main, R.id.rlThayDoiNN);
        assertTrue(shown(main, R.id.rlThayDoiNN));

        click(main, R.id.tvEnglishSpanish);
        assertFalse(shown(main, R.id.rlThayDoiNN));
        assertEquals(main.getString(R.string.dict_1), text(main, R.id.tvSwitchLang));
        // After choosing, the main list shows this dictionary's recent words, newest first: dog,
        // then cat.
        assertEquals(Arrays.asList("dog", "cat"), rows(main.recyclerList, R.id.tvWord));

        WordDetailActivity page = openWord(main, 0);
        assertEquals("dog", text(page, R.id.tvWord));
        // The word page steps through that same list: dog is first so there is no previous, and
        // cat is last so after Next there is no next.
        assertFalse(shown(page, R.id.rlPrev));
        assertEquals("cat", text(page, R.id.tvNext));
        click(page, R.id.rlNext);
        assertEquals("cat", text(page, R.id.tvWord));
        assertEquals("dog", text(page, R.id.tvPrev));
        assertFalse(shown(page, R.id.rlNext));

        click(main, R.id.rlSwitchLang);
        click(main, R.id.tvSpanishEnglish);
        assertEquals("thai-english", Session.getLangSwitch(main));
        assertEquals(main.getString(R.string.dict_2), text(main, R.id.tvSwitchLang));
        // thai-english has no recent words yet, so the list is hidden.
        assertFalse(shown(main, R.id.recyclerList));
    }

    @Test
    public void thaiEnglishKeepsItsOwnFavouritesAndHistory() {
        // Stored before the screen starts, so MainActivity opens in thai-english from its first
        // frame.
        Session.setLangSwitch(RuntimeEnvironment.getApplication(), "thai-english");
        MainActivity main = start(MainActivity.class, null);
        assertEquals(main.getString(R.string.search_tint_2), ((EditText) main.findViewById(R.id.etValueSearch)).getHint().toString());
        click(openWord(main, 6), R.id.rlLike);
        // Here position 6 is word_id 7, written to the se tables only, while the es tables stay
        // empty.
        assertEquals(1, count("SELECT id FROM recent_se WHERE word_id = 7"));
        assertEquals(1, count("SELECT id FROM favourite_se WHERE word_id = 7"));
        assertEquals(0, count("SELECT id FROM recent_es") + count("SELECT id FROM favourite_es"));
        click(main, R.id.rlFavourite);
        assertEquals(Arrays.asList("cat"), rows(next(main, FavouriteWordActivity.class).recyclerList, R.id.tvWord));
        click(main, R.id.rlHistory);
        assertEquals(Arrays.asList("cat"), rows(next(main, HistorySearchWordActivity.class).recyclerList, R.id.tvWord));

        click(main, R.id.rlSwitchLang);
        click(main, R.id.tvSpanishEnglish);
        // The switch now lists the one recent word of this dictionary.
        assertEquals(Arrays.asList("แมว"), rows(main.recyclerList, R.id.tvWord));

        SettingActivity settings = start(SettingActivity.class, null);
        click(settings, R.id.rlClearFavourite);
        answer(settings, R.id.btnOk);
        click(settings, R.id.rlClearHistory);
        answer(settings, R.id.btnOk);
        // Clearing from settings empties the se tables, so clearing acts on the dictionary in use.
        assertEquals(0, count("SELECT id FROM favourite_se") + count("SELECT id FROM recent_se"));
    }
}
