/*
 * Plays an audio file, looked up by name in an oxford.american folder on external storage first
 * and in the app's private files directory second. start registers completion and prepared
 * callbacks, then sets the data source, prepares synchronously and starts playback. Each stage is
 * reported to an OpenMp3Listener: Start before prepare, Prepared from the player, PlayDone at the
 * end of playback, Error on an IOException, and NoExist when neither file is found. The player is
 * created in the constructor and released at each of these endings.
 */
package english.picture.dictionary_american.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class OpenMp3 {

    Context context;
    String filename;
    MediaPlayer mediaPlayer;
    OpenMp3Listener listener;

    public OpenMp3(Context context, String filename, OpenMp3Listener listener) {
        this.context = context;
        this.filename = filename;
        this.listener = listener;
        mediaPlayer = new MediaPlayer();
    }

    public OpenMp3 start() {

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // The player is released as soon as playback ends, so it cannot be started again
                // afterward.
                mp.release();
                listener.PlayDone();
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                listener.Prepared();
            }
        });
        File fileExternal = new File(Environment.getExternalStorageDirectory()
                + "/oxford.american/" + filename);
        // Example: filename "uk_word.mp3" is looked for first at the external storage root plus
        // /oxford.american/uk_word.mp3, then under the same subpath in getFilesDir.
        if (fileExternal.exists()) {
            try {
                mediaPlayer.setDataSource(String.valueOf(fileExternal));
                // Start fires before prepare, so the listener hears of the attempt even when
                // prepare then fails and Error follows.
                listener.Start();
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
                mediaPlayer.release();
                listener.Error();
            }
        } else {
            File fileInternal = new File(context.getFilesDir()
                    .getAbsolutePath() + "/oxford.american/" + filename);
            if (fileInternal.exists()) {
                try {
                    mediaPlayer.setDataSource(String.valueOf(fileInternal));
                    listener.Start();
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (IOException e) {
                    e.printStackTrace();
                    mediaPlayer.release();
                    listener.Error();
                }
            } else {
                // Neither location holds the file, so nothing is played and the player is
                // released unused.
                mediaPlayer.release();
                listener.NoExist();
            }
        }
        return null;
    }

    public abstract static class OpenMp3Listener {
        public abstract void Success();

        public abstract void Start();

        public abstract void Prepared();

        public abstract void PlayDone();

        public abstract void Error();

        public abstract void NoExist();
    }

}
