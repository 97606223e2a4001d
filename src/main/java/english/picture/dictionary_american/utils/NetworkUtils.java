package english.picture.dictionary_american.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Neither a null context nor an unreachable network is checked for beyond this; a null context
 * reports true.
 */
public class NetworkUtils {

    /*    kiễm tra có kết nối mạng
     */
    public static boolean hasNetWork(Context ct) {
        boolean hasNetwork = true;
        if (ct != null) {
            ConnectivityManager cm = (ConnectivityManager) ct.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo nw = cm.getActiveNetworkInfo();
            // No active network counts as offline, just like a disconnected one.
            if (nw == null || !nw.isConnectedOrConnecting()) {
                hasNetwork = false;
            }
        }

        return hasNetwork;
    }
}
