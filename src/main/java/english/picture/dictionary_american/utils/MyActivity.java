package english.picture.dictionary_american.utils;

import android.support.v7.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Base of the app's screens.
 */
public class MyActivity extends AppCompatActivity {

    /**
     * The current date and time as "yyyy-MM-dd HH:mm:ss", the created text of a new Record.
     */
    public String getCurentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }
}
