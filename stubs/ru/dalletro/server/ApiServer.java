// Replacement for the two servers the app reads over HTTP: the VK API calls made through
// ApiInterface (groups.search, photos.getAlbums, photos.get, friends.get) and the WordPress blog
// read through WordpressApi (posts, media). One JDK HTTP server answers both on one port, from the
// groups, albums, photos, friends, posts and media of a JSON data file (data.json beside this file).
// An owner id listed under "errors" gets that HTTP status instead of an answer, as when VK fails.
// main takes the port (0 picks a free one) and the data file; the README gives the command.
package ru.dalletro.server;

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
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class ApiServer {

    private static final String MEDIA_PATH = "/wp-json/wp/v2/media/";

    private final JsonObject data;
    private final HttpServer server;

    public ApiServer(int port, Path dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Serving the VK API and the blog at " + server.getUrl());
    }

    public String getUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        JsonElement body = null;
        switch (path) {
            case "/method/groups.search":
                body = vk(page(select("groups", group -> matches(group, query)),
                        number(query, "offset", 0), number(query, "count", 20)));
                break;
            case "/method/photos.getAlbums":
                body = vk(list(select("albums", album -> is(album, "owner_id", query))));
                break;
            case "/method/photos.get":
                body = vk(list(select("photos", photo -> is(photo, "owner_id", query) && is(photo, "album_id", query))));
                break;
            case "/method/friends.get":
                body = vk(friends(query.getOrDefault("fields", "")));
                break;
            case "/wp-json/wp/v2/posts":
                // Every post is returned and all query parameters are ignored. WordPress pages
                // this list at 10 posts by default.
                body = data.getAsJsonArray("posts");
                break;
            default:
                if (path.startsWith(MEDIA_PATH)) {
                    String id = path.substring(MEDIA_PATH.length());
                    JsonArray media = select("media", item -> item.get("id").getAsString().equals(id));
                    body = media.size() == 0 ? null : media.get(0);
                }
        }
        // A listed owner id fails every path with this HTTP status and the
        // "{\"code\":\"rest_post_invalid_id\"}" body when nothing matched. VK itself reports
        // method errors with status 200 and an "error" object.
        JsonElement error = data.has("errors") ? data.getAsJsonObject("errors").get(query.getOrDefault("owner_id", "")) : null;
        int status = error != null ? error.getAsInt() : body == null ? 404 : 200;
        byte[] bytes = (body == null ? "{\"code\":\"rest_post_invalid_id\"}" : body.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** groups.search: the name holds q (any case); a city or country id above 0 must match. */
    private static boolean matches(JsonObject group, Map<String, String> query) {
        String q = query.getOrDefault("q", "").toLowerCase();
        return group.get("name").getAsString().toLowerCase().contains(q)
                && (number(query, "city_id", 0) <= 0 || is(group, "city_id", query))
                && (number(query, "country_id", 0) <= 0 || is(group, "country_id", query));
    }

    private static boolean is(JsonObject item, String field, Map<String, String> query) {
        return item.get(field).getAsString().equals(query.get(field));
    }

    /** Each friend with the fields always given and those asked for in the comma-separated list. */
    private JsonArray friends(String fields) {
        List<String> asked = List.of(("user_id,first_name,last_name,domain," + fields).split(","));
        JsonArray friends = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("friends")) {
            JsonObject friend = new JsonObject();
            for (Map.Entry<String, JsonElement> field : element.getAsJsonObject().entrySet()) {
                if (asked.contains(field.getKey())) {
                    friend.add(field.getKey(), field.getValue());
                }
            }
            friends.add(friend);
        }
        return friends;
    }

    private JsonArray select(String collection, Predicate<JsonObject> filter) {
        JsonArray selected = new JsonArray();
        for (JsonElement element : data.getAsJsonArray(collection)) {
            if (filter.test(element.getAsJsonObject())) {
                selected.add(element);
            }
        }
        return selected;
    }

    /** The VK list shape: {"count": all, "items": the items from offset, at most count}. */
    private static JsonObject page(JsonArray all, int offset, int count) {
        JsonArray items = new JsonArray();
        for (int i = Math.max(offset, 0); i < all.size() && items.size() < count; i++) {
            items.add(all.get(i));
        }
        JsonObject page = list(items);
        page.addProperty("count", all.size());
        return page;
    }

    private static JsonObject list(JsonArray items) {
        JsonObject list = new JsonObject();
        list.addProperty("count", items.size());
        list.add("items", items);
        return list;
    }

    private static JsonObject vk(JsonElement response) {
        JsonObject answer = new JsonObject();
        answer.add("response", response);
        return answer;
    }

    private static int number(Map<String, String> query, String name, int otherwise) {
        return query.containsKey(name) ? Integer.parseInt(query.get(name)) : otherwise;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(pair.substring(0, equals),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }
}
