/*
 * Checks the app's calls to its web service: the version check on start, the more-apps list and
 * translation. Tests start an activity that contacts server, wait with waitFor for the answer and
 * read its effect from views, toasts, started intents or shared preferences. A server restarted
 * with startServer("2.0") offers a newer version, while a stopped server or a cleared active
 * network drives the failure paths. CheckVersion is also called directly with JSON text to test
 * how each answer is handled.
 */
package english.picture.dictionary_american;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import english.picture.dictionary_american.model.LoadCallBackListenerOut;
import english.picture.dictionary_american.presenter.MainPresenter;
import english.picture.dictionary_american.translate.TranslateActivity;
import english.picture.dictionary_american.utils.Session;
import english.picture.dictionary_american.view.FavouriteWordActivity;
import english.picture.dictionary_american.view.MainActivity;
import english.picture.dictionary_american.view.UsAppActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Version check, more apps and translate against the web-service stand-in. */
public class WebServiceTest extends AppTestBase {
    /**
     * Names the server returns, in list order; a tap on the second one opens the phrasebook's
     * store page.
     */
    private static final List<String> APPS = Arrays.asList("American English Picture Dictionary", "English Thai Phrasebook", "Kids Word Games");

    /** Whether MainActivity.CheckVersion has stored the payment flag. */
    private static boolean versionChecked() {
        // Handling a version answer stores the key tructuyen in the PTTT preferences, so its
        // presence shows the answer was handled.
        return RuntimeEnvironment.getApplication().getSharedPreferences("PTTT", Context.MODE_PRIVATE).contains("tructuyen");
    }

    @Test
    public void aNewerVersionOpensTheUpdatePopupWhoseOkOpensTheStore() throws Exception {
        server.stop(0);
        server = startServer("2.0");
        MainActivity main = start(MainActivity.class, null);
        waitFor(WebServiceTest::versionChecked);
        // With this answer the stored payment flag reads false.
        assertFalse(Session.getPTTT(main));
        // answer presses Ok and hands back the popup, whose description must be the update
        // message; Ok then starts a view intent to the app's store page.
        assertEquals(main.getString(R.string.update_version), text(answer(main, R.id.btnOk), R.id.tvDescription));
        assertEquals("https://play.google.com/store/apps/details?id=english.picture.dictionary_american",
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void checkVersionOpensNoPopupWithoutUpdateAndSkipsAnAnswerMissingAKey() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        waitFor(WebServiceTest::versionChecked);
        // A current version opens no popup and starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        // update 0 with payment 1 opens nothing and sets the flag to true.
        main.CheckVersion("{\"update\":\"0\",\"payment\":\"1\"}");
        assertTrue(Session.getPTTT(main));
        // An answer with no payment key is skipped: no popup, and the flag keeps its earlier true.
        main.CheckVersion("{\"update\":\"1\"}");
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(Session.getPTTT(main));
    }

    @Test
    public void aServerDownOrNoNetworkEndsInOnErrorNoNetwork() throws Exception {
        server.stop(0);
        MainActivity main = start(MainActivity.class, null);
        // The word list comes from the local database, so all 8 rows fill even with the server
        // down.
        assertEquals(8, main.recyclerList.getAdapter().getItemCount());
        boolean[] failed = {false};
        LoadCallBackListenerOut<String> listener = new LoadCallBackListenerOut<String>() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onErrorNoNetwork(String response) {
                failed[0] = true;
            }
        };
        // A stopped server fails only after the request is sent, so the test waits for the
        // callback.
        new MainPresenter(main, main).CheckVersion("1.0", listener);
        waitFor(() -> failed[0]);

        // With no active network the callback has already run by the time CheckVersion returns, so
        // no wait is needed.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        failed[0] = false;
        new MainPresenter(main, main).CheckVersion("1.0", listener);
        assertTrue(failed[0]);
        TranslateActivity translate = start(TranslateActivity.class, null);
        ((EditText) translate.findViewById(R.id.etText)).setText("cat");
        click(translate, R.id.btnTranslate);
        assertEquals(translate.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        // Resetting toasts makes the next check see only the toast of the more-apps screen.
        ShadowToast.reset();
        UsAppActivity apps = start(UsAppActivity.class, null);
        // Without a network the more-apps screen hides its progress bar and reports no network.
        assertFalse(shown(apps, R.id.progressBar));
        assertEquals(apps.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreAppsListsTheServersAppsAndOpensTheirStorePages() throws Exception {
        UsAppActivity apps = start(UsAppActivity.class, null);
        // The adapter appears only once the app list has arrived.
        waitFor(() -> apps.recyclerList.getAdapter() != null);
        assertEquals(APPS, rows(apps.recyclerList, R.id.tvName));
        row(apps.recyclerList, 1).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=english.phrasebook.thai", shadowOf(apps).getNextStartedActivity().getDataString());

        FavouriteWordActivity favourites = start(FavouriteWordActivity.class, null);
        // The favourites screen's navigation drawer fragment is a RecyclerView listing the same
        // apps.
        RecyclerView drawer = (RecyclerView) favourites.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer).getView();
        waitFor(() -> drawer.getAdapter() != null);
        assertEquals(APPS, rows(drawer, R.id.tvName));
    }

    @Test
    public void translateSendsTheTextBothWaysAndRefusesAnEmptyOne() throws Exception {
        TranslateActivity translate = start(TranslateActivity.class, null);
        EditText input = translate.findViewById(R.id.etText);
        // The default direction is en to th.
        assertEquals("en", text(translate, R.id.tvSource));
        assertEquals("th", text(translate, R.id.tvTarget));
        input.setText("I like cat");
        click(translate, R.id.btnTranslate);
        waitFor(() -> text(translate, R.id.tvResult).equals("ฉัน ชอบ แมว"));

        // Swap reverses the direction and stores en as the target in the session.
        click(translate, R.id.tvSwap);
        assertEquals("th", text(translate, R.id.tvSource));
        assertEquals("en", Session.getTransSwitch(translate).get("translate"));
        input.setText("แมว");
        click(translate, R.id.btnTranslate);
        waitFor(() -> text(translate, R.id.tvResult).equals("cat"));

        // Text of only a space counts as empty and is refused with a toast.
        input.setText(" ");
        click(translate, R.id.btnTranslate);
        assertEquals(translate.getString(R.string.translate_empty), ShadowToast.getTextOfLatestToast());
    }
}
