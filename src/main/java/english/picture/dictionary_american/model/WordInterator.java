/*
 * Reads a user's word lists from the app's SQLite database through DatabaseHelper and hands each
 * list to a LoadCallBackListenerOut, choosing the "_es" or "_se" table by whether lang equals
 * "english-thai". Each list reader runs one join, turns every row into a Word (decoding some text
 * columns with AES256Cipher and Contants.KEY_CIPHER), closes the cursor and the connection, and
 * then calls onSuccess on the calling thread. The save and delete methods only pick a
 * DatabaseHelper method by language and pass the word id along. A null lang throws before any
 * query runs.
 */
package english.picture.dictionary_american.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import english.picture.dictionary_american.model.database.DatabaseHelper;
import english.picture.dictionary_american.model.entity.Record;
import english.picture.dictionary_american.model.entity.Word;
import english.picture.dictionary_american.utils.AES256Cipher;
import english.picture.dictionary_american.utils.Contants;

import java.util.ArrayList;

/**
 * The repo used by SaveHistorySearchWord, DeleteAllFavorites, DeleteAllHistory and
 * ListWordNoStatus is not declared here, so it comes from Interator; the list readers fetch their
 * own helper instead.
 */
public class WordInterator extends Interator{
    /**
     * Kept as well as passed to super, so the list readers can fetch DatabaseHelper themselves.
     */
    private Context context;

    public WordInterator(Context context) { super(context); this.context = context; }

