/*
 * Supplies suggestion rows for a list whose contents come from a filter: the full list is handed
 * in once, and the adapter shows only the subset the filter last published. A filtering pass keeps
 * each String or SearchSuggestionItem whose lowercased, StringHelper-normalized text contains the
 * constraint treated the same way; entries of any other type are dropped. getCount and getItem
 * read only that published subset, so the adapter reports no rows until the first pass finishes.
 * For SearchSuggestionItem rows, the text after the article name is drawn smaller and in gray.
 */
package cz.syrerio.app.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import cz.syrerio.app.R;
import cz.syrerio.app.service.model.SearchSuggestionItem;
import cz.syrerio.app.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchSuggestionAdapter<T> extends ArrayAdapter<T> {
    private List<T> mItems;
    private List<T> mFilteredItems;
    private ArrayFilter mFilter;

    public SearchSuggestionAdapter(Context context, List<T> items) {
        // The parent gets an empty list and no layout resource because getCount, getItem and
        // getView are overridden and never use the parent's storage.
        super(context, 0, new ArrayList<>());
        // Keeps a reference to the caller's list rather than a copy, so later changes to it take
        // effect on the next filtering pass.
        mItems = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a passed-in convertView is reused and only its text is replaced.
        T item = getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(R.layout.li_suggestion_item, parent, false);
        }

        TextView suggestionItemText = convertView.findViewById(R.id.suggestion_item_text);

        if (item instanceof SearchSuggestionItem) {
            SearchSuggestionItem searchSuggestionItem = (SearchSuggestionItem) item;

            String itemText = searchSuggestionItem.getText();
            int articleNameLength = searchSuggestionItem.getArticleNameLength();

            SpannableString spannableString = new SpannableString(itemText);

            // The span runs from the end of the article name to the end of the text, for example
            // text length 12 with name length 5 shrinks and grays characters 5 to 11; when both
            // lengths are equal the span is empty and the whole text keeps its normal look.
            spannableString.setSpan(new RelativeSizeSpan(0.85f), articleNameLength, itemText.length(), 0);
            spannableString.setSpan(new ForegroundColorSpan(Color.GRAY), articleNameLength, itemText.length(), 0);

            suggestionItemText.setText(spannableString);
        } else if (item instanceof String) {
            String stringItem = (String) item;

            suggestionItemText.setText(stringItem);
        }

        return convertView;
    }

    @Override
    public int getCount() {
        // mFilteredItems stays null until the first publishResults, so the list reports zero rows
        // until then.
        return mFilteredItems != null ? mFilteredItems.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return mFilteredItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Filter getFilter() {
        // One filter is created lazily and reused for every later constraint.
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }

        return mFilter;
    }

    private class ArrayFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new Filter.FilterResults();

            List<T> filteredItems = new ArrayList<>();

            for (T entry : mItems) {
                if (entry instanceof String) {
                    String itemText = ((String) entry).toLowerCase(Locale.getDefault());
                    String constraintText = constraint.toString().toLowerCase(Locale.getDefault());

                    // The substring test compares both sides after lowercasing with the device
                    // locale and normalizing, so letter case does not affect a match.
                    if (StringHelper.normalize(itemText).contains(StringHelper.normalize(constraintText))) {
                        filteredItems.add(entry);
                    }
                } else if (entry instanceof SearchSuggestionItem) {
                    String itemText = ((SearchSuggestionItem) entry).getText()
                            .toLowerCase(Locale.getDefault());
                    String constraintText = constraint.toString().toLowerCase(Locale.getDefault());

                    if (StringHelper.normalize(itemText).contains(StringHelper.normalize(constraintText))) {
                        filteredItems.add(entry);
                    }
                }
            }

            filterResults.values = filteredItems;
            filterResults.count = filteredItems.size();

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            //noinspection unchecked
            mFilteredItems = (List<T>) results.values;

            // With no matches, observers are told the data is invalid rather than just changed.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
