/*
 * Shows one word entry and the tools around it: its text, spelling and type, an HTML body in a
 * WebView, prev/next stepping through a passed-in list, a favourite toggle, playback of the word's
 * bundled mp3, download or deletion of a local copy of that mp3, and a voice recorder with replay
 * and save. onCreate reads the word or list from the intent, binds the views in initID and then
 * calls LoadContent, which asks the presenter for the favourite state and the full entry; the view
 * callbacks ResultCheckFavourite and ResultDetail fill in the results. The selected flags of
 * ivVoice, ivRecordPlay, ivRecordReplay, ivSa and ivLike double as state, read by the timer loops,
 * the record panel and the download choice. Each voice take is written by MediaRecorder to a file
 * from Base.getRecordFile and stored as a Record through WordDetailInterator, and saving renames
 * the file and updates that Record.
 */
package english.picture.dictionary_american.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import english.picture.dictionary_american.R;
import english.picture.dictionary_american.ads.Admob;
import english.picture.dictionary_american.listener.OpenMp3AsyncTask;
import english.picture.dictionary_american.menu.MenuMoreAppDrawnerFragment;
import english.picture.dictionary_american.model.AdsInterator;
import english.picture.dictionary_american.model.LoadCallBackListenerOut;
import english.picture.dictionary_american.model.WordDetailInterator;
import english.picture.dictionary_american.model.entity.Ads;
import english.picture.dictionary_american.model.entity.Hits;
import english.picture.dictionary_american.model.entity.Record;
import english.picture.dictionary_american.model.entity.Word;
import english.picture.dictionary_american.popup.ConfirmNotification2Activity;
import english.picture.dictionary_american.presenter.WordDetailPresenter;
import english.picture.dictionary_american.utils.Base;
import english.picture.dictionary_american.utils.BaseSettup;
import english.picture.dictionary_american.utils.DialogInput;
import english.picture.dictionary_american.utils.DownloadTask;
import english.picture.dictionary_american.utils.DownloadTaskDelegate;
import english.picture.dictionary_american.utils.MyActivity;
import english.picture.dictionary_american.utils.Session;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as its own click listener and as the delegate of the DownloadTask started in callDownload,
 * so onStart, onUpdate, onSuccess and onFailure below report that download's progress.
 */
public class WordDetailActivity extends MyActivity implements WordDetailView, View.OnClickListener, DownloadTaskDelegate {
    WordDetailPresenter presenter;
    Toolbar toolbar;
    DrawerLayout drawerLayout = null;
    Admob admob = null;
    /**
     * Ad settings read once in onCreate; showHitsAds reads open_video from them.
     */
    Ads ads = null;
    AdsInterator adsInterator = null;

    ProgressBar progressBar, progressBarPhatAm;
    TextView tvDestination, tvWord, tvSpelling, tvNotification, tvRecordTime, tvRecordReplay, tvRecordSave, tvNext, tvPrev;
    WebView webView;
    ImageView ivLike, ivSpeaker, ivSa, ivVoice, ivRecordPlay, ivRecordReplay, ivNext, ivPrev, ivClose, ivMore;
    RelativeLayout rlSpeaker, rlRecord, rlVoice, rlLike, rlSa, rlPopupDownMp3, rlNext, rlPrev, rlContent, rlWrapper;
    LinearLayout lnRecord;
    /**
     * Set only when the intent carries a Bundle; index then picks the shown word, and the rlPrev
     * and rlNext taps move it.
     */
    ArrayList<Word> list;
    int index;
    /**
     * The entry on screen. Every handler reads it without a null check, and LoadContent at the end
     * of onCreate sets it before any tap can arrive.
     */
    Word word;
    WordDetailInterator wordDetailInterator;
    private DownloadTask downloadTask = null;
    /**
     * Holds the last percent from onUpdate; the handler built in onStart copies it to the ring
     * only while is_download is true.
     */
    private int progressdow = 0;
    boolean is_download = false;
    /**
     * recordTime counts whole seconds of the current take; playTime starts from it and counts down
     * during replay.
     */
    private Integer recordTime = 0, playTime = 0;
    DialogInput dialog = null;
    /**
     * The Record for the latest take, where null means there is nothing to save. startRecording
     * creates it, stopRecording swaps in what AddGhiAm returns, and save, cancel and a failed
     * start clear it.
     */
    Record record = null;
    /**
     * Posts the one-second ticks of both updateTimeRecord and updateTimePlay.
     */
    private final Handler handlerTimeRecord = new Handler();
    private RingProgressBar progress_bar_download;
    // Download progress is pushed to the ring progress bar through this handler
    private Handler mHandlerDow;

