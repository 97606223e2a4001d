/*
 * The app's main word-search screen. On creation it binds the views, picks the search hint from
 * the stored language pair, and asks MainPresenter for the word list with an empty query. It also
 * sends the installed version name for a version check. MainPresenter receives this activity as
 * its MainView, and ResultSearchWord and CheckVersion are where a word list or a version response
 * lands here. Typing in the search box filters whichever SearchWordAdapter is current. Choosing a
 * language pair stores it and rebuilds the adapter from the recent-words list of WordInterator.
 * The fields lang, list and searchWordAdapter are shared by these paths, and the views must be
 * bound by initId before any of them runs.
 */
package english.picture.dictionary_american.view;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import english.picture.dictionary_american.R;
import english.picture.dictionary_american.adapter.SearchWordAdapter;
import english.picture.dictionary_american.menu.MenuLeftDrawerFragment;
import english.picture.dictionary_american.model.LoadCallBackListenerOut;
import english.picture.dictionary_american.model.WordInterator;
import english.picture.dictionary_american.model.entity.Word;
import english.picture.dictionary_american.popup.ConfirmNotification2Activity;
import english.picture.dictionary_american.presenter.MainPresenter;
import english.picture.dictionary_american.utils.BaseSettup;
import english.picture.dictionary_american.utils.Helper;
import english.picture.dictionary_american.utils.MyActivity;
import english.picture.dictionary_american.utils.Session;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One click listener and one text watcher serve the whole screen: onClick dispatches on the view
 * id, and afterTextChanged drives filtering of the search results.
 */
public class MainActivity extends MyActivity implements MainView, View.OnClickListener, TextWatcher {

    public static MainActivity instance = null;
    ImageView ivMenu, ivCloseEditSearch, ivSetting;
    public TextView tvNotification;
    public RecyclerView recyclerList;
    ProgressBar progressBar;

    DrawerLayout drawerLayout = null;
    SearchWordAdapter searchWordAdapter;
    /**
     * Holds the last non-empty list given to ResultSearchWord; an empty result leaves the previous
     * contents in place.
     */
    ArrayList<Word> list = new ArrayList<>();
    /**
     * Armed by the first back press and cleared 2000 ms later, so only a second press inside that
     * window leaves the screen.
     */
    boolean doubleBackToExitPressedOnce = false;
    private MainPresenter mainPresenter;
    private WordInterator wordInterator;
    EditText etValueSearch;

    TextView tvEnglishSpanish, tvSpanishEnglish, tvTitleS, tvSwitchLang;
    RelativeLayout rlSwitchLang, rlBoxSearch, rlContent, rlWrapper, rlResult;
    RelativeLayout rlThayDoiNN;
    Toolbar toolbar;
    /**
     * Language-pair key read from Session at start and replaced by ChoiceLanguage with
     * "english-thai" or "thai-english"; it is passed to WordInterator for both saving and loading
     * recent words.
     */
    String lang = "", keyword = "";

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Sets the Session copy-done flag to true on every creation of this screen, before
        // anything else runs.
        Session.setDoneCopyDb(MainActivity.this, true);

        // Must run before the hint is set below, because etValueSearch and every other view field
        // are only assigned inside initId.
        initId();

        lang = Session.getLangSwitch(MainActivity.this);
        // Only the exact key "english-thai" gets the literal hint; any other stored value gets the
        // search_tint_2 resource.
        if (lang.equals("english-thai")) {
            etValueSearch.setHint("Search...");
        } else {
            etValueSearch.setHint(getResources().getString(R.string.search_tint_2));
        }

        mainPresenter = new MainPresenter(this, this);
        wordInterator = new WordInterator(this);

