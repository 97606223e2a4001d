/*
 * Checks whether the device has a usable network and downloads a URL's body as a string. Get calls
 * hasNetWork first and reports a missing network at once through the listener. Otherwise an
 * AsyncTask reads the stream on a background thread and hands the text to onPostExecute on the
 * main thread, where a null result stands for failure.
 */
package english.picture.dictionary_american.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import english.picture.dictionary_american.model.LoadCallBackListenerOut;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class NetworkUtils {

    /*    kiễm tra có kết nối mạng
     */
    public static boolean hasNetWork(Context ct) {
        // Starts as true, so a null context counts as connected. The result becomes false only
        // when a context is given and its active network is missing or neither connected nor
        // connecting.
        boolean hasNetwork = true;
        if (ct != null) {
            ConnectivityManager cm = (ConnectivityManager) ct.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo nw = cm.getActiveNetworkInfo();
            if (nw == null || !nw.isConnectedOrConnecting()) {
                hasNetwork = false;
            }
        }

        return hasNetwork;
    }

    /**
     * Fetches url off the main thread and hands its body to onSuccess on the main thread. No
     * network, an unreachable server or an HTTP error ends in onErrorNoNetwork(null).
     */
    public static void Get(Context ct, final String url, final LoadCallBackListenerOut<String> listener) {
        if (!hasNetWork(ct)) {
            listener.onErrorNoNetwork(null);
            return;
        }
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                try {
                    InputStream input = new URL(url).openStream();
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int count;
                    // The loop ends when read returns -1 at the end of the stream.
                    while ((count = input.read(buffer)) > 0) {
                        output.write(buffer, 0, count);
                    }
                    input.close();
                    // The bytes are decoded as UTF-8 whatever charset the server declares.
                    return output.toString("UTF-8");
                } catch (IOException e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String response) {
                // An empty body decodes to "" rather than null, so it still reaches onSuccess.
                if (response == null) {
                    listener.onErrorNoNetwork(null);
                } else {
                    listener.onSuccess(response);
                }
            }
        }.execute();
    }
}
