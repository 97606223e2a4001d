package english.picture.dictionary_american.utils;

import java.io.File;

/**
 * Hears a DownloadTask, on the main thread: onStart, onUpdate with the percentage, then onSuccess
 * or onFailure.
 */
public interface DownloadTaskDelegate {
    void onStart(int idRequest, int song_id);

    void onSuccess(int idRequest, int song_id, File localFile);

    void onUpdate(int idRequest, int song_id, int percent);

    void onFailure(int idRequest, int song_id, String contentErr);
}