        // Connects the navigation drawer fragment declared in the layout to the drawerLayout that
        // initId found.
        MenuLeftDrawerFragment menuLeftDrawerFragment = (MenuLeftDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        menuLeftDrawerFragment.setUp(R.id.fragment_navigation_drawer, drawerLayout, toolbar);


        // An empty query asks for the initial word list, and success is handed to the presenter's
        // ResultSearchWord. The no-network case does nothing, so the list area keeps its layout
        // state and searchWordAdapter stays null.
        mainPresenter.SearchWord("", new LoadCallBackListenerOut<ArrayList<Word>>() {
            @Override
            public void onSuccess(ArrayList<Word> object) {
                mainPresenter.ResultSearchWord(object);
            }

            @Override
            public void onErrorNoNetwork(ArrayList<Word> object) {

            }
        });

        // The installed versionName is sent for checking and a successful response goes to the
        // presenter. If the package lookup fails, only the stack trace is printed and no check is
        // made.
        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            mainPresenter.CheckVersion(version, new LoadCallBackListenerOut<String>() {
                @Override
                public void onSuccess(String object) {
                    mainPresenter.ResultCheckVersion(object);
                }

                @Override
                public void onErrorNoNetwork(String object) {

                }
            });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Places the ad banner for the ads_1 unit using the wrapper and content layouts bound in
        // initId.
        BaseSettup baseSettup = new BaseSettup(MainActivity.this);
        baseSettup.SetAdsBannerFooter(getResources().getString(R.string.ads_1), rlWrapper, rlContent);

    }

