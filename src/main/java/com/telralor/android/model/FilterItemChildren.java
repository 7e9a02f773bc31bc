/*
 * Holds one filter option as an id and a name, with an optional list of the same type for the next
 * level, so options can form a tree of any depth.
 */
package com.telralor.android.model;

import java.util.List;

/**
 * 筛选项下的一个选项，分类筛选的选项以 children 带下一级分类
 */
public class FilterItemChildren {

    private String id;
    private String name;
    /**
     * A leaf may have a null list or an empty one, so callers must check for both.
     */
    private List<FilterItemChildren> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
}
