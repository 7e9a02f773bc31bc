package com.telralor.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * One page of a list in the shape the app reads: {@code currentPage}, {@code totalPage}, {@code list}.
 * Pages start at 1; an empty list still has one page, so the app sees its last page.
 */
public final class Page {

    public static final int SIZE = 10;

    private Page() {
    }

    /** The returned object may take extra keys (balance, filterItems, ...) beside the page. */
    public static JSONObject of(List<?> all, int page) {
        int totalPage = Math.max(1, (all.size() + SIZE - 1) / SIZE);
        int current = Math.max(1, page);
        int from = Math.min(all.size(), (current - 1) * SIZE);
        JSONObject data = new JSONObject(true);
        data.put("currentPage", current);
        data.put("totalPage", totalPage);
        data.put("list", all.subList(from, Math.min(all.size(), from + SIZE)));
        return data;
    }
}
