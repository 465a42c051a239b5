// Part of the API stand-in (see ApiStandIn): the tabs of the snap-up screen and the half-price
// rounds; their goods are the lists "snap_<tab id>" and "half_<round id>" of goods/list.
package standin;

class SaleRoutes {

    static void register(ApiStandIn api) {
        api.route("snap/tabs", params -> api.data.getAsJsonArray("snap_tabs"));
        api.route("half/rounds", params -> api.data.getAsJsonArray("half_rounds"));
    }
}
