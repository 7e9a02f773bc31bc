package com.telralor.backend.area;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telralor.backend.Area;
import com.telralor.backend.Call;
import com.telralor.backend.Fail;
import com.telralor.backend.Page;
import com.telralor.backend.Routes;
import com.telralor.backend.State;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The shop: the category tree ({@code goodsCategories}, {@code parentId} 0 at the top), the goods
 * list with its sorting and filters, a goods item's detail with its stock in a delivery region, the
 * hot search words ({@code hotKeywords}) and the employee's wishes ({@code wishes}).
 */
public class GoodsApi implements Area {

    /** How many hot words one call hands out; the next call hands out the next ones. */
    private static final int HOT_BATCH = 6;

    @Override
    public void register(Routes routes) {
        routes.post("/goods/get-hot-list", call -> {
            call.user();
            List<JSONObject> words = call.state.table("hotKeywords");
            JSONObject cursor = call.state.find("hotListCursors", "uid", call.uid());
            if (cursor == null) {
                cursor = new JSONObject(true);
                cursor.put("uid", call.uid());
                call.state.insert("hotListCursors", cursor);
            }
            int from = cursor.getIntValue("next") % Math.max(1, words.size());
            List<JSONObject> list = new ArrayList<>();
            for (int i = 0; i < Math.min(HOT_BATCH, words.size()); i++) {
                list.add(State.pick(words.get((from + i) % words.size()), "id", "name"));
            }
            cursor.put("next", from + list.size());
            JSONObject data = new JSONObject(true);
            data.put("list", list);
            return data;
        });
        // Without cateId the whole tree from the top; with it, the tree under that category.
        routes.post("/goods/get-category-list", call -> {
            call.user();
            String cateId = call.str("cateId");
            if (cateId != null && !cateId.isEmpty() && call.state.find("goodsCategories", "id", cateId) == null) {
                throw new Fail("分类不存在");
            }
            return tree(call, cateId == null || cateId.isEmpty() ? "0" : cateId, 3);
        });
        routes.post("/goods/get-goods-list", call -> {
            JSONObject membership = call.membership();
            Object parsed = call.json("items");
            JSONObject items = parsed instanceof JSONObject ? (JSONObject) parsed : new JSONObject();
            List<JSONObject> filters = filterItems(call);
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject goods : call.state.where("goods", g -> g.getIntValue("isShelve") == 1)) {
                if (matches(call, goods, items, filters, membership.getLongValue("credit"))) {
                    found.add(goods);
                }
            }
            String sort = items.getString("sort");
            if (sort == null || sort.isEmpty()) {
                sort = "totalView";
            }
            if (!sort.equals("totalView") && !sort.equals("createTime") && !sort.equals("totalSell") && !sort.equals("credit")) {
                throw new Fail("不支持的排序方式");
            }
            String field = sort;
            Comparator<JSONObject> order = field.equals("createTime")
                    ? Comparator.comparing(g -> g.getString(field) == null ? "" : g.getString(field))
                    : Comparator.comparingLong(g -> g.getLongValue(field));
            String direction = items.getString("direction");
            boolean ascending = direction == null || direction.isEmpty() ? field.equals("credit") : direction.equals("asc");
            found.sort((ascending ? order : order.reversed()).thenComparing(g -> g.getLongValue("id")));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject goods : found) {
                JSONObject item = State.pick(goods, "id", "name", "coverUrl", "promotion");
                item.put("shopCredit", CartApi.money(goods.getLongValue("credit")));
                item.put("supplierPlatformName", supplierName(call, goods));
                list.add(item);
            }
            JSONObject data = Page.of(list, call.page());
            data.put("filterItems", filters);
            return data;
        });
        // Stock is told for the province asked for, or else for the employee's default address.
        routes.post("/goods/get-goods-detail", call -> {
            call.user();
            JSONObject goods = call.state.find("goods", "id", call.need("goodsId"));
            if (goods == null) {
                throw new Fail("商品不存在或已删除");
            }
            JSONObject region = region(call);
            JSONObject detail = State.pick(goods, "id", "name", "type", "typeName", "tags", "promotion",
                    "afterSaleMessage", "receiveEndTime", "useTime", "useRule");
            detail.put("shopCredit", CartApi.money(goods.getLongValue("credit")));
            detail.put("isShelve", goods.getIntValue("isShelve") == 1);
            JSONArray album = goods.getJSONArray("albumList");
            if (album == null) {
                album = new JSONArray();
                album.add(goods.getString("coverUrl"));
            }
            detail.put("albumList", album);
            detail.put("desc", goods.containsKey("desc") ? goods.getString("desc") : "<p>" + goods.getString("name") + "</p>");
            String invalid = CartApi.invalidReason(goods, region == null ? null : region.getString("provinceId"));
            detail.put("hasAreaRestrict", "该地区暂不支持配送".equals(invalid));
            detail.put("stockMessage", invalid == null ? "有货" : invalid);
            detail.put("stockColor", invalid == null ? "#1AAD19" : "#F44336");
            if (region != null) {
                detail.put("userAddress", region);
            }
            List<JSONObject> branches = call.state.where("goodsBranches", "goodsId", goods.get("id"));
            if (!branches.isEmpty()) {
                JSONObject branch = State.pick(branches.get(0), "name", "address", "phone");
                branch.put("goodsId", goods.getString("id"));
                branch.put("shopTotal", branches.size());
                detail.put("companyBranch", branch);
            }
            JSONObject company = new JSONObject(true);
            company.put("id", goods.getString("supplierPlatformId"));
            company.put("name", supplierName(call, goods));
            detail.put("companyPlatform", List.of(company));
            detail.put("companyPlatformName", company.getString("name"));
            return detail;
        });
        routes.post("/goods/add-wish", call -> {
            Object uid = call.user().get("uid");
            String content = call.str("content");
            if (content == null || content.trim().isEmpty()) {
                throw new Fail("请填写您想要的商品");
            }
            if (content.trim().length() > 200) {
                throw new Fail("心愿内容不能超过200字");
            }
            JSONObject wish = new JSONObject(true);
            wish.put("uid", uid);
            wish.put("content", content.trim());
            wish.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
            wish.put("linkUrl", "");
            call.state.insert("wishes", wish);
            return null;
        });
        // Newest first.
        routes.post("/goods/wish-list", call -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject wish : call.state.where("wishes", "uid", call.uid())) {
                list.add(0, State.pick(wish, "content", "createTime", "linkUrl"));
            }
            return Page.of(list, call.page());
        });
    }

    /** The categories under the parent, each with its own children, down to the given depth. */
    private static List<JSONObject> tree(Call call, String parentId, int depth) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject category : call.state.where("goodsCategories", "parentId", parentId)) {
            JSONObject item = State.pick(category, "id", "name");
            item.put("id", category.getString("id"));
            if (depth > 1) {
                item.put("children", tree(call, category.getString("id"), depth - 1));
            }
            list.add(item);
        }
        return list;
    }

    /**
     * The filters the list offers, in a fixed order so that a chosen index keeps its meaning: the
     * category tree first (top categories as groups, their sub-categories to pick), then brand and
     * goods type (sent back as {@code key: index}).
     */
    private static List<JSONObject> filterItems(Call call) {
        List<JSONObject> filters = new ArrayList<>();
        filters.add(filter("cateId", "分类", tree(call, "0", 2)));
        List<JSONObject> brands = new ArrayList<>();
        for (JSONObject goods : call.state.table("goods")) {
            String brand = goods.getString("brand");
            if (brand != null && brands.stream().noneMatch(b -> b.getString("id").equals(brand))) {
                brands.add(option(brand, brand));
            }
        }
        filters.add(filter("brand", "品牌", brands));
        filters.add(filter("type", "商品类型", List.of(option("100001", "实物商品"), option("200001", "电子券"))));
        return filters;
    }

    private static JSONObject filter(String key, String name, List<JSONObject> children) {
        JSONObject filter = new JSONObject(true);
        filter.put("key", key);
        filter.put("name", name);
        filter.put("children", children);
        return filter;
    }

    private static JSONObject option(String id, String name) {
        JSONObject option = new JSONObject(true);
        option.put("id", id);
        option.put("name", name);
        return option;
    }

    private static boolean matches(Call call, JSONObject goods, JSONObject items, List<JSONObject> filters, long balance) {
        String name = items.getString("name");
        if (name != null && !name.trim().isEmpty() && !goods.getString("name").toLowerCase().contains(name.trim().toLowerCase())) {
            return false;
        }
        String cateId = items.getString("cateId");
        if (cateId != null && !cateId.isEmpty() && !inCategory(call, goods.get("categoryId"), cateId)) {
            return false;
        }
        String supplier = items.getString("supplierPlatformId");
        if (supplier != null && !supplier.isEmpty() && !State.same(goods.get("supplierPlatformId"), supplier)) {
            return false;
        }
        if (items.getIntValue("canBuy") == 1 && goods.getLongValue("credit") > balance) {
            return false;
        }
        String credit = items.getString("credit");
        if (credit != null && !credit.isEmpty()) {
            // "min-max", or one number: from that price up (amounts in hundredths).
            String[] bounds = credit.split("-", -1);
            try {
                long price = goods.getLongValue("credit");
                if (price < Long.parseLong(bounds[0].trim()) || bounds.length > 1 && price > Long.parseLong(bounds[1].trim())) {
                    return false;
                }
            } catch (NumberFormatException e) {
                throw new Fail("价格区间格式错误");
            }
        }
        for (JSONObject filter : filters.subList(1, filters.size())) {
            String index = items.getString(filter.getString("key"));
            if (index == null || index.isEmpty() || index.equals("-1")) {
                continue;
            }
            List<?> options = filter.getJSONArray("children");
            int i;
            try {
                i = Integer.parseInt(index);
            } catch (NumberFormatException e) {
                i = -1;
            }
            if (i < 0 || i >= options.size()) {
                throw new Fail("筛选条件不存在");
            }
            String wanted = ((JSONObject) options.get(i)).getString("id");
            if (!State.same(goods.get(filter.getString("key")), wanted)) {
                return false;
            }
        }
        return true;
    }

    /** Whether the category is the wanted one or lies under it. */
    private static boolean inCategory(Call call, Object categoryId, String wanted) {
        JSONObject category = call.state.find("goodsCategories", "id", categoryId);
        while (category != null) {
            if (State.same(category.get("id"), wanted)) {
                return true;
            }
            category = call.state.find("goodsCategories", "id", category.get("parentId"));
        }
        return false;
    }

    private static String supplierName(Call call, JSONObject goods) {
        JSONObject supplier = call.state.find("supplierPlatforms", "id", goods.get("supplierPlatformId"));
        return supplier == null ? "" : supplier.getString("name");
    }

    /**
     * The delivery region: the province, city and district sent, or else the employee's default
     * address; with the names of its regions. Null when there is neither.
     */
    private static JSONObject region(Call call) {
        JSONObject address = new JSONObject(true);
        if (call.str("provinceId") != null) {
            for (String level : new String[]{"provinceId", "cityId", "districtId"}) {
                address.put(level, call.integer(level, 0));
            }
        } else {
            List<JSONObject> mine = call.state.where("addresses", "uid", call.uid());
            mine.sort(Comparator.comparing(a -> !a.getBooleanValue("orDefault")));
            if (mine.isEmpty()) {
                return null;
            }
            address = State.pick(mine.get(0), "provinceId", "cityId", "districtId");
        }
        for (String level : new String[]{"province", "city", "district"}) {
            JSONObject region = call.state.find("regions", "id", address.get(level + "Id"));
            address.put(level + "Name", region == null ? "" : region.getString("name"));
        }
        return address;
    }
}
