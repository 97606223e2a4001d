/*
 * Shows the app's bundled help page in a WebView, with an ad banner footer above it, and finishes
 * when the close icon is tapped.
 */
package english.picture.dictionary_american.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import english.picture.dictionary_american.R;
import english.picture.dictionary_american.utils.BaseSettup;

public class RulesActivity extends AppCompatActivity {

    WebView webview;
    ImageView ivClose;
    RelativeLayout rlWrapper, rlContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rules);

        rlWrapper = (RelativeLayout) findViewById(R.id.rlWrapper);
        rlContent = (RelativeLayout) findViewById(R.id.rlContent);

        BaseSettup baseSettup = new BaseSettup(RulesActivity.this);
        // Uses the ads_2 unit and the wrapper and content layouts, which must be bound first.
        baseSettup.SetAdsBannerFooter(getResources().getString(R.string.ads_2), rlWrapper, rlContent);

        webview = (WebView) findViewById(R.id.webview);
        ivClose = (ImageView) findViewById(R.id.ivClose);

        // Loads help/help.html from the app's packaged assets, so no network is needed for the
        // page itself.
        webview.loadUrl("file:///android_asset/help/help.html");

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
