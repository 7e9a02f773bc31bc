/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves.
 * The layout side that a header creator and a refresh listener see.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /**
     * Colour resources: the first is the header's background, the second its text colour.
     */
    void setPrimaryColorsId(int... primaryColorIds);
}
