/*
 * Owns the app's SQLite file: the constructor opens it once, and when onCreate or onUpgrade
 * reports a new or upgraded file it overwrites that file with the bundled asset of the same name,
 * deleting the file if the copy fails. One shared instance comes from getInstance, though the
 * public constructor also lets callers build their own. Each data method gets a writable
 * connection, runs its statements and closes that connection before returning. onOpen and close()
 * keep a counter so the helper itself shuts only when the count reaches zero, while openDatabase
 * and closeDatabase manage a separate handle outside that counter.
 */
package english.picture.dictionary_american.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import english.picture.dictionary_american.model.entity.Ads;
import english.picture.dictionary_american.model.entity.Hits;
import english.picture.dictionary_american.model.entity.Record;
import english.picture.dictionary_american.model.entity.Word;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Set by onCreate and onUpgrade, which run inside the constructor's getReadableDatabase call,
     * and read right after it to decide whether to copy the asset.
     */
    private boolean mInvalidDatabaseFile = false;
    /**
     * Set only by onUpgrade; makes the constructor call doUpgrade.
     */
    private boolean mIsUpgraded = false;
    /**
     * Raised by each onOpen and lowered by each close(); the helper closes only when it returns to
     * zero.
     */
    private int mOpenConnections = 0;
    private Context mContext;
    /**
     * Handle used only by openDatabase and closeDatabase, apart from the connections
     * getWritableDatabase returns.
     */
    private SQLiteDatabase mDatabase;
    /**
     * Holds the application context, not the context passed to getInstance.
     */
    private static DatabaseHelper mInstance;

    // Database Version
    private static final int VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "american_english_3000_word_picture.sqlite";

    /**
     * Static and overwritten by every constructor call, so it reflects the last helper built;
     * copyDatabase writes to DBLOCATION plus DATABASE_NAME.
     */
    public static String DBLOCATION = "/data/data/english.picture.dictionary_american/databases/";

    public static final String TABLE_OAUTH2_ACCESS_TOKEN = "oauth2_access_token";
    public static final String TABLE_FAVOURITE_ES = "favourite_es";
    public static final String TABLE_FAVOURITE_SE = "favourite_se";
    public static final String TABLE_HISTORY = "history";
    public static final String TABLE_RECENT_ES = "recent_es";
    public static final String TABLE_RECENT_SE = "recent_se";
    public static final String TABLE_ADS = "ads";
    public static final String TABLE_RECORD = "record";
    public static final String TABLE_HITS = "hits";

    public static final String OAUTH2_ACCESS_TOKEN_ID = "id";
    public static final String OAUTH2_ACCESS_TOKEN_EXPIRES = "expires";
    public static final String OAUTH2_ACCESS_TOKEN_CREATED = "created";
    public static final String OAUTH2_ACCESS_TOKEN_CODE = "code";

    /**
     * The favourite, history and recent tables each store only a word_id beside their
     * autoincrement id.
     */
    public static final String FAVOURITE_ID_ES = "id";
    public static final String FAVOURITE_WORD_ID_ES = "word_id";

    public static final String FAVOURITE_ID_SE = "id";
    public static final String FAVOURITE_WORD_ID_SE = "word_id";

    public static final String HISTORY_ID = "id";
    public static final String HISTORY_WORD_ID = "word_id";

    public static final String RECENT_ES_ID = "id";
    public static final String RECENT_ES_WORD_ID = "word_id";

    public static final String RECENT_SE_ID = "id";
    public static final String RECENT_SE_WORD_ID = "word_id";

    public static final String ADS_ID = "id";
    public static final String ADS_OPEN_APP = "open_app";
    public static final String ADS_OPEN_VIDEO = "open_video";
    public static final String ADS_OPEN_BANNER_FOOTER = "open_banner_footer";
    public static final String ADS_APP_OPEN_ADS = "app_open_ads";

    public static final String RECORD_ID = "id";
    public static final String RECORD_NAME = "name";
    public static final String RECORD_PATH = "path";
    public static final String RECORD_DURATION = "duration";
    public static final String RECORD_STATUS = "status";
    public static final String RECORD_CREATED = "created";

    public static final String HITS_ID = "id";
    public static final String HITS_VIDEO = "video";
    public static final String HITS_POST = "post";

    /**
     * The CREATE strings are built once from the constants above; onCreate runs all nine in a
     * fixed order, and onUpgrade drops the same nine tables before calling onCreate again.
     */
    public static String CREATE_TABLE_OAUTH2_ACCESS_TOKEN = "CREATE TABLE "+ TABLE_OAUTH2_ACCESS_TOKEN+"(" + OAUTH2_ACCESS_TOKEN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + OAUTH2_ACCESS_TOKEN_EXPIRES + " TEXT"+","+OAUTH2_ACCESS_TOKEN_CODE+ " TEXT"+","+OAUTH2_ACCESS_TOKEN_CREATED+" TEXT"+");";
    public static String CREATE_TABLE_FAVOURITE_ES = "CREATE TABLE "+TABLE_FAVOURITE_ES+"(" + FAVOURITE_ID_ES + " INTEGER PRIMARY KEY AUTOINCREMENT,"+ FAVOURITE_WORD_ID_ES + " INTEGER"+");";
    public static String CREATE_TABLE_FAVOURITE_SE = "CREATE TABLE "+TABLE_FAVOURITE_SE+"(" + FAVOURITE_ID_SE + " INTEGER PRIMARY KEY AUTOINCREMENT,"+ FAVOURITE_WORD_ID_SE + " INTEGER"+");";
    public static String CREATE_TABLE_HISTORY = "CREATE TABLE "+TABLE_HISTORY+"(" + HISTORY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"+ HISTORY_WORD_ID + " INTEGER"+");";
    public static String CREATE_TABLE_RECENT_ES = "CREATE TABLE "+TABLE_RECENT_ES+"(" + RECENT_ES_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"+ RECENT_ES_WORD_ID + " INTEGER"+");";
    public static String CREATE_TABLE_RECENT_SE = "CREATE TABLE "+TABLE_RECENT_SE+"(" + RECENT_SE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"+ RECENT_SE_WORD_ID + " INTEGER"+");";
    public static String CREATE_TABLE_RECORD = "CREATE TABLE "+TABLE_RECORD+"(" + RECORD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"+ RECORD_NAME + " TEXT"+","+RECORD_PATH+ " TEXT"+","+RECORD_DURATION+" TEXT"+", "+ RECORD_STATUS+" INTEGER"+", "+RECORD_CREATED+" TEXT );";
    public static String CREATE_TABLE_ADS = "CREATE TABLE "+TABLE_ADS+"(" + ADS_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"+ADS_OPEN_APP+" INTEGER"+","+ADS_OPEN_VIDEO+" INTEGER"+","+ADS_OPEN_BANNER_FOOTER+" INTEGER"+", "+ADS_APP_OPEN_ADS+" INTEGER);";
    public static String CREATE_TABLE_HITS = "CREATE TABLE "+TABLE_HITS+"(" + HITS_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"+ HITS_VIDEO + " INTEGER"+","+HITS_POST+" INTEGER );";

    /**
     * Synchronized so two threads calling at once cannot each build a helper and run the copy
     * twice.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (mInstance == null)
            mInstance = new DatabaseHelper(context.getApplicationContext());
        return mInstance;
    }

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
        mContext = context;
        // API 17 and later take dataDir from ApplicationInfo; older devices get the fixed
        // /data/data/<package>/databases/ path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DBLOCATION = mContext.getApplicationInfo().dataDir + "/databases/";
        } else {
            DBLOCATION = "/data/data/" + context.getPackageName() + "/databases/";
        }
        SQLiteDatabase db = null;
        try {
            // A freshly created database is replaced by the bundled copy from assets
            db = getReadableDatabase();
            // Closed before the copy so no connection holds the file while it is overwritten.
            if (db != null)
                db.close();
            // A failed copy drops the file, so that the next start copies it again.
            if (mInvalidDatabaseFile && !copyDatabase())
                mContext.deleteDatabase(DATABASE_NAME);
            // doUpgrade returns at once, so an upgrade ends with the dropped-and-recreated file
            // replaced by the asset copy.
            if (mIsUpgraded)
                doUpgrade();
        } catch (SQLiteException e) {
        } finally {
            // Runs even when an SQLiteException was swallowed above; the try block may already
            // have closed db, hence the isOpen check.
            if (db != null && db.isOpen())
                db.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Flag set before the tables exist, telling the constructor the file is new and must be
        // replaced by the asset.
        mInvalidDatabaseFile = true;
        db.execSQL(CREATE_TABLE_OAUTH2_ACCESS_TOKEN);
        db.execSQL(CREATE_TABLE_FAVOURITE_ES);
        db.execSQL(CREATE_TABLE_FAVOURITE_SE);
        db.execSQL(CREATE_TABLE_HISTORY);
        db.execSQL(CREATE_TABLE_RECENT_ES);
        db.execSQL(CREATE_TABLE_RECENT_SE);
        db.execSQL(CREATE_TABLE_ADS);
        db.execSQL(CREATE_TABLE_RECORD);
        db.execSQL(CREATE_TABLE_HITS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs only when the file's stored version is lower than VERSION.
        mInvalidDatabaseFile = true;
        mIsUpgraded = true;
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_OAUTH2_ACCESS_TOKEN);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVOURITE_ES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVOURITE_SE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_HISTORY);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECENT_ES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECENT_SE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ADS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECORD);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_HITS);
        // onCreate sets mInvalidDatabaseFile again; the recreated tables are empty, so favourite,
        // recent and record rows are lost before the asset copy.
        onCreate(db);
    }

    @Override
    public synchronized void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Counted for every open the helper reports, including the constructor's own
        // getReadableDatabase.
        mOpenConnections++;
        if (!db.isReadOnly())
            db.execSQL("PRAGMA foreign_keys=ON;");
    }

    @Override
    public synchronized void close() {
        // Example: two opens then one close() leave the count at 1 and the helper open; the second
        // close() reaches 0 and closes it.
        mOpenConnections--;
        if (mOpenConnections == 0)
            super.close();
    }

    public void openDatabase() {
        String dbPath = mContext.getDatabasePath(DATABASE_NAME).getPath();
        // Reuses the handle while it is open, so repeated calls do not stack connections.
        if (mDatabase == null || !mDatabase.isOpen()) {
            // Opened directly, so onCreate, onUpgrade and onOpen do not run and the counter is
            // unchanged.
            mDatabase = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        }
    }

    private void doUpgrade() {
        // Returns at once; nothing is migrated.
        return;
    }

    public void closeDatabase() {
        // mDatabase stays non-null after closing, so openDatabase's isOpen check decides whether
        // to reopen.
        if (mDatabase != null)
            mDatabase.close();
    }

    /**
     * Overwrites the database file with the asset byte for byte; returns true only after both
     * streams are closed, and false on any exception.
     */
    public boolean copyDatabase() {
        boolean status = false;
        try {
            InputStream myInput = mContext.getAssets().open(DATABASE_NAME);

            // Path to the just created empty db
            String outFileName = DBLOCATION + DATABASE_NAME;

            // Open the empty db as the output stream
            OutputStream myOutput = new FileOutputStream(outFileName);

            // transfer bytes from the inputfile to the outputfile
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at the end of the stream, which stops the loop; a 2500-byte asset is
            // written as 1024, 1024, then 452 bytes.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }

            // Close the streams
            myOutput.flush();
            myOutput.close();
            myInput.close();
            Log.d("T1", "DB copied");
            status = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return status;
    }

    /**
     * Writes content and status to the row of the given table whose id equals word.getId(); status
     * is stored as the given string.
     */
    public void UpdateContent(String table, Word word, String status) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("content", word.getContent());
        values.put("status", status);
        db.update(table, values, "id=" + word.getId(), null);
        db.close();
    }

    /**
     * Returns the new row id, or -1 if the insert fails; the same word_id can be added more than
     * once.
     */
    public long addFavouriteES(int word_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(FAVOURITE_WORD_ID_ES, word_id);
        long row = db.insert(TABLE_FAVOURITE_ES, null, values);
        db.close();
        return row;
    }

    /**
     * Removes every row for word_id and returns how many went, 0 when none.
     */
    public long deleteFavouriteES(int word_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        long row = db.delete(TABLE_FAVOURITE_ES, FAVOURITE_WORD_ID_ES + "=" + word_id, null);
        db.close();
        return row;
    }

    /**
     * Same as addFavouriteES, on favourite_se.
     */
    public long addFavouriteSE(int word_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(FAVOURITE_WORD_ID_SE, word_id);
        long row = db.insert(TABLE_FAVOURITE_SE, null, values);
        db.close();
        return row;
    }

    /**
     * Same as deleteFavouriteES, on favourite_se.
     */
    public long deleteFavouriteSE(int word_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        long row = db.delete(TABLE_FAVOURITE_SE, FAVOURITE_WORD_ID_SE + "=" + word_id, null);
        db.close();
        return row;
    }

    public long addHistory(int word_id) {
        String selectQuery = "";
        SQLiteDatabase db = this.getWritableDatabase();
        long row = 0;
        selectQuery = "SELECT " + HISTORY_ID + " FROM " + TABLE_HISTORY + " WHERE " + HISTORY_WORD_ID + " = " + word_id;
        Cursor c = db.rawQuery(selectQuery, null);
        // Both checks mean the query found nothing; only then is the word inserted and its row id
        // returned, otherwise row stays 0 and nothing is written.
        if (!c.moveToFirst() && c.getCount() == 0) {
            ContentValues values = new ContentValues();
            values.put(HISTORY_WORD_ID, word_id);
            row = db.insert(TABLE_HISTORY, null, values);
        }
        c.close();
        db.close();
        return row;
    }

    public long addRecentES(int word_id) {
        String selectQuery = "";
        SQLiteDatabase db = this.getWritableDatabase();
        long row;
        // LIMIT 1 because only whether the word exists matters.
        selectQuery = "SELECT " + RECENT_ES_ID + " FROM " + TABLE_RECENT_ES + " WHERE " + RECENT_ES_WORD_ID + " = " + word_id + " LIMIT 1";
        Cursor c = db.rawQuery(selectQuery, null);
        if (!c.moveToFirst() && c.getCount() == 0) {
            ContentValues values = new ContentValues();
            values.put(RECENT_ES_WORD_ID, word_id);
            row = db.insert(TABLE_RECENT_ES, null, values);
        } else {
            // Deleting then reinserting gives the word a new, higher autoincrement id, so ORDER BY
            // id DESC lists it first; with id 1 for word 5 and id 2 for word 9, adding 5 again
            // deletes id 1 and inserts id 3, giving the order 5, 9.
            db.delete(TABLE_RECENT_ES, RECENT_ES_WORD_ID + "=" + word_id, null);
            ContentValues values = new ContentValues();
            values.put(RECENT_ES_WORD_ID, word_id);
            row = db.insert(TABLE_RECENT_ES, null, values);
        }
        c.close();
        db.close();
        return row;
    }

    /**
     * Same as addRecentES, on recent_se.
     */
    public long addRecentSE(int word_id) {
        String selectQuery = "";
        SQLiteDatabase db = this.getWritableDatabase();
        long row;
        selectQuery = "SELECT " + RECENT_SE_ID + " FROM " + TABLE_RECENT_SE + " WHERE " + RECENT_SE_WORD_ID + " = " + word_id + " LIMIT 1";
        Cursor c = db.rawQuery(selectQuery, null);
        if (!c.moveToFirst() && c.getCount() == 0) {
            ContentValues values = new ContentValues();
            values.put(RECENT_SE_WORD_ID, word_id);
            row = db.insert(TABLE_RECENT_SE, null, values);
        } else {
            db.delete(TABLE_RECENT_SE, RECENT_SE_WORD_ID + "=" + word_id, null);
            ContentValues values = new ContentValues();
            values.put(RECENT_SE_WORD_ID, word_id);
            row = db.insert(TABLE_RECENT_SE, null, values);
        }
        c.close();
        db.close();
        return row;
    }

    /**
     * A null where clause deletes all rows; the count removed is returned.
     */
    public long DeleteAllFavoritesES() {
        SQLiteDatabase db = this.getWritableDatabase();
        long row = db.delete(TABLE_FAVOURITE_ES, null, null);
        db.close();
        return row;
    }

    public long DeleteAllFavoritesSE() {
        SQLiteDatabase db = this.getWritableDatabase();
        long row = db.delete(TABLE_FAVOURITE_SE, null, null);
        db.close();
        return row;
    }

    /**
     * Clears recent_es, not the history table; WordInterator.DeleteAllHistory calls this for
     * "english-thai".
     */
    public long DeleteAllHistoryES() {
        SQLiteDatabase db = this.getWritableDatabase();
        long row = db.delete(TABLE_RECENT_ES, null, null);
        db.close();
        return row;
    }

    /**
     * Clears recent_se, for every lang other than "english-thai".
     */
    public long DeleteAllHistorySE() {
        SQLiteDatabase db = this.getWritableDatabase();
        long row = db.delete(TABLE_RECENT_SE, null, null);
        db.close();
        return row;
    }

    /**
     * The word table is not created by onCreate, so it has to exist in the copied file.
     */
    public ArrayList<Word> ListWordNoStatus() {
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<Word> list = new ArrayList<Word>();
        Word w;
        // status is compared with the text '0'; each Word carries only its id, and a null id ends
        // the loop.
        String selectQuery = "SELECT id FROM word WHERE status = '0'";
        Cursor c = db.rawQuery(selectQuery, null);
        c.moveToFirst();
        try {
            while (!c.isAfterLast()) {
                int id = Integer.parseInt(c.getString(0));
                w = new Word();
                w.setId(id);
                list.add(w);
                c.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        c.close();
        db.close();
        return list;
    }

    /**
     * Inserts with the caller's id, so a duplicate id makes insert return -1; app_open_ads is not
     * written and stays NULL.
     */
    public long AddFirstAds(Ads ads) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ADS_ID, ads.getId());
        values.put(ADS_OPEN_APP, ads.getOpen_app());
        values.put(ADS_OPEN_VIDEO, ads.getOpen_video());
        values.put(ADS_OPEN_BANNER_FOOTER,ads.getOpen_banner_footer());
        long row = db.insert(TABLE_ADS, null, values);
        db.close();
        return row;
    }

    /**
     * Rewrites the id and three flags on the row with that id, updating nothing when no such row
     * exists; app_open_ads is left untouched.
     */
    public void UpdateFirstAds(Ads ads) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ADS_ID, ads.getId());
        values.put(ADS_OPEN_APP, ads.getOpen_app());
        values.put(ADS_OPEN_VIDEO, ads.getOpen_video());
        values.put(ADS_OPEN_BANNER_FOOTER,ads.getOpen_banner_footer());
        db.update(TABLE_ADS, values, "id = "+ads.getId(), null);
        db.close();
    }

    /**
     * Changes only the video and banner flags, leaving open_app and app_open_ads as they were.
     */
    public void UpdateDisableAds(Ads ads) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ADS_OPEN_VIDEO, ads.getOpen_video());
        values.put(ADS_OPEN_BANNER_FOOTER,ads.getOpen_banner_footer());
        db.update(TABLE_ADS, values, "id = "+ads.getId(), null);
        db.close();
    }

    /**
     * id is left to AUTOINCREMENT; returns the new row id, or -1 on failure.
     */
    public long AddRecord(Record record) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(RECORD_NAME, record.getName());
        values.put(RECORD_PATH, record.getPath());
        values.put(RECORD_DURATION,record.getDuration());
        values.put(RECORD_STATUS,record.getStatus());
        values.put(RECORD_CREATED,record.getCreated());
        long row = db.insert(TABLE_RECORD, null, values);
        db.close();
        return row;
    }

    /**
     * duration and created keep their values; returns the number of rows changed, 0 when the id is
     * absent.
     */
    public long UpdateRecord(Record record) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(RECORD_NAME, record.getName());
        values.put(RECORD_PATH, record.getPath());
        values.put(RECORD_STATUS,record.getStatus());
        long row = db.update(TABLE_RECORD,values, "id = "+record.getId(), null);
        db.close();
        return row;
    }

    /**
     * Takes its id from the caller as AddFirstAds does, so a duplicate id returns -1.
     */
    public long AddFirstHits(Hits hits) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(HITS_ID, hits.getId());
        values.put(HITS_VIDEO, hits.getVideo());
        values.put(HITS_POST, hits.getPost());
        long row = db.insert(TABLE_HITS, null, values);
        db.close();
        return row;
    }

    /**
     * Updates nothing when no row has hits.getId().
     */
    public void UpdateFirstHits(Hits hits) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(HITS_ID, hits.getId());
        values.put(HITS_VIDEO, hits.getVideo());
        values.put(HITS_POST, hits.getPost());
        db.update(TABLE_HITS, values, "id = "+hits.getId(), null);
        db.close();
    }

    /**
     * Passing 1 removes every record GetListRecord would list; returns the number of rows removed.
     */
    public long DeleteRecordByStatus(int status) {
        SQLiteDatabase db = this.getWritableDatabase();
        long row = db.delete(TABLE_RECORD, "status = "+status, null);
        db.close();
        return row;
    }

    /**
     * Removes at most one row, since id is the primary key.
     */
    public long DeleteRecordById(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        long row = db.delete(TABLE_RECORD, "id = "+id, null);
        db.close();
        return row;
    }

}
