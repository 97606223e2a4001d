/*
 * Exercises voice recording on the word page of cat and the screen that lists saved records. The
 * @Before step opens the page and grants both the microphone and the storage permission. The
 * record and save helpers chain the taps a user makes: open the panel, start, wait, stop, then
 * name the take in a dialog. Recording time and the replay countdown move only as the main looper
 * is idled, and ShadowMediaPlayer's media-info provider sets how long a take plays. Results are
 * checked in the record table, where a fresh take has status 0 and a named one status 1, and on
 * disk under the oxford.american.record folder.
 */
package english.picture.dictionary_american;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import english.picture.dictionary_american.model.WordDetailInterator;
import english.picture.dictionary_american.model.entity.Record;
import english.picture.dictionary_american.utils.Base;
import english.picture.dictionary_american.view.MainActivity;
import english.picture.dictionary_american.view.RecordActivity;
import english.picture.dictionary_american.view.WordDetailActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Voice records on the word page and the record screen. */
public class RecordTest extends AppTestBase {
    private static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The word page of cat; the restart test replaces it with a page built from the same intent.
     */
    WordDetailActivity page;

    @Before
    public void openWordPage() {
        page = openWord(start(MainActivity.class, null), 6);
        shadowOf(page.getApplication()).grantPermissions(PERMISSIONS);
    }

    /**
     * Advances the main looper's clock by millis, running every timer tick due within that span.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the panel and records a take of seconds. */
    private void record(int seconds) {
        // rlVoice opens the panel, the first ivRecordPlay tap starts recording and the second
        // stops it; the extra 100 ms makes sure the last whole-second tick has run, so 3 seconds
        // idles 3100 ms.
        click(page, R.id.rlVoice);
        click(page, R.id.ivRecordPlay);
        idle(seconds * 1000 + 100);
        click(page, R.id.ivRecordPlay);
    }

