// Part of the API stand-in (see ApiStandIn): the home tab's pages (the pick page, the home
// categories, the web columns) and its sign-in entry's remind text, from the data file.
package standin;

class HomeRoutes {

    static void register(ApiStandIn api) {
        api.route("home/tabs", params -> api.data.get("home_tabs"));
        api.route("home/sign_config", params -> api.data.get("home_sign_config"));
    }
}
