package english.picture.dictionary_american.model;

import android.content.Context;

import english.picture.dictionary_american.model.entity.Record;

/**
 * Stores the voice records made on the word page.
 */
public class WordDetailInterator extends Interator {

    public WordDetailInterator(Context context) {
        super(context);
    }

    /**
     * Stores record and returns it with its new id.
     */
    public Record AddGhiAm(Record record) {
        record.setId((int) repo.AddRecord(record));
        return record;
    }

    public void UpdateGhiAm(Record record) {
        repo.UpdateRecord(record);
    }

    public void DeleteGhiAmByStatus(int status) {
        repo.DeleteRecordByStatus(status);
    }

    public void DeleteGhiAmById(Record record) {
        repo.DeleteRecordById(record.getId());
    }
}
