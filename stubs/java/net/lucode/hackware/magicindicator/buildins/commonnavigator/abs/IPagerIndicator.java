/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves.
 * The mark under the selected tab, drawn over the whole row of titles.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {

    /** The title views, left to right, once they have been laid out. */
    void onTitlesLaidOut(List<View> titles);

    /** The pager is at position, positionOffset of the way to the next page. */
    void onPageScrolled(int position, float positionOffset);
}
