/*
 * Full-screen viewer for one word's picture, started with a serialized Word under "WORD" and a
 * picture path under "IMG". onCreate shows the word, loads the picture's file from assets and sets
 * it as a drawable; the close icon finishes the screen.
 */
package english.picture.dictionary_american.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import english.picture.dictionary_american.R;
import english.picture.dictionary_american.model.entity.Word;
import english.picture.dictionary_american.utils.MyActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * A word's picture, full screen, with the word. IMG is the picture's src on the page; the picture
 * is read from assets source/images by its file name.
 */
public class WordDetailPictureActivity extends MyActivity implements View.OnClickListener {
    ImageView ivPicture, ivClose;
    TextView tvWord;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_detail_picture);
        initID();
        Word word = (Word) getIntent().getSerializableExtra("WORD");
        tvWord.setText(word.getWord());
        String img = getIntent().getStringExtra("IMG");
        try {
            // Only the part after the last slash is kept: "pics/apple.png" opens
            // source/images/apple.png, and a name with no slash is used whole, since lastIndexOf
            // gives -1 and the substring starts at 0.
            InputStream input = getAssets().open("source/images/" + img.substring(img.lastIndexOf('/') + 1));
            ivPicture.setImageDrawable(Drawable.createFromStream(input, img));
            input.close();
        } catch (IOException e) {
            // A missing asset leaves the image view empty while the word still shows.
            e.printStackTrace();
        }
    }

    private void initID() {
        ivPicture = (ImageView) findViewById(R.id.ivPicture);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        tvWord = (TextView) findViewById(R.id.tvWord);
        ivClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
