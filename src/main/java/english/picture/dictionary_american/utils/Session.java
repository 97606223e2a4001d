/*
 * Stores and reads small app settings and user data in SharedPreferences, using one named
 * preferences file per topic. Each setter opens its file, writes its keys and commits. Each getter
 * returns a fixed default for a key that was never written. Login state lives in the USER fields:
 * setLogin fills them, setLogout blanks them, and isLogin treats a non-empty username as logged
 * in. getToken parses the JSON text saved by setAccessToken and takes its access_token field.
 */
package english.picture.dictionary_american.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Session {
    /**
     * commit writes synchronously on the calling thread, and every setter here does the same.
     */
    public static void setToken(Context context, String access_token) {
        SharedPreferences pre = context.getSharedPreferences("TOKEN", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pre.edit();
        edit.putString("access_token", access_token);
        edit.commit();
    }

    public static void setDayGo(Context context, String day) {
        SharedPreferences pre = context.getSharedPreferences("TAU", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pre.edit();
        edit.putString("day", day);
        edit.commit();
    }

    /**
     * Returns "" until setDayGo has stored a value.
     */
    public static String getDayGo(Context context) {
        SharedPreferences pre = context.getSharedPreferences("TAU", Context.MODE_PRIVATE);
        String day = pre.getString("day", "");
        return day;
    }

    /**
     * Overwrites all seven USER keys, including username, the key that isLogin checks.
     */
    public static void setLogin(Context context, String username, String email, String phone, String cmnd, String fullname, String mst, String company) {
        SharedPreferences pre = context.getSharedPreferences("USER", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pre.edit();
        edit.putString("username", username);
        edit.putString("email", email);
        edit.putString("phone", phone);
        edit.putString("cmnd", cmnd);
        edit.putString("fullname", fullname);
        edit.putString("mst", mst);
        edit.putString("company", company);
        edit.commit();
    }

    /**
     * Updates every USER field except username, so isLogin gives the same answer after this call
     * as before it.
     */
    public static void setUpdateUser(Context context, String phone, String cmnd, String email, String fullname, String mst, String company) {
        SharedPreferences pre = context.getSharedPreferences("USER", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pre.edit();
        edit.putString("phone", phone);
        edit.putString("cmnd", cmnd);
        edit.putString("email", email);
        edit.putString("fullname", fullname);
        edit.putString("mst", mst);
        edit.putString("company", company);
        edit.commit();
    }

    /**
     * Sets each key to "" rather than removing it. Because getLogin's default is also "", a
     * logged-out user and a user who never logged in read the same.
     */
    public static void setLogout(Context context) {
        SharedPreferences pre = context.getSharedPreferences("USER", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pre.edit();
        edit.putString("username", "");
        edit.putString("email", "");
        edit.putString("phone", "");
        edit.putString("cmnd", "");
        edit.putString("fullname", "");
        edit.putString("mst", "");
        edit.putString("company", "");
        edit.commit();
    }

    /**
     * Returns a new map in which all seven keys are always present, with "" for any value that was
     * never set.
     */
    public static HashMap<String, String> getLogin(Context context) {
        SharedPreferences pre = context.getSharedPreferences("USER", Context.MODE_PRIVATE);
        String username = pre.getString("username", "");
        String email = pre.getString("email", "");
        String phone = pre.getString("phone", "");
        String cmnd = pre.getString("cmnd", "");
        String fullname = pre.getString("fullname", "");
        String mst = pre.getString("mst", "");
        String company = pre.getString("company", "");
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("username", username);
        hashMap.put("email", email);
        hashMap.put("phone", phone);
        hashMap.put("cmnd", cmnd);
        hashMap.put("fullname", fullname);
        hashMap.put("mst", mst);
        hashMap.put("company", company);
        return hashMap;
    }

    public static boolean isLogin(Context context) {
        HashMap<String, String> user = getLogin(context);
        String username = user.get("username");
        // Example: after setLogout, username is "" and this returns false. After setLogin with
        // username "a", it returns true.
        if (!username.equals("")) return true;
        else return false;
    }


    public static void setRedirectLogin(Context context, String activity) {
        SharedPreferences pre = context.getSharedPreferences("REDIRECT", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pre.edit();
        edit.putString("activity", activity);
        edit.commit();
    }

    /**
     * Returns "" when no redirect target has been saved.
     */
    public static String getRedirectLogin(Context context) {
        SharedPreferences pre = context.getSharedPreferences("REDIRECT", Context.MODE_PRIVATE);
        String activity = pre.getString("activity", "");
        return activity;
    }

    /**
     * Stores the boolean under key tructuyen, and getPTTT returns false until it is set.
     */
    public static void setPTTT(Context context, boolean pttt) {
        SharedPreferences pre = context.getSharedPreferences("PTTT", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pre.edit();
        edit.putBoolean("tructuyen", pttt);
        edit.commit();
    }

    public static boolean getPTTT(Context context) {
        SharedPreferences pre = context.getSharedPreferences("PTTT", Context.MODE_PRIVATE);
        boolean pttt = pre.getBoolean("tructuyen", false);
        return pttt;
    }

    /**
     * Stores the token text as given. getToken expects this text to be a JSON object.
     */
    public static void setAccessToken(Context context, String token) {
        SharedPreferences pre = context.getSharedPreferences("ACCESS_TOKEN", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pre.edit();
        edit.putString("data", token);
        edit.commit();
    }

    public static String getAccessToken(Context context) {
        SharedPreferences pre = context.getSharedPreferences("ACCESS_TOKEN", Context.MODE_PRIVATE);
        String token = pre.getString("data", "");
        return token;
    }

    /**
     * Example: stored text {"access_token":"abc"} gives "abc". Text that is not a JSON object with
     * an access_token field, including nothing stored at all, makes the parse throw JSONException,
     * and the method then returns "".
     */
    public static String getToken(Context context) {
        String access_token = "";
        try {
            String str = getAccessToken(context);
            JSONObject jsonObj = new JSONObject(str);
            access_token = jsonObj.getString("access_token");

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return access_token;
    }

    public static void setLangSwitch(Context context, String lang) {
        SharedPreferences pre = context.getSharedPreferences("LANG_SWITCH", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pre.edit();
        edit.putString("lang", lang);
        edit.commit();
    }

    /**
     * Defaults to "english-thai" when unset. The list screens pass this value to WordInterator.
     */
    public static String getLangSwitch(Context context) {
        SharedPreferences pre = context.getSharedPreferences("LANG_SWITCH", Context.MODE_PRIVATE);
        String lang = pre.getString("lang", "english-thai");
        return lang;
    }

    public static void setDoneCopyDb(Context context, boolean value) {
        SharedPreferences pre = context.getSharedPreferences("DB", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pre.edit();
        edit.putBoolean("status", value);
        edit.commit();
    }

    /**
     * Returns false until setDoneCopyDb(context, true) has been called.
     */
    public static boolean getDoneCopyDb(Context context) {
        SharedPreferences pre = context.getSharedPreferences("DB", Context.MODE_PRIVATE);
        boolean done = pre.getBoolean("status", false);
        return done;
    }

    public static void setTransSwitch(Context context, String source, String translate) {
        SharedPreferences pre = context.getSharedPreferences("TRANS_SWITCH", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pre.edit();
        edit.putString("source", source);
        edit.putString("translate", translate);
        edit.commit();
    }

    /**
     * Both keys are always present. When unset, they default to source "en" and translate "th".
     */
    public static HashMap<String, String> getTransSwitch(Context context) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        SharedPreferences pre = context.getSharedPreferences("TRANS_SWITCH", Context.MODE_PRIVATE);
        String source = pre.getString("source", "en");
        String translate = pre.getString("translate", "th");
        hashMap.put("source", source);
        hashMap.put("translate", translate);
        return hashMap;
    }

}
