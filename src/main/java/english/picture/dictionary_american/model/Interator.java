package english.picture.dictionary_american.model;

import android.content.Context;

import english.picture.dictionary_american.model.database.DatabaseHelper;

/**
 * Base of the interators: holds the shared DatabaseHelper as repo.
 */
public class Interator {
    protected DatabaseHelper repo;

    public Interator(Context context) {
        repo = DatabaseHelper.getInstance(context);
    }
}
