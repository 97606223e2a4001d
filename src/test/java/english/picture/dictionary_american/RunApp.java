package english.picture.dictionary_american;

import android.widget.EditText;

import english.picture.dictionary_american.view.MainActivity;

import org.junit.Test;

/**
 * The README's start: MainActivity, the class Android starts, with the web-service stand-in, and
 * what its main screen shows. Run by name only: mvn -q test -Dtest=RunApp
 */
public class RunApp extends AppTestBase {

    @Test
    public void main() {
        MainActivity main = start(MainActivity.class, null);
        System.out.println("Search box: \"" + ((EditText) main.findViewById(R.id.etValueSearch)).getHint() + "\"");
        System.out.println("Dictionary: " + text(main, R.id.tvSwitchLang));
        System.out.println("Words listed: " + rows(main.recyclerList, R.id.tvWord));
    }
}
