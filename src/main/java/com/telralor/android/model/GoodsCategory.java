/*
 * Category node that nests its own type, so Parceler can pass a whole category tree between
 * Android components as one parcelable.
 */
package com.telralor.android.model;

import org.parceler.Parcel;

import java.util.List;

/**
 * 商品分类，children 是下一级分类
 */
@Parcel
public class GoodsCategory {

    String id;
    String name;
    /**
     * A null or empty list means no sub-categories at this node; depth has no limit because each
     * child is another GoodsCategory.
     */
    List<GoodsCategory> children;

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

    public List<GoodsCategory> getChildren() {
        return children;
    }

    public void setChildren(List<GoodsCategory> children) {
        this.children = children;
    }
}
