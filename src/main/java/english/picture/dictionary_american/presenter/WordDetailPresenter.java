package english.picture.dictionary_american.presenter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import english.picture.dictionary_american.model.LoadCallBackListenerOut;
import english.picture.dictionary_american.model.database.DatabaseHelper;
import english.picture.dictionary_american.model.entity.Word;
import english.picture.dictionary_american.utils.AES256Cipher;
import english.picture.dictionary_american.utils.Contants;
import english.picture.dictionary_american.utils.Session;
import english.picture.dictionary_american.view.WordDetailView;

/**
 * Content and favourite state of the word page.
 */
public class WordDetailPresenter {
    private Context context;
    private WordDetailView view;
    private DatabaseHelper repo;

    public WordDetailPresenter(Context context, WordDetailView view) {
        this.context = context;
        this.view = view;
        repo = DatabaseHelper.getInstance(context);
    }

    /**
     * True when the word is a favourite of the current language.
     */
    public void CheckFavourite(int wordId, LoadCallBackListenerOut<Boolean> listenerOut) {
        SQLiteDatabase db = repo.getWritableDatabase();
        // favourite_es for "english-thai", favourite_se for any other lang, as DeleteAllFavorites.
        String table = Session.getLangSwitch(context).equals("english-thai") ? DatabaseHelper.TABLE_FAVOURITE_ES : DatabaseHelper.TABLE_FAVOURITE_SE;
        Cursor cursor = db.rawQuery("SELECT id FROM " + table + " WHERE word_id = ?", new String[]{String.valueOf(wordId)});
        boolean favourite = cursor.getCount() > 0;
        cursor.close();
        db.close();
        listenerOut.onSuccess(favourite);
    }

    /**
     * The word's row of table word, with its content page; the word as given when it has none.
     */
    public void WordDetail(Word word, LoadCallBackListenerOut<Word> listenerOut) {
        SQLiteDatabase db = repo.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT id,word,spelling,mp3,type,entries,content,status FROM word WHERE id = ?", new String[]{String.valueOf(word.getId())});
        if (cursor.moveToFirst()) {
            word = new Word(cursor.getInt(0), AES256Cipher.AES_Decode(cursor.getString(1), Contants.KEY_CIPHER),
                    AES256Cipher.AES_Decode(cursor.getString(4), Contants.KEY_CIPHER), AES256Cipher.AES_Decode(cursor.getString(2), Contants.KEY_CIPHER),
                    AES256Cipher.AES_Decode(cursor.getString(3), Contants.KEY_CIPHER), cursor.getString(5),
                    AES256Cipher.AES_Decode(cursor.getString(6), Contants.KEY_CIPHER), cursor.getInt(7));
        }
        cursor.close();
        db.close();
        listenerOut.onSuccess(word);
    }

    /**
     * favourite is the state shown now: 1 removes the word from the favourites of lang and answers
     * false, 0 adds it and answers true.
     */
    public void SetFavourite(String lang, int wordId, int favourite, LoadCallBackListenerOut<Boolean> listenerOut) {
        boolean english = lang.equals("english-thai");
        if (favourite == 1) {
            if (english) {
                repo.deleteFavouriteES(wordId);
            } else {
                repo.deleteFavouriteSE(wordId);
            }
        } else {
            if (english) {
                repo.addFavouriteES(wordId);
            } else {
                repo.addFavouriteSE(wordId);
            }
        }
        listenerOut.onSuccess(favourite == 0);
    }

    public void ResultCheckFavourite(boolean favourite) {
        view.ResultCheckFavourite(favourite);
    }

    public void ResultWordDetail(Word word) {
        view.ResultDetail(word);
    }
}
