/*
 * Drives the main word list, its search box and the word page through Robolectric, and checks the
 * database behind them. Most tests start MainActivity with the inherited start helper, then act
 * through click, setText or the main looper, and read results back with rows, text and shown. The
 * bundled database holds eight words, and their alphabetical positions in the list fix which word
 * each openWord index opens. List filtering and sound playback are awaited with waitFor, while
 * timed behaviour such as the back-press window is advanced by idling the main looper. Writes such
 * as recent and favourite rows are checked with count queries.
 */
package english.picture.dictionary_american;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import english.picture.dictionary_american.model.LoadCallBackListenerOut;
import english.picture.dictionary_american.model.database.DatabaseHelper;
import english.picture.dictionary_american.model.entity.Word;
import english.picture.dictionary_american.presenter.MainPresenter;
import english.picture.dictionary_american.view.MainActivity;
import english.picture.dictionary_american.view.WordDetailActivity;
import english.picture.dictionary_american.view.WordDetailPictureActivity;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The word list, search and the word page. */
public class MainScreenTest extends AppTestBase {

    @Test
    public void startListsEveryWordOfTheDatabase() {
        MainActivity main = start(MainActivity.class, null);
        assertEquals("Search...", ((EditText) main.findViewById(R.id.etValueSearch)).getHint().toString());
        // All eight rows of the word table come back in alphabetical order, and rows reads the
        // tvWord text of each adapter row.
        assertEquals(Arrays.asList("apple", "ball", "bird", "book", "cake", "car", "cat", "dog"), rows(main.recyclerList, R.id.tvWord));
    }

    @Test
    public void typingKeepsTheWordsThatBeginWithIt() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        EditText search = main.findViewById(R.id.etValueSearch);
        // Upper-case input still matches lower-case words, so "CA" keeps cake, car and cat.
        search.setText("CA");
        // The list does not change on the same call as setText, so the test polls until the count
        // drops from 8 to 3 before reading the rows.
        waitFor(() -> main.recyclerList.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("cake", "car", "cat"), rows(main.recyclerList, R.id.tvWord));

        // "at" is inside "cat" but begins no word
        search.setText("at");
        // With no match the recycler is hidden rather than shown empty, and the notice takes its
        // place.
        waitFor(() -> !shown(main, R.id.recyclerList));
        assertEquals(main.getString(R.string.no_result), text(main, R.id.tvNotification));
        // Masking with HORIZONTAL_GRAVITY_MASK keeps only the horizontal part, so a vertical flag
        // also set on the notice does not fail the check.
        assertEquals(Gravity.CENTER_HORIZONTAL, main.tvNotification.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);

        click(main, R.id.ivCloseEditSearch);
        // Idling one second lets any delayed list update from the clear run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("", search.getText().toString());
        assertFalse(shown(main, R.id.recyclerList));
        // After a clear the list stays hidden, and the notice is compared against the English text
        // itself.
        assertEquals("No results", text(main, R.id.tvNotification));

