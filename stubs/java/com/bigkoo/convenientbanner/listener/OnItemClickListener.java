/*
 * Stand-in for ConvenientBanner 2.0 (com.bigkoo.convenientbanner), which no registry serves.
 * Told the position, in the list given to setPages, of the page that was tapped.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
