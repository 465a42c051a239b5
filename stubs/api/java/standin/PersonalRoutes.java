// Part of the API stand-in (see ApiStandIn): the personal pages. The token's user's name and
// income (the points AccountRoutes keeps, the estimates of data.json "personal_income"), the
// personal centre's grids and row urls ("personal_config"), the older personal page's urls by
// code ("personal_pages") and the app's newest version ("app_version").
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class PersonalRoutes {

    static void register(ApiStandIn api, AccountRoutes accounts) {
        api.route("personal/user_info", params -> {
            JsonObject answer = new JsonObject();
            answer.add("name", accounts.user(params).get("name"));
            return answer;
        });
        api.route("personal/income", params -> {
            JsonObject user = accounts.user(params);
            JsonObject estimates = api.data.getAsJsonObject("personal_income").getAsJsonObject(user.get("phone").getAsString());
            JsonObject answer = new JsonObject();
            answer.add("points", user.get("points"));
            answer.add("estimate_month", estimates.get("estimate_month"));
            answer.add("estimate_today", estimates.get("estimate_today"));
            return answer;
        });
        api.route("personal/config", params -> api.data.get("personal_config"));
        api.route("personal/page_url", params -> {
            JsonElement url = api.data.getAsJsonObject("personal_pages").get(params.get("code"));
            if (url == null) {
                throw new ApiStandIn.ApiError(5, "No such page");
            }
            return url;
        });
        api.route("app/version", params -> api.data.get("app_version"));
    }
}
