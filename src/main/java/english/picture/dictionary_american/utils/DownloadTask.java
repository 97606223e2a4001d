/*
 * Downloads one URL to a file on AsyncTask's worker thread while its callbacks report to a
 * DownloadTaskDelegate on the main thread. idRequest and song_id go back untouched with every
 * report, so the delegate can tell tasks apart. doInBackground returns null or an error text, and
 * onPostExecute picks onSuccess or onFailure from that.
 */
package english.picture.dictionary_american.utils;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Fetches url into file off the main thread and reports to the delegate. A failed fetch leaves no
 * file behind.
 */
public class DownloadTask extends AsyncTask<Void, Integer, String> {
    private int idRequest;
    private int song_id;
    private String url;
    private File file;
    private DownloadTaskDelegate delegate;

    public DownloadTask(int idRequest, int song_id, String url, File file, DownloadTaskDelegate delegate) {
        this.idRequest = idRequest;
        this.song_id = song_id;
        this.url = url;
        this.file = file;
        this.delegate = delegate;
    }

    @Override
    protected void onPreExecute() {
        delegate.onStart(idRequest, song_id);
    }

    /**
     * Returns null on success, else the error text.
     */
    @Override
    protected String doInBackground(Void... params) {
        try {
            URLConnection connection = new URL(url).openConnection();
            // This is -1 when the server sends no length, and then no progress is published.
            int length = connection.getContentLength();
            InputStream input = connection.getInputStream();
            file.getParentFile().mkdirs();
            OutputStream output = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int total = 0;
            int count;
            while ((count = input.read(buffer)) > 0) {
                output.write(buffer, 0, count);
                total += count;
                if (length > 0) {
                    // Percent of the expected length: with length 8192, the first 4096-byte read
                    // publishes 50.
                    publishProgress(total * 100 / length);
                }
            }
            output.close();
            input.close();
            return null;
        } catch (IOException e) {
            // The partly written file is removed, so onFailure leaves no half download at the
            // path.
            file.delete();
            return e.toString();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        delegate.onUpdate(idRequest, song_id, values[0]);
    }

    @Override
    protected void onPostExecute(String error) {
        if (error == null) {
            delegate.onSuccess(idRequest, song_id, file);
        } else {
            delegate.onFailure(idRequest, song_id, error);
        }
    }
}
