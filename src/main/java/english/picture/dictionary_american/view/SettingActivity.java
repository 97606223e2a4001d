/*
 * Settings screen that routes every tapped row through one click handler: closing, opening the
 * app's details page or a share sheet, starting other screens, toggling the dictionary-direction
 * popup, or asking for confirmation before clearing favourites or history. The chosen direction is
 * kept in Session and read back both to label tvDictionary and to pass to the deletes. Clearing is
 * a round trip: a confirmation activity is started with request code 456 and a TYPE extra, and
 * onActivityResult deletes through WordInterator only when that activity returns STATUS "OK".
 * initID must run before any view field is used, since it binds every view and registers the
 * listeners.
 */
package english.picture.dictionary_american.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import english.picture.dictionary_american.R;
import english.picture.dictionary_american.model.WordInterator;
import english.picture.dictionary_american.popup.ConfirmNotification2Activity;
import english.picture.dictionary_american.utils.BaseSettup;
import english.picture.dictionary_american.utils.MyActivity;
import english.picture.dictionary_american.utils.Session;

public class SettingActivity extends MyActivity implements View.OnClickListener {

    RelativeLayout rlContent;
    RelativeLayout rlWrapper;
    ProgressBar progressBar;
    ImageView ivClose;
    RelativeLayout rlRemoveAds;

    RelativeLayout rlClearFavourite;
    RelativeLayout rlClearHistory;
    RelativeLayout rlRules;
    RelativeLayout rlTellFiends;
    RelativeLayout rlUsApp;
    RelativeLayout rlFanpage;
    RelativeLayout rlAboutWebsite;
    RelativeLayout rlDisableAdsView;
    RelativeLayout rlDictionary;
    RelativeLayout rlPopupDict;
    RelativeLayout rlDict1;
    RelativeLayout rlDict2;

    /**
     * Tags sent as the TYPE extra to the confirmation screen and matched again in onActivityResult
     * to tell which delete was confirmed.
     */
    public static String RESET_FAVORITES = "RESET_FAVORITES";
    public static String RESET_HISTORY = "RESET_HISTORY";
    public static String DOWNLOAD_DB = "DOWNLOAD_DB";
    public static String DONATE = "DONATE";


    TextView tvDictionary;

    WordInterator wordInterator;
    BaseSettup baseSettup;

    RelativeLayout rlBoxRate;
    Button btnRateCancel;
    Button btnRateOk;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initID();

        // Only the exact value "english-thai" selects dict_11; any other stored value, including
        // "thai-english", shows dict_22.
        if (Session.getLangSwitch(SettingActivity.this).equals("english-thai")) {
            tvDictionary.setText(getResources().getString(R.string.dict_11));
        } else {
            tvDictionary.setText(getResources().getString(R.string.dict_22));
        }

        // Both helpers take this activity as context; wordInterator is used only in
        // onActivityResult, baseSettup by the footer banner and the rewarded-video row.
        wordInterator = new WordInterator(this);
        baseSettup = new BaseSettup(this);

