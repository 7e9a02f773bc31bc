/*
 * Binds search-history entries to list rows that show the search text and a delete control. The
 * base adapter takes the row layout from getItemLayoutId and calls convert for each row. Taps on
 * delete go to the listener set through setOnItemClickListener, which gets the entry and its
 * position.
 */
package com.telralor.android.adapter;

import android.content.Context;
import android.view.View;

import com.telralor.android.R;
import com.telralor.android.interfaces.OnSomethingClickListener;
import com.telralor.android.model.SearchHistory;

public class SearchHistoryAdapter extends BaseRecyclerViewAdapter<SearchHistory> {
    /**
     * Gets delete taps for every row; stays null until setOnItemClickListener is called.
     */
    private OnSomethingClickListener<SearchHistory> onSomethingClickListener;

    public SearchHistoryAdapter(Context context, boolean isSupportPaging) {
        super(context, isSupportPaging);
    }

    public void setOnItemClickListener(OnSomethingClickListener<SearchHistory> l){
        onSomethingClickListener = l;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_search_history;
    }

    @Override
    public void convert(RecyclerViewHolder vh, final SearchHistory item, final int position) {
        vh.setText(R.id.searchText, item.getSearchText());
        // Every row but the last shows the inset divider and hides the full-width line; the last
        // row does the reverse. With 3 items, rows 0 and 1 get the inset line and row 2 gets the
        // full one. Both branches set both views because recycled holders keep the visibility from
        // their last binding.
        if (position != getItemCount() - 1) {
            vh.setVisibility(R.id.lineMarginLeft, View.VISIBLE);
            vh.setVisibility(R.id.line, View.GONE);
        } else {
            vh.setVisibility(R.id.lineMarginLeft, View.GONE);
            vh.setVisibility(R.id.line, View.VISIBLE);
        }
        // A new listener is attached on each bind, replacing the one left on a recycled view.
        View delete = vh.getView(R.id.delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, tapping delete does nothing. The position passed is the
                // row's current one, since rows above it may have been deleted since binding.
                if(onSomethingClickListener != null)
                    onSomethingClickListener.onClick(item,vh.getAdapterPosition());
            }
        });
    }
}
