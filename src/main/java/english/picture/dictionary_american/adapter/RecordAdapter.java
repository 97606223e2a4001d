/*
 * Shows a list of Record rows in a RecyclerView and passes remove taps to a Listener, which
 * decides what happens next; the adapter drops a row only when remove is called. The list field
 * holds the caller's own ArrayList reference, so remove changes the caller's list too. Rows are
 * bound straight from it by position.
 */
package english.picture.dictionary_american.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import english.picture.dictionary_american.R;
import english.picture.dictionary_american.model.entity.Record;

import java.util.ArrayList;

/**
 * Rows of saved voice records: name, date and a remove button.
 */
public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.ViewHolder> {
    private Context context;
    private ArrayList<Record> list;
    private Listener listener;

    public RecordAdapter(Context context, ArrayList<Record> list, Listener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_record, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Record record = list.get(position);
        holder.tvName.setText(record.getName());
        holder.tvCreated.setText(record.getCreated());
        holder.tvRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time rather than taken from the bound
                // position, so it stays right after earlier rows have been removed; RecyclerView
                // gives NO_POSITION (-1) while the row itself is being removed.
                listener.click_remove(record, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void remove(Record record) {
        // indexOf matches with Record.equals; a record that is not in the list gives -1, and
        // nothing changes.
        int position = list.indexOf(record);
        if (position >= 0) {
            list.remove(position);
            // notifyItemRemoved comes after the list change so that RecyclerView, reading the
            // count, already sees one item fewer and animates only that row.
            notifyItemRemoved(position);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvCreated, tvRemove;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvCreated = (TextView) itemView.findViewById(R.id.tvCreated);
            tvRemove = (TextView) itemView.findViewById(R.id.tvRemove);
        }
    }

    public interface Listener {
        void click_remove(Record record, int position);
    }
}
