/*
 * A navigation drawer fragment: its menu rows open the other screens or an external page, and Home
 * closes the drawer. The host activity must call setUp with the drawer container id, the
 * DrawerLayout and the Toolbar before any Home tap, because mDrawerLayout stays null until then.
 * Whether the user has ever opened the drawer is saved as a string flag in a private preferences
 * file. That flag is read back in onCreate and set the first time the drawer opens.
 */
package english.picture.dictionary_american.menu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import english.picture.dictionary_american.R;
import english.picture.dictionary_american.translate.TranslateActivity;
import english.picture.dictionary_american.view.FavouriteWordActivity;
import english.picture.dictionary_american.view.HistorySearchWordActivity;
import english.picture.dictionary_american.view.RecordActivity;
import english.picture.dictionary_american.view.SettingActivity;
import english.picture.dictionary_american.view.UsAppActivity;

public class MenuLeftDrawerFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    /**
     * Boolean.valueOf gives true only for "true" (ignoring case), so any other stored text counts
     * as false.
     */
    private boolean mUserLearnedDrawer;
    /**
     * True when the fragment is recreated from saved state; it is set only in onCreate.
     */
    private boolean mFromSaveInstanceSate;
    /**
     * Changing either constant means the stored flag is no longer found, and the drawer counts as
     * never opened.
     */
    public static final String PREF_FILE_NAME = "TEST_PREF";
    public static final String KEY_USER_LEARNED_DRAWER = "KEY_USER_LEARNED_DRAWER";
    private View containerView;
    View view;
    RelativeLayout rlFavourite;
    RelativeLayout rlHome;
    RelativeLayout rlHistory;
    RelativeLayout rlSetting;
    RelativeLayout rlRating;
    RelativeLayout rlAboutWebsite;
    RelativeLayout rlUsApp;
    RelativeLayout rlRecord;
    RelativeLayout rlTranslate;
    RelativeLayout rlWrapper;



    TextView tvDangNhap;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The default "false" applies on first run, when no key has been written yet.
        mUserLearnedDrawer = Boolean.valueOf(readFromPreferences(getActivity(), KEY_USER_LEARNED_DRAWER, "false"));
        if (savedInstanceState != null) {
            mFromSaveInstanceSate = true;

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.activity_left_menu, container, false);
        init();
        return view;
    }

    /**
     * Every id must exist in activity_left_menu; a missing one gives null and throws on
     * setOnClickListener. rlWrapper gets this listener too, but no branch in onClick matches it,
     * so its clicks do nothing.
     */
    private void init() {
        rlFavourite = (RelativeLayout) view.findViewById(R.id.rlFavourite);
        rlWrapper= (RelativeLayout) view.findViewById(R.id.rlWrapper);
        rlHistory = (RelativeLayout) view.findViewById(R.id.rlHistory);
        rlHome = (RelativeLayout) view.findViewById(R.id.rlHome);
        rlSetting = (RelativeLayout) view.findViewById(R.id.rlSetting);
        rlRecord = (RelativeLayout) view.findViewById(R.id.rlRecord);
        rlUsApp = (RelativeLayout) view.findViewById(R.id.rlUsApp);
        rlRating = (RelativeLayout) view.findViewById(R.id.rlRating);
        rlAboutWebsite = (RelativeLayout) view.findViewById(R.id.rlAboutWebsite);
        rlTranslate = (RelativeLayout) view.findViewById(R.id.rlTranslate);
        rlFavourite.setOnClickListener(this);
        rlWrapper.setOnClickListener(this);
        rlHistory.setOnClickListener(this);
        rlHome.setOnClickListener(this);
        rlSetting.setOnClickListener(this);
        rlRecord.setOnClickListener(this);
        rlUsApp.setOnClickListener(this);
        rlRating.setOnClickListener(this);
        rlAboutWebsite.setOnClickListener(this);
        rlTranslate.setOnClickListener(this);

    }


    /**
     * Needs the fragment attached to its activity, since it calls getActivity() and looks up
     * framentId in the activity's layout.
     */
    public void setUp(int framentId, DrawerLayout drawerLayout, final Toolbar toolbar) {
        containerView = getActivity().findViewById(framentId);
        mDrawerLayout = drawerLayout;
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Written only on the first open. The boolean is stored as the text "true" through
                // string concatenation.
                if (!mUserLearnedDrawer) {
                    mUserLearnedDrawer = true;
                    saveToPreferences(getActivity(), KEY_USER_LEARNED_DRAWER, mUserLearnedDrawer + "");
                }
                // Asks the host to rebuild its options menu each time the drawer opens or closes.
                getActivity().invalidateOptionsMenu();

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                getActivity().invalidateOptionsMenu();

            }
        };
        if (!mUserLearnedDrawer && !mFromSaveInstanceSate) {
        }
        // Makes the toggle the DrawerLayout's drawer listener, so the open and close overrides
        // above run.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // Posting defers syncState until the DrawerLayout has done its pending work, so the toggle
        // matches the drawer's current open or closed state.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
        // The toggle still receives drawer events but draws no drawer icon in the toolbar.
        mDrawerToggle.setDrawerIndicatorEnabled(false);
    }

    /**
     * apply() writes in the background without blocking. Values are strings, so callers convert
     * booleans to text.
     */
    public static void saveToPreferences(Context context, String preferenceName, String preferenceValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(preferenceName, preferenceValue);
        editor.apply();
    }

    /**
     * Returns defaultValue when the key has never been written.
     */
    public static String readFromPreferences(Context context, String preferenceName, String defaultValue) {
        SharedPreferences sharePreferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        return sharePreferences.getString(preferenceName, defaultValue);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }



    /**
     * Dispatches on the clicked row's id. Rows without a branch are ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rlHome) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
        } else if (id == R.id.rlFavourite) {
            Intent intent = new Intent(getActivity(), FavouriteWordActivity.class);
            startActivity(intent);
        } else if (id == R.id.rlHistory) {
            Intent intent = new Intent(getActivity(), HistorySearchWordActivity.class);
            startActivity(intent);
        } else if (id == R.id.rlSetting) {
            Intent intent = new Intent(getActivity(), SettingActivity.class);
            // Launched with request code 4567 through the fragment, so the result is delivered
            // back to this fragment.
            startActivityForResult(intent, 4567);
        } else if (id == R.id.rlRating) {
            // Opens the app's store page with ACTION_VIEW, leaving the choice of handler to the
            // system.
            Uri uriUrl = Uri.parse("https://play.google.com/store/apps/details?id=english.picture.dictionary_american");
            Intent intent = new Intent(Intent.ACTION_VIEW, uriUrl);
            startActivity(intent);
        } else if (id == R.id.rlRecord) {
            Intent intent = new Intent(getActivity(), RecordActivity.class);
            startActivity(intent);
        } else if (id == R.id.rlUsApp) {
            Intent intent = new Intent(getActivity(), UsAppActivity.class);
            startActivity(intent);
        } else if (id == R.id.rlAboutWebsite) {
            Uri uriUrl = Uri.parse("https://dictionary-site.example");
            Intent intent = new Intent(Intent.ACTION_VIEW, uriUrl);
            startActivity(intent);
        } else if (id == R.id.rlTranslate) {
            Intent intent = new Intent(getActivity(), TranslateActivity.class);
            startActivity(intent);

        }

    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        view.getId();
        return false;
    }



}
