/*
 * Shows the name of each MoreApp in a RecyclerView and, on a tap, asks the system to view that
 * app's Google Play page through an ACTION_VIEW intent. The list is shown as given; the adapter
 * has no method to change it afterwards.
 */
package english.picture.dictionary_american.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import english.picture.dictionary_american.R;
import english.picture.dictionary_american.model.entity.MoreApp;

import java.util.ArrayList;

/**
 * Rows of the more-apps list; a tap opens the app's store page.
 */
public class UsAppAdapter extends RecyclerView.Adapter<UsAppAdapter.ViewHolder> {
    private Context context;
    private ArrayList<MoreApp> list;

    public UsAppAdapter(Context context, ArrayList<MoreApp> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MoreApp app = list.get(position);
        holder.tvName.setText(app.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package name is appended to the store's details address as its id parameter,
                // e.g. id=com.example.app; whatever app handles that address opens it.
                Uri uriUrl = Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName());
                // context has to be able to start an activity; the drawer fragment passes its
                // activity here.
                context.startActivity(new Intent(Intent.ACTION_VIEW, uriUrl));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
        }
    }
}
