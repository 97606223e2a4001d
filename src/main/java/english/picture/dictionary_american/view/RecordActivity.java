/*
 * A screen that lists the saved recordings. onCreate first binds the views, then deletes records
 * with status 0 through WordDetailInterator. It then wires the right-hand drawer fragment and asks
 * WordInterator for the records. A non-empty result is shown through RecordAdapter, and each
 * remove tap deletes that record from storage before dropping it from the adapter. The close icon
 * finishes the activity, the more icon opens the drawer, and back closes an open drawer before
 * leaving.
 */
package english.picture.dictionary_american.view;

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
import android.widget.TextView;
import android.widget.Toast;

import english.picture.dictionary_american.R;
import english.picture.dictionary_american.adapter.RecordAdapter;
import english.picture.dictionary_american.menu.MenuMoreAppDrawnerFragment;
import english.picture.dictionary_american.model.LoadCallBackListenerOut;
import english.picture.dictionary_american.model.WordDetailInterator;
import english.picture.dictionary_american.model.WordInterator;
import english.picture.dictionary_american.model.entity.Record;
import english.picture.dictionary_american.utils.MyActivity;

import java.util.ArrayList;

public class RecordActivity extends MyActivity implements View.OnClickListener {

    ImageView ivClose, ivMore;
    RecordAdapter recordAdapter;
    public RecyclerView recyclerList;
    ProgressBar progressBar;
    TextView tvNotification;
    Toolbar toolbar;
    DrawerLayout drawerLayout = null;

    WordInterator wordInterator;
    WordDetailInterator wordDetailInterator;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        initID();

        wordInterator = new WordInterator(RecordActivity.this);
        wordDetailInterator = new WordDetailInterator(RecordActivity.this);

        // Records with status 0 are deleted before the record list is requested below.
        wordDetailInterator.DeleteGhiAmByStatus(0);

        MenuMoreAppDrawnerFragment menuMoreAppDrawnerFragment = (MenuMoreAppDrawnerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        menuMoreAppDrawnerFragment.setUp(R.id.fragment_navigation_drawer, drawerLayout, toolbar);

        // A non-empty list gets a new RecordAdapter. An empty list shows the "No result" text
        // instead. The no-network callback does nothing, which leaves the layout as inflated.
        wordInterator.GetListRecord(new LoadCallBackListenerOut<ArrayList<Record>>() {
            @Override
            public void onSuccess(final ArrayList<Record> list) {
                if (list.size() > 0) {
                    tvNotification.setVisibility(View.GONE);
                    recyclerList.setVisibility(View.VISIBLE);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(RecordActivity.this);
                    recyclerList.setLayoutManager(linearLayoutManager);
                    recordAdapter = new RecordAdapter(RecordActivity.this, list, new RecordAdapter.Listener() {
                        @Override
                        public void click_remove(Record record, int i) {
                            // The stored record is deleted through the interator first, and then
                            // the same object is removed from the adapter so the row disappears.
                            // The toast follows both steps.
                            wordDetailInterator.DeleteGhiAmById(record);
                            recordAdapter.remove(record);
                            Toast.makeText(RecordActivity.this, "Remove file record success", Toast.LENGTH_SHORT).show();

                        }
                    });

                    recyclerList.setItemAnimator(new DefaultItemAnimator());
                    recyclerList.setAdapter(recordAdapter);

                } else {
                    tvNotification.setVisibility(View.VISIBLE);
                    tvNotification.setText("No result");
                    recyclerList.setVisibility(View.GONE);
                }
            }

            @Override
            public void onErrorNoNetwork(ArrayList<Record> object) {

            }
        });

    }

    private void initID() {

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
    public void onClick(View view) {
        int id = view.getId();

        if (R.id.ivClose == id) {
            finish();
        } else if (R.id.ivMore == id) {
            // Opens the drawer from the right, the same side onBackPressed checks before closing
            // it.
            drawerLayout.openDrawer(Gravity.RIGHT);
        }

    }

    @Override
    public void onBackPressed() {
        // Looks the drawer up by id again instead of using the field, then closes it if it is open
        // on the right side. Otherwise the normal back handling runs.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.RIGHT)) {
            drawer.closeDrawer(Gravity.RIGHT);
        } else {
            super.onBackPressed();
        }
    }

}