        // A new prefix after the clear brings the list back, so hiding it is not permanent.
        search.setText("d");
        waitFor(() -> shown(main, R.id.recyclerList));
        assertEquals(Arrays.asList("dog"), rows(main.recyclerList, R.id.tvWord));
    }

    @Test
    public void tappingAWordStoresItAsRecentAndOpensItsPage() {
        // Index 6 is the seventh row, cat, whose id is 7 (apple 1 through dog 8), which is why the
        // recent_es row is looked up with word_id = 7.
        WordDetailActivity page = openWord(start(MainActivity.class, null), 6);
        assertEquals(1, count("SELECT id FROM recent_es WHERE word_id = 7"));
        assertEquals("cat", text(page, R.id.tvWord));
        assertEquals("/kæt/", text(page, R.id.tvSpelling));
        assertEquals("noun", text(page, R.id.tvDestination));
        // getLastLoadDataWithBaseURL gives the HTML handed to the WebView, so the page body is
        // checked as data: it must point at the bundled cat picture and contain the definition.
        String html = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<img src=\"file:///android_asset/source/images/cat.png\""));
        assertTrue(html.contains("A small animal with soft fur"));
        assertTrue(shown(page, R.id.webview));
        // Once the page is loaded the progress bar is gone, and the like icon is unselected
        // because cat has no favourite row yet.
        assertFalse(shown(page, R.id.progressBar));
        assertFalse(page.findViewById(R.id.ivLike).isSelected());
    }

    @Test
    public void speakerPlaysTheWordSoundWhileTheWaveRuns() throws Exception {
        AtomicBoolean opened = new AtomicBoolean();
        // The provider runs when the player opens a source, so opened proves playback was
        // attempted; MediaInfo(500, 0) gives a 500 ms clip with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            opened.set(true);
            return new ShadowMediaPlayer.MediaInfo(500, 0);
        });
        WordDetailActivity page = openWord(start(MainActivity.class, null), 6);
        ImageView speaker = page.findViewById(R.id.ivSpeaker);
        click(page, R.id.rlSpeaker);
        // The wave is an AnimationDrawable set as the speaker background, and it counts only while
        // it is running.
        waitFor(() -> speaker.getBackground() instanceof AnimationDrawable && ((AnimationDrawable) speaker.getBackground()).isRunning());
        assertTrue(opened.get());
        // One second of idling plays the 500 ms clip to its end, after which the wave must have
        // stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Drawable after = speaker.getBackground();
        assertFalse(after instanceof AnimationDrawable && ((AnimationDrawable) after).isRunning());

        // a sound that can't be opened brings the icon back with no wave
        DatabaseHelper.getInstance(page).getWritableDatabase().execSQL("UPDATE word SET mp3 = 'none.mp3' WHERE id = 6");
        // Index 5 opens car, the row just edited.
        page = openWord(start(MainActivity.class, null), 5);
        ImageView silent = page.findViewById(R.id.ivSpeaker);
        click(page, R.id.rlSpeaker);
        waitFor(() -> silent.getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(silent.getBackground() instanceof AnimationDrawable && ((AnimationDrawable) silent.getBackground()).isRunning());
    }

    @Test
    public void typingWithNoWordsListedShowsNoList() {
        // Emptying the word table before start means both the typing and the clear run with
        // nothing to list.
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL("DELETE FROM word");
        MainActivity main = start(MainActivity.class, null);
        ((EditText) main.findViewById(R.id.etValueSearch)).setText("c");
        click(main, R.id.ivCloseEditSearch);
        assertFalse(shown(main, R.id.recyclerList));
    }

    @Test
    public void tappingThePictureOpensItWithTheWord() throws Exception {
        WordDetailActivity page = openWord(start(MainActivity.class, null), 6);
        // The page registers a JavaScript interface under the name OK, and its CallImage method is
        // called directly with the picture's asset URL, in place of a tap on the image.
        Object bridge = shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("OK");
        Method callImage = bridge.getClass().getMethod("CallImage", String.class);
        // setAccessible lets the reflective call go through even when the bridge's class is not
        // public.
        callImage.setAccessible(true);
        callImage.invoke(bridge, "file:///android_asset/source/images/cat.png");
        // next returns the activity that page started; here it must be the picture screen,
        // carrying the same word and a loaded image.
        WordDetailPictureActivity picture = next(page, WordDetailPictureActivity.class);
        assertEquals("cat", text(picture, R.id.tvWord));
        assertNotNull(((ImageView) picture.findViewById(R.id.ivPicture)).getDrawable());
    }

    @Test
    public void backLeavesMainOnlyOnASecondPressWithinTwoSeconds() {
        MainActivity main = start(MainActivity.class, null);
        // The first press only shows the exit toast and leaves the activity running.
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
        // 2.5 s of idling lets the two-second window lapse, so the next press counts as a first
        // press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // This press comes within two seconds of the previous one, so it finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backOnTheWordPageClosesTheOpenDrawerFirst() {
        WordDetailActivity page = openWord(start(MainActivity.class, null), 6);
        DrawerLayout drawer = page.findViewById(R.id.drawer_layout);
        // ivMore opens the right-hand drawer, and settle lets its slide finish before the check.
        click(page, R.id.ivMore);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
        // With the drawer open, back closes it and keeps the page; only the second press finishes
        // the page.
        page.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void searchWordListsEveryWordForEmptyTextElseTheBeginnings() {
        // The presenter is built with no view; SearchWord results are read only from the listener.
        MainPresenter presenter = new MainPresenter(RuntimeEnvironment.getApplication(), null);
        // Empty text returns all 8 words, and "og" ends dog but begins no word, so it returns
        // nothing.
        assertEquals(8, search(presenter, "").size());
        assertEquals(Arrays.asList("ball", "bird", "book"), search(presenter, "b"));
        assertEquals(Arrays.asList(), search(presenter, "og"));
    }

    /**
     * Collects the words passed to onSuccess; the list is returned as soon as SearchWord returns,
     * so it holds only what the callback delivered by then.
     */
    private static List<String> search(MainPresenter presenter, String keyword) {
        List<String> words = new ArrayList<>();
        presenter.SearchWord(keyword, new LoadCallBackListenerOut<ArrayList<Word>>() {
            @Override
            public void onSuccess(ArrayList<Word> list) {
                for (Word word : list) {
                    words.add(word.getWord());
                }
            }

            // A no-network callback adds nothing, leaving the list empty.
            @Override
            public void onErrorNoNetwork(ArrayList<Word> list) {
            }
        });
        return words;
    }

    @Test
    public void firstOpenCopiesTheBundledDatabaseAndLaterOpensKeepIt() throws Exception {
        // Before any query no database file exists at the app's database path; the first count
        // opens the helper and copies the bundled data.
        assertFalse(RuntimeEnvironment.getApplication().getDatabasePath("american_english_3000_word_picture.sqlite").exists());
        assertEquals(8, count("SELECT id FROM word"));
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).addFavouriteES(7);
        // forgetDatabaseHelper drops the shared helper, so the next count opens the file again;
        // the favourite added above must still be there, showing that a later open keeps the file
        // instead of copying it over.
        forgetDatabaseHelper();
        assertEquals(8, count("SELECT id FROM word"));
        assertEquals(1, count("SELECT id FROM favourite_es WHERE word_id = 7"));
    }
}
