/*
 * Shows a fixed-size window for choosing the language direction; it only binds its two text views
 * and sizes the window, with no click handling.
 */
package english.picture.dictionary_american.view;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import english.picture.dictionary_american.R;

public class SwitchLanguageActivity extends AppCompatActivity {

    TextView tvEnglishSpanish;
    TextView tvSpanishEnglish;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_language);
        initID();


        // Sizes in dp are scaled by the screen density and truncated to whole pixels, e.g. density
        // 1.5 gives 405 by 271 px.
        int width = (int) (270 * Resources.getSystem().getDisplayMetrics().density);
        int height = (int) (181 * Resources.getSystem().getDisplayMetrics().density);
        getWindow().setLayout(width, height);


    }

    public void initID() {
        tvEnglishSpanish = (TextView) findViewById(R.id.tvEnglishSpanish);
        tvSpanishEnglish = (TextView) findViewById(R.id.tvSpanishEnglish);
    }


}
