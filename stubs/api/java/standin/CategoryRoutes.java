// Part of the API stand-in (see ApiStandIn): the category tab's first-level categories of the
// requested type, each with its banner, its jump and its sub-categories, from the data file.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class CategoryRoutes {

    static void register(ApiStandIn api) {
        api.route("category/pro", params -> {
            int type = ApiStandIn.number(params.get("type"), 0);
            JsonArray categories = new JsonArray();
            for (JsonObject category : api.list("category_pro")) {
                if (category.get("type").getAsInt() == type) {
                    categories.add(category);
                }
            }
            return categories;
        });
    }
}