        baseSettup.SetAdsBannerFooter(getResources().getString(R.string.ads_2), rlWrapper, rlContent);
    }

    private void initID() {
        rlWrapper = (RelativeLayout) findViewById(R.id.rlWrapper);
        rlContent = (RelativeLayout) findViewById(R.id.rlContent);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        rlRemoveAds = (RelativeLayout) findViewById(R.id.rlRemoveAds);
        rlDisableAdsView = (RelativeLayout) findViewById(R.id.rlDisableAdsView);


        rlClearFavourite = (RelativeLayout) findViewById(R.id.rlClearFavourite);
        rlClearHistory = (RelativeLayout) findViewById(R.id.rlClearHistory);
        rlRules = (RelativeLayout) findViewById(R.id.rlRules);
        rlTellFiends = (RelativeLayout) findViewById(R.id.rlTellFiends);
        rlUsApp = (RelativeLayout) findViewById(R.id.rlUsApp);
        rlFanpage = (RelativeLayout) findViewById(R.id.rlFanpage);


        rlBoxRate = (RelativeLayout) findViewById(R.id.rlBoxRate);
        btnRateCancel = (Button) findViewById(R.id.btnRateCancel);
        btnRateOk = (Button) findViewById(R.id.btnRateOk);

        rlAboutWebsite = (RelativeLayout) findViewById(R.id.rlAboutWebsite);
        rlDictionary = (RelativeLayout) findViewById(R.id.rlDictionary);
        rlPopupDict = (RelativeLayout) findViewById(R.id.rlPopupDict);
        rlDict1 = (RelativeLayout) findViewById(R.id.rlDict1);
        rlDict2 = (RelativeLayout) findViewById(R.id.rlDict2);

        tvDictionary = (TextView) findViewById(R.id.tvDictionary);

        // Every clickable view shares this activity as listener, so onClick must branch on the
        // view id; a view registered here without a matching branch in onClick does nothing when
        // tapped.
        ivClose.setOnClickListener(this);
        rlRemoveAds.setOnClickListener(this);
        rlDisableAdsView.setOnClickListener(this);

        rlClearFavourite.setOnClickListener(this);
        rlClearHistory.setOnClickListener(this);
        rlRules.setOnClickListener(this);
        rlTellFiends.setOnClickListener(this);
        rlUsApp.setOnClickListener(this);
        rlFanpage.setOnClickListener(this);

        btnRateCancel.setOnClickListener(this);
        btnRateOk.setOnClickListener(this);

        rlAboutWebsite.setOnClickListener(this);
        rlDictionary.setOnClickListener(this);
        rlPopupDict.setOnClickListener(this);
        rlDict1.setOnClickListener(this);
        rlDict2.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The chain compares the clicked id against each known id in turn; an id with no branch
        // falls through with no action.
        int res = view.getId();
        if (res == R.id.ivClose) {
            finish();
        } else if (res == R.id.btnRateCancel) {
            rlBoxRate.setVisibility(View.GONE);
        } else if (res == R.id.btnRateOk) {
            // Hands the app's details URL to whichever installed app handles ACTION_VIEW for it.
            Uri uriUrl = Uri.parse("https://play.google.com/store/apps/details?id=english.picture.dictionary_american");
            Intent intent = new Intent(Intent.ACTION_VIEW, uriUrl);
            startActivity(intent);
        } else if (res == R.id.rlRemoveAds) {
        } else if (res == R.id.rlClearFavourite) {
            ResetFavorites();
        } else if (res == R.id.rlClearHistory) {
            ResetHistory();
        } else if (res == R.id.rlUsApp) {
            Intent k = new Intent(SettingActivity.this, UsAppActivity.class);
            startActivity(k);
        } else if (res == R.id.rlTellFiends) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=english.picture.dictionary_american");
            sendIntent.setType("text/plain");
            // The same link is sent as plain text, and the chooser is given an empty title.
            startActivity(Intent.createChooser(sendIntent, ""));
        } else if (res == R.id.rlFanpage) {
            // Open the page in the Facebook app when installed, otherwise in the browser
            Intent intent = null;
            try {
                // getPackageInfo throws when the package is not installed, so reaching the next
                // line means the app URI can be opened; otherwise the catch falls back to the web
                // address.
                getPackageManager().getPackageInfo("com.facebook.katana", 0);
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/1000000000000000"));
            } catch (Exception e) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://fb.com/examplepage"));
            }
            startActivity(intent);
        } else if (res == R.id.rlAboutWebsite) {
            Uri uriUrl = Uri.parse("https://dictionary-site.example");
            Intent intent = new Intent(Intent.ACTION_VIEW, uriUrl);
            startActivity(intent);
        } else if (res == R.id.rlRules) {
            Intent k = new Intent(SettingActivity.this, RulesActivity.class);
            startActivity(k);
        } else if (res == R.id.rlDisableAdsView) {
            // Delegates entirely to BaseSettup; nothing on this screen changes here.
            baseSettup.SetRewardedVideo();
        } else if (res == R.id.rlDictionary) {
            // Both the dictionary row and the popup itself toggle visibility, so tapping the open
            // popup outside its two choices closes it.
            ShowHideDict();
        } else if (res == R.id.rlPopupDict) {
            ShowHideDict();
        } else if (res == R.id.rlDict1) {
            // Stores the direction first, then refreshes the label here, because otherwise the
            // label is set only in onCreate.
            ChangeDict("english-thai");
            tvDictionary.setText(getResources().getString(R.string.dict_11));
        } else if (res == R.id.rlDict2) {
            ChangeDict("thai-english");
            tvDictionary.setText(getResources().getString(R.string.dict_22));
        }
    }

    private void DisableAds() {

    }

    private void ResetFavorites() {
        // The confirmation screen gets its title, message and button text as extras; TYPE travels
        // with them so the result can say which reset was confirmed.
        Intent k = new Intent(SettingActivity.this, ConfirmNotification2Activity.class);
        k.putExtra("TITLE", "Warning");
        k.putExtra("DESCRIPTION", "Are you sure you want remove your favorite The Oxford 3000™ ?");
        k.putExtra("BTN_OK", "Remove");
        k.putExtra("TYPE", RESET_FAVORITES);
        // Both resets share request code 456; only the returned TYPE tells them apart.
        startActivityForResult(k, 456);
    }

    private void ResetHistory() {
        Intent k = new Intent(SettingActivity.this, ConfirmNotification2Activity.class);
        k.putExtra("TITLE", "Warning");
        k.putExtra("DESCRIPTION", "Are you sure you want remove your history The Oxford 3000™ ?");
        k.putExtra("BTN_OK", "Remove");
        k.putExtra("TYPE", RESET_HISTORY);
        startActivityForResult(k, 456);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes are ignored; resultCode is not checked, so the decision
        // rests on the STATUS extra alone.
        if (requestCode == 456) {
            // When the confirmation closes without setting a result, data is null, and a missing
            // STATUS or TYPE is null too; the resulting exception is caught and logged, so nothing
            // is deleted.
            try {
                String type = data.getStringExtra("TYPE");
                String status = data.getStringExtra("STATUS");
                if (status.equals("OK")) {
                    if (type.equals(RESET_FAVORITES)) {
                        // The direction passed is read from Session at the moment of confirmation,
                        // not when the dialog was opened.
                        wordInterator.DeleteAllFavorites(Session.getLangSwitch(SettingActivity.this));
                        Toast.makeText(SettingActivity.this, "Success", Toast.LENGTH_SHORT).show();
                    } else if (type.equals(RESET_HISTORY)) {
                        wordInterator.DeleteAllHistory(Session.getLangSwitch(SettingActivity.this));
                        Toast.makeText(SettingActivity.this, "Success", Toast.LENGTH_SHORT).show();
                    } else if (type.equals(DOWNLOAD_DB)) {

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void ShowHideDict() {
        // Flips between VISIBLE and GONE; a popup in the INVISIBLE state counts as not visible and
        // is made VISIBLE.
        if (rlPopupDict.getVisibility() == View.VISIBLE) rlPopupDict.setVisibility(View.GONE);
        else rlPopupDict.setVisibility(View.VISIBLE);
    }

    private void ChangeDict(String type) {
        // Stores the direction, then toggles the popup, which closes it when it was open.
        Session.setLangSwitch(this, type);
        ShowHideDict();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop. Settings stays open under the screen that covers it, and code 4561
        // goes back with the launch intent when it is closed.
        Intent returnIntent = getIntent();
        setResult(4561, returnIntent);
    }
}
