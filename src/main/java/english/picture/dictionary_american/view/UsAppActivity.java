/*
 * Lists other apps: it shows a spinner, asks MoreAppInterator for the list, and on success swaps
 * the spinner for a RecyclerView backed by UsAppAdapter. On a network failure it hides the
 * spinner, leaves the list hidden and shows a toast, so the screen stays empty until it is
 * reopened. The close icon is the only control that reacts to clicks.
 */
package english.picture.dictionary_american.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import english.picture.dictionary_american.R;
import english.picture.dictionary_american.adapter.UsAppAdapter;
import english.picture.dictionary_american.model.LoadCallBackListenerOut;
import english.picture.dictionary_american.model.MoreAppInterator;
import english.picture.dictionary_american.model.entity.MoreApp;
import english.picture.dictionary_american.utils.MyActivity;

import java.util.ArrayList;

public class UsAppActivity extends MyActivity implements View.OnClickListener {

    ProgressBar progressBar;
    public RecyclerView recyclerList;
    ImageView ivClose;
    UsAppAdapter usAppAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_us_app);
        initID();
        // Spinner visible and list hidden until one of the callbacks below runs.
        progressBar.setVisibility(View.VISIBLE);
        recyclerList.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerList.setLayoutManager(linearLayoutManager);

        // Exactly one of the two callbacks decides what the screen shows; neither is retried.
        MoreAppInterator.GetListMoreApp(this, new LoadCallBackListenerOut<ArrayList<MoreApp>>() {
            @Override
            public void onSuccess(ArrayList<MoreApp> object) {
                recyclerList.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                // The adapter is built only once data arrives, so the RecyclerView has no adapter
                // before then.
                usAppAdapter = new UsAppAdapter(UsAppActivity.this, object);
                recyclerList.setItemAnimator(new DefaultItemAnimator());
                recyclerList.setAdapter(usAppAdapter);
            }

            @Override
            public void onErrorNoNetwork(ArrayList<MoreApp> object) {
                // The list passed to this callback is ignored, and recyclerList stays GONE.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(UsAppActivity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initID() {
        ivClose = (ImageView) findViewById(R.id.ivClose);
        recyclerList = (RecyclerView) findViewById(R.id.recyclerList);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        ivClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int res = view.getId();
        // The close icon is the only view registered with this listener.
        if (res == R.id.ivClose) {
            finish();
        }
    }
}
