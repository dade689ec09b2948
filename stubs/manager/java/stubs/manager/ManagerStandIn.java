/*
 * Stand-in for the manager server, which can't be had here: plain Java on the JDK's own HTTP
 * server, on a free localhost port, its state in memory, seeded from stubs/manager/seed.json.
 * It answers the calls of the app's AppManagerApi with the manager's ApiResponse form
 * ({success, error, data}) and serves the files that the app data names from stubs/manager/files.
 */
package stubs.manager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ManagerStandIn {
    private static final String[] SECTION_LISTS = {"articles", "texts", "images", "videos", "fields", "fieldItems", "programs"};

    private final Path home;
    private final JsonObject apps;
    private final JsonArray users;
    private final JsonArray vouchers;
    private final JsonArray accounts;
    private final JsonObject seniorPas;
    private final JsonObject rodinnePasy;
    private final Map<String, Integer> installs = new HashMap<>();
    private final Map<String, JsonArray> forms = new HashMap<>();
    private HttpServer server;
    private int nextUserId;

    public ManagerStandIn(Path home) throws IOException {
        this.home = home;
        JsonObject seed = new JsonParser().parse(Files.readString(home.resolve("seed.json"))).getAsJsonObject();
        apps = seed.getAsJsonObject("apps");
        users = seed.getAsJsonArray("users");
        vouchers = seed.getAsJsonArray("vouchers");
        accounts = seed.getAsJsonArray("accounts");
        seniorPas = seed.getAsJsonObject("seniorPas");
        rodinnePasy = seed.getAsJsonObject("rodinnePasy");
        for (String appId : apps.keySet()) {
            for (JsonElement section : apps.getAsJsonObject(appId).getAsJsonArray("sections")) {
                fillLists(section.getAsJsonObject());
            }
        }
        for (JsonElement user : users) {
            nextUserId = Math.max(nextUserId, user.getAsJsonObject().get("id").getAsInt() + 1);
        }
    }

    /** Starts the stand-in from stubs/manager below the working directory. */
    public static ManagerStandIn start() throws IOException {
        ManagerStandIn standIn = new ManagerStandIn(Paths.get("stubs", "manager"));
        standIn.listen();
        return standIn;
    }

    public synchronized void listen() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The manager always sends a section's lists and an article's articles, empty or not. */
    private static void fillLists(JsonObject section) {
        for (String list : SECTION_LISTS) {
            if (!section.has(list)) section.add(list, new JsonArray());
        }
        for (JsonElement article : section.getAsJsonArray("articles")) {
            fillArticles(article.getAsJsonObject());
        }
    }

    private static void fillArticles(JsonObject article) {
        if (!article.has("articles")) article.add("articles", new JsonArray());
        for (JsonElement child : article.getAsJsonArray("articles")) fillArticles(child.getAsJsonObject());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/")) {
                Path file = home.resolve("files").resolve(path.substring("/files/".length())).normalize();
                if (file.startsWith(home.resolve("files")) && Files.isRegularFile(file)) {
                    send(exchange, 200, Files.readAllBytes(file), "image/png");
                } else {
                    send(exchange, 404, new byte[0], "text/plain");
                }
                return;
            }
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            JsonElement data;
            synchronized (this) {
                data = answer(path, params);
            }
            JsonObject response = new JsonObject();
            response.addProperty("success", true);
            response.add("data", data);
            sendJson(exchange, response);
        } catch (Refusal refusal) {
            JsonObject response = new JsonObject();
            response.addProperty("success", false);
            response.addProperty("error", refusal.getMessage());
            sendJson(exchange, response);
        }
    }

    private JsonElement answer(String path, Map<String, String> p) {
        switch (path) {
            case "/api/app-data": {
                JsonObject app = app(p.get("id")).deepCopy();
                if ("true".equals(p.get("loggedIn"))) {
                    JsonObject user = find(users, u -> u.get("appId").getAsString().equals(p.get("id"))
                            && u.get("id").getAsString().equals(p.get("appUserId")));
                    if (user != null) app.add("appUser", publicUser(user));
                }
                return app;
            }
            case "/api/register": {
                app(p.get("id"));
                if (find(users, u -> sameUser(u, p.get("id"), p.get("email"))) != null) {
                    throw new Refusal("This email is registered already.");
                }
                if (p.get("password") == null || !p.get("password").equals(p.get("passwordAgain"))) {
                    throw new Refusal("The passwords differ.");
                }
                JsonObject user = new JsonObject();
                user.addProperty("appId", Integer.parseInt(p.get("id")));
                user.addProperty("id", nextUserId++);
                user.addProperty("email", p.get("email"));
                user.addProperty("password", p.get("password"));
                user.addProperty("name", p.get("name"));
                user.addProperty("phone", p.get("phone"));
                user.addProperty("address", p.get("address"));
                user.addProperty("active", false);
                user.addProperty("key", UUID.randomUUID().toString());
                users.add(user);
                return publicUser(user);
            }
            case "/api/verify": {
                JsonObject user = find(users, u -> u.get("appId").getAsString().equals(p.get("id"))
                        && u.has("key") && u.get("key").getAsString().equals(p.get("key")));
                if (user == null) throw new Refusal("Unknown verification key.");
                user.addProperty("active", true);
                return publicUser(user);
            }
            case "/api/login": {
                JsonObject user = find(users, u -> sameUser(u, p.get("id"), p.get("email"))
                        && u.get("password").getAsString().equals(p.get("password")));
                if (user == null) throw new Refusal("Wrong email or password.");
                return publicUser(user);
            }
            case "/api/forgotten-password": {
                if (find(users, u -> sameUser(u, p.get("id"), p.get("email"))) == null) {
                    throw new Refusal("Unknown email.");
                }
                return message("A new password was sent to " + p.get("email") + ".");
            }
            case "/api/delete-account": {
                JsonObject user = find(users, u -> sameUser(u, p.get("id"), p.get("email"))
                        && u.get("password").getAsString().equals(p.get("password")));
                if (user == null) throw new Refusal("Wrong email or password.");
                users.remove(user);
                return message("The account was deleted.");
            }
            case "/api/app-install": {
                app(p.get("id"));
                int count = installs.merge(p.get("id"), 1, Integer::sum);
                return message("Installs: " + count);
            }
            case "/api/app-form": {
                app(p.get("id"));
                forms.computeIfAbsent(p.get("id"), id -> new JsonArray()).add(p.get("text"));
                return message("Forms: " + forms.get(p.get("id")).size());
            }
            case "/api/vouchers": {
                JsonArray appVouchers = new JsonArray();
                for (JsonElement voucher : vouchers) {
                    if (voucher.getAsJsonObject().get("appId").getAsString().equals(p.get("appId"))) {
                        appVouchers.add(publicVoucher(voucher.getAsJsonObject()));
                    }
                }
                JsonObject data = new JsonObject();
                data.add("vouchers", appVouchers);
                return data;
            }
            case "/api/voucher-use": {
                JsonObject voucher = find(vouchers, v -> v.get("id").getAsString().equals(p.get("voucherId")));
                if (voucher == null) throw new Refusal("Unknown voucher.");
                if (!voucher.get("verificationCode").getAsString().equals(p.get("verificationCode"))) {
                    throw new Refusal("Wrong verification code.");
                }
                if (voucher.get("used").getAsBoolean()) throw new Refusal("The voucher was used already.");
                voucher.addProperty("used", true);
                return message("The voucher was used.");
            }
            case "/api/app-list": {
                JsonObject account = find(accounts, a -> a.get("email").getAsString().equals(p.get("email"))
                        && a.get("password").getAsString().equals(p.get("password")));
                if (account == null) throw new Refusal("Wrong email or password.");
                JsonArray list = new JsonArray();
                for (JsonElement appId : account.getAsJsonArray("apps")) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", appId.getAsInt());
                    item.add("name", app(appId.getAsString()).get("name"));
                    list.add(item);
                }
                JsonObject data = new JsonObject();
                data.add("apps", list);
                return data;
            }
            case "/api/senior-pas/info": {
                JsonObject data = new JsonObject();
                data.add("regions", seniorPas.get("regions"));
                return data;
            }
            case "/api/senior-pas/branches":
                return inRegion(seniorPas, "branches", p.get("regionId"));
            case "/api/senior-pas/izs":
                return inRegion(seniorPas, "izs", p.get("regionId"));
            case "/api/rodinne-pasy/info": {
                JsonObject data = new JsonObject();
                data.add("regions", rodinnePasy.get("regions"));
                data.add("categories", rodinnePasy.get("categories"));
                return data;
            }
            case "/api/rodinne-pasy/branches":
                return inRegion(rodinnePasy, "branches", p.get("regionId"));
            default:
                throw new Refusal("Unknown call " + path);
        }
    }

    private JsonObject app(String id) {
        if (id == null || !apps.has(id)) throw new Refusal("Unknown app " + id + ".");
        return apps.getAsJsonObject(id);
    }

    private static boolean sameUser(JsonObject user, String appId, String email) {
        return user.get("appId").getAsString().equals(appId) && user.get("email").getAsString().equalsIgnoreCase(String.valueOf(email));
    }

    private static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        copy.remove("key");
        copy.remove("appId");
        return copy;
    }

    private static JsonObject publicVoucher(JsonObject voucher) {
        JsonObject copy = voucher.deepCopy();
        copy.remove("verificationCode");
        copy.remove("appId");
        return copy;
    }

    private static JsonObject inRegion(JsonObject pass, String list, String regionId) {
        JsonArray found = new JsonArray();
        for (JsonElement item : pass.getAsJsonArray(list)) {
            if (item.getAsJsonObject().get("regionId").getAsString().equals(regionId)) {
                JsonObject copy = item.getAsJsonObject().deepCopy();
                copy.remove("regionId");
                found.add(copy);
            }
        }
        JsonObject data = new JsonObject();
        data.add(list, found);
        return data;
    }

    private static JsonObject message(String text) {
        JsonObject data = new JsonObject();
        data.addProperty("message", text);
        return data;
    }

    private static JsonObject find(JsonArray array, java.util.function.Predicate<JsonObject> test) {
        for (JsonElement element : array) {
            if (test.test(element.getAsJsonObject())) return element.getAsJsonObject();
        }
        return null;
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) return params;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.put(key, value);
        }
        return params;
    }

    private static void sendJson(HttpExchange exchange, JsonObject body) throws IOException {
        send(exchange, 200, new Gson().toJson(body).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }
}
