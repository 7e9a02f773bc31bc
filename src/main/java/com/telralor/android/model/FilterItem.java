/*
 * Holds one filter option for a goods list: its key and display name, its child choices, and the
 * selected child. The selected position is kept as a String that starts at "-1" before any
 * selection is set. A second temporary index can be tracked alongside it, and the selected child
 * object is kept as well. This class links none of these values: each setter changes only its own
 * field, so callers must keep them consistent.
 */
package com.telralor.android.model;

import java.util.List;

/**
 * 商品列表展示选择筛选项
 */
public class FilterItem {

    private String key;
    private String name;
    private List<FilterItemChildren> children;
    /**
     * Initial "-1" is the value before any child is chosen; the index is a String, not an int.
     */
    private String childrenSelectedIndex = "-1";
    /**
     * Not derived from childrenSelectedIndex; setting one leaves the other unchanged.
     */
    private FilterItemChildren selectedFilterItemChildren;
    /**
     * Also starts at "-1" and is changed independently of childrenSelectedIndex.
     */
    private String childrenSelectedIndexTemp = "-1";

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<FilterItemChildren> getChildren() {
        return children;
    }

    public void setChildren(List<FilterItemChildren> children) {
        this.children = children;
    }

    public String getChildrenSelectedIndex() {
        return childrenSelectedIndex;
    }

    public void setChildrenSelectedIndex(String childrenSelectedIndex) {
        this.childrenSelectedIndex = childrenSelectedIndex;
    }

    public FilterItemChildren getSelectedFilterItemChildren() {
        return selectedFilterItemChildren;
    }

    public void setSelectedFilterItemChildren(FilterItemChildren selectedFilterItemChildren) {
        this.selectedFilterItemChildren = selectedFilterItemChildren;
    }

    public String getChildrenSelectedIndexTemp() {
        return childrenSelectedIndexTemp;
    }

    public void setChildrenSelectedIndexTemp(String childrenSelectedIndexTemp) {
        this.childrenSelectedIndexTemp = childrenSelectedIndexTemp;
    }
}
