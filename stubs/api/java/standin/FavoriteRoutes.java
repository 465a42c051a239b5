// Part of the API stand-in (see ApiStandIn): each user's favourites. They start from data.json
// ("favorites": the user's phone, the goods id, "ended" when the goods' offer has ended) and are
// kept in memory. A listed favourite is its goods item with "invalid" set once its offer has ended.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

class FavoriteRoutes {

    private final ApiStandIn api;
    private final AccountRoutes accounts;
    private final List<JsonObject> favorites;

    private FavoriteRoutes(ApiStandIn api, AccountRoutes accounts) {
        this.api = api;
        this.accounts = accounts;
        favorites = api.list("favorites");
    }

    static void register(ApiStandIn api, AccountRoutes accounts) {
        FavoriteRoutes routes = new FavoriteRoutes(api, accounts);
        api.route("favorite/list", routes::list);
        api.route("favorite/delete", routes::delete);
    }

    /** The favourites of the token's user, oldest first. */
    private JsonArray list(Map<String, String> params) throws ApiStandIn.ApiError {
        String phone = phone(params);
        JsonArray answer = new JsonArray();
        for (JsonObject favorite : favorites) {
            if (phone.equals(favorite.get("phone").getAsString())) {
                JsonObject goods = new JsonObject();
                for (Map.Entry<String, JsonElement> e : goods(favorite.get("goods").getAsString()).entrySet()) {
                    goods.add(e.getKey(), e.getValue());
                }
                goods.addProperty("invalid", favorite.has("ended") && favorite.get("ended").getAsBoolean());
                answer.add(goods);
            }
        }
        return answer;
    }

    /** Deletes the user's favourites of the goods ids (comma-separated): the favourites left. */
    private JsonArray delete(Map<String, String> params) throws ApiStandIn.ApiError {
        String phone = phone(params);
        List<String> ids = Arrays.asList(String.valueOf(params.get("ids")).split(","));
        favorites.removeIf(f -> phone.equals(f.get("phone").getAsString()) && ids.contains(f.get("goods").getAsString()));
        return list(params);
    }

    private String phone(Map<String, String> params) throws ApiStandIn.ApiError {
        return accounts.user(params).get("phone").getAsString();
    }

    private JsonObject goods(String id) {
        for (JsonObject g : api.list("goods")) {
            if (g.get("id").getAsString().equals(id)) {
                return g;
            }
        }
        return null;
    }
}
