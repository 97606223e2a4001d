/*
 * Plays one audio clip, either from the app's assets or from a path or URL. The MediaPlayer is
 * prepared off the UI thread and started on it once ready. The listener hears Start first, then
 * either Success or Error, and PlayDone when playback ends. The source comes from the constructor,
 * and any arguments passed to execute are ignored.
 */
package english.picture.dictionary_american.listener;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;

public class OpenMp3AsyncTask extends AsyncTask<String, Void, String> {
    /**
     * Each task creates its own player. It is prepared in doInBackground and started or released
     * in onPostExecute.
     */
    MediaPlayer player = new MediaPlayer();

    Context context;
    String type;
    String url;
    Mp3AsyncTaskListener listener;

    public OpenMp3AsyncTask(Context context, String url, String type, Mp3AsyncTaskListener listener) {
        this.context = context;
        this.url = url;
        this.type = type;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        listener.Start();
        // Set before preparing, so the player is released and PlayDone fires when the clip ends.
        // After that the player cannot be reused.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                listener.PlayDone();
            }
        });
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            // Only the exact string "asset" selects the asset path; any other value goes to
            // setDataSource(url). A null type throws inside the try and so ends as Error.
            if (type.equals("asset")) {
                AssetFileDescriptor afd;
                afd = context.getAssets().openFd(url);
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                player.prepare();
            } else {
                // The music stream type is set only on the path or URL branch.
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setDataSource(url);
                player.prepare();
            }
        } catch (Exception e) {
            // The failure goes to onPostExecute, which releases the player and reports Error().
            e.printStackTrace();
            return e.toString();
        }
        // A null result means the player prepared without error.
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        if (s != null) {
            player.release();
            listener.Error();
            return;
        }
        if (player.isPlaying())
            player.stop();
        player.start();
        listener.Success();
    }

    /**
     * Start runs in onPreExecute and Success or Error runs in onPostExecute, all on the UI
     * thread. PlayDone comes from the player's completion callback.
     */
    public static abstract class Mp3AsyncTaskListener {
        public abstract void Start();

        public abstract void Success();

        public abstract void PlayDone();

        public abstract void Error();
    }
}
