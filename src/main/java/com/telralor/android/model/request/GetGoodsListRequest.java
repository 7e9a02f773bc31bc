/*
 * Mutable holder for goods list query filters: paging, a name search, a sort field and direction,
 * an affordability mode, a price range, a category, a company, a target key and extra filter
 * items. Every field starts at its Java default, so page is 0 and both price bounds are 0, not -1,
 * until a setter runs. Callers set the fields they need and pass the whole object on.
 */
package com.telralor.android.model.request;

import com.telralor.android.model.Company;
import com.telralor.android.model.FilterItem;
import com.telralor.android.model.GoodsCategory;
import com.telralor.android.model.IsAffordMode;
import com.telralor.android.model.TargetKey;

import java.util.List;

/**
 * 商品列表的查询条件。priceMini / priceHigh 为 -1 表示不限
 */
public class GetGoodsListRequest {

    /**
     * Defaults to 0, and nothing here enforces a first page number.
     */
    private int page;
    private String linkId;
    private String name;
    /**
     * sort and direction are free strings, and nothing checks them against known values.
     */
    private String sort;
    private String direction;
    private IsAffordMode isAfford;
    /**
     * A fresh request holds 0 for both bounds, which differs from the -1 no-limit value, so -1
     * must be set explicitly to leave a bound open. Nothing checks that priceMini is at most
     * priceHigh.
     */
    private long priceMini;
    private long priceHigh;
    private GoodsCategory goodsCategory;
    private Company company;
    private TargetKey targetKey;
    /**
     * Stored as given, not copied, so changes to the caller's list show here.
     */
    private List<FilterItem> filterItems;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public IsAffordMode getIsAfford() {
        return isAfford;
    }

    public void setIsAfford(IsAffordMode isAfford) {
        this.isAfford = isAfford;
    }

    public long getPriceMini() {
        return priceMini;
    }

    public void setPriceMini(long priceMini) {
        this.priceMini = priceMini;
    }

    public long getPriceHigh() {
        return priceHigh;
    }

    public void setPriceHigh(long priceHigh) {
        this.priceHigh = priceHigh;
    }

    public GoodsCategory getGoodsCategory() {
        return goodsCategory;
    }

    public void setGoodsCategory(GoodsCategory goodsCategory) {
        this.goodsCategory = goodsCategory;
    }

    public Company getCompany() {
        return company;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    public TargetKey getTargetKey() {
        return targetKey;
    }

    public void setTargetKey(TargetKey targetKey) {
        this.targetKey = targetKey;
    }

    public List<FilterItem> getFilterItems() {
        return filterItems;
    }

    public void setFilterItems(List<FilterItem> filterItems) {
        this.filterItems = filterItems;
    }
}
