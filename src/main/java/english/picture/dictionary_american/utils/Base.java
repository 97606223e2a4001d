package english.picture.dictionary_american.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;

/**
 * Time texts and the files of voice records.
 */
public class Base {

    /**
     * Seconds as "mm:ss", so 75 gives "01:15".
     */
    public static String getStringforTime(int s) {
        return String.format("%02d:%02d", s / 60, s % 60);
    }

    /**
     * Seconds as "h:mm:ss", so 3675 gives "1:01:15".
     */
    public static String convertSecondsToHMmSs(int s) {
        return String.format("%d:%02d:%02d", s / 3600, (s / 60) % 60, s % 60);
    }

    /**
     * A new record file in oxford.american.record, on external storage when that directory exists,
     * else in the app's files directory. The map holds its "filename" and "path".
     */
    public static HashMap<String, String> getRecordFile(Context context) {
        File directory = Environment.getExternalStorageDirectory();
        File direct = new File((directory.exists() ? directory : context.getFilesDir()) + "/oxford.american.record");
        direct.mkdirs();
        String filename = "record_" + System.currentTimeMillis() + ".m4a";
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("filename", filename);
        hashMap.put("path", new File(direct, filename).getAbsolutePath());
        return hashMap;
    }

    /**
     * Renames file to name in its own folder, keeping its extension. The map holds "filename"
     * (name) and the new "path"; when the rename fails, path stays the old one.
     */
    public static HashMap<String, String> replaceFileName(Context context, File file, String name) {
        String fileName = file.getName();
        int dot = fileName.lastIndexOf('.');
        File renamed = new File(file.getParentFile(), name + (dot >= 0 ? fileName.substring(dot) : ""));
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("filename", name);
        hashMap.put("path", file.renameTo(renamed) ? renamed.getAbsolutePath() : file.getAbsolutePath());
        return hashMap;
    }
}
