// Part of the API stand-in (see ApiStandIn): the users' orders, from data.json ("orders": the
// order number, the user's phone, the goods' title, the amount, the state paid | settled | invalid
// and the time), listed by state and found by order number for the token's user.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class OrderRoutes {

    private final ApiStandIn api;
    private final AccountRoutes accounts;

    private OrderRoutes(ApiStandIn api, AccountRoutes accounts) {
        this.api = api;
        this.accounts = accounts;
    }

    static void register(ApiStandIn api, AccountRoutes accounts) {
        OrderRoutes routes = new OrderRoutes(api, accounts);
        api.route("order/list", routes::list);
        api.route("order/search", routes::search);
    }

    /** A page of the user's orders of the state (all when empty), newest first. */
    private JsonArray list(Map<String, String> params) throws ApiStandIn.ApiError {
        String state = params.getOrDefault("state", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : mine(params)) {
            if (state.isEmpty() || state.equals(order.get("state").getAsString())) {
                found.add(0, order);
            }
        }
        return ApiStandIn.page(found, params);
    }

    /** The user's order with the order number (order_no). */
    private JsonObject search(Map<String, String> params) throws ApiStandIn.ApiError {
        for (JsonObject order : mine(params)) {
            if (order.get("order_no").getAsString().equals(params.get("order_no"))) {
                return order;
            }
        }
        throw new ApiStandIn.ApiError(4, "No such order");
    }

    private List<JsonObject> mine(Map<String, String> params) throws ApiStandIn.ApiError {
        String phone = accounts.user(params).get("phone").getAsString();
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject order : api.list("orders")) {
            if (phone.equals(order.get("phone").getAsString())) {
                orders.add(order);
            }
        }
        return orders;
    }
}
