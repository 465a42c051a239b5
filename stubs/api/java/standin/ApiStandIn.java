// Stand-in for the app's API server, which cannot be had: a small HTTP server (the JDK's
// HttpServer, Gson) that answers each request the app sends from its own data file
// (standin/data.json) by the request's parameters, and keeps what users change in memory.
// It checks the signature that the app's ApiSigner puts on every request.
package standin;

import com.dorlarel.shoppingguide.network.ApiSigner;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ApiStandIn {

    /** Answers one path: the data of the answer, or an ApiError. */
    public interface Route {
        JsonElement handle(Map<String, String> params) throws ApiError;
    }

    /** A refused request: its status and message go into the answer. */
    public static class ApiError extends Exception {
        final int status;

        public ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public final JsonObject data;
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer server;

    private ApiStandIn() throws IOException {
        try (InputStream in = ApiStandIn.class.getResourceAsStream("data.json")) {
            data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        GoodsRoutes.register(this);
        AccountRoutes accounts = AccountRoutes.register(this);
        FavoriteRoutes.register(this, accounts);
        SaleRoutes.register(this);
        SearchRoutes.register(this);
        NineRoutes.register(this);
        DdqRoutes.register(this);
        OrderRoutes.register(this, accounts);
        CategoryRoutes.register(this);
        PersonalRoutes.register(this, accounts);
        HomeRoutes.register(this);
        server.start();
    }

    /** Starts a stand-in with fresh data on a free loopback port. */
    public static ApiStandIn start() {
        try {
            return new ApiStandIn();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The objects of a top-level array of the data file. */
    public List<JsonObject> list(String key) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(key)) {
            items.add(e.getAsJsonObject());
        }
        return items;
    }

    /** The page the request asks for (page from 1, size 10 unless given). */
    public static JsonArray page(List<JsonObject> items, Map<String, String> params) {
        int page = Math.max(1, number(params.get("page"), 1));
        int size = Math.max(1, number(params.get("size"), 10));
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) {
            result.add(items.get(i));
        }
        return result;
    }

    public static int number(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, String> params = new TreeMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        String path = exchange.getRequestURI().getPath().substring(1);
        JsonObject answer = new JsonObject();
        int code = 200;
        Route route = routes.get(path);
        String sign = params.remove("sign");
        if (sign == null || !params.containsKey("timestamp") || !sign.equals(ApiSigner.digest(new TreeMap<>(params)))) {
            code = 403;
            answer.addProperty("status", 403);
            answer.addProperty("msg", "bad signature");
        } else if (route == null) {
            code = 404;
            answer.addProperty("status", 404);
            answer.addProperty("msg", "no such path: " + path);
        } else {
            try {
                JsonElement result;
                synchronized (this) {
                    result = route.handle(params);
                }
                answer.addProperty("status", 0);
                answer.addProperty("msg", "");
                answer.add("data", result);
            } catch (ApiError e) {
                answer.addProperty("status", e.status);
                answer.addProperty("msg", e.getMessage());
            }
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String text, Map<String, String> params) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
