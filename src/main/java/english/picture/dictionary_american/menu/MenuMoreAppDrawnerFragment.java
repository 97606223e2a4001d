/*
 * Builds a drawer panel holding a RecyclerView of apps. onCreateView inflates the panel and asks
 * MoreAppInterator for the list, and the answer, when it comes, becomes a UsAppAdapter. setUp is
 * separate and hooks a toggle to the given DrawerLayout and Toolbar.
 */
package english.picture.dictionary_american.menu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import english.picture.dictionary_american.R;
import english.picture.dictionary_american.adapter.UsAppAdapter;
import english.picture.dictionary_american.model.LoadCallBackListenerOut;
import english.picture.dictionary_american.model.MoreAppInterator;
import english.picture.dictionary_american.model.entity.MoreApp;

import java.util.ArrayList;

/**
 * Right-hand drawer of the word, favourite, history and record screens: the more-apps list.
 */
public class MenuMoreAppDrawnerFragment extends Fragment {
    View view;
    RecyclerView recyclerList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_more_app_menu, container, false);
        recyclerList = (RecyclerView) view.findViewById(R.id.recyclerList);
        recyclerList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list arrives through the callback, possibly after this method has returned, so the
        // view is returned empty and filled later.
        MoreAppInterator.GetListMoreApp(getActivity(), new LoadCallBackListenerOut<ArrayList<MoreApp>>() {
            @Override
            public void onSuccess(ArrayList<MoreApp> list) {
                // The fragment may be detached by the time the answer arrives, and getActivity is
                // then null; this check keeps the adapter from being built with no context.
                if (getActivity() != null) {
                    recyclerList.setAdapter(new UsAppAdapter(getActivity(), list));
                }
            }

            @Override
            public void onErrorNoNetwork(ArrayList<MoreApp> list) {

            }
        });
        return view;
    }

    /**
     * Like MenuLeftDrawerFragment.setUp: the drawer's toggle, with its indicator hidden.
     */
    public void setUp(int framentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        // Registering the toggle as a drawer listener is what lets it follow the drawer as it
        // slides open and closed.
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.setDrawerIndicatorEnabled(false);
    }
}