    /**
     * Joins word with favourite_es for "english-thai", else favourite_se (the rule of
     * DeleteAllFavorites), newest favourite first. The listener is called on the calling thread
     * after the query, even when a row fails. A row that fails to parse or decode ends the loop,
     * and only the rows read before it are delivered.
     */
    public void GetListFavourite(String lang, LoadCallBackListenerOut<ArrayList<Word>> listenerOut) {
        // Shared singleton; the db.close() at the end closes this connection, so the next call's
        // getWritableDatabase opens a new one.
        DatabaseHelper repo = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = repo.getWritableDatabase();
        String need = "";
        ArrayList<Word> list = new ArrayList<Word>();
        Word w;
        String table = "word";
        String table_favourite = lang.equals("english-thai") ? "favourite_es" : "favourite_se";

        need = "w.id,w.word,w.spelling,w.mp3,w.type,w.entries,w.status";

        String selectQuery = "SELECT " + need + " FROM " + table + " w JOIN " + table_favourite + " f ON w.id = f.word_id ORDER BY f.id DESC";
        Cursor cursor = db.rawQuery(selectQuery, null);
        // On an empty join moveToFirst leaves the cursor after the last row, the loop is skipped
        // and an empty list is still delivered.
        cursor.moveToFirst();
        try {
            while (!cursor.isAfterLast()) {
                // id and status are parsed from text, so a null in either column throws
                // NumberFormatException and ends the loop.
                int id = Integer.parseInt(cursor.getString(0));
                String wd = cursor.getString(1);
                String spelling = cursor.getString(2);
                String mp3 = cursor.getString(3);
                String type = cursor.getString(4);
                // entries is kept as stored, while word, spelling, mp3 and type are decoded.
                String entries = cursor.getString(5);
                int status = Integer.parseInt(cursor.getString(6));
                final String word = AES256Cipher.AES_Decode(wd, Contants.KEY_CIPHER);
                final String wordSpelling = AES256Cipher.AES_Decode(spelling, Contants.KEY_CIPHER);
                final String mp3EN = AES256Cipher.AES_Decode(mp3, Contants.KEY_CIPHER);
                final String wordType = AES256Cipher.AES_Decode(type, Contants.KEY_CIPHER);

                // The seventh argument is always an empty string in this reader.
                w = new Word(id, word, wordType, wordSpelling, mp3EN, entries, "", status);
                list.add(w);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cursor.close();
        db.close();
        listenerOut.onSuccess(list);
    }

    /**
     * Same as GetListFavourite but joined with recent_es or recent_se by the same lang rule, so it
     * lists recent searches newest first.
     */
    public void GetListHistory(String lang, LoadCallBackListenerOut<ArrayList<Word>> listenerOut) {
        DatabaseHelper repo = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = repo.getWritableDatabase();
        String need = "";
        ArrayList<Word> list = new ArrayList<Word>();
        Word w;
        String table = "word";
        // Any lang other than exactly "english-thai", for example "thai-english", reads recent_se.
        String table_recent = lang.equals("english-thai") ? "recent_es" : "recent_se";

        need = "w.id,w.word,w.spelling,w.mp3,w.type,w.entries,w.status";

        // A word searched many times appears once here, because addRecentES and addRecentSE delete
        // its older rows before inserting.
        String selectQuery = "SELECT " + need + " FROM " + table + " w JOIN " + table_recent + " f ON w.id = f.word_id ORDER BY f.id DESC";
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        try {
            while (!cursor.isAfterLast()) {
                int id = Integer.parseInt(cursor.getString(0));
                String wd = cursor.getString(1);
                String spelling = cursor.getString(2);
                String mp3 = cursor.getString(3);
                String type = cursor.getString(4);
                String entries = cursor.getString(5);
                int status = Integer.parseInt(cursor.getString(6));
                final String word = AES256Cipher.AES_Decode(wd, Contants.KEY_CIPHER);
                final String wordSpelling = AES256Cipher.AES_Decode(spelling, Contants.KEY_CIPHER);
                final String mp3EN = AES256Cipher.AES_Decode(mp3, Contants.KEY_CIPHER);
                final String wordType = AES256Cipher.AES_Decode(type, Contants.KEY_CIPHER);

                w = new Word(id, word, wordType, wordSpelling, mp3EN, entries, "", status);
                list.add(w);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cursor.close();
        db.close();
        listenerOut.onSuccess(list);
    }

    public void SaveHistorySearchWord(int word_id, LoadCallBackListenerOut<Boolean> listenerOut) {
        repo.addHistory(word_id);
    }

    /**
     * Uses the singleton rather than the inherited repo; an already-listed word is moved to the
     * newest position instead of being added twice.
     */
    public void SaveRecentSearchWord(String lang, int word_id) {
        DatabaseHelper repo = DatabaseHelper.getInstance(context);
        if (lang.equals("english-thai")) {
            repo.addRecentES(word_id);
        } else {
            repo.addRecentSE(word_id);
        }
    }

    /**
     * Reads the english or thai table instead of word, with a different column set, joined to the
     * same recent tables as GetListHistory.
     */
    public void GetListRecent(String lang, LoadCallBackListenerOut<ArrayList<Word>> listenerOut) {
        ArrayList<Word> list = new ArrayList<Word>();
        String selectQuery = "";
        String table = "";
        String table_recent = "";
        String need;
        DatabaseHelper repo = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = repo.getWritableDatabase();

        if (lang.equals("english-thai")) {
            table = "english";
            table_recent = "recent_es";
        } else {
            table = "thai";
            table_recent = "recent_se";
        }

        // Of the eight columns, only cna, mps and destination are decoded; word is passed as
        // stored, and decoded destination fills the slot the other readers fill with the decoded
        // type.
        need = "w.id,w.word,w.cna,w.mps,w.destination,w.synonym,w.more,w.status";
        selectQuery = "SELECT " + need + " FROM " + table + " w JOIN " + table_recent + " r ON w.id = r.word_id ORDER BY r.id DESC";

        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        try {
            // Each row is added as a Word, built as the other lists build theirs
            while (!cursor.isAfterLast()) {
                // As in the other readers, a null id or status ends the loop and keeps only the
                // rows already added.
                Integer id = Integer.parseInt(cursor.getString(0));
                String word = cursor.getString(1);
                String cna = cursor.getString(2);
                String mps = cursor.getString(3);
                String destination = cursor.getString(4);
                String synonym = cursor.getString(5);
                String more = cursor.getString(6);
                Integer status = Integer.parseInt(cursor.getString(7));

                final String cnaWord = AES256Cipher.AES_Decode(cna, Contants.KEY_CIPHER);
                final String mpsEN = AES256Cipher.AES_Decode(mps, Contants.KEY_CIPHER);
                final String destinationEN = AES256Cipher.AES_Decode(destination, Contants.KEY_CIPHER);

                list.add(new Word(id, word, destinationEN, cnaWord, mpsEN, "", "", status));
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cursor.close();
        db.close();
        listenerOut.onSuccess(list);
    }

    /**
     * "english-thai" clears favourite_es; "thai-english" or any other value clears favourite_se.
     */
    public void DeleteAllFavorites(String lang) {
        if (lang.equals("english-thai")) {
            repo.DeleteAllFavoritesES();
        } else {
            repo.DeleteAllFavoritesSE();
        }
    }

    /**
     * DeleteAllHistoryES and DeleteAllHistorySE delete from recent_es and recent_se, so this
     * empties what GetListHistory and GetListRecent read; the history table is left as is.
     */
    public void DeleteAllHistory(String lang) {
        if (lang.equals("english-thai")) {
            repo.DeleteAllHistoryES();
        } else {
            repo.DeleteAllHistorySE();
        }
    }

    /**
     * Returns words whose status is '0', each Word holding only its id.
     */
    public ArrayList<Word> ListWordNoStatus() {
        return repo.ListWordNoStatus();
    }

    public void GetListRecord(final LoadCallBackListenerOut<ArrayList<Record>> listenerOut) {
        Record w;
        Integer id;
        String name,path,created;
        ArrayList<Record> list = new ArrayList<Record>();
        // Builds a new DatabaseHelper instead of the shared instance, so its constructor repeats
        // the open-and-copy check on every call.
        DatabaseHelper repo = new DatabaseHelper(context);
        SQLiteDatabase db = repo.getWritableDatabase();
        // Only records with status 1 are listed, newest id first; UpdateRecord and
        // DeleteRecordByStatus change which rows appear.
        Cursor cursor = db.rawQuery("SELECT id,name,path,created FROM record WHERE status = 1 ORDER BY id DESC",null);
        cursor.moveToFirst();
        try {
            while (!cursor.isAfterLast()) {

                id = Integer.parseInt(cursor.getString(0));
                name = cursor.getString(1);
                path = cursor.getString(2);
                created = cursor.getString(3);

                // The two slots between path and created get an empty string and 0, since those
                // columns are not selected.
                w = new Record(id,name,path,"",0,created);
                list.add(w);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cursor.close();
        db.close();
        listenerOut.onSuccess(list);
    }

}
