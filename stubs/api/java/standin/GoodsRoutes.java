// Part of the API stand-in (see ApiStandIn): the goods lists.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class GoodsRoutes {

    static void register(ApiStandIn api) {
        api.route("goods/list", params -> ApiStandIn.page(sort(filter(api.list("goods"), params), params.get("sort")), params));
    }

    /**
     * The goods of a category (cid), a named list (list), with a keyword in the title (keyword)
     * and at most a price (price_max).
     */
    static List<JsonObject> filter(List<JsonObject> goods, Map<String, String> params) {
        String cid = params.get("cid");
        String priceMax = params.get("price_max");
        String list = params.get("list");
        String keyword = params.get("keyword");
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject g : goods) {
            if (cid != null && !cid.isEmpty() && !cid.equals(g.get("cid").getAsString())) {
                continue;
            }
            if (list != null && !list.isEmpty() && !contains(g, "lists", list)) {
                continue;
            }
            if (priceMax != null && g.get("price").getAsDouble() > Double.parseDouble(priceMax)) {
                continue;
            }
            if (keyword != null && !g.get("title").getAsString().toLowerCase(Locale.ROOT)
                    .contains(keyword.trim().toLowerCase(Locale.ROOT))) {
                continue;
            }
            result.add(g);
        }
        return result;
    }

    /** Sorts by "sales" (most first), "price" (lowest first), "price_desc" or "coupon"; else as listed. */
    static List<JsonObject> sort(List<JsonObject> goods, String sort) {
        Comparator<JsonObject> order = null;
        if ("sales".equals(sort)) {
            order = Comparator.comparingInt((JsonObject g) -> g.get("sales").getAsInt()).reversed();
        } else if ("price".equals(sort)) {
            order = Comparator.comparingDouble(g -> g.get("price").getAsDouble());
        } else if ("price_desc".equals(sort)) {
            order = Comparator.comparingDouble((JsonObject g) -> g.get("price").getAsDouble()).reversed();
        } else if ("coupon".equals(sort)) {
            order = Comparator.comparingDouble((JsonObject g) -> g.get("coupon_value").getAsDouble()).reversed();
        }
        if (order != null) {
            goods.sort(order);
        }
        return goods;
    }

    static boolean contains(JsonObject item, String arrayKey, String value) {
        if (!item.has(arrayKey)) {
            return false;
        }
        for (JsonElement e : item.getAsJsonArray(arrayKey)) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }
}
