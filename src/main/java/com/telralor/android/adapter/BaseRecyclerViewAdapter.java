/*
 * Generic RecyclerView adapter that holds a list of items, inflates each row from the subclass's
 * layout id and lets the subclass fill the row in convert. With paging on, one extra footer row
 * follows the data, and getItemCount and getItemViewType agree on that extra position. Click,
 * long-click and swipe-dismiss events go to listeners that can be set at any time. The list is
 * created lazily by the add methods, and each add, remove and clear sends a change notification so
 * the view stays in step with the data.
 */
package com.telralor.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telralor.android.R;
import com.telralor.android.interfaces.ItemTouchHelperAdapter;
import com.telralor.android.interfaces.OnRecyclerViewItemClickListener;
import com.telralor.android.interfaces.OnSomethingClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<ItemDataType> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {

    private static final String TAG = "BaseRecyclerViewAdapter";

    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_FOOTER = 1;

    /**
     * 这里是接口回调，这里定义三个接口，
     * 分别是RecyclerView的点击回调对象、
     * RecyclerView的长按监听对象和滑动删除回调监听对象
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener;
    private OnRecyclerViewItemClickListener mOnItemLongClickListener;
    /**
     * Swipe-dismiss only reports the item and its position here; the item stays in the list until
     * someone removes it.
     */
    private OnSomethingClickListener<ItemDataType> mOnItemDismissListener;

    /**
     * Null until the first add call. While it is null the adapter reports zero rows, so no footer
     * is shown either.
     */
    private List<ItemDataType> mData;
    private LayoutInflater mInflater;
    protected Context mContext;
    private View mFooterView;
    private boolean mIsSupportPaging;

    /**
     * 设置点击回调监听
     *
     * @param mOnItemClickListener
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * 设置长按点击事件
     *
     * @param longClickListener
     */
    public void setOnItemLongClickListener(OnRecyclerViewItemClickListener longClickListener) {
        this.mOnItemLongClickListener = longClickListener;
    }

    /**
     * 设置滑动删除事件
     *
     * @param listener
     */
    public void setOnItemDismissListener(OnSomethingClickListener<ItemDataType> listener) {
        this.mOnItemDismissListener = listener;
    }

    public abstract void convert(RecyclerViewHolder vh, ItemDataType item, final int position);

    public abstract int getItemLayoutId();

    public BaseRecyclerViewAdapter(final Context context, boolean isSupportPaging) {
        mContext = context;
        mIsSupportPaging = isSupportPaging;
        mInflater = LayoutInflater.from(context);
        // One footer view is inflated here and handed to every footer holder. Inflating without a
        // parent leaves it with no layout params, so params are set next to fill the width and
        // wrap the height.
        mFooterView = View.inflate(mContext, R.layout.view_listview_footer, null);// 加载footer
        mFooterView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 不支持拖动交换数据的位置
     *
     * @param fromPosition
     * @param toPosition
     * @return
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        return false;
    }

    /**
     * 滑动删除时回调监听
     *
     * @param position
     */
    @Override
    public void onItemDismiss(int position) {
        if (mOnItemDismissListener != null) {
            mOnItemDismissListener.onClick(getItemAtPosition(position), position);
        }
    }

    /**
     * 设置点击监听及数据绑定到ViewHolder上
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Footer holders are not RecyclerViewHolder, so they get no listeners and no binding. This
        // also keeps mData.get from seeing the footer position, which is one past the data.
        if (holder instanceof RecyclerViewHolder) {
            //设置监听
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the row's current position, since rows above it may have been removed
                    // since binding. The click is ignored when there is no list, the item is null
                    // or no listener is set.
                    int adapterPosition = holder.getAdapterPosition();
                    if (getItemAtPosition(adapterPosition) != null && mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, adapterPosition);
                    }
                }
            });

            // Returns true only when a listener is set, which consumes the press so no click
            // follows. With no listener the event passes on.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    boolean consume = false;
                    if (mOnItemLongClickListener != null) {
                        consume = true;
                        mOnItemLongClickListener.onItemClick(v, holder.getAdapterPosition());
                    }
                    return consume;
                }
            });
            //绑定数据
            convert((RecyclerViewHolder) holder, mData.get(position), position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载itemView
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(mContext).inflate(getItemLayoutId(), parent, false);
            holder = RecyclerViewHolder.getViewHolder(view);
        } else if (viewType == VIEW_TYPE_FOOTER) {
            holder = new RecyclerFooterViewHolder(mFooterView);
        }
        return holder;
    }

    public View getFooterView() {
        return mFooterView;
    }

    /**
     * 获取长度
     *
     * @return
     */
    @Override
    public int getItemCount() {
        if (mData == null) {
            return 0;
        }
        // With paging on, the footer adds one row: 10 items give 11 rows, with positions 0-9 as
        // items and position 10 as the footer.
        return mIsSupportPaging ? mData.size() + 1 : mData.size();
    }

    /**
     * Counts data items only, leaving out the footer that getItemCount includes.
     */
    public int getDataSize() {
        if (mData == null) {
            return 0;
        }
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 items and paging on, position 10 gives 10 + 1 == 11, so it is the footer.
        return (mIsSupportPaging && position + 1 == getItemCount()) ? VIEW_TYPE_FOOTER : VIEW_TYPE_ITEM;
    }

    /**
     * 添加单个的item数据，实现动画
     *
     * @param item
     */
    public void addItem(ItemDataType item) {
        if (item == null) {
            Log.i(TAG, "addItem: item == null");
        }
        checkListNull();
        mData.add(item);
        // The new item's index is size - 1. With paging on, the footer moves down one position.
        notifyItemInserted(mData.size() - 1);
    }

    /**
     * 在某个位置添加单个item数据
     *
     * @param position
     * @param item
     */
    public void addItemAtPosition(int position, ItemDataType item) {
        if (item == null) {
            Log.i(TAG, "addItemAtPosition: item == null");
        }

        if (position < 0) {
            Log.i(TAG, "addItemAtPosition: position < 0");
        }
        checkListNull();
        mData.add(position, item);
        // An insert in the middle shifts every later row, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    /**
     * 获取某个位置的item数据
     *
     * @param position 要获取的数据项的位置
     */
    public ItemDataType getItemAtPosition(int position) {
        if (position < 0) {
            Log.i(TAG, "getItemAtPosition: position < 0");
            return null;
        }
        if (mData == null) {
            Log.i(TAG, "getItemAtPosition: mDatas == null");
            return null;
        }
        if (position >= mData.size()) {
            Log.i(TAG, "getItemAtPosition: position >= mDatas.size()");
            return null;
        }

        return mData.get(position);
    }

    /**
     * 移除某个位置的item数据项
     *
     * @param position
     */
    public void removeItemAtPosition(int position) {
        if (mData == null || mData.isEmpty()) {
            Log.i(TAG, "removeItemAtPosition: mDatas == null || mDatas.isEmpty()");
            return;
        }

        if (position < 0) {
            Log.i(TAG, "removeItemAtPosition: position < 0");
        }
        mData.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * 清空所有数据
     */
    public void clear() {
        if (mData == null || mData.isEmpty()) {
            Log.i(TAG, "clear: mDatas == null || mDatas.isEmpty()");
            return;
        }
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * 清空所有数据
     */
    public void removeAll() {
        clear();
    }

    /**
     * 添加多个item数据
     *
     * @param items
     */
    public void addItems(List<ItemDataType> items) {
        if (items == null) {
            Log.i(TAG, "addItems: items == null");
            items = new ArrayList<ItemDataType>();
        }
        checkListNull();
        int startSize = mData.size();
        mData.addAll(items);
        // An empty list gets a full refresh; otherwise only the appended range is announced. For
        // example, 10 existing items plus 5 new ones give notifyItemRangeInserted(10, 5). A null
        // argument counts as an empty list.
        if (startSize == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(startSize, items.size());
        }
    }

    /**
     * 返回data
     */
    public List<ItemDataType> getData() {
        // Returns the adapter's own list, which may be null. Changing it directly sends no
        // notification.
        return mData;
    }

    public void checkListNull() {
        // Each add method calls this before touching mData.
        if (mData == null) {
            mData = new ArrayList<ItemDataType>();
        }
    }

    protected Context getContext() {
        return mContext;
    }
}
