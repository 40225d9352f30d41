/*
 * Stand-in for the app's content backend, which can't be had: a small HTTP server on 127.0.0.1
 * that answers the app's requests from the sample data in stubs/data. The app reaches it through
 * its one server-address setting ("ServerAddress" in the "YSMJFiles" preferences). Each answer is
 * computed from the request and the data, in the form the app's parsing code reads:
 * [error code, tag, command (the request's funcid), message (the request's nonce, which pages
 * match against the request they sent), payload array].
 * Accounts start unpaid and not activated; only a test's own call changes that.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendStub {
    /** One route: answers a request with the payload array, or throws Reject for an error reply. */
    public interface Handler {
        Object answer(Request request) throws Exception;
    }

    /** An error reply: the app shows its text. */
    public static class Reject extends Exception {
        public Reject(String message) {
            super(message);
        }
    }

    public static class Request {
        public final String path;
        public final Map<String, String> params;
        public final byte[] file;
        public final String base;

        Request(String path, Map<String, String> params, byte[] file, String base) {
            this.path = path;
            this.params = params;
            this.file = file;
            this.base = base;
        }

        public String get(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }

        public int getInt(String key) {
            try {
                return Integer.parseInt(get(key).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** An address on this server for a sample file under stubs/data/files. */
        public String fileUrl(String name) {
            return name == null || name.isEmpty() ? "" : base + "/files/" + name;
        }
    }

    public static final Path DATA = Paths.get("stubs", "data");

    public final Accounts accounts = new Accounts();
    public final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, JsonElement> cache = new HashMap<>();
    private HttpServer server;

    public BackendStub() {
        StartRoutes.register(this);
        SharedRoutes.register(this);
        WordRoutes.register(this);
        ExerciseRoutes.register(this);
        ReadingRoutes.register(this);
        VideoRoutes.register(this);
        DictionaryRoutes.register(this);
        BuyRoutes.register(this);
        PicsRoutes.register(this);
    }

    /** Registers a route by its path after /v3/, e.g. "Serve/userlogin3"; the host is ignored. */
    public void on(String action, Handler handler) {
        routes.put(action, handler);
    }

    /** Starts on a free port of 127.0.0.1 and returns the address to put in the app's setting. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return address();
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** A sample data file under stubs/data, parsed once. */
    public synchronized JsonElement data(String name) throws IOException {
        JsonElement element = cache.get(name);
        if (element == null) {
            element = JsonParser.parseString(Files.readString(DATA.resolve(name)));
            cache.put(name, element);
        }
        return element;
    }

    /** A sample data field as text ("" when missing or null); the route files read rows with it. */
    public static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A sample data field as a number (0 when missing or null). */
    public static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/")) {
                Path file = DATA.resolve("files").resolve(path.substring(7)).normalize();
                if (!file.startsWith(DATA.resolve("files")) || !Files.isRegularFile(file)) {
                    send(exchange, 404, new byte[0], null);
                } else {
                    send(exchange, 200, Files.readAllBytes(file), null);
                }
                return;
            }
            int v3 = path.indexOf("/v3/");
            String action = v3 < 0 ? path.substring(1) : path.substring(v3 + 4);
            Handler handler = routes.get(action);
            if (handler == null) {
                send(exchange, 404, ("no route " + action).getBytes(StandardCharsets.UTF_8), null);
                return;
            }
            Map<String, String> params = new HashMap<>();
            byte[] file = readForm(exchange, params);
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        params.putIfAbsent(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                    }
                }
            }
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            Request request = new Request(action, params, file, base);
            JsonArray reply = new JsonArray();
            try {
                Object payload = handler.answer(request);
                if (payload instanceof byte[]) {
                    send(exchange, 200, (byte[]) payload, null);
                    return;
                }
                if (payload instanceof Raw) {
                    send(exchange, 200, ((Raw) payload).text.getBytes(StandardCharsets.UTF_8), null);
                    return;
                }
                reply.add(0);
                reply.add("");
                reply.add(request.getInt("funcid"));
                reply.add(request.get("nonce"));
                reply.add(payload == null ? new JsonArray() : new Gson().toJsonTree(payload));
            } catch (Reject e) {
                reply.add(1);
                reply.add(e.getMessage());
            }
            byte[] json = reply.toString().getBytes(StandardCharsets.UTF_8);
            send(exchange, 200, json, new String[]{"Json-Length", String.valueOf(json.length), "File-Length", "0"});
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), null);
        }
    }

    /**
     * The [0, tag, funcid, nonce, payload] reply built by the route itself (sent as Raw), for the
     * replies whose tag slot carries an answer of the route's own.
     */
    public static Raw tagged(Request request, String tag, JsonElement payload) {
        JsonArray reply = new JsonArray();
        reply.add(0);
        reply.add(tag);
        reply.add(request.getInt("funcid"));
        reply.add(request.get("nonce"));
        reply.add(payload);
        return new Raw(reply.toString());
    }

    /** A reply sent as it is, not wrapped in the [code, tag, command, message, payload] array. */
    public static class Raw {
        public final String text;

        public Raw(String text) {
            this.text = text;
        }
    }

    private static void send(HttpExchange exchange, int code, byte[] body, String[] headers) throws IOException {
        if (headers != null) {
            for (int i = 0; i < headers.length; i += 2) {
                exchange.getResponseHeaders().add(headers[i], headers[i + 1]);
            }
        }
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Reads a multipart/form-data body: the JSON part "JsonData" fills params, "FileText" is kept
     * as a param, and any other part is the uploaded file. A plain body of key=value pairs or JSON
     * is read too.
     */
    private static byte[] readForm(HttpExchange exchange, Map<String, String> params) throws IOException {
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] file = null;
        if (type != null && type.contains("boundary=")) {
            byte[] delimiter = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, delimiter, 0);
            while (start >= 0) {
                int headerStart = start + delimiter.length + 2;
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
                if (headerEnd < 0) {
                    break;
                }
                int next = indexOf(body, delimiter, headerEnd + 4);
                int end = next < 0 ? body.length : next - 2;
                String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, end));
                if (headers.contains("name=\"JsonData\"")) {
                    readJson(new String(content, StandardCharsets.UTF_8), params);
                } else if (headers.contains("name=\"FileText\"")) {
                    params.put("FileText", new String(content, StandardCharsets.UTF_8));
                } else {
                    file = content;
                }
                start = next;
            }
        } else if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                readJson(text, params);
            } else if (text.startsWith("[")) {
                // A JSON array body (the translator's requests) is kept whole for the route.
                params.put("body", text);
            } else {
                for (String pair : text.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        params.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                    }
                }
            }
        }
        return file;
    }

    private static void readJson(String text, Map<String, String> params) {
        JsonObject json = JsonParser.parseString(text).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            JsonElement value = entry.getValue();
            params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