    private static final String LOG_TAG = "TAGA";
    /**
     * Path of the current take's file. Being static, it is one value shared by every instance of
     * this activity; startRecording sets it, and replay and save read it.
     */
    private static String mFileName = null;
    private MediaRecorder mRecorder = null;
    private MediaPlayer mPlayer = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_detail);
        admob = new Admob(this);
        adsInterator = new AdsInterator(this);
        // Ads are read before any view exists; showHitsAds later relies on ads being set.
        ads = adsInterator.GetAds();
        // The "WORD" extra must be present: LoadContent and the other handlers read word without a
        // null check. From the recent list it is a Bundle with the list ("objects") and the tapped
        // index ("index"), and LoadContent takes the word at index.
        Bundle bundle = getIntent().getBundleExtra("WORD");
        if (bundle != null) {
            list = (ArrayList<Word>) bundle.getSerializable("objects");
            index = bundle.getInt("index");
        } else {
            word = (Word) getIntent().getSerializableExtra("WORD");
        }
        // Must run before LoadContent, which writes into the bound views.
        initID();
        wordDetailInterator = new WordDetailInterator(this);
        presenter = new WordDetailPresenter(this, this);
        // The menu fragment is looked up in the layout and wired to drawerLayout, which ivMore
        // opens and onBackPressed closes on the right side.
        MenuMoreAppDrawnerFragment menuMoreAppDrawnerFragment = (MenuMoreAppDrawnerFragment)
                getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        menuMoreAppDrawnerFragment.setUp(R.id.fragment_navigation_drawer, drawerLayout, toolbar);
        LoadContent();
        // ads
        BaseSettup baseSettup = new BaseSettup(this);
        baseSettup.SetAdsBannerFooter(getResources().getString(R.string.ads_1), rlWrapper, rlContent);
    }

    /**
     * Counts a hit of kind "post" and, when the returned count qualifies, shows a full-screen
     * video ad; the ad listener callbacks and the no-network case do nothing.
     */
    private void showHitsAds() {
        adsInterator.AddHitsAds("post", new LoadCallBackListenerOut<Hits>() {
            @Override
            public void onSuccess(Hits object) {
                // With open_video equal to 1 the ad shows only for a post count above 2 that is a
                // multiple of 4: counts 4, 8 and 12 show it, while 2, 3 and 6 do not.
                if (ads.getOpen_video() == 1 && object.getPost() > 2) {
                    if (object.getPost() % 4 == 0) {
                        admob.VideoAds(getResources().getString(R.string.ads_fullsreen_1), new Admob.Listener() {
                            @Override
                            public void onAdClosed() {

                            }

                            @Override
                            public void onAdLoaded() {

                            }

                            @Override
                            public void onAdFailedToLoad() {

                            }

                            @Override
                            public void onRewarded() {

                            }
                        });
                    }
                }
            }

            @Override
            public void onErrorNoNetwork(Hits object) {

            }
        });
    }

    /**
     * Fills the screen for word, or for list[index] when a list was passed, so it reruns on each
     * prev/next step. Text fields are set at once; the favourite state and the full entry arrive
     * through presenter callbacks, and until the entry comes the WebView stays hidden behind
     * progressBar.
     */
    private void LoadContent() {
        // With a list, rlPrev and rlNext show only where there is a word to step to, named by
        // tvPrev and tvNext.
        if (list != null) {
            word = list.get(index);
            // With three words and index 0, rlPrev is hidden and rlNext shows list[1]; at index 2
            // only rlPrev shows. Hiding the buttons at the ends is what keeps onClick's index--
            // and index++ inside the list.
            rlPrev.setVisibility(index > 0 ? View.VISIBLE : View.GONE);
            rlNext.setVisibility(index < list.size() - 1 ? View.VISIBLE : View.GONE);
            if (index > 0) {
                tvPrev.setText(list.get(index - 1).getWord());
            }
            if (index < list.size() - 1) {
                tvNext.setText(list.get(index + 1).getWord());
            }
        }
        // Refreshes ivSa for the new word, since the local file name depends on the word id.
        CheckExistFileMp3Local();
        tvWord.setText(word.getWord());
        // The spelling is wrapped in slashes, so abc shows as /abc/.
        tvSpelling.setText("/" + word.getSpelling() + "/");
        tvDestination.setText(word.getType());


        // check favourite
        presenter.CheckFavourite(word.getId(), new LoadCallBackListenerOut<Boolean>() {
            @Override
            public void onSuccess(Boolean object) {
                presenter.ResultCheckFavourite(object);
            }

            @Override
            public void onErrorNoNetwork(Boolean object) {

            }
        });

        // The page stays hidden until ResultDetail loads it; JavaScript and DOM storage are
        // switched on for the asset scripts that the page header loads.
        progressBar.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        WebSettings settings = webView.getSettings();
        webView.getSettings().setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // The loaded entry goes to presenter.ResultWordDetail; a network error leaves the spinner
        // showing.
        presenter.WordDetail(word, new LoadCallBackListenerOut<Word>() {
            @Override
            public void onSuccess(Word object) {
                presenter.ResultWordDetail(object);
            }

            @Override
            public void onErrorNoNetwork(Word object) {

            }
        });

    }

    /**
     * Binds every view field and makes this activity the click handler for each control that
     * onClick switches on. Each id must exist in activity_word_detail, or the later calls on that
     * field throw a NullPointerException.
     */
    private void initID() {
        rlWrapper = findViewById(R.id.rlWrapper);
        rlContent = findViewById(R.id.rlContent);
        tvNotification = findViewById(R.id.tvNotification);
        progressBar = findViewById(R.id.progressBar);
        ivClose = findViewById(R.id.ivClose);
        webView = findViewById(R.id.webview);
        tvDestination = findViewById(R.id.tvDestination);
        rlPrev = findViewById(R.id.rlPrev);
        rlNext = findViewById(R.id.rlNext);
        ivPrev = findViewById(R.id.ivPrev);
        tvPrev = findViewById(R.id.tvPrev);
        ivNext = findViewById(R.id.ivNext);
        tvNext = findViewById(R.id.tvNext);
        tvWord = findViewById(R.id.tvWord);
        tvSpelling = findViewById(R.id.tvSpelling);
        ivVoice = findViewById(R.id.ivVoice);
        ivSa = findViewById(R.id.ivSa);
        ivLike = findViewById(R.id.ivLike);
        ivSpeaker = findViewById(R.id.ivSpeaker);
        progressBarPhatAm = findViewById(R.id.progressBarPhatAm);

        rlSpeaker = findViewById(R.id.rlSpeaker);
        rlLike = findViewById(R.id.rlLike);
        rlSa = findViewById(R.id.rlSa);
        rlVoice = findViewById(R.id.rlVoice);

        progress_bar_download = findViewById(R.id.progress_bar_download);
        rlPopupDownMp3 = findViewById(R.id.rlPopupDownMp3);
        ivRecordPlay = findViewById(R.id.ivRecordPlay);
        rlRecord = findViewById(R.id.rlRecord);
        ivRecordReplay = findViewById(R.id.ivRecordReplay);
        tvRecordTime = findViewById(R.id.tvRecordTime);
        tvRecordSave = findViewById(R.id.tvRecordSave);
        tvRecordReplay = findViewById(R.id.tvRecordReplay);
        lnRecord = findViewById(R.id.lnRecord);
        ivMore = findViewById(R.id.ivMore);
        drawerLayout = findViewById(R.id.drawer_layout);

        ivClose.setOnClickListener(this);
        rlPrev.setOnClickListener(this);
        rlNext.setOnClickListener(this);
        rlSpeaker.setOnClickListener(this);
        rlLike.setOnClickListener(this);
        rlSa.setOnClickListener(this);
        rlVoice.setOnClickListener(this);
        ivRecordPlay.setOnClickListener(this);
        ivRecordReplay.setOnClickListener(this);
        tvRecordSave.setOnClickListener(this);
        lnRecord.setOnClickListener(this);
        rlRecord.setOnClickListener(this);
        ivMore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                finish();
                break;

            case R.id.rlVoice:
                Record();
                break;

            case R.id.rlSa:
                callDownload();
                break;

            case R.id.rlLike:
                SetFavourite();
                break;

            case R.id.rlSpeaker:
                Spelling();
                break;

            case R.id.rlPrev:
                // No bounds check is needed here: LoadContent only shows rlPrev when an earlier
                // word exists, and rlNext likewise only when a later one does.
                index--;
                LoadContent();
                break;

            case R.id.rlNext:
                index++;
                LoadContent();
                break;

            case R.id.ivRecordPlay:
                CallRecord();
                break;

            case R.id.ivRecordReplay:
                // The selected flag of ivRecordReplay means replay is running; tapping flips it
                // and starts or pauses playback, and updateTimePlay stops counting once it is
                // cleared.
                boolean isplay = !ivRecordReplay.isSelected();
                ivRecordReplay.setSelected(isplay);
                onPlay(isplay);

                break;

            case R.id.tvRecordSave:
                // There is nothing to save before a take is recorded.
                if (record == null)
                    break;
                // The dialog asks for a name. On OK the take file at mFileName is renamed through
                // Base.replaceFileName, whose map supplies the new "filename" and "path" for the
                // Record; its status becomes 1 before UpdateGhiAm stores it.
                dialog = new DialogInput(WordDetailActivity.this, "Save Record?", "", true, true, new DialogInput.ProcessDialogInput() {
                    @Override
                    public void click_Ok(String name) {
                        if(name.length() > 0) {
                            HashMap<String, String> hashMap = Base.replaceFileName(WordDetailActivity.this, new File(mFileName), name);
                            Toast.makeText(WordDetailActivity.this, "Finished, your voice has saved on your device", Toast.LENGTH_SHORT).show();
                            stopPlaying();
                            recordTime = 0;
                            tvRecordTime.setText(Base.getStringforTime(recordTime));
                            dialog.dismiss();
                            if (record != null) {
                                record.setName(hashMap.get("filename"));
                                record.setStatus(1);
                                record.setPath(hashMap.get("path"));
                                wordDetailInterator.UpdateGhiAm(record);
                            }
                        } else {
                            Toast.makeText(WordDetailActivity.this, "Please enter your voice name", Toast.LENGTH_SHORT).show();
                        }
                        // Whether or not a name was given, the panel closes and the take is
                        // dropped from the screen, so only the branch above updates the stored
                        // Record.
                        rlRecord.setVisibility(View.GONE);
                        ivRecordReplay.setSelected(false);
                        ivVoice.setSelected(false);
                        recordTime = 0;
                        tvRecordTime.setText(Base.getStringforTime(recordTime));
                        record = null;
                    }

                    @Override
                    public void click_Cancel() {
                        // Cancel closes the panel the same way and leaves the file and its stored
                        // Record as they are.
                        rlRecord.setVisibility(View.GONE);
                        ivVoice.setSelected(false);
                        recordTime = 0;
                        tvRecordTime.setText(Base.getStringforTime(recordTime));
                        ivRecordReplay.setSelected(false);
                        record = null;
                    }
                });
                dialog.show();
                break;

            case R.id.rlRecord:
                // Tapping the panel backdrop closes it and tears everything down: replay stops,
                // the recorder is released without stop, and when a take exists every stored
                // Record with status 0 is deleted, while saved takes carry status 1.
                rlRecord.setVisibility(View.GONE);
                ivVoice.setSelected(false);
                ivRecordPlay.setSelected(false);
                stopPlaying();
                recordTime = 0;
                tvRecordTime.setText(Base.convertSecondsToHMmSs(recordTime));
                if (mRecorder != null) {
                    mRecorder.release();
                    mRecorder = null;
                }

                if (record != null) {
                    wordDetailInterator.DeleteGhiAmByStatus(0);
                }

                if (mPlayer != null) {
                    mPlayer.release();
                    mPlayer = null;
                }
                break;

            case R.id.ivMore:
                // The menu drawer slides in from the right; onBackPressed closes it first.
                drawerLayout.openDrawer(Gravity.RIGHT);
                break;
        }
    }

    // Favourite
    private void SetFavourite() {

        // The current state goes to the presenter as 1 or 0, and ivLike takes whatever state the
        // callback returns, so the icon follows the stored result rather than the tap.
        int favourite = ivLike.isSelected() ? 1 : 0;
        presenter.SetFavourite(Session.getLangSwitch(this), word.getId(), favourite, new LoadCallBackListenerOut<Boolean>() {
            @Override
            public void onSuccess(Boolean isFavourite) {
                ivLike.setSelected(isFavourite);
            }

            @Override
            public void onErrorNoNetwork(Boolean object) {

            }
        });

    }

    @Override
    public void ResultDetail(Word word) {
        String tag_imgs = "src=\"";
        String content = "";
        String result = "";

        // Content that is null, empty or the literal text "null" gives an empty page body.
        if (word.getContent() == null || word.getContent().equals("null") || word.getContent().equals("")) {
            content = "";
        } else {
            content = word.getContent().replace(tag_imgs, tag_imgs + "file:///android_asset/source/images/");
        }

        String header = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "\t<title></title>\n" +
                "\t<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" />\n" +
                "    <meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\" />\n" +
                "    \n" +
                "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1\" />\n" +
                "   \n" +
                "    <link href=\"html/css/interface.css\" rel=\"stylesheet\" type=\"text/css\" />\n" +
                "    <link href=\"html/css/responsive.css\" rel=\"stylesheet\" type=\"text/css\" />\n" +
                "    <link href=\"html/css/oxford.css\" rel=\"stylesheet\" type=\"text/css\" />\n" +
                "\n" +
                "    <!--[if gte IE 7 ]>\n" +
                "        <link href=\"file:///android_asset/html/css/oxford-ie.css\" rel=\"stylesheet\" type=\"text/css\" />\n" +
                "    <![endif]-->\n" +
                "    <!--[if IE 9]><script type=\"text/javascript\" src=\"file:///android_asset/html/js/matchMedia.js\"></script><![endif]-->\n" +
                "    <link href=\"https://fonts.googleapis.com/css?family=Open+Sans:700i\" rel=\"stylesheet\" type='text/css'>\n" +
                "    <script type=\"text/javascript\" src=\"file:///android_asset/html/js/jquery-3.2.1.min.js\"></script>\n" +
                "    <script language=\"JavaScript\" type=\"text/javascript\" src=\"file:///android_asset/html/js/oxford.js\"></script>\n" +
                "    <script language=\"JavaScript\" type=\"text/javascript\" src=\"file:///android_asset/html/js/jquery.lightbox-0.5.min.js\"></script>\n" +
                "   \t<script language=\"JavaScript\" type=\"text/javascript\" src=\"file:///android_asset/html/js/init.js\"></script>\n" +
                "</head>\n" +
                "<body>\n" +
                "\t<div id=\"main-container\" class=\"main-container\">";
        String footer = "</div>\n" +
                "    \n" +
                "</body>\n" +
                "</html>";
        result = header + content + footer;


        // File access lets the page read the asset images, styles and scripts.
        webView.getSettings().setAllowFileAccess(true);
        webView.loadDataWithBaseURL("file:///android_asset/html", result, "text/html", "utf-8", null);
        webView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // Page scripts can call OK.CallImage(img) to open WordDetailPictureActivity with this word
        // and the chosen image name.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void CallImage(String img) {
                Intent intent = new Intent(WordDetailActivity.this, WordDetailPictureActivity.class);
                intent.putExtra("WORD", word);
                intent.putExtra("IMG", img);
                startActivity(intent);
            }
        }, "OK");

        // Each loaded entry counts one post hit, so stepping through words can reach the counts at
        // which showHitsAds plays the video ad.
        showHitsAds();
    }

    @Override
    public void ResultCheckFavourite(boolean isFavourite) {
        ivLike.setSelected(isFavourite);
    }

    // Spelling
    private void Spelling() {
        // Plays the word's bundled mp3 from source/mp3 in the assets while animating the speaker.
        // The icon's image is cleared and wave_animation becomes its background at 22 by 22 dp,
        // which at density 2.0 is 44 by 44 pixels; OpenMp3AsyncTask opens and plays the file and
        // drives the callbacks below. Any exception during setup is only printed.
        int bmAnimation = R.drawable.wave_animation;
        try {
            ivSpeaker.setImageBitmap(null);
            ivSpeaker.setBackgroundResource(bmAnimation);
            final AnimationDrawable waveAnimation = (AnimationDrawable) ivSpeaker.getBackground();
            RelativeLayout.LayoutParams speakerParams = new RelativeLayout.LayoutParams((int) (22 * getResources().getDisplayMetrics().density), (int) (22 * getResources().getDisplayMetrics().density));
            speakerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            ivSpeaker.setLayoutParams(speakerParams);
            OpenMp3AsyncTask openMp3AsyncTask = new OpenMp3AsyncTask(this, "source/mp3/" + word.getMp3(), "asset", new OpenMp3AsyncTask.Mp3AsyncTaskListener() {
                @Override
                public void Start() {
                    // Start swaps the icon for the spinner. Success restores the icon and runs the
                    // wave. PlayDone stops it and shrinks the icon back to 18 by 16 dp. Error
                    // restores the icon as PlayDone leaves it.
                    ivSpeaker.setVisibility(View.GONE);
                    progressBarPhatAm.setVisibility(View.VISIBLE);
                }

                @Override
                public void Success() {
                    ivSpeaker.setVisibility(View.VISIBLE);
                    progressBarPhatAm.setVisibility(View.GONE);
                    waveAnimation.start();
                }

                @Override
                public void PlayDone() {
                    waveAnimation.stop();
                    ivSpeaker.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_speaker_white));
                    RelativeLayout.LayoutParams speakerParams = new RelativeLayout.LayoutParams((int) (18 * getResources().getDisplayMetrics().density), (int) (16 * getResources().getDisplayMetrics().density));
                    speakerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    ivSpeaker.setLayoutParams(speakerParams);
                }

                @Override
                public void Error() {
                    ivSpeaker.setVisibility(View.VISIBLE);
                    progressBarPhatAm.setVisibility(View.GONE);
                    PlayDone();
                }
            });
            openMp3AsyncTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A saved sound is offered for deletion (request 456). Otherwise, once the storage permission
     * is granted where API 23 and later ask for it (request 99), the word's mp3 is fetched from the
     * web service into oxford.american, on external storage when that directory exists, else in
     * the files directory.
     */
    private void callDownload() {
        // The check runs first so that ivSa reflects the files as they are now, not as they were
        // last seen.
        CheckExistFileMp3Local();
        if (ivSa.isSelected()) {
            Intent intent = new Intent(this, ConfirmNotification2Activity.class);
            intent.putExtra("TITLE", getResources().getString(R.string.notification));
            intent.putExtra("DESCRIPTION", getResources().getString(R.string.delete_file));
            intent.putExtra("BTN_OK", getResources().getString(R.string.confirm));
            intent.putExtra("TYPE", "");
            startActivityForResult(intent, 456);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 99);
        } else {
            File directory = Environment.getExternalStorageDirectory();
            // With file name english_42.mp3 and external storage present, the target is
            // <external>/oxford.american/english_42.mp3; onRequestPermissionsResult creates that
            // folder when the permission is granted.
            File file = new File((directory.exists() ? directory : getFilesDir()) + "/oxford.american/" + GetFileNameMp3Local());
            // Request id 0 and the word id come back in the delegate callbacks; the URL is api_url
            // followed by mp3/ and the word's mp3 name.
            downloadTask = new DownloadTask(0, word.getId(), getResources().getString(R.string.api_url) + "mp3/" + word.getMp3(), file, this);
            downloadTask.execute();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The local mp3 is deleted only when the confirm screen for request 456 returns 1456 with
        // STATUS "OK"; any other answer leaves the file.
        if (requestCode == 456) {
            if (resultCode == 1456) {
                if (data.getStringExtra("STATUS").equals("OK")) {
                    DeleteFileMp3Local();
                    Toast.makeText(WordDetailActivity.this, getResources().getString(R.string.success_delete_file), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    // Api >= 23. Request permission
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            switch (requestCode) {
                case 99:
                    // For request 99 only the first result is checked. On grant, the
                    // oxford.american folder is made where callDownload writes, and callDownload
                    // runs again, now past the permission check.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        File directory = Environment.getExternalStorageDirectory();
                        if (directory.exists()) {
                            File direct = new File(Environment.getExternalStorageDirectory() + "/oxford.american");
                            if (!direct.exists()) {
                                direct.mkdir();
                            }
                        } else {
                            File direct = new File(getFilesDir().getAbsolutePath() + "/oxford.american");
                            if (!direct.exists()) {
                                direct.mkdir();
                            }
                        }

                        callDownload();
                    } else {
                        Toast.makeText(this, "App does not download this file because you have denied permission access SD-CARD.", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case 100: // Record
                    // Without the microphone or storage, or with the request cut short (no
                    // results), the take is turned off again.
                    if (grantResults.length < 2 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                        CallRecord();
                        Toast.makeText(this, "App does not record your voice because you have denied permission access MICROPHONE or SD-CARD.", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // On grant the oxford.american.record folder is made on external storage when
                    // that exists, else in the files directory, and recording starts. ivRecordPlay
                    // is already selected from CallRecord, so the updateTimeRecord loop keeps
                    // running.
                    File directory = Environment.getExternalStorageDirectory();
                    if (directory.exists()) {
                        File direct = new File(Environment.getExternalStorageDirectory() + "/oxford.american.record");
                        if (!direct.exists()) {
                            direct.mkdir();
                        }
                    } else {
                        File direct = new File(getFilesDir().getAbsolutePath() + "/oxford.american.record");
                        if (!direct.exists()) {
                            direct.mkdir();
                        }
                    }
                    startRecording();

                    break;
            }
        }
    }

    // Download file mp3
    @Override
    public void onStart(int idRequest, final int song_id) {
        // Runs when the download begins: ivSa is cleared, the progress popup shows, and
        // is_download lets the handler below apply progress.
        ivSa.setSelected(false);
        rlPopupDownMp3.setVisibility(View.VISIBLE);
        progress_bar_download.setVisibility(View.VISIBLE);
        is_download = true;

        // A new handler is made for each download. It runs on the looper of the thread that calls
        // onStart, and on message 0 it copies progressdow into the ring while the download is
        // active.
        mHandlerDow = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 0 && is_download) {
                    progress_bar_download.setProgress(progressdow);
                    progress_bar_download.setOnProgressListener(new RingProgressBar.OnProgressListener() {
                        @Override
                        public void progressToComplete() {
                        }
                    });
                }
            }
        };
    }

    @Override
    public void onSuccess(int idRequest, final int song_id, File localFile) {
        // Clearing is_download first turns any late progress message into a no-op; ivSa turns on
        // because the file now exists locally.
        is_download = false;
        rlPopupDownMp3.setVisibility(View.GONE);
        progress_bar_download.setVisibility(View.GONE);
        ivSa.setSelected(true);
        Toast.makeText(WordDetailActivity.this, getResources().getString(R.string.cache_file_success), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUpdate(int idRequest, int song_id, final int percent) {
        // Gọi hàm xử lý thanh process_bar trong đây

        new Thread(new Runnable() {
            public void run() {
                progress_bar_download.setProgress(percent);
                progressdow = percent;
                mHandlerDow.sendEmptyMessage(0);
            }
        }).start();
    }

    @Override
    public void onFailure(int idRequest, int song_id, String contentErr) {
        // Same teardown as onSuccess, but ivSa stays cleared, as onStart left it.
        is_download = false;
        rlPopupDownMp3.setVisibility(View.GONE);
        progress_bar_download.setVisibility(View.GONE);
        Toast.makeText(WordDetailActivity.this, getResources().getString(R.string.download_fail), Toast.LENGTH_SHORT).show();
    }

    /**
     * ivSa shows whether the word's sound is saved in either folder that DeleteFileMp3Local looks
     * in.
     */
    private void CheckExistFileMp3Local() {
        String filename = GetFileNameMp3Local();
        ivSa.setSelected(new File(Environment.getExternalStorageDirectory() + "/oxford.american/" + filename).exists()
                || new File(getFilesDir().getAbsolutePath() + "/oxford.american/" + filename).exists());
    }

    private String GetFileNameMp3Local() {
        // Names the local file by language switch and word id: with "english-thai" and id 42 it is
        // english_42.mp3, and any other switch value gives thai_42.mp3. The check, download and
        // delete paths all use this name.
        return (Session.getLangSwitch(this).equals("english-thai") ? "english" : "thai") + "_" + word.getId() + ".mp3";
    }

    private void DeleteFileMp3Local() {

        String filename = GetFileNameMp3Local();

        // The external copy is tried first; the files-directory copy is only looked at when no
        // external copy exists, so at most one file is removed per call. ivSa is cleared only when
        // a delete succeeds.
        File[] filedir = new File[2];
        filedir[1] = new File(getFilesDir().getAbsolutePath() + "/oxford.american/" + filename);
        filedir[0] = new File(Environment.getExternalStorageDirectory() + "/oxford.american/" + filename);

        File f = filedir[0];
        if (f.exists()) {
            boolean isSuccess = f.delete();
            if (isSuccess) {
                ivSa.setSelected(false);
            }
        } else {
            f = filedir[1];
            if (f.exists()) {
                boolean isSuccess = f.delete();
                if (isSuccess) {
                    ivSa.setSelected(false);
                }
            }
        }
    }


    // Record & play
    private void Record() {
        // Shows or hides the record panel; recording starts from ivRecordPlay.
        if (!ivVoice.isSelected()) {
            ivVoice.setSelected(true);
            rlRecord.setVisibility(View.VISIBLE);
        } else {
            ivVoice.setSelected(false);
            rlRecord.setVisibility(View.GONE);
            // A take still running is stopped with the panel.
            if (ivRecordPlay.isSelected())
                CallRecord();
        }
    }

    private void CallRecord() {
        // Flips ivRecordPlay and starts or stops the take to match. While recording, replay and
        // save are disabled so the file being written is neither played nor renamed; stopping
        // enables both again.
        boolean isSelect = !ivRecordPlay.isSelected();
        ivRecordPlay.setSelected(isSelect);
        onRecord(isSelect);
        tvRecordTime.setSelected(isSelect);
        if (isSelect) {
            ivRecordReplay.setEnabled(false);
            tvRecordSave.setEnabled(false);
        } else {
            ivRecordReplay.setEnabled(true);
            tvRecordSave.setEnabled(true);
        }
    }

    // Start & stop record
    private void onRecord(boolean start) {
        if (start) {
            // From API 23 permission is requested while the microphone or storage is not granted.
            // In every other case recording starts at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            } else {
                startRecording();
            }

        } else {
            stopRecording();
        }
    }

    // Start & stop play
    private void onPlay(boolean start) {
        if (start) {
            startPlaying();
        } else {
            pausePlaying();
        }
    }

    private void pausePlaying() {
        // Keeps the player; startPlaying releases it on the next replay.
        mPlayer.pause();
    }

    public void startRecording() {
        // Resets the counter and replay state, then asks Base.getRecordFile for a new file, whose
        // "path" becomes mFileName and whose names go into a fresh Record.
        tvRecordReplay.setVisibility(View.GONE);
        recordTime = 0;
        tvRecordTime.setText(Base.getStringforTime(recordTime));
        ivRecordReplay.setSelected(false);

        HashMap<String, String> recordFiles = Base.getRecordFile(this);
        mFileName = recordFiles.get("path");
        record = new Record(0, recordFiles.get("filename"), recordFiles.get("path"), "", 0, getCurentTime());
        // MediaRecorder takes the audio source first, then the output format, then the output file
        // and encoder, all before prepare; this order follows that rule.
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mRecorder.setOutputFile(mFileName);

        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

        // prepare must precede start. The timer runs only if both succeed; on failure the
        // recorder is released and there is no take to store.
        try {
            mRecorder.prepare();
            mRecorder.start();
            updateTimeRecord();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(LOG_TAG, e.getMessage());
            mRecorder.release();
            mRecorder = null;
            record = null;
        }
    }

    private void stopRecording() {
        try {
            // The take is stored through AddGhiAm before stop, and the returned Record is the one
            // a later save passes to UpdateGhiAm. Nothing happens when no take is running; if stop
            // throws IllegalStateException it is only printed, and mRecorder stays set.
            if (mRecorder != null && record != null) {
                record = wordDetailInterator.AddGhiAm(record);
                mRecorder.stop();
                mRecorder.release();
                mRecorder = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private void startPlaying() {
        // Each replay builds a new player, so toggling replay back on after a pause plays from the
        // beginning. The paused one is released first.
        if (mPlayer != null)
            mPlayer.release();
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(mFileName);
            mPlayer.prepare();
            mPlayer.start();
            // The countdown starts at the take's length: with recordTime 5 the label shows 4, 3,
            // 2, 1, 0 a second apart, and on the sixth tick replay ends and the player is
            // released.
            playTime = recordTime;
            updateTimePlay();
        } catch (IOException e) {
            // A file that cannot be opened only resets replay.
            stopPlaying();
        }
    }


    private void stopPlaying() {
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = null;
        // Clearing the selection ends any updateTimePlay loop at its next tick.
        ivRecordReplay.setSelected(false);
    }

    private void updateTimeRecord() {
        // Adds one second per tick while ivRecordPlay stays selected. The first tick comes one
        // second after start, so after three ticks the label shows 3 seconds. Deselecting ends the
        // chain at the next tick and leaves recordTime as the take length that replay counts down
        // from.
        Runnable notification = new Runnable() {
            @Override
            public void run() {
                if (ivRecordPlay.isSelected()) {
                    recordTime++;
                    tvRecordTime.setText(Base.getStringforTime(recordTime));
                    updateTimeRecord();
                }
            }
        };
        handlerTimeRecord.postDelayed(notification, 1000);
    }

    private void updateTimePlay() {
        // Counts playTime down once a second while ivRecordReplay is selected. A pause deselects
        // it, so the chain stops; because startPlaying resets playTime from recordTime, the next
        // replay counts from the full length again.
        Runnable notification = new Runnable() {
            @Override
            public void run() {
                if (ivRecordReplay.isSelected()) {
                    if (playTime > 0) {
                        tvRecordReplay.setVisibility(View.VISIBLE);
                        playTime--;
                        tvRecordReplay.setText(Base.getStringforTime(playTime));
                        updateTimePlay();
                    } else {
                        tvRecordReplay.setVisibility(View.GONE);
                        ivRecordReplay.setSelected(false);
                        stopPlaying();
                    }
                }
            }
        };
        handlerTimeRecord.postDelayed(notification, 1000);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Recorder and player are released whenever the screen stops, so neither outlives the
        // visible activity; stopPlaying also clears replay so the next tap plays afresh.
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }

        stopPlaying();
    }


    @Override
    public void onBackPressed() {
        // Back closes the right-hand drawer if it is open; otherwise it leaves the screen as
        // usual.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.RIGHT)) {
            drawer.closeDrawer(Gravity.RIGHT);
        } else {
            super.onBackPressed();
        }
    }
}
