/*
 * Holds the main screen's data calls: SearchWord reads words from the local database and
 * CheckVersion asks the web service, each handing its answer to a callback. The caller then passes
 * the answer to ResultSearchWord or ResultCheckVersion, which forward it to the MainView.
 */
package english.picture.dictionary_american.presenter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import english.picture.dictionary_american.R;
import english.picture.dictionary_american.model.LoadCallBackListenerOut;
import english.picture.dictionary_american.model.database.DatabaseHelper;
import english.picture.dictionary_american.model.entity.Word;
import english.picture.dictionary_american.utils.AES256Cipher;
import english.picture.dictionary_american.utils.Contants;
import english.picture.dictionary_american.utils.NetworkUtils;
import english.picture.dictionary_american.view.MainView;

import java.util.ArrayList;

/**
 * Word search and version check of the main screen.
 */
public class MainPresenter {
    private Context context;
    private MainView view;

    public MainPresenter(Context context, MainView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Lists the words of table word that start with keyword, in alphabetical order; "" lists them
     * all.
     */
    public void SearchWord(String keyword, LoadCallBackListenerOut<ArrayList<Word>> listenerOut) {
        ArrayList<Word> list = new ArrayList<Word>();
        SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
        // keyword is a bound argument, so quotes in it need no escaping, but % and _ in it still
        // act as LIKE wildcards; "ca" becomes the pattern "ca%".
        Cursor cursor = db.rawQuery("SELECT id,word,spelling,mp3,type,entries,status FROM word WHERE word LIKE ? ORDER BY word", new String[]{keyword + "%"});
        while (cursor.moveToNext()) {
            // Columns 1 to 4 are decoded with the shared key; entries (column 5) is passed on as
            // stored.
            String word = AES256Cipher.AES_Decode(cursor.getString(1), Contants.KEY_CIPHER);
            String spelling = AES256Cipher.AES_Decode(cursor.getString(2), Contants.KEY_CIPHER);
            String mp3 = AES256Cipher.AES_Decode(cursor.getString(3), Contants.KEY_CIPHER);
            String type = AES256Cipher.AES_Decode(cursor.getString(4), Contants.KEY_CIPHER);
            // Content is left empty here; the word page loads it.
            list.add(new Word(cursor.getInt(0), word, type, spelling, mp3, cursor.getString(5), "", cursor.getInt(6)));
        }
        cursor.close();
        db.close();
        // The callback runs on the calling thread, before SearchWord returns.
        listenerOut.onSuccess(list);
    }

    public void ResultSearchWord(ArrayList<Word> list) {
        view.ResultSearchWord(list);
    }

    /**
     * Sends version to the web service, off the main thread; its answer text goes to onSuccess.
     */
    public void CheckVersion(String version, LoadCallBackListenerOut<String> listenerOut) {
        // version is appended as it is, so for "1.2" the request ends in version?version=1.2.
        NetworkUtils.Get(context, context.getResources().getString(R.string.api_url) + "version?version=" + version, listenerOut);
    }

    public void ResultCheckVersion(String response) {
        view.CheckVersion(response);
    }
}
