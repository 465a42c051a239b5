// Part of the API stand-in (see ApiStandIn): the 9.9 tab's navigation entries (gather lists,
// by the tag of their goods list) and its category tabs, from the data file.
package standin;

import com.google.gson.JsonObject;

class NineRoutes {

    static void register(ApiStandIn api) {
        api.route("nine/index", params -> {
            JsonObject index = new JsonObject();
            index.add("navigation", api.data.get("nine_navigation"));
            index.add("category", api.data.get("nine_categories"));
            return index;
        });
    }
}
