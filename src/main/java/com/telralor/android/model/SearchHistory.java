/*
 * Stores one search string per database row through Sugar ORM.
 */
package com.telralor.android.model;

import com.orm.SugarRecord;

/**
 * 搜索历史记录，存在本地数据库（列 search_text）
 */
public class SearchHistory extends SugarRecord {

    private String searchText;

    /**
     * Sugar ORM needs this no-arg constructor to build records when it loads them.
     */
    public SearchHistory() {
    }

    public SearchHistory(String searchText) {
        this.searchText = searchText;
    }

    public String getSearchText() {
        return searchText;
    }
}
