/*
 * Keeps the user's search terms in local storage through SearchHistory's static query methods,
 * with no network calls.
 */
package com.telralor.android.biz;

import com.telralor.android.model.SearchHistory;

import java.util.Collections;
import java.util.List;

/**
 * 搜索历史记录管理器
 *
 */
public class SearchHistoryManager {

    private static SearchHistoryManager instance = null;

    private SearchHistoryManager() {
    }

    public static SearchHistoryManager getInstance() {
        if (instance == null) {
            instance = new SearchHistoryManager();
        }
        return instance;
    }

    /**
     * 获取所有搜索记录，按倒序
     */
    public List<SearchHistory> getSearchHistory() {
        // Reversed in place, so the last record listAll returns comes first; a null or empty
        // result comes back unchanged.
        List<SearchHistory> list = SearchHistory.listAll(SearchHistory.class);
        if (list != null && list.size() > 0) {
            Collections.reverse(list);
        }
        return list;
    }

    /**
     * 如果存在相同的就不允许加了
     */
    public long addSearchHistory(SearchHistory history) {
        // Any existing row whose search_text equals the new text makes this return -1 without
        // saving, so each text is stored once; otherwise save()'s result is returned.
        List<SearchHistory> historyList = SearchHistory.find(SearchHistory.class, "search_text = ?", history.getSearchText());
        if (historyList != null && historyList.size() != 0) {
            return -1;
        }
        return history.save();
    }

    public void clearAll() {
        SearchHistory.deleteAll(SearchHistory.class);
    }

}
