/*
 * Stand-in for the app's HTTP server (config, music lists, stream lookup, play tracking,
 * wallpapers and the files they point to): a loopback server for tests and the start. It computes
 * every answer from the data set in /server-data/data.json and serves /server-data/files/ under
 * "files/". URLs in answers are built from the Host the request came to.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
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
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    private static final String[] URL_KEYS = {"artwork_url", "stream_url", "stream_url_v2", "thumbnail",
            "url_image", "url_thumb", "app_ads_icon"};
    private static final Pattern PLAYLIST = Pattern.compile("/api/playlists/(\\d+)/tracks");
    private static final Pattern MEDIA = Pattern.compile("/media/(\\d+)/([^/]+)/stream/progressive");
    private static final Pattern STREAM_V2 = Pattern.compile("/streams/(\\d+)");

    private final JsonObject data;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    /** Thrown for a wrong client id or signature: answered with 403. */
    private static class Refused extends RuntimeException {
    }

    private StubServer() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/server-data/data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StubServer start() throws IOException {
        return new StubServer();
    }

    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                InputStream in = StubServer.class.getResourceAsStream("/server-data" + path);
                if (in == null) {
                    send(ex, 404, "{\"error\":\"not found\"}", "application/json");
                } else {
                    send(ex, 200, in, path.endsWith(".png") ? "image/png" : "audio/wav");
                }
                return;
            }
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod())) {
                q.putAll(query(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            JsonElement answer = answer(path, q, host == null ? url() : "http://" + host + "/");
            if (answer == null) {
                send(ex, 404, "{\"error\":\"not found\"}", "application/json");
            } else {
                send(ex, 200, answer.toString(), "application/json");
            }
        } catch (Refused e) {
            send(ex, 403, "{\"error\":\"forbidden\"}", "application/json");
        } catch (RuntimeException e) {
            send(ex, 400, "{\"error\":\"bad request\"}", "application/json");
        }
    }

    private synchronized JsonElement answer(String path, Map<String, String> q, String base) {
        switch (path) {
            case "/api/config":
                return wrap(resolve(data.getAsJsonObject("config"), base));
            case "/api/features": {
                String key = q.get("key");
                int take = num(q, "take"), page = num(q, "page");
                checkSignature(q.get("hash"), key, take, page);
                String list = key.equals("radio") ? "radios" : key.equals("genre") ? "genres" : key.equals("feature") ? "features" : null;
                return wrap(slice(list == null ? new ArrayList<>() : items(list), (page - 1) * take, take, base));
            }
            case "/api/anime": {
                String type = q.get("type");
                int take = num(q, "take"), page = num(q, "page");
                checkSignature(q.get("hash"), type, take, page);
                List<JsonObject> tracks = items("tracks");
                tracks.sort(type.equals("new") ? byText("created") : byNumber("playback_count"));
                return wrap(slice(tracks, (page - 1) * take, take, base));
            }
            case "/api/tracks": {
                String id = q.get("id");
                int limit = num(q, "limit"), page = num(q, "page");
                checkSignature(q.get("hash"), id, limit, page);
                return wrap(slice(tracksOf(id), (page - 1) * limit, limit, base));
            }
            case "/search/tracks": {
                checkClient(q.get("client_id"));
                String keyword = q.get("q").toLowerCase();
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject track : items("tracks")) {
                    if (track.get("title").getAsString().toLowerCase().contains(keyword)) {
                        found.add(track);
                    }
                }
                return slice(found, num(q, "offset"), num(q, "limit"), base);
            }
            case "/api/wallpapers":
            case "/api/wallpapers/search": {
                String[] token = new String(Base64.getUrlDecoder().decode(q.get("token")), StandardCharsets.UTF_8).split("\\|", -1);
                int n = token.length;
                List<JsonObject> walls = items("wallpapers");
                if (token[0].equals("search")) {
                    String keyword = String.join("|", Arrays.copyOfRange(token, 1, n - 2)).toLowerCase();
                    walls.removeIf(w -> !w.get("title").getAsString().toLowerCase().contains(keyword));
                } else if (token[0].equals("newest")) {
                    walls.sort(byText("created"));
                } else if (token[0].equals("views")) {
                    walls.sort(byNumber("views"));
                } else {
                    Collections.shuffle(walls, new Random(7));
                }
                return wrap(slice(walls, Integer.parseInt(token[n - 2]), Integer.parseInt(token[n - 1]), base));
            }
            case "/tracks": {
                checkClient(q.get("client_id"));
                String id = q.get("ids");
                JsonObject transcodings = new JsonObject();
                JsonArray list = new JsonArray();
                list.add(transcoding(base + "media/" + id + "/hls-mp3/stream/hls", "hls"));
                list.add(transcoding(base + "media/" + id + "/progressive-mp3/stream/progressive", "progressive"));
                transcodings.add("transcodings", list);
                JsonObject wrapper = new JsonObject();
                wrapper.add("media", transcodings);
                JsonArray answer = new JsonArray();
                if (track(Integer.parseInt(id)) != null) {
                    answer.add(wrapper);
                }
                return answer;
            }
            case "/api/tracking": {
                String body = q.get("body");
                checkSignature(q.get("signature"), body);
                String url = JsonParser.parseString(body).getAsJsonObject().get("url").getAsString();
                for (JsonObject track : items("tracks")) {
                    JsonObject shown = resolve(track, base);
                    String played = track.get("type").getAsString().equals("sc") ? "stream_url_v2" : "stream_url";
                    if (!url.isEmpty() && shown.get(played).getAsString().equals(url)) {
                        track.addProperty("playback_count", track.get("playback_count").getAsInt() + 1);
                    }
                }
                JsonObject ok = new JsonObject();
                ok.addProperty("status", "ok");
                return ok;
            }
        }
        Matcher m = PLAYLIST.matcher(path);
        if (m.matches()) {
            checkClient(q.get("token"));
            int take = num(q, "take");
            return slice(tracksOf(m.group(1)), (num(q, "page") - 1) * take, take, base);
        }
        m = MEDIA.matcher(path);
        if (!m.matches()) {
            m = STREAM_V2.matcher(path);
        }
        if (m.matches()) {
            checkClient(q.get("client_id"));
            JsonObject track = track(Integer.parseInt(m.group(1)));
            if (track == null) {
                return null;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("url", resolve(track, base).get("stream_url").getAsString());
            return answer;
        }
        return null;
    }

    private List<JsonObject> items(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(name)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private JsonObject track(int id) {
        for (JsonObject track : items("tracks")) {
            if (track.get("id").getAsInt() == id) {
                return track;
            }
        }
        return null;
    }

    /** The tracks of the genre or feature with this id, in its order. */
    private List<JsonObject> tracksOf(String id) {
        List<JsonObject> list = new ArrayList<>();
        List<JsonObject> groups = items("genres");
        groups.addAll(items("features"));
        for (JsonObject group : groups) {
            if (group.get("id").getAsString().equals(id)) {
                for (JsonElement trackId : group.getAsJsonArray("tracks")) {
                    list.add(track(trackId.getAsInt()));
                }
            }
        }
        return list;
    }

    private void checkClient(String clientId) {
        if (!data.getAsJsonObject("config").get("sc_api_key").getAsString().equals(clientId)) {
            throw new Refused();
        }
    }

    /** The signature is the hex SHA-256 of the values joined with "|". */
    private static void checkSignature(String signature, Object... values) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            text.append(i == 0 ? "" : "|").append(values[i]);
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            if (!hex.toString().equals(signature)) {
                throw new Refused();
            }
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A copy without server-only lists, its relative file paths made absolute on base. */
    private static JsonObject resolve(JsonObject item, String base) {
        JsonObject copy = item.deepCopy();
        copy.remove("tracks");
        for (String key : URL_KEYS) {
            if (copy.has(key)) {
                String value = copy.get(key).getAsString();
                if (!value.isEmpty() && !value.startsWith("http")) {
                    copy.addProperty(key, base + value);
                }
            }
        }
        return copy;
    }

    private static JsonArray slice(List<JsonObject> list, int from, int count, String base) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(list.size(), from + count); i++) {
            out.add(resolve(list.get(i), base));
        }
        return out;
    }

    private static JsonObject wrap(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    private static JsonObject transcoding(String url, String protocol) {
        JsonObject format = new JsonObject();
        format.addProperty("protocol", protocol);
        JsonObject transcoding = new JsonObject();
        transcoding.addProperty("url", url);
        transcoding.add("format", format);
        return transcoding;
    }

    /** Highest first. */
    private static Comparator<JsonObject> byNumber(String key) {
        return (a, b) -> Integer.compare(b.get(key).getAsInt(), a.get(key).getAsInt());
    }

    /** Latest first (ISO dates sort as text). */
    private static Comparator<JsonObject> byText(String key) {
        return (a, b) -> b.get(key).getAsString().compareTo(a.get(key).getAsString());
    }

    private static int num(Map<String, String> q, String key) {
        return Integer.parseInt(q.get(key));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                try {
                    map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String body, String type) throws IOException {
        send(ex, status, new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)), type + "; charset=utf-8");
    }

    /** Sends with a Content-Length, which the app's download progress needs. */
    private static void send(HttpExchange ex, int status, InputStream in, String type) throws IOException {
        byte[] bytes;
        try (InputStream input = in) {
            bytes = readAll(input);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