    /**
     * Save opens a dialog; the name goes into its etInput and is confirmed with btnOk, both looked
     * up on the latest dialog.
     */
    private void save(String name) {
        click(page, R.id.tvRecordSave);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etInput)).setText(name);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
    }

    /**
     * A fixed 360 by 640 dp screen gives the views real sizes, so the bounds comparison below is
     * meaningful.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void voiceShowsAndHidesTheRecordPanel() {
        click(page, R.id.rlVoice);
        assertTrue(shown(page, R.id.rlRecord));
        // the record bar stands above the banner
        for (int id : new int[] {R.id.tvRecordTime, R.id.ivRecordPlay, R.id.ivRecordReplay, R.id.tvRecordSave}) {
            // Each control's bottom edge must not pass the top edge of the ad banner.
            assertTrue(place(page, id).bottom <= place(page, R.id.adView).top);
        }
        // The voice icon stays selected while the panel is open, and a second tap on rlVoice hides
        // the panel.
        assertTrue(page.findViewById(R.id.ivVoice).isSelected());
        click(page, R.id.rlVoice);
        assertFalse(shown(page, R.id.rlRecord));
    }

    @Test
    public void recordingCountsTheSecondsAndStoresTheTake() {
        click(page, R.id.rlVoice);
        click(page, R.id.ivRecordPlay);
        // Save stays disabled while a take is still being recorded.
        assertFalse(page.findViewById(R.id.tvRecordSave).isEnabled());
        // 2.1 s of idling gives two whole-second ticks, shown as 00:02.
        idle(2100);
        assertEquals("00:02", text(page, R.id.tvRecordTime));
        click(page, R.id.ivRecordPlay);
        // Stopping writes one unsaved row, status 0, whose path lies in the record folder; save
        // and replay then become enabled.
        assertEquals(1, count("SELECT id FROM record WHERE status = 0 AND path LIKE '%/oxford.american.record/%'"));
        assertTrue(page.findViewById(R.id.tvRecordSave).isEnabled());
        assertTrue(page.findViewById(R.id.ivRecordReplay).isEnabled());
    }

    @Test
    public void recordingAsksForTheMicrophoneAndADenialRecordsNothing() {
        // Denial overrides the grant made in @Before, so the tap has to ask again.
        shadowOf(page.getApplication()).denyPermissions(PERMISSIONS);
        click(page, R.id.rlVoice);
        click(page, R.id.ivRecordPlay);
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        // Request code 100 belongs to the recording request.
        assertEquals(100, request.requestCode);
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(request.requestedPermissions));
        // One denial among the two results is enough to refuse recording; after a second of idling
        // the button is unselected and the timer still reads 00:00.
        page.onRequestPermissionsResult(100, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        idle(1100);
        assertFalse(page.findViewById(R.id.ivRecordPlay).isSelected());
        assertEquals("00:00", text(page, R.id.tvRecordTime));
    }

    @Test
    public void replayStartsAfreshAfterTheScreenStopsAndLetsGoOfAnUnreadableTake() {
        // A second page is built from the same intent through a controller, so the test can drive
        // its lifecycle steps.
        ActivityController<WordDetailActivity> shown = Robolectric.buildActivity(WordDetailActivity.class, page.getIntent()).setup();
        page = shown.get();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        record(3);
        click(page, R.id.ivRecordReplay);
        // Pausing, stopping, restarting and resuming the page during replay; the next tap must
        // start replay again and leave the button selected.
        shown.pause().stop().restart().resume();
        click(page, R.id.ivRecordReplay);
        assertTrue(page.findViewById(R.id.ivRecordReplay).isSelected());
        // This tap stops replay, so the next one starts again, this time from the failing source.
        click(page, R.id.ivRecordReplay);
        // Registering an IOException for the take's path makes the player fail when given that
        // source, and the replay button must end up unselected.
        ShadowMediaPlayer.addException(DataSource.toDataSource(first("SELECT path FROM record")), new IOException("unreadable"));
        click(page, R.id.ivRecordReplay);
        assertFalse(page.findViewById(R.id.ivRecordReplay).isSelected());
    }

    @Test
    public void replayCountsDownAndATapPausesIt() {
        // A 3 s take; after 1.1 s of replay the remaining time reads 00:02, that is 3 minus 1
        // elapsed.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        record(3);
        click(page, R.id.ivRecordReplay);
        idle(1100);
        assertEquals("00:02", text(page, R.id.tvRecordReplay));
        click(page, R.id.ivRecordReplay);
        // The second tap pauses, so two more seconds of idling leave the countdown at 00:02.
        idle(2000);
        assertEquals("00:02", text(page, R.id.tvRecordReplay));
    }

    @Test
    public void savingNamesTheTakeAndAnEmptyNameIsRefused() throws Exception {
        // there is nothing to save before a take
        click(page, R.id.rlVoice);
        click(page, R.id.tvRecordSave);
        // With no take yet, Save opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        // This tap closes the panel again, because record opens it with its own rlVoice tap.
        click(page, R.id.rlVoice);
        record(1);
        File take = new File(first("SELECT path FROM record"));
        // An empty file is created at the take's path, so the rename on save has a file to move.
        take.createNewFile();
        save("my cat");
        // Saving renames the take to the given name plus .m4a in the same folder and turns its row
        // into status 1 with the new name and path.
        assertTrue(new File(take.getParent(), "my cat.m4a").exists());
        assertEquals(1, count("SELECT id FROM record WHERE status = 1 AND name = 'my cat' AND path = ?", take.getParent() + "/my cat.m4a"));
        assertEquals("Finished, your voice has saved on your device", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(page, R.id.rlRecord));
        // A save closes the panel and resets the timer to 00:00.
        assertEquals("00:00", text(page, R.id.tvRecordTime));

        record(1);
        // An empty name is refused with a toast, the panel still closes, and the count of saved
        // rows stays at 1.
        save("");
        assertEquals("Please enter your voice name", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(page, R.id.rlRecord));
        assertEquals(1, count("SELECT id FROM record WHERE status = 1"));
    }

    @Test
    public void closingThePanelDropsTheTake() {
        record(1);
        // Tapping rlRecord closes the panel and deletes the unsaved take, leaving no row.
        click(page, R.id.rlRecord);
        assertFalse(shown(page, R.id.rlRecord));
        assertEquals(0, count("SELECT id FROM record"));
    }

    @Test
    public void recordScreenListsSavedRecordsNewestFirstAndRemovesThem() {
        // Rows are written directly through WordDetailInterator: two with status 1 and one with
        // status 0.
        WordDetailInterator records = new WordDetailInterator(page);
        records.AddGhiAm(new Record(0, "first", "/a.m4a", "", 1, "2026-12-01 10:00:00"));
        records.AddGhiAm(new Record(0, "second", "/b.m4a", "", 1, "2026-12-02 10:00:00"));
        records.AddGhiAm(new Record(0, "take", "/c.m4a", "", 0, "2026-12-03 10:00:00"));
        // Opening the screen deletes the status 0 rows and lists the saved ones newest first by
        // their created text.
        RecordActivity screen = start(RecordActivity.class, null);
        assertEquals(0, count("SELECT id FROM record WHERE status = 0"));
        assertEquals(Arrays.asList("second", "first"), rows(screen.recyclerList, R.id.tvName));
        assertEquals(Arrays.asList("2026-12-02 10:00:00", "2026-12-01 10:00:00"), rows(screen.recyclerList, R.id.tvCreated));

        // Removing the top row takes it out of both the list and the table.
        row(screen.recyclerList, 0).findViewById(R.id.tvRemove).performClick();
        assertEquals("Remove file record success", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("first"), rows(screen.recyclerList, R.id.tvName));
        assertEquals(0, count("SELECT id FROM record WHERE name = 'second'"));

        row(screen.recyclerList, 0).findViewById(R.id.tvRemove).performClick();
        // After the last removal a freshly started screen shows the empty notice.
        assertEquals("No result", text(start(RecordActivity.class, null), R.id.tvNotification));
    }

    @Test
    public void timeTexts() {
        // 75 s is 1 min 15 s, padded as 01:15; 3675 s is 1 h, 1 min, 15 s, with the hour not
        // padded.
        assertEquals("01:15", Base.getStringforTime(75));
        assertEquals("1:01:15", Base.convertSecondsToHMmSs(3675));
    }

    @Test
    public void recordFilesGoToExternalStorageWhenItExistsElseTheFilesDirectory() {
        Context app = RuntimeEnvironment.getApplication();
        // getRecordFile returns a map whose path entry lies under external storage while that
        // directory exists.
        assertTrue(Base.getRecordFile(app).get("path").startsWith(Environment.getExternalStorageDirectory() + "/oxford.american.record/"));
        // Pointing external storage at a missing directory makes the path fall back to the app's
        // files directory.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/nonexistent/sdcard"));
        assertTrue(Base.getRecordFile(app).get("path").startsWith(app.getFilesDir() + "/oxford.american.record/"));
    }
}
