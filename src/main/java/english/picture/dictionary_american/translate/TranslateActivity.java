/*
 * Translation screen: onCreate shows the stored language pair, and the swap control reverses the
 * pair and stores it. The translate button sends the typed text with the current pair to the web
 * service and shows the answer. source and target are the state these steps share, and
 * ShowLanguages is the one place that sets them together with their labels.
 */
package english.picture.dictionary_american.translate;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import english.picture.dictionary_american.R;
import english.picture.dictionary_american.model.LoadCallBackListenerOut;
import english.picture.dictionary_american.utils.Helper;
import english.picture.dictionary_american.utils.MyActivity;
import english.picture.dictionary_american.utils.NetworkUtils;
import english.picture.dictionary_american.utils.Session;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Translates a text through the translation service, between the languages of
 * Session.getTransSwitch; the swap control swaps and stores them.
 */
public class TranslateActivity extends MyActivity implements View.OnClickListener {
    ImageView ivClose;
    TextView tvSource, tvTarget, tvSwap, tvResult;
    EditText etText;
    Button btnTranslate;
    /**
     * Codes of the current pair as Session gives them; Translate sends them unchanged.
     */
    String source, target;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translate);
        initID();
        HashMap<String, String> trans = Session.getTransSwitch(this);
        // Reads the keys "source" and "translate" of the stored pair; this has to run after initID
        // so the labels exist.
        ShowLanguages(trans.get("source"), trans.get("translate"));
    }

    private void initID() {
        ivClose = (ImageView) findViewById(R.id.ivClose);
        tvSource = (TextView) findViewById(R.id.tvSource);
        tvTarget = (TextView) findViewById(R.id.tvTarget);
        tvSwap = (TextView) findViewById(R.id.tvSwap);
        tvResult = (TextView) findViewById(R.id.tvResult);
        etText = (EditText) findViewById(R.id.etText);
        btnTranslate = (Button) findViewById(R.id.btnTranslate);
        ivClose.setOnClickListener(this);
        tvSwap.setOnClickListener(this);
        btnTranslate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivClose) {
            finish();
        } else if (id == R.id.tvSwap) {
            // The pair is stored reversed before it is shown, so the next visit opens with the
            // swapped pair.
            Session.setTransSwitch(this, target, source);
            ShowLanguages(target, source);
        } else if (id == R.id.btnTranslate) {
            Translate(etText.getText().toString().trim());
        }
    }

    private void ShowLanguages(String source, String target) {
        this.source = source;
        this.target = target;
        tvSource.setText(source);
        tvTarget.setText(target);
    }

    private void Translate(String text) {
        // The text arrives already trimmed, so a text of only spaces counts as empty and nothing
        // is sent.
        if (text.length() == 0) {
            Toast.makeText(this, getResources().getString(R.string.translate_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        Helper.hideKeyboard(this, etText);
        try {
            // URLEncoder puts the text into form encoding, e.g. "good day" becomes "good+day", so
            // spaces and & in it cannot break the query.
            String url = getResources().getString(R.string.api_url) + "translate?text=" + URLEncoder.encode(text, "UTF-8")
                    + "&source=" + source + "&target=" + target;
            NetworkUtils.Get(this, url, new LoadCallBackListenerOut<String>() {
                @Override
                public void onSuccess(String translation) {
                    tvResult.setText(translation);
                }

                @Override
                public void onErrorNoNetwork(String object) {
                    // No network or a failed call shows a toast and leaves the last result on
                    // screen.
                    Toast.makeText(TranslateActivity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this catch is not expected
            // to run.
            e.printStackTrace();
        }
    }
}
