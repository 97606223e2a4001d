/*
 * View contract that receives the word-search results and the version-check response.
 */
package english.picture.dictionary_american.view;

import english.picture.dictionary_american.model.entity.Word;

import java.util.ArrayList;

public interface MainView {

    void ResultSearchWord(ArrayList<Word> list);

    void CheckVersion(String response);
}
