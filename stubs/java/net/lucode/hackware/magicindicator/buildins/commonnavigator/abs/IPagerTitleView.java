/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves.
 * A tab title, told when its page is selected, and how far the pager is on its way to or from it.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** From 0 (on this title's page) to 1 (on the neighbouring page). */
    void onLeave(int index, int totalCount, float leavePercent);

    /** From 0 (on the neighbouring page) to 1 (on this title's page). */
    void onEnter(int index, int totalCount, float enterPercent);
}
