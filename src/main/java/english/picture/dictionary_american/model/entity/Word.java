/*
 * Plain holder for one word, filled by MainPresenter.SearchWord with empty content and by
 * WordDetailPresenter.WordDetail with its content.
 */
package english.picture.dictionary_american.model.entity;

import java.io.Serializable;

/**
 * One dictionary word; travels between screens as the "WORD" extra.
 */
public class Word implements Serializable {
    private int id;
    private String word;
    private String type;
    private String spelling;
    private String mp3;
    private String entries;
    /**
     * SearchWord leaves this empty; only WordDetail decodes and fills it.
     */
    private String content;
    private int status;

    public Word() {
    }

    /**
     * type comes before spelling here, while both presenters select spelling, mp3, type in that
     * order, so they reorder the columns when calling this.
     */
    public Word(int id, String word, String type, String spelling, String mp3, String entries, String content, int status) {
        this.id = id;
        this.word = word;
        this.type = type;
        this.spelling = spelling;
        this.mp3 = mp3;
        this.entries = entries;
        this.content = content;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWord() {
        return word;
    }

    public String getType() {
        return type;
    }

    public String getSpelling() {
        return spelling;
    }

    public String getMp3() {
        return mp3;
    }

    public String getContent() {
        return content;
    }
}
