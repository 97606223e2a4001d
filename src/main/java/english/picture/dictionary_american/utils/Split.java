package english.picture.dictionary_american.utils;

import android.util.Log;

public class Split {

	/*
	Builds "<noi>_<last path segment, up to its first dot>.<extension>"
	*/
	public static String GetNameUrlMp3(String mp3, String noi) {
        String filename = "";
        Log.d("T1", "PA:" + mp3);
        try {
            // Example: "audio/us/word.mp3" with noi "uk" gives "uk_word.mp3". Any exception, such
            // as a null mp3, leaves the result "".
            String[] slit = mp3.split("\\.");
            String duoi = slit[slit.length - 1];

            String[] path_name = mp3.split("\\/");
            filename = path_name[path_name.length - 1].split("\\.")[0] + "." + duoi;
            filename = noi + "_" + filename;

        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("T1", "A:" + filename);
        return filename;
    }
}