    private void initId() {

        rlWrapper = (RelativeLayout) findViewById(R.id.rlWrapper);
        rlContent = (RelativeLayout) findViewById(R.id.rlContent);

        etValueSearch = (EditText) findViewById(R.id.etValueSearch);
        rlBoxSearch = (RelativeLayout) findViewById(R.id.rlBoxSearch);

        Helper.hideKeyboard(this, etValueSearch);

        tvNotification = (TextView) findViewById(R.id.tvNotification);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        recyclerList = (RecyclerView) findViewById(R.id.recyclerList);
        ivCloseEditSearch = (ImageView) findViewById(R.id.ivCloseEditSearch);
        rlSwitchLang = (RelativeLayout) findViewById(R.id.rlSwitchLang);
        rlThayDoiNN = (RelativeLayout) findViewById(R.id.rlThayDoiNN);

        tvEnglishSpanish = (TextView) findViewById(R.id.tvEnglishSpanish);
        tvSpanishEnglish = (TextView) findViewById(R.id.tvSpanishEnglish);
        tvTitleS = (TextView) findViewById(R.id.tvTitleS);
        tvSwitchLang = (TextView) findViewById(R.id.tvSwitchLang);
        rlResult = (RelativeLayout) findViewById(R.id.rlResult);

        ivSetting = (ImageView) findViewById(R.id.ivSetting);
        ivMenu = (ImageView) findViewById(R.id.ivMenu);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Every clickable view shares this activity as its listener, so a new button also needs a
        // branch in onClick.
        etValueSearch.addTextChangedListener(this);
        ivMenu.setOnClickListener(this);
        ivCloseEditSearch.setOnClickListener(this);
        rlSwitchLang.setOnClickListener(this);
        rlThayDoiNN.setOnClickListener(this);
        tvEnglishSpanish.setOnClickListener(this);
        tvSpanishEnglish.setOnClickListener(this);
        tvTitleS.setOnClickListener(this);
        ivSetting.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (R.id.ivMenu == id) {
            drawerLayout.openDrawer(Gravity.LEFT);
            Helper.hideKeyboard(this, etValueSearch);
        } else if (R.id.ivCloseEditSearch == id) {
            // setText fires afterTextChanged with empty text, which hides the list. Filtering with
            // "" then lets the adapter bring its full list back through check_filter, but only
            // when an adapter exists.
            etValueSearch.setText("");
            if (searchWordAdapter != null)
                searchWordAdapter.getFilter().filter("");
        } else if (R.id.rlSwitchLang == id) {
            ShowHideSwitchLanguage();
        } else if (R.id.rlThayDoiNN == id) {
            // taps on the language panel itself are ignored
        } else if (R.id.tvEnglishSpanish == id) {
            // tvEnglishSpanish selects the "english-thai" key and tvSpanishEnglish selects
            // "thai-english".
            ChoiceLanguage("english-thai");
        } else if (R.id.tvSpanishEnglish == id) {
            ChoiceLanguage("thai-english");
        } else if (R.id.ivSetting == id) {
            Intent intent = new Intent(MainActivity.this, SettingActivity.class);
            // Request code 4567 has no branch in onActivityResult, so whatever SettingActivity
            // returns is ignored here.
            startActivityForResult(intent, 4567);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Non-empty text shows the clear icon and filters the current adapter. Visibility of the
        // list is then set by that adapter's check_filter callback, which the Recent adapter
        // leaves empty.
        if (s.length() > 0) {
            ivCloseEditSearch.setVisibility(View.VISIBLE);
            // With no word listed yet there is no adapter, and nothing to filter.
            if (searchWordAdapter != null)
                searchWordAdapter.getFilter().filter(s);

        } else {
            // Empty text hides the list and shows the "No results" text, whatever the adapter
            // holds.
            ivCloseEditSearch.setVisibility(View.GONE);
            recyclerList.setVisibility(View.GONE);
            tvNotification.setVisibility(View.VISIBLE);
            tvNotification.setText("No results");
        }

    }

    /**
     * Loads the recent words for the current lang and replaces searchWordAdapter with an adapter
     * over them. Its item click passes the whole list plus the tapped position, not a single word,
     * and it saves no recent entry. Its check_filter is empty, so filtering this list never
     * toggles the notice.
     */
    private void Recent() {
        wordInterator.GetListRecent(lang, new LoadCallBackListenerOut<ArrayList<Word>>() {
            @Override
            public void onSuccess(final ArrayList<Word> lista) {
                if (lista.size() > 0) {
                    tvNotification.setVisibility(View.GONE);
                    rlResult.setVisibility(View.VISIBLE);
                    recyclerList.setVisibility(View.VISIBLE);
                    tvNotification.setVisibility(View.GONE);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MainActivity.this);
                    recyclerList.setLayoutManager(linearLayoutManager);
                    searchWordAdapter = new SearchWordAdapter(MainActivity.this, lista, new SearchWordAdapter.WordAdapterListener() {
                        @Override
                        public void click_item(Word word, int index) {
                            Intent intent = new Intent(MainActivity.this, WordDetailActivity.class);
                            Bundle b = new Bundle();
                            // The detail screen receives a Bundle under "WORD" holding the list as
                            // "objects" and the position as "index". ResultSearchWord instead puts
                            // a single Word under the same key.
                            b.putSerializable("objects", lista);
                            b.putInt("index", index);
                            intent.putExtra("WORD", b);
                            startActivity(intent);
                        }

                        @Override
                        public void click_phatam(Word word, int index) {
                            Helper.hideKeyboard(MainActivity.this, etValueSearch);
                        }

                        @Override
                        public void click_like(Word word, int index) {

                        }

                        @Override
                        public void check_filter(int i) {

                        }
                    });

                    recyclerList.setItemAnimator(new DefaultItemAnimator());
                    recyclerList.setAdapter(searchWordAdapter);

                } else {
                    // With no recent words the notice is shown with whatever text it last had and
                    // the adapter is detached from the RecyclerView. The searchWordAdapter field
                    // keeps its previous value.
                    tvNotification.setVisibility(View.VISIBLE);
                    rlResult.setVisibility(View.GONE);
                    recyclerList.setVisibility(View.GONE);
                    recyclerList.setAdapter(null);
                }
            }

            @Override
            public void onErrorNoNetwork(ArrayList<Word> object) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Expects a JSON object with "update" and "payment". Each is read with getString, which in the
     * Android JSON library also turns a number into text, and then parsed as an int. For example,
     * {"update":"1","payment":"0"} opens the update popup under request code 456 and stores false
     * through setPTTT. A JSONException only prints its trace and skips both steps.
     */
    @Override
    public void CheckVersion(String response) {
        try {
            JSONObject json = new JSONObject(response);
            int update = Integer.parseInt(json.getString("update"));
            int payment = Integer.parseInt(json.getString("payment"));

            if (update == 1) {
                Intent intent = new Intent(this, ConfirmNotification2Activity.class);
                intent.putExtra("TITLE", getResources().getString(R.string.notification));
                intent.putExtra("DESCRIPTION", getResources().getString(R.string.update_version));
                intent.putExtra("BTN_OK", getResources().getString(R.string.confirm));
                intent.putExtra("TYPE", "");
                startActivityForResult(intent, 456);
            }

            // Any payment value other than 1, such as 0 or 2, is stored as false.
            boolean paid = payment == 1 ? true : false;
            Session.setPTTT(MainActivity.this, paid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void ResultSearchWord(ArrayList<Word> list) {
        // A non-empty list replaces both the list field and the adapter. An empty list hides the
        // result area, the list and the notice alike, and keeps the old adapter.
        if (list.size() > 0) {
            this.list = list;
            rlResult.setVisibility(View.VISIBLE);
            recyclerList.setVisibility(View.VISIBLE);
            tvNotification.setVisibility(View.GONE);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            recyclerList.setLayoutManager(linearLayoutManager);
            searchWordAdapter = new SearchWordAdapter(MainActivity.this, this.list, new SearchWordAdapter.WordAdapterListener() {
                @Override
                public void click_item(Word word, int index) {
                    // The word id is saved as a recent search under the current lang before the
                    // detail screen opens with just this word.
                    wordInterator.SaveRecentSearchWord(lang, word.getId());
                    Intent intent = new Intent(MainActivity.this, WordDetailActivity.class);
                    intent.putExtra("WORD", word);
                    startActivity(intent);
                }

                @Override
                public void click_phatam(Word word, int index) {
                    Helper.hideKeyboard(MainActivity.this, etValueSearch);
                }

                @Override
                public void click_like(Word word, int index) {

                }

                @Override
                public void check_filter(int i) {
                    // A report of 0 from the adapter hides the list and shows the centred
                    // no_result text. Any other value shows the list again.
                    if (i == 0) {
                        recyclerList.setVisibility(View.GONE);
                        tvNotification.setGravity(Gravity.CENTER_HORIZONTAL);
                        tvNotification.setText(getResources().getString(R.string.no_result));
                        tvNotification.setVisibility(View.VISIBLE);
                    } else {
                        recyclerList.setVisibility(View.VISIBLE);
                        tvNotification.setVisibility(View.GONE);
                    }
                }
            });

            recyclerList.setItemAnimator(new DefaultItemAnimator());
            recyclerList.setAdapter(searchWordAdapter);

        } else {
            rlResult.setVisibility(View.GONE);
            recyclerList.setVisibility(View.GONE);
            tvNotification.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 456, the update popup, is handled. The store page opens in a viewer only
        // when that popup returns result code 1456 with STATUS "OK".
        if (requestCode == 456) {

            if (resultCode == 1456) {
                if (data.getStringExtra("STATUS").equals("OK")) {
                    Uri uriUrl = Uri.parse("https://play.google.com/store/apps/details?id=english.picture.dictionary_american");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uriUrl);
                    startActivity(intent);
                }
            }

        }
    }

    /**
     * An open drawer is closed first. Otherwise the first press only shows the exit toast and arms
     * the flag, and super.onBackPressed runs only if a second press comes before the 2000 ms
     * handler clears it.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }

            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, getResources().getString(R.string.exit), Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    /**
     * Toggles the language panel. Any state other than GONE, including INVISIBLE, becomes GONE.
     */
    private void ShowHideSwitchLanguage() {
        if (rlThayDoiNN.getVisibility() == View.GONE) {
            rlThayDoiNN.setVisibility(View.VISIBLE);
        } else {
            rlThayDoiNN.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the new key in Session, sets the label from dict_1 or dict_2, and reloads recent
     * words for that key. The panel is toggled rather than hidden, which closes it here only
     * because it had to be open for the choice to be tapped.
     */
    private void ChoiceLanguage(String type) {
        lang = type;
        Session.setLangSwitch(MainActivity.this, lang);

        if (lang.equals("english-thai")) {
            tvSwitchLang.setText(getResources().getString(R.string.dict_1));
        } else {
            tvSwitchLang.setText(getResources().getString(R.string.dict_2));
        }

        ShowHideSwitchLanguage();
        Recent();
    }
}
