/*
 * Binds words into a RecyclerView from listFilter, while list keeps every word; the Filter from
 * getFilter replaces listFilter with a new list and redraws. Each row sends taps on the row, on
 * its pronunciation text and on its like text to the WordAdapterListener. Each of these taps also
 * carries the word's index in list. Both fields start as the same object, so until the first
 * filter runs they show the same rows.
 */
package english.picture.dictionary_american.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import english.picture.dictionary_american.R;
import english.picture.dictionary_american.model.entity.Word;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Rows of words. The filter keeps the words that start with the text, in any case, and reports
 * how many are left to check_filter; an empty text only resets the rows and reports nothing. The
 * index handed to the listener is the word's place in the whole list, whatever the filter shows.
 */
public class SearchWordAdapter extends RecyclerView.Adapter<SearchWordAdapter.ViewHolder> implements Filterable {
    private Context context;
    private ArrayList<Word> list;
    /**
     * Either list itself or the last filter result; getItemCount and binding read only this one.
     */
    private ArrayList<Word> listFilter;
    private WordAdapterListener listener;

    public SearchWordAdapter(Context context, ArrayList<Word> list, WordAdapterListener listener) {
        this.context = context;
        this.list = list;
        this.listFilter = list;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_word, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Word word = listFilter.get(position);
        // The filter result holds the same objects as list, so indexOf finds the word's place in
        // the full list: with list [apple, ant, bee] and the text "b", bee is row 0 but index 2.
        // The lookup walks list on each bind.
        final int index = list.indexOf(word);
        holder.tvWord.setText(word.getWord());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.click_item(word, index);
            }
        });
        holder.tvPhatAm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.click_phatam(word, index);
            }
        });
        holder.tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.click_like(word, index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listFilter.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call; Android runs performFiltering on a worker thread and
        // publishResults on the main thread, which is why listFilter changes only in
        // publishResults.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence text) {
                // Lower-casing both sides with the default locale makes the match ignore case, so
                // "Ap" keeps "apple" and "APRIL". An empty text is a prefix of every word, so
                // every word comes back.
                String prefix = text.toString().toLowerCase(Locale.getDefault());
                ArrayList<Word> result = new ArrayList<Word>();
                for (Word word : list) {
                    if (word.getWord().toLowerCase(Locale.getDefault()).startsWith(prefix)) {
                        result.add(word);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                filterResults.count = result.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence text, FilterResults results) {
                listFilter = (ArrayList<Word>) results.values;
                // The whole list is redrawn, since a filter can change any row.
                notifyDataSetChanged();
                if (text.length() > 0) {
                    listener.check_filter(results.count);
                }
            }
        };
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvWord, tvPhatAm, tvLike;

        public ViewHolder(View itemView) {
            super(itemView);
            tvWord = (TextView) itemView.findViewById(R.id.tvWord);
            tvPhatAm = (TextView) itemView.findViewById(R.id.tvPhatAm);
            tvLike = (TextView) itemView.findViewById(R.id.tvLike);
        }
    }

    public interface WordAdapterListener {
        void click_item(Word word, int index);

        void click_phatam(Word word, int index);

        void click_like(Word word, int index);

        void check_filter(int count);
    }
}
