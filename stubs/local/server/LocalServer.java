/* Stand-in for the app's backend and for Bmob's cloud: a small HTTP server on 127.0.0.1 (JDK
 * HttpServer + Gson) serving the rows of its data file (data.json next to this class, read as the
 * class-path resource /local/server/data.json) and keeping what is posted, in memory. Paths are matched from their "magic/", "1/classes/" or "apk/" part on, so any base-path
 * prefix works. The app API answers {"code":0,"msg":"ok","data":...} (data never null).
 *   GET  magic/config/advert?packageName=P     AdvConfig rows of package P (all without P)
 *   POST magic/config/advert/update            replaces the row with the same objectKeyID (or id),
 *                                              else the one with the same packageName+location
 *   GET  magic/customer/info/{P}               CustomerServiceInfo row of P
 *   GET  magic/app/share/{P}                   ShareInfo row of P
 *   POST magic/feedBack                        keeps the feedback; data is its id
 *   GET  1/classes/{Table}?where={json}        Bmob query: {"results":[rows equal to where]}
 *   GET  apk/{name}                            the made-up APK file; its md5 is ${md5:name}
 * Tests read what was posted through the static getters (they read the last started server). */
package local.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class LocalServer {
    public static final int DEFAULT_PORT = 8090;

    private static final String TABLE_ADVERT = "AdvConfig";
    private static final String TABLE_CUSTOMER = "CustomerServiceInfo";
    private static final String TABLE_SHARE = "ShareInfo";
    private static final String TABLE_FEEDBACK = "FeedBack";

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static LocalServer last;

    private final HttpServer server;
    private final ExecutorService executor;
    private final String url;

    private final Map<String, JsonArray> tables = new LinkedHashMap<>();
    private final Map<String, String> tableAliases = new HashMap<>();
    private final Map<String, byte[]> apks = new LinkedHashMap<>();
    private final Map<String, String> apkMd5s = new HashMap<>();
    private final List<JsonObject> advertUpdates = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private long nextId = 1;

    private LocalServer(int port) throws IOException {
        loadData();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "local-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port), stopping the one started before. */
    public static synchronized LocalServer start(int port) {
        if (last != null) {
            last.stop();
        }
        try {
            last = new LocalServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot start the local server on port " + port, e);
        }
        return last;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The server's base URL, ending in "/", e.g. http://127.0.0.1:8090/ */
    public String url() {
        return url;
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        LocalServer localServer = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(localServer::stop));
        System.out.println("local server on " + localServer.url());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- what tests read and set

    /** The feedbacks posted to magic/feedBack, oldest first. */
    public static List<JsonObject> postedFeedbacks() {
        return read(s -> deepCopies(s.table(TABLE_FEEDBACK)), Collections.emptyList());
    }

    /** The bodies posted to magic/config/advert/update, oldest first. */
    public static List<JsonObject> postedAdvertUpdates() {
        return read(s -> deepCopies(s.advertUpdates), Collections.emptyList());
    }

    /** The rows of a table as served now (placeholders filled in); empty for an unknown table. */
    public static JsonArray rows(String table) {
        return read(s -> s.resolve(s.table(table)).getAsJsonArray(), new JsonArray());
    }

    /** Each request as "METHOD path?query", oldest first. */
    public static List<String> requests() {
        return read(s -> new ArrayList<>(s.requests), Collections.emptyList());
    }

    /** The md5 (lower-case hex) of a served APK, or null. */
    public static String apkMd5(String name) {
        return read(s -> s.apkMd5s.get(name), null);
    }

    /** What the reader takes from the last started server, under its lock; none without a server. */
    private static <T> T read(Function<LocalServer, T> reader, T none) {
        LocalServer s = last;
        if (s == null) {
            return none;
        }
        synchronized (s) {
            return reader.apply(s);
        }
    }

    // ---------------------------------------------------------------- data

    private void loadData() throws IOException {
        JsonObject data = JsonParser.parseString(readDataFile()).getAsJsonObject();
        JsonObject tableData = data.has("tables") ? data.getAsJsonObject("tables") : new JsonObject();
        for (Map.Entry<String, JsonElement> entry : tableData.entrySet()) {
            tables.put(entry.getKey(), entry.getValue().getAsJsonArray());
        }
        if (data.has("tableAliases")) {
            for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("tableAliases").entrySet()) {
                tableAliases.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
        if (data.has("apk")) {
            for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("apk").entrySet()) {
                byte[] bytes = makeApk(entry.getValue().getAsString());
                apks.put(entry.getKey(), bytes);
                apkMd5s.put(entry.getKey(), md5(bytes));
            }
        }
    }

    private static String readDataFile() throws IOException {
        try (InputStream in = LocalServer.class.getResourceAsStream("data.json")) {
            if (in == null) {
                throw new IOException("local/server/data.json is not on the class path");
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A small zip with one text entry, always the same bytes for the same text. */
    private static byte[] makeApk(String text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            ZipEntry entry = new ZipEntry("README.txt");
            entry.setTime(946684800000L);
            zip.putNextEntry(entry);
            zip.write(text.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format(Locale.ROOT, "%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonArray table(String name) {
        String real = tableAliases.getOrDefault(name, name);
        JsonArray rows = tables.get(real);
        if (rows == null) {
            rows = new JsonArray();
            tables.put(real, rows);
        }
        return rows;
    }

    /** A copy with ${server} and ${md5:name} filled in. */
    private JsonElement resolve(JsonElement element) {
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                copy.add(entry.getKey(), resolve(entry.getValue()));
            }
            return copy;
        }
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) {
                copy.add(resolve(item));
            }
            return copy;
        }
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            String text = element.getAsString().replace("${server}", url);
            for (Map.Entry<String, String> md5 : apkMd5s.entrySet()) {
                text = text.replace("${md5:" + md5.getKey() + "}", md5.getValue());
            }
            return new JsonPrimitive(text);
        }
        return element.deepCopy();
    }

    private static List<JsonObject> deepCopies(Iterable<? extends JsonElement> items) {
        List<JsonObject> copies = new ArrayList<>();
        for (JsonElement item : items) {
            copies.add(item.getAsJsonObject().deepCopy());
        }
        return copies;
    }

    /**
     * Each where key must equal the row's value as a whole JSON element. Bmob query operators such
     * as {"$gt":5} therefore match only a row holding that very object, never a range, and a row
     * lacking the key never matches.
     */
    private static boolean matches(JsonElement row, JsonObject where) {
        if (!row.isJsonObject()) {
            return false;
        }
        for (Map.Entry<String, JsonElement> condition : where.entrySet()) {
            JsonElement value = row.getAsJsonObject().get(condition.getKey());
            if (value == null || !value.equals(condition.getValue())) {
                return false;
            }
        }
        return true;
    }

    private JsonArray find(String table, JsonObject where) {
        JsonArray result = new JsonArray();
        for (JsonElement row : table(table)) {
            if (matches(row, where)) {
                result.add(resolve(row));
            }
        }
        return result;
    }

    private JsonElement firstOf(String table, String packageName) {
        JsonObject where = new JsonObject();
        where.addProperty("packageName", packageName);
        JsonArray rows = find(table, where);
        return rows.size() == 0 ? null : rows.get(0);
    }

    // ---------------------------------------------------------------- HTTP

    private static class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(int status, JsonElement json) {
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        }

        /** The app API's envelope; data is never null. */
        static Reply envelope(int status, int code, String msg, JsonElement data) {
            JsonObject body = new JsonObject();
            body.addProperty("code", code);
            body.addProperty("msg", msg);
            body.add("data", data == null || data.isJsonNull() ? new JsonObject() : data);
            return json(status, body);
        }

        static Reply ok(JsonElement data) {
            return envelope(200, 0, "ok", data);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = exchange.getRequestURI().getPath();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            byte[] body = exchange.getRequestBody().readAllBytes();
            synchronized (this) {
                requests.add(method + " " + path + (rawQuery == null ? "" : "?" + rawQuery));
                reply = route(method, path, query(rawQuery), new String(body, StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            reply = Reply.envelope(400, 400, "bad request: " + e, new JsonObject());
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        if (reply.body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        }
        exchange.close();
    }

    private Reply route(String method, String path, Map<String, String> query, String body) {
        int at;
        if ((at = path.indexOf("/magic/")) >= 0) {
            return magic(method, path.substring(at + 1), query, body);
        }
        if ((at = path.indexOf("/1/classes/")) >= 0) {
            return bmob(method, path.substring(at + "/1/classes/".length()), query);
        }
        if ((at = path.indexOf("/apk/")) >= 0) {
            byte[] apk = apks.get(path.substring(at + "/apk/".length()));
            if (apk != null && "GET".equals(method)) {
                return new Reply(200, "application/vnd.android.package-archive", apk);
            }
        }
        return Reply.envelope(404, 404, "not found: " + method + " " + path, new JsonObject());
    }

    private Reply magic(String method, String path, Map<String, String> query, String body) {
        boolean get = "GET".equals(method);
        boolean post = "POST".equals(method);
        if (get && path.equals("magic/config/advert")) {
            JsonObject where = new JsonObject();
            if (query.get("packageName") != null) {
                where.addProperty("packageName", query.get("packageName"));
            }
            return Reply.ok(find(TABLE_ADVERT, where));
        }
        if (post && path.equals("magic/config/advert/update")) {
            JsonObject update = JsonParser.parseString(body).getAsJsonObject();
            advertUpdates.add(update.deepCopy());
            updateAdvert(update);
            return Reply.ok(new JsonObject());
        }
        if (get && path.startsWith("magic/customer/info/")) {
            String packageName = path.substring("magic/customer/info/".length());
            JsonElement info = firstOf(TABLE_CUSTOMER, packageName);
            return info != null ? Reply.ok(info)
                    : Reply.envelope(200, 1, "no customer service info for " + packageName, new JsonObject());
        }
        if (get && path.startsWith("magic/app/share/")) {
            String packageName = path.substring("magic/app/share/".length());
            JsonElement info = firstOf(TABLE_SHARE, packageName);
            return info != null ? Reply.ok(info)
                    : Reply.envelope(200, 1, "no share info for " + packageName, new JsonObject());
        }
        if (post && path.equals("magic/feedBack")) {
            JsonObject feedback = JsonParser.parseString(body).getAsJsonObject();
            keepFeedback(feedback);
            return Reply.ok(new JsonPrimitive(feedback.get("id").getAsString()));
        }
        return Reply.envelope(404, 404, "not found: " + method + " " + path, new JsonObject());
    }

    /** Replaces the row with the same objectKeyID (or id), else the same packageName+location; else adds it. */
    private void updateAdvert(JsonObject update) {
        if (!update.has("objectKeyID") && update.has("id")) {
            update.add("objectKeyID", update.remove("id"));
        }
        JsonArray rows = table(TABLE_ADVERT);
        int index = indexOf(rows, update, "objectKeyID");
        if (index < 0) {
            index = indexOf(rows, update, "packageName", "location");
        }
        if (index >= 0) {
            rows.set(index, update);
        } else {
            rows.add(update);
        }
    }

    private static int indexOf(JsonArray rows, JsonObject row, String... keys) {
        JsonObject where = new JsonObject();
        for (String key : keys) {
            JsonElement value = row.get(key);
            if (value == null || value.isJsonNull()) {
                return -1;
            }
            where.add(key, value);
        }
        for (int i = 0; i < rows.size(); i++) {
            if (matches(rows.get(i), where)) {
                return i;
            }
        }
        return -1;
    }

    private void keepFeedback(JsonObject feedback) {
        if (!feedback.has("id") || feedback.get("id").isJsonNull()) {
            feedback.addProperty("id", nextId++);
        }
        table(TABLE_FEEDBACK).add(feedback);
    }

    private Reply bmob(String method, String table, Map<String, String> query) {
        // A path with an object id after the table, as in 1/classes/{Table}/{objectId}, gets a 404
        // error here, whereas Bmob's REST API answers it with that one object.
        if (table.isEmpty() || table.contains("/")) {
            return Reply.json(404, error(101, "object not found for " + table));
        }
        // Request headers, including Bmob's application id and REST key, are never checked here.
        // Bmob's limit, skip, order and keys parameters are ignored, so every matching row comes
        // back in the data file's order.
        if ("GET".equals(method)) {
            String where = query.get("where");
            JsonObject conditions = where == null || where.isEmpty()
                    ? new JsonObject() : JsonParser.parseString(where).getAsJsonObject();
            JsonObject result = new JsonObject();
            result.add("results", find(table, conditions));
            return Reply.json(200, result);
        }
        // Creating, updating or deleting objects, which Bmob's REST API takes as POST, PUT and
        // DELETE, ends here with 405 and leaves the table unchanged.
        return Reply.json(405, error(405, "method not allowed: " + method));
    }

    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("error", message);
        return error;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }
}
