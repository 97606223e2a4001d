/*
 * Lists the words from search history for the current language setting, with a right-side drawer
 * menu and a footer banner ad. onCreate inflates the history layout, binds the views, sets up the
 * drawer fragment, and requests the history from WordInterator, keyed by Session.getLangSwitch.
 * The result callback fills the RecyclerView, or shows "No result" when the list is empty.
 * Choosing a row opens WordDetailActivity with the Word attached as WORD. The close icon ends the
 * screen, the more icon opens the drawer, and Back shuts an open drawer first.
 */
package english.picture.dictionary_american.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import english.picture.dictionary_american.R;
import english.picture.dictionary_american.adapter.SearchWordAdapter;
import english.picture.dictionary_american.menu.MenuMoreAppDrawnerFragment;
import english.picture.dictionary_american.model.LoadCallBackListenerOut;
import english.picture.dictionary_american.model.WordInterator;
import english.picture.dictionary_american.model.entity.Word;
import english.picture.dictionary_american.utils.BaseSettup;
import english.picture.dictionary_american.utils.MyActivity;
import english.picture.dictionary_american.utils.Session;

import java.util.ArrayList;

public class HistorySearchWordActivity extends MyActivity implements View.OnClickListener {
    RelativeLayout rlWrapper;
    RelativeLayout rlContent;
    ImageView ivClose;
    ProgressBar progressBar;
    public RecyclerView recyclerList;
    TextView tvNotification;
    SearchWordAdapter searchWordAdapter;
    ImageView ivMore;
    Toolbar toolbar;
    DrawerLayout drawerLayout = null;
    ArrayList<Word> list = new ArrayList<Word>();
    WordInterator wordInterator;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_search_word);
        // Views are bound here before the drawer fragment and the history callback use them.
        initID();
        wordInterator = new WordInterator(this);
        MenuMoreAppDrawnerFragment menuMoreAppDrawnerFragment = (MenuMoreAppDrawnerFragment)
                getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        menuMoreAppDrawnerFragment.setUp(R.id.fragment_navigation_drawer, drawerLayout, toolbar);

        // The list parameter hides the field of the same name, so the returned list goes to the
        // adapter and the field stays empty.
        wordInterator.GetListHistory(Session.getLangSwitch(this), new LoadCallBackListenerOut<ArrayList<Word>>() {
            @Override
            public void onSuccess(ArrayList<Word> list) {
                // A list with at least one word replaces the message with the list. Zero words
                // hide the list and show "No result".
                if (list.size() > 0) {
                    tvNotification.setVisibility(View.GONE);
                    recyclerList.setVisibility(View.VISIBLE);
                    final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(HistorySearchWordActivity.this);
                    recyclerList.setLayoutManager(linearLayoutManager);
                    searchWordAdapter = new SearchWordAdapter(HistorySearchWordActivity.this, list,
                            new SearchWordAdapter.WordAdapterListener() {
                        @Override
                        public void click_item(Word model, int position) {
                            // Opens the detail screen for the chosen word, passed under the key
                            // WORD.
                            Intent i = new Intent(HistorySearchWordActivity.this, WordDetailActivity.class);
                            i.putExtra("WORD", model);
                            startActivity(i);
                        }

                        @Override
                        public void check_filter(int size) {

                        }

                        @Override
                        public void click_phatam(Word model, int position) {

                        }

                        @Override
                        public void click_like(Word model, int position) {

                        }
                    });
                    recyclerList.setItemAnimator(new DefaultItemAnimator());
                    recyclerList.setAdapter(searchWordAdapter);
                    //connect recycleView
                } else {
                    tvNotification.setVisibility(View.VISIBLE);
                    tvNotification.setText("No result");
                    recyclerList.setVisibility(View.GONE);
                }
            }

            @Override
            public void onErrorNoNetwork(ArrayList<Word> object) {

            }
        });
        // Sets up the footer banner from the ads_1 string resource inside the wrapper and content
        // layouts.
        BaseSettup baseSettup = new BaseSettup(this);
        baseSettup.SetAdsBannerFooter(getResources().getString(R.string.ads_1), rlWrapper, rlContent);
    }

    /**
     * Looks up each view by id and makes this activity the click handler for the close and more
     * icons.
     */
    private void initID() {
        rlWrapper = (RelativeLayout) findViewById(R.id.rlWrapper);
        rlContent = (RelativeLayout) findViewById(R.id.rlContent);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        recyclerList = (RecyclerView) findViewById(R.id.recyclerList);
        tvNotification = (TextView) findViewById(R.id.tvNotification);
        ivMore = (ImageView) findViewById(R.id.ivMore);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ivClose.setOnClickListener(this);
        ivMore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the ivClose and ivMore ids are handled here. Clicks from any other view are
        // ignored.
        switch (v.getId()) {
            case R.id.ivClose:
                finish();
                break;

            case R.id.ivMore:
                drawerLayout.openDrawer(Gravity.RIGHT);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // If the right drawer is open, Back only closes it. Otherwise the default Back behaviour
        // leaves the activity.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.RIGHT)) {
            drawer.closeDrawer(Gravity.RIGHT);
        } else {
            super.onBackPressed();
        }
    }
}
