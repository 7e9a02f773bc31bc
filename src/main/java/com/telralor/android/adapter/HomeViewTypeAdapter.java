/*
 * Renders a mixed list of IndexItem entries, each drawn by a holder chosen from the item's numeric
 * type code. getViewType turns the long type code of the item at a position into a small int
 * view-type constant, and OnCreateViewHolder turns that constant into a concrete holder, so the
 * two methods must be changed together whenever a type is added. Two constructor settings reach
 * the holders: isHome picks one of two holders for type 10000, and the FragmentManager goes only
 * to the 50000 holder. A code with no match ends up in an empty holder.
 */
package com.telralor.android.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.telralor.android.adapter.viewholder.HomeViewType100000ViewHolder;
import com.telralor.android.adapter.viewholder.HomeViewType10000ViewHolder;
import com.telralor.android.adapter.viewholder.HomeViewType10000ViewHolder2;
import com.telralor.android.adapter.viewholder.HomeViewType110000ViewHolder;
import com.telralor.android.adapter.viewholder.HomeViewType11000ViewHolder;
import com.telralor.android.adapter.viewholder.HomeViewType120000ViewHolder;
import com.telralor.android.adapter.viewholder.HomeViewType130000ViewHolder;
import com.telralor.android.adapter.viewholder.HomeViewType140000ViewHolder;
import com.telralor.android.adapter.viewholder.HomeViewType30000ViewHolder;
import com.telralor.android.adapter.viewholder.HomeViewType31000ViewHolder;
import com.telralor.android.adapter.viewholder.HomeViewType40000ViewHolder;
import com.telralor.android.adapter.viewholder.HomeViewType50000ViewHolder;
import com.telralor.android.adapter.viewholder.HomeViewType51000ViewHolder;
import com.telralor.android.adapter.viewholder.HomeViewType60000ViewHolder;
import com.telralor.android.adapter.viewholder.HomeViewType70000ViewHolder;
import com.telralor.android.adapter.viewholder.HomeViewType810000ViewHolder;
import com.telralor.android.adapter.viewholder.HomeViewType88888ViewHolder;
import com.telralor.android.adapter.viewholder.HomeViewType90000ViewHolder;
import com.telralor.android.adapter.viewholder.HomeViewTypeEmptyViewHolder;
import com.telralor.android.model.IndexItem;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 首页不同ViewType的adapter
 */

public class HomeViewTypeAdapter extends RecyclerArrayAdapter<IndexItem> {
    /**
     * View-type ids handed to the base adapter; each must be distinct, because a shared value
     * would make two codes share one holder. They run 0 to 15 in the order the codes are tested,
     * except VIEW_TYPE_810000, which is 10000; the number in each name is the IndexItem type code
     * it stands for.
     */
    private static final int VIEW_TYPE_10000 = 0;
    private static final int VIEW_TYPE_30000 = 1;
    private static final int VIEW_TYPE_40000 = 2;
    private static final int VIEW_TYPE_50000 = 3;
    private static final int VIEW_TYPE_51000 = 4;
    private static final int VIEW_TYPE_60000 = 5;
    private static final int VIEW_TYPE_70000 = 6;
    private static final int VIEW_TYPE_31000 = 7;
    private static final int VIEW_TYPE_88888 = 8;
    private static final int VIEW_TYPE_90000 = 9;
    private static final int VIEW_TYPE_100000 = 10;
    private static final int VIEW_TYPE_110000 = 11;
    private static final int VIEW_TYPE_120000 = 12;
    private static final int VIEW_TYPE_130000 = 13;
    private static final int VIEW_TYPE_140000 = 14;
    private static final int VIEW_TYPE_11000 = 15;
    private static final int VIEW_TYPE_810000 = 10000;
    /**
     * Read only when a VIEW_TYPE_10000 holder is built: true gives HomeViewType10000ViewHolder,
     * false gives HomeViewType10000ViewHolder2.
     */
    private boolean isHome;
    /**
     * Passed on only to HomeViewType50000ViewHolder; no other holder receives it.
     */
    private FragmentManager fragmentManager;

    /**
     * Both values are kept for OnCreateViewHolder, and this class never changes them afterwards.
     */
    public HomeViewTypeAdapter(Context context, FragmentManager manager, boolean isHome) {
        super(context);
        this.fragmentManager = manager;
        this.isHome = isHome;
    }

