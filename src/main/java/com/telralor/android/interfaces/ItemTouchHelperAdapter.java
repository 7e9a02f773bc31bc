package com.telralor.android.interfaces;

/**
 *  The {@link ItemTouchHelper} will notify its Callback's onMove(RecyclerView, ViewHolder, ViewHolder)
 and onSwiped(ViewHolder, int) methods which are called when ItemTouchHelper detects a drag
 or swipe action from user. In order to respond to these actions, you need to update your data
 set. RecyclerView notifies these changes via
 notifyItemMoved(int, int), notifyItemRemoved(int) and notifyItemInserted(int) methods.

 *  先回调 {@link ItemTouchHelper} 的Callback的onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder)和
    onSwiped(RecyclerView.ViewHolder viewHolder, int direction)方法,
    这样我们就可以滑动一个RecyclerView的item实现拖动效果，或者滑动删除该item，
    但是值得注意的是，我们必须更新数据源，这怎样实现呢？你必须知道的是，RecyclerView的notifyItemMoved(int, int)，
    notifyItemRemoved(int)，notifyItemInserted(int)方法已经被调用来告诉数据源及时发生了数据的更新操作，
    理论上，只要我们实现一个RecyclerView.Adapter并满足实现ItemTouchHelperAdapter接口，我们就可以自己自由的实现拖拽及滑动删除的效果。
 */
public interface ItemTouchHelperAdapter {

    /**
     * Called when an item has been dragged far enough to trigger a move. This is called every time
     * an item is shifted, and <strong>not</strong> at the end of a "drop" event.<br/>
     * <br/>
     * Implementations should call {@link RecyclerView.Adapter#notifyItemMoved(int, int)} after
     * adjusting the underlying data to reflect this move.
     *
     * 当一个item移动到指定位置就会被调用，且无论其是否移动
     * @param fromPosition The start position of the moved item.
     * @param toPosition Then resolved position of the moved item.
     * @return True if the item was moved to the new adapter position.
     *
     * @see RecyclerView.ViewHolder#getAdapterPosition()
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * Called when an item has been dismissed by a swipe.<br/>
     * <br/>
     * Implementations should call {@link RecyclerView.Adapter#notifyItemRemoved(int)} after
     * adjusting the underlying data to reflect this removal.
     *
     * @param position The position of the item dismissed.
     *
     * @see RecyclerView.ViewHolder#getAdapterPosition()
     */
    void onItemDismiss(int position);

}
