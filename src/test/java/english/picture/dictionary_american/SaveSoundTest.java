/*
 * Tests saving, deleting and playing a word's sound on the device through the rlSa control of the
 * word page. saveSound opens the page of cat, taps rlSa and answers the storage permission
 * request, after which the page fetches the sound from the server into the oxford.american folder
 * as a language prefix plus word id, for example english_7.mp3 for cat. Tests that need a saved
 * sound create the file directly, and play drives OpenMp3 with a listener that records each
 * callback's name in order. Split and Session are checked for the parts they add to the file name
 * and folder.
 */
package english.picture.dictionary_american;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;

import english.picture.dictionary_american.utils.OpenMp3;
import english.picture.dictionary_american.utils.Session;
import english.picture.dictionary_american.utils.Split;
import english.picture.dictionary_american.view.MainActivity;
import english.picture.dictionary_american.view.WordDetailActivity;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Saving a word's sound on the device (rlSa). */
public class SaveSoundTest extends AppTestBase {

    /**
     * Path of a saved sound directly under the external storage root.
     */
    private static File saved(String name) {
        return new File(Environment.getExternalStorageDirectory() + "/oxford.american/" + name);
    }

    /** Taps rlSa on the page of cat and grants the storage permission that it asks for. */
    private static WordDetailActivity saveSound() {
        WordDetailActivity page = openWord(start(MainActivity.class, null), 6);
        // Before saving, the icon is unselected because no file exists yet.
        assertFalse(page.findViewById(R.id.ivSa).isSelected());
        click(page, R.id.rlSa);
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        // Request code 99 is the storage request, and its result is fed back as granted.
        assertEquals(99, request.requestCode);
        shadowOf(page.getApplication()).grantPermissions(request.requestedPermissions);
        page.onRequestPermissionsResult(99, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        return page;
    }

    @Test
    public void saveFetchesTheWordsSoundFromTheWebService() throws Exception {
        WordDetailActivity page = saveSound();
        RingProgressBar ring = page.findViewById(R.id.progress_bar_download);
        // The save is done once the icon is selected and the download ring reads 100.
        waitFor(() -> page.findViewById(R.id.ivSa).isSelected() && ring.getProgress() == 100);
        // The file must be as long as the bundled cat.mp3, so the whole body was written.
        assertEquals(new File("src/main/assets/source/mp3/cat.mp3").length(), saved("english_7.mp3").length());
        assertEquals(page.getString(R.string.cache_file_success), ShadowToast.getTextOfLatestToast());
        assertFalse(shown(page, R.id.rlPopupDownMp3));
    }

    @Test
    public void aSavedSoundShowsAndIsDeletedOnlyOnOk() throws Exception {
        File file = saved("english_7.mp3");
        file.getParentFile().mkdirs();
        // A file already in place makes the page open with the icon selected.
        file.createNewFile();
        WordDetailActivity page = openWord(start(MainActivity.class, null), 6);
        assertTrue(page.findViewById(R.id.ivSa).isSelected());
        click(page, R.id.rlSa);
        // Cancel keeps the file; only Ok deletes it, unselects the icon and shows the delete
        // toast.
        answer(page, R.id.btnCancel);
        assertTrue(file.exists());
        click(page, R.id.rlSa);
        answer(page, R.id.btnOk);
        assertFalse(file.exists());
        assertFalse(page.findViewById(R.id.ivSa).isSelected());
        assertEquals(page.getString(R.string.success_delete_file), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedFetchLeavesNoFileAndSaysSo() throws Exception {
        // With the server stopped the download fails, leaving no file, the popup hidden and the
        // icon unselected.
        server.stop(0);
        WordDetailActivity page = saveSound();
        waitFor(() -> page.getString(R.string.download_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(saved("english_7.mp3").exists());
        assertFalse(shown(page, R.id.rlPopupDownMp3));
        assertFalse(page.findViewById(R.id.ivSa).isSelected());
    }

    @Test
    public void aSavedSoundPlaysOnceAndLetsGoOfItsPlayerAndAFailureIsReported() throws Exception {
        File file = saved("english_7.mp3");
        file.getParentFile().mkdirs();
        file.createNewFile();
        // A 500 ms clip; one second of idling plays it to the end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        List<String> heard = new ArrayList<>();
        OpenMp3 sound = play("english_7.mp3", heard);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Callbacks arrive in exactly this order, with neither Success nor NoExist.
        assertEquals(Arrays.asList("Start", "Prepared", "PlayDone"), heard);
        // The private player field is read by reflection to check that the player was released,
        // state END.
        Field player = OpenMp3.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf((MediaPlayer) player.get(sound)).getState());

        heard.clear();
        // An IOException registered for the file's path makes setting the source fail, giving only
        // Error, and the player is still released.
        ShadowMediaPlayer.addException(DataSource.toDataSource(file.getPath()), new IOException("not audio"));
        sound = play("english_7.mp3", heard);
        assertEquals(Arrays.asList("Error"), heard);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf((MediaPlayer) player.get(sound)).getState());
    }

    /**
     * Builds an OpenMp3 for filename whose listener appends each callback's name to heard, then
     * starts it; callbacks that run during start are already in heard on return.
     */
    private static OpenMp3 play(String filename, List<String> heard) {
        OpenMp3 sound = new OpenMp3(RuntimeEnvironment.getApplication(), filename, new OpenMp3.OpenMp3Listener() {
            public void Success() { heard.add("Success"); }
            public void Start() { heard.add("Start"); }
            public void Prepared() { heard.add("Prepared"); }
            public void PlayDone() { heard.add("PlayDone"); }
            public void Error() { heard.add("Error"); }
            public void NoExist() { heard.add("NoExist"); }
        });
        sound.start();
        return sound;
    }

    @Test
    public void soundUrlsOfOneHostNameTheirFilesApart() {
        // The name is the prefix, an underscore and the last path segment, so cat and dog from one
        // host get separate files.
        assertEquals("uk_cat.mp3", Split.GetNameUrlMp3("http://media.example.com/audio/cat.mp3", "uk"));
        assertEquals("uk_dog.mp3", Split.GetNameUrlMp3("http://media.example.com/audio/dog.mp3", "uk"));
    }

    @Test
    public void theSoundIsNamedByLanguageAndKeptInTheFilesDirectoryWithoutExternalStorage() throws Exception {
        // The thai-english switch gives the prefix thai, and with no external storage the sound
        // goes under the files directory.
        Session.setLangSwitch(RuntimeEnvironment.getApplication(), "thai-english");
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/nonexistent/sdcard"));
        WordDetailActivity page = saveSound();
        waitFor(() -> page.findViewById(R.id.ivSa).isSelected());
        assertTrue(new File(page.getFilesDir(), "oxford.american/thai_7.mp3").exists());
    }
}
