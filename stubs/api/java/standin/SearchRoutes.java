// Part of the API stand-in (see ApiStandIn): the search screen's hot words, search categories and
// related words.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Locale;

class SearchRoutes {

    static void register(ApiStandIn api) {
        api.route("search/hot", params -> api.data.get("search_hot"));
        api.route("search/category", params -> api.data.get("search_categories"));
        api.route("search/related", params -> related(api, params.get("keyword")));
    }

    /** The hot words, then the goods titles, that hold the keyword, each once. */
    static JsonArray related(ApiStandIn api, String keyword) {
        String key = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        JsonArray words = new JsonArray();
        for (JsonObject word : api.list("search_hot")) {
            add(words, word.get("name").getAsString(), key);
        }
        for (JsonObject goods : api.list("goods")) {
            add(words, goods.get("title").getAsString(), key);
        }
        return words;
    }

    private static void add(JsonArray words, String text, String key) {
        if (!key.isEmpty() && text.toLowerCase(Locale.ROOT).contains(key) && !words.contains(new JsonPrimitive(text))) {
            words.add(text);
        }
    }
}