    @Override
    public int getViewType(int position) {
        // The chained comparisons below read this item's type code once per candidate and stop at
        // the first match.
        IndexItem item = getItem(position);
        // Maps the long code to its constant: 51000L gives VIEW_TYPE_51000 (4), and 810000L gives
        // VIEW_TYPE_810000 (10000). A code with no branch, such as 20000L, gives -1, which equals
        // none of the constants, so OnCreateViewHolder builds HomeViewTypeEmptyViewHolder for that
        // row.
        return item.getType() == 10000L ? VIEW_TYPE_10000 :
                item.getType() == 11000L ? VIEW_TYPE_11000 :
                        item.getType() == 30000L ? VIEW_TYPE_30000 :
                                item.getType() == 40000L ? VIEW_TYPE_40000 :
                                        item.getType() == 50000L ? VIEW_TYPE_50000 :
                                                item.getType() == 51000L ? VIEW_TYPE_51000 :
                                                        item.getType() == 60000L ? VIEW_TYPE_60000 :
                                                                item.getType() == 70000L ? VIEW_TYPE_70000 :
                                                                        item.getType() == 31000L ? VIEW_TYPE_31000 :
                                                                                item.getType() == 88888L ? VIEW_TYPE_88888 :
                                                                                        item.getType() == 90000L ? VIEW_TYPE_90000 :
                                                                                                item.getType() == 100000L ? VIEW_TYPE_100000 :
                                                                                                        item.getType() == 110000L ? VIEW_TYPE_110000 :
                                                                                                                item.getType() == 120000L ? VIEW_TYPE_120000 :
                                                                                                                        item.getType() == 130000L ? VIEW_TYPE_130000 :
                                                                                                                                item.getType() == 140000L ? VIEW_TYPE_140000 :
                                                                                                                                        item.getType() == 810000L ? VIEW_TYPE_810000 :
                                                                                                                                        -1;
    }

    /**
     * Receives the ids that getViewType produced and builds one holder for each. The tests run in
     * order and stop at the first match, and any id left over, including -1, falls through to the
     * final empty-holder branch.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // For VIEW_TYPE_10000 the nested condition on isHome picks between the two 10000 holders;
        // VIEW_TYPE_50000 is the only branch that also passes fragmentManager.
        return viewType == VIEW_TYPE_10000 ? isHome ? new HomeViewType10000ViewHolder(parent) : new HomeViewType10000ViewHolder2(parent) :
                viewType == VIEW_TYPE_11000 ? new HomeViewType11000ViewHolder(parent) :
                        viewType == VIEW_TYPE_30000 ? new HomeViewType30000ViewHolder(parent) :
                                viewType == VIEW_TYPE_40000 ? new HomeViewType40000ViewHolder(parent) :
                                        viewType == VIEW_TYPE_50000 ? new HomeViewType50000ViewHolder(parent, fragmentManager) :
                                                viewType == VIEW_TYPE_51000 ? new HomeViewType51000ViewHolder(parent) :
                                                        viewType == VIEW_TYPE_60000 ? new HomeViewType60000ViewHolder(parent) :
                                                                viewType == VIEW_TYPE_70000 ? new HomeViewType70000ViewHolder(parent) :
                                                                        viewType == VIEW_TYPE_31000 ? new HomeViewType31000ViewHolder(parent) :
                                                                                viewType == VIEW_TYPE_88888 ? new HomeViewType88888ViewHolder(parent) :
                                                                                        viewType == VIEW_TYPE_90000 ? new HomeViewType90000ViewHolder(parent) :
                                                                                                viewType == VIEW_TYPE_100000? new HomeViewType100000ViewHolder(parent) :
                                                                                                        viewType == VIEW_TYPE_110000? new HomeViewType110000ViewHolder(parent) :
                                                                                                                viewType == VIEW_TYPE_120000? new HomeViewType120000ViewHolder(parent) :
                                                                                                                        viewType == VIEW_TYPE_130000? new HomeViewType130000ViewHolder(parent) :
                                                                                                                                viewType == VIEW_TYPE_140000? new HomeViewType140000ViewHolder(parent) :
                                                                                                                                        viewType == VIEW_TYPE_810000? new HomeViewType810000ViewHolder(parent) :
                                                                                                                                        new HomeViewTypeEmptyViewHolder(parent);
    }
}
