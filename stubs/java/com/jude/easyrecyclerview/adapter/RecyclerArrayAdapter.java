/*
 * Stand-in for EasyRecyclerView's RecyclerArrayAdapter (com.jude.easyrecyclerview), which no
 * registry serves. A list adapter with header views above the items and one footer below them:
 * "more" (binding it asks the listener for the next page), "no more" after stopMore(), or "error"
 * after pauseMore() (tapping it calls the error listener). Click positions count items only.
 */
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(int position);
    }

    public interface OnErrorListener {
        void onErrorShow();

        void onErrorClick();
    }

    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    // Away from the app's own view types, which include -1 (HomeViewTypeAdapter's unknown floor).
    private static final int TYPE_MORE = -11;
    private static final int TYPE_NO_MORE = -12;
    private static final int TYPE_ERROR = -13;
    private static final int TYPE_HEADER = -100;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<T> objects = new ArrayList<>();
    private final List<ItemView> headers = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    private OnLoadMoreListener loadMoreListener;
    private OnErrorListener errorListener;
    private int moreLayout;
    private int noMoreLayout;
    private int errorLayout;
    /** TYPE_MORE, TYPE_NO_MORE, TYPE_ERROR, or 0 while no footer applies. */
    private int footer;
    private boolean loading;

    public RecyclerArrayAdapter(Context context) {
        this.context = context;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public int getViewType(int position) {
        return 0;
    }

    public T getItem(int position) {
        return objects.get(position);
    }

    public int getCount() {
        return objects.size();
    }

    public void add(T object) {
        objects.add(object);
        loading = false;
        // Every change in this stub calls notifyDataSetChanged, where the library sends item-range
        // notices, so the list runs no insert or remove animations.
        notifyDataSetChanged();
    }

    /** An empty page means there is nothing more to load. */
    public void addAll(List<T> collection) {
        if (collection != null) {
            objects.addAll(collection);
        }
        if (footer == TYPE_MORE && (collection == null || collection.isEmpty())) {
            footer = TYPE_NO_MORE;
        }
        loading = false;
        notifyDataSetChanged();
    }

    public void clear() {
        objects.clear();
        footer = moreLayout != 0 ? TYPE_MORE : 0;
        loading = false;
        notifyDataSetChanged();
    }

    public void setMore(int layoutRes, OnLoadMoreListener listener) {
        moreLayout = layoutRes;
        loadMoreListener = listener;
        footer = TYPE_MORE;
    }

    public void setNoMore(int layoutRes) {
        noMoreLayout = layoutRes;
    }

    public void setError(int layoutRes, OnErrorListener listener) {
        errorLayout = layoutRes;
        errorListener = listener;
    }

    /** Shows the error footer; loading goes on after resumeMore(). */
    public void pauseMore() {
        setFooter(TYPE_ERROR);
    }

    /** Shows the "more" footer again, which asks for the next page once it is shown. */
    public void resumeMore() {
        setFooter(TYPE_MORE);
    }

    /** Shows the "no more" footer. */
    public void stopMore() {
        setFooter(TYPE_NO_MORE);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    public void addHeader(ItemView view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public void removeAllHeader() {
        headers.clear();
        notifyDataSetChanged();
    }

    private void setFooter(int type) {
        footer = type;
        loading = false;
        notifyDataSetChanged();
    }

    private int footerLayout() {
        return footer == TYPE_MORE ? moreLayout : footer == TYPE_NO_MORE ? noMoreLayout : footer == TYPE_ERROR ? errorLayout : 0;
    }

    private boolean hasFooter() {
        return footerLayout() != 0 && !objects.isEmpty();
    }

    @Override
    public int getItemCount() {
        return headers.size() + objects.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER - position;
        }
        int index = position - headers.size();
        return index < objects.size() ? getViewType(index) : footer;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType <= TYPE_HEADER) {
            return new BaseViewHolder(headers.get(TYPE_HEADER - viewType).onCreateView(parent));
        }
        if (viewType == TYPE_MORE || viewType == TYPE_NO_MORE || viewType == TYPE_ERROR) {
            View view = LayoutInflater.from(context).inflate(footerLayout(), parent, false);
            if (viewType == TYPE_ERROR) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (errorListener != null) {
                            errorListener.onErrorClick();
                        }
                    }
                });
            }
            return new BaseViewHolder(view);
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = holder.getAdapterPosition() - headers.size();
                    if (index >= 0 && index < objects.size()) {
                        itemClickListener.onItemClick(index);
                    }
                }
            });
        }
        if (itemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int index = holder.getAdapterPosition() - headers.size();
                    return index >= 0 && index < objects.size() && itemLongClickListener.onItemLongClick(index);
                }
            });
        }
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position < headers.size()) {
            headers.get(position).onBindView(holder.itemView);
            return;
        }
        int index = position - headers.size();
        if (index < objects.size()) {
            holder.setData(objects.get(index));
        } else if (footer == TYPE_MORE && !loading && loadMoreListener != null) {
            loading = true;
            // Asked after this layout pass, since the listener may change the footer at once.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadMoreListener.onLoadMore();
                }
            });
        } else if (footer == TYPE_ERROR && errorListener != null) {
            errorListener.onErrorShow();
        }
    }
}
