// Part of the API stand-in (see ApiStandIn): the users' accounts. Users and their messages come
// from data.json ("users", "messages"); the tokens given at login, the points and the day of each
// user's last sign-in are kept in memory.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class AccountRoutes {

    /** Points a sign-in gives. */
    static final int SIGN_IN_POINTS = 10;

    private final ApiStandIn api;
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, LocalDate> signedOn = new HashMap<>();

    private AccountRoutes(ApiStandIn api) {
        this.api = api;
        for (JsonObject user : api.list("users")) {
            users.put(user.get("phone").getAsString(), user);
        }
    }

    static AccountRoutes register(ApiStandIn api) {
        AccountRoutes accounts = new AccountRoutes(api);
        api.route("user/login", accounts::login);
        api.route("user/messages", accounts::messages);
        api.route("point/sign_state", params -> accounts.state(accounts.user(params)));
        api.route("point/sign_in", accounts::signIn);
        return accounts;
    }

    /** phone and password: the user's new token and name. */
    private JsonObject login(Map<String, String> params) throws ApiStandIn.ApiError {
        JsonObject user = users.get(params.get("phone"));
        if (user == null || !user.get("password").getAsString().equals(params.get("password"))) {
            throw new ApiStandIn.ApiError(1, "Wrong phone number or password");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, params.get("phone"));
        JsonObject answer = new JsonObject();
        answer.addProperty("token", token);
        answer.addProperty("name", user.get("name").getAsString());
        return answer;
    }

    /** The messages of the token's user, newest first. */
    private JsonArray messages(Map<String, String> params) throws ApiStandIn.ApiError {
        String phone = user(params).get("phone").getAsString();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject message : api.list("messages")) {
            if (phone.equals(message.get("phone").getAsString())) {
                mine.add(message);
            }
        }
        mine.sort(Comparator.comparing((JsonObject m) -> m.get("time").getAsString()).reversed());
        JsonArray answer = new JsonArray();
        mine.forEach(answer::add);
        return answer;
    }

    /** Signs the token's user in for today, once a day: the points grow. */
    private JsonObject signIn(Map<String, String> params) throws ApiStandIn.ApiError {
        JsonObject user = user(params);
        String phone = user.get("phone").getAsString();
        if (LocalDate.now().equals(signedOn.get(phone))) {
            throw new ApiStandIn.ApiError(2, "Already signed in today");
        }
        signedOn.put(phone, LocalDate.now());
        user.addProperty("points", user.get("points").getAsInt() + SIGN_IN_POINTS);
        return state(user);
    }

    /** {"signed": whether the user has signed in today, "points": the user's points} */
    private JsonObject state(JsonObject user) {
        JsonObject answer = new JsonObject();
        answer.addProperty("signed", LocalDate.now().equals(signedOn.get(user.get("phone").getAsString())));
        answer.addProperty("points", user.get("points").getAsInt());
        return answer;
    }

    /** The user of the request's token. */
    JsonObject user(Map<String, String> params) throws ApiStandIn.ApiError {
        String phone = tokens.get(params.get("token"));
        if (phone == null) {
            throw new ApiStandIn.ApiError(401, "Please log in");
        }
        return users.get(phone);
    }
}
