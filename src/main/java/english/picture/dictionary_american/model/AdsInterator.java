package english.picture.dictionary_american.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import english.picture.dictionary_american.model.entity.Ads;
import english.picture.dictionary_american.model.entity.Hits;

/**
 * Reads and counts the ads settings: row 1 of tables ads and hits.
 */
public class AdsInterator extends Interator {

    public AdsInterator(Context context) {
        super(context);
    }

    /**
     * The ads row with id 1; on first use it is added with every ad turned on.
     */
    public Ads GetAds() {
        Ads ads = null;
        SQLiteDatabase db = repo.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT id,open_app,open_video,open_banner_footer FROM ads WHERE id = ?", new String[]{"1"});
        if (cursor.moveToFirst()) {
            ads = new Ads(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getInt(3));
        }
        cursor.close();
        db.close();
        if (ads == null) {
            ads = new Ads(1, 1, 1, 1);
            repo.AddFirstAds(ads);
        }
        return ads;
    }

    /**
     * Adds one to hits.post ("post") or hits.video ("video") of row 1 and hands the row on.
     */
    public void AddHitsAds(String type, LoadCallBackListenerOut<Hits> listenerOut) {
        Hits hits = null;
        SQLiteDatabase db = repo.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT id,video,post FROM hits WHERE id = ?", new String[]{"1"});
        if (cursor.moveToFirst()) {
            hits = new Hits(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2));
        }
        cursor.close();
        db.close();
        boolean first = hits == null;
        if (first) {
            hits = new Hits(1, 0, 0);
        }
        if (type.equals("post")) {
            hits.setPost(hits.getPost() + 1);
        } else if (type.equals("video")) {
            hits.setVideo(hits.getVideo() + 1);
        }
        if (first) {
            repo.AddFirstHits(hits);
        } else {
            repo.UpdateFirstHits(hits);
        }
        listenerOut.onSuccess(hits);
    }
}
