/*
 * Callback contract receiving a looked-up word and whether it is a favourite.
 */
package english.picture.dictionary_american.view;

import english.picture.dictionary_american.model.entity.Word;

public interface WordDetailView {
    void ResultDetail(Word word);

    void ResultCheckFavourite(boolean isFavourite);
}
