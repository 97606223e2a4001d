package english.picture.dictionary_american.model;

import android.content.Context;

import english.picture.dictionary_american.R;
import english.picture.dictionary_american.model.entity.MoreApp;
import english.picture.dictionary_american.utils.NetworkUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the more-apps list from the web service.
 */
public class MoreAppInterator {

    /**
     * The service answers a JSON list of {"name", "package"}. No network, a failed call or an
     * unreadable answer ends in onErrorNoNetwork with an empty list.
     */
    public static void GetListMoreApp(Context context, final LoadCallBackListenerOut<ArrayList<MoreApp>> listenerOut) {
        NetworkUtils.Get(context, context.getResources().getString(R.string.api_url) + "apps", new LoadCallBackListenerOut<String>() {
            @Override
            public void onSuccess(String response) {
                ArrayList<MoreApp> list = new ArrayList<MoreApp>();
                try {
                    JSONArray apps = new JSONArray(response);
                    for (int i = 0; i < apps.length(); i++) {
                        JSONObject app = apps.getJSONObject(i);
                        list.add(new MoreApp(app.getString("name"), app.getString("package")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listenerOut.onErrorNoNetwork(list);
                    return;
                }
                listenerOut.onSuccess(list);
            }

            @Override
            public void onErrorNoNetwork(String response) {
                listenerOut.onErrorNoNetwork(new ArrayList<MoreApp>());
            }
        });
    }
}
