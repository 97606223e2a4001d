package english.picture.dictionary_american.utils;

import android.util.Log;

public class Split {

	/*
	Builds "<prefix>_<last path segment, up to its first dot>.<extension>"
	*/
	public static String GetNameUrlMp3(String mp3, String prefix) {
        String filename = "";
        Log.d("T1", "PA:" + mp3);
        try {
            // Example: "audio/us/word.mp3" with prefix "uk" gives "uk_word.mp3". Any exception,
            // such as a null mp3, leaves the result "".
            String[] parts = mp3.split("\\.");
            String extension = parts[parts.length - 1];

            String[] path_name = mp3.split("\\/");
            filename = path_name[path_name.length - 1].split("\\.")[0] + "." + extension;
            filename = prefix + "_" + filename;

        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("T1", "A:" + filename);
        return filename;
    }
}
