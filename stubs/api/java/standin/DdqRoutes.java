// Part of the API stand-in (see ApiStandIn): the rush-buy rounds. A round's goods are the goods
// list "ddq_" + its id, answered by "goods/list".
package standin;

import com.google.gson.JsonArray;

class DdqRoutes {

    static void register(ApiStandIn api) {
        api.route("ddq/rounds", params -> {
            JsonArray rounds = new JsonArray();
            api.list("ddq_rounds").forEach(rounds::add);
            return rounds;
        });
    }
}
