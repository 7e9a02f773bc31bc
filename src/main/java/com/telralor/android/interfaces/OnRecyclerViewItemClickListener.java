/*
 * Reports a RecyclerView item click with the clicked view and its position.
 */
package com.telralor.android.interfaces;

import android.view.View;

public interface OnRecyclerViewItemClickListener {

    void onItemClick(View view , int postion);

}
