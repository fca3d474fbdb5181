// Stand-in for the app's API server (a server that can't be had here): a small HTTP server on
// 127.0.0.1 that answers each path the app calls from the data files beside it
// (apiserver/data/<path in lower case>.json, shipped on the class path; a file
// <path>@<query name>=<value>.json answers that query instead, a value holding a path by its last
// segment, and likewise a top-level field of a JSON body, then the user of the request's
// UserIdForHead header as <path>@useridforhead=<id>.json), and logs every request. In an answer,
// "${field}" is replaced by that query value or top-level body field of the request (any case;
// a whole string "${field}" by the field's JSON value) and "${newId}" by a fresh id.
// A file <path>@<name>=<value>@<name>=<value>.json answers two query values (in the query's
// order) before the one of the first value alone.
// A non-empty "filter" query value searches: only the answer's result.items whose questionTitle or
// questionContent holds the word (any case) are kept; page 0 holds the matches of every page
// (the pages that query page=1, 2, ... answers, up to an empty or repeated one), later pages none.
// The app's HTTP clients are pointed at it with the system property cloudapp.server.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {
    /** The system property that the app's HTTP clients read. */
    public static final String PROPERTY = "cloudapp.server";

    /** A whole string "${field}" or a "${field}" inside one. */
    private static final Pattern FIELD = Pattern.compile("\"\\$\\{(\\w+)}\"|\\$\\{(\\w+)}");

    private final HttpServer server;
    private final AtomicLong ids = new AtomicLong(100000);

    private ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on the given port (0: a free one). */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8);
        System.out.println("[apiserver] " + exchange.getRequestMethod() + " " + path
                + (query == null ? "" : "?" + query) + (body.isEmpty() ? "" : " " + body));
        boolean file = path.toLowerCase(Locale.ROOT).startsWith("/files/");
        String user = exchange.getRequestHeaders().getFirst("UserIdForHead");
        String asked = user == null ? query : (query == null ? "" : query + "&") + "UserIdForHead=" + user;
        byte[] answer = answer(path, asked, body);
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            answer = file ? answer : search(fill(answer, query, body), path, asked, body);
            String type = file ? URLConnection.guessContentTypeFromName(path) : "application/json; charset=utf-8";
            exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        }
        exchange.close();
    }

    private byte[] answer(String path, String query, String body) throws IOException {
        String key = path.toLowerCase(Locale.ROOT);
        if (key.equals("/api/app/accountappv3/login") || key.endsWith("/api/app/accountapp/login")) {
            return Accounts.login(body).getBytes(StandardCharsets.UTF_8);
        }
        if (key.startsWith("/files/")) {
            return resource("data" + path);
        }
        if (query != null) {
            String[] parameters = query.split("&");
            for (int i = 0; i < parameters.length; i++) {
                // 两个值的文件先于只有前一个值的（<path>@courseid=3001@type=1.json，按请求里的顺序）
                for (int j = i + 1; j < parameters.length; j++) {
                    byte[] answer = resource("data" + key + "@" + named(parameters[i]) + "@" + named(parameters[j]) + ".json");
                    if (answer != null) {
                        return answer;
                    }
                }
                byte[] answer = resource("data" + key + "@" + named(parameters[i]) + ".json");
                if (answer != null) {
                    return answer;
                }
            }
        }
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> field : new JsonParser().parse(body).getAsJsonObject().entrySet()) {
                if (field.getValue().isJsonPrimitive()) {
                    byte[] answer = resource("data" + key + "@" + (field.getKey() + "=" + field.getValue().getAsString()).toLowerCase(Locale.ROOT) + ".json");
                    if (answer != null) {
                        return answer;
                    }
                }
            }
        }
        return resource("data" + key + ".json");
    }

    /** A query value as a file name holds it: name=value in lower case. */
    private static String named(String parameter) throws IOException {
        // 值是地址时按最后一段找（url=http://…/files/a.mp4 → <path>@url=a.mp4.json），文件名里不能有 /
        String named = URLDecoder.decode(parameter, "UTF-8").toLowerCase(Locale.ROOT);
        return named.substring(0, named.indexOf('=') + 1) + named.substring(Math.max(named.indexOf('=') + 1, named.lastIndexOf('/') + 1));
    }

    /** Fills the request's fields and a fresh id into an answer that names them. */
    private byte[] fill(byte[] answer, String query, String body) throws IOException {
        String text = new String(answer, StandardCharsets.UTF_8);
        if (!text.contains("${")) {
            return answer;
        }
        JsonObject fields = body.startsWith("{") ? new JsonParser().parse(body).getAsJsonObject() : new JsonObject();
        for (String parameter : query == null ? new String[0] : query.split("&")) {
            String[] pair = URLDecoder.decode(parameter, "UTF-8").split("=", 2);
            fields.addProperty(pair[0], pair.length > 1 ? pair[1] : "");
        }
        fields.addProperty("newId", ids.incrementAndGet());
        Matcher matcher = FIELD.matcher(text);
        StringBuffer filled = new StringBuffer();
        while (matcher.find()) {
            String name = matcher.group(1) != null ? matcher.group(1) : matcher.group(2);
            JsonElement value = JsonNull.INSTANCE;
            for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
                if (field.getKey().equalsIgnoreCase(name)) {
                    value = field.getValue();
                }
            }
            String json = value.toString();
            if (matcher.group(2) != null) {
                json = value.isJsonNull() ? "" : json.replaceAll("^\"|\"$", "");
            }
            matcher.appendReplacement(filled, Matcher.quoteReplacement(json));
        }
        return matcher.appendTail(filled).toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Keeps the result.items of every page that hold the request's non-empty filter word in their question. */
    private byte[] search(byte[] answer, String path, String query, String body) throws IOException {
        String word = "";
        String page = "";
        for (String parameter : query == null ? new String[0] : query.split("&")) {
            String[] pair = URLDecoder.decode(parameter, "UTF-8").split("=", 2);
            if (pair[0].equalsIgnoreCase("filter") && pair.length > 1) {
                word = pair[1].toLowerCase(Locale.ROOT);
            } else if (pair[0].equalsIgnoreCase("page") && pair.length > 1) {
                page = pair[1];
            }
        }
        JsonObject result = word.isEmpty() ? null : items(answer);
        if (result == null) {
            return answer;
        }
        JsonArray pages = new JsonArray();
        if (page.equals("0")) {
            Set<String> seen = new HashSet<>();
            seen.add(new String(answer, StandardCharsets.UTF_8));
            pages.addAll(result.getAsJsonArray("items"));
            for (int n = 1; ; n++) {
                byte[] next = answer(path, query.replaceFirst("(?i)(^|&)page=0(&|$)", "$1page=" + n + "$2"), body);
                JsonObject more = next == null ? null : items(next);
                if (more == null || more.getAsJsonArray("items").size() == 0 || !seen.add(new String(next, StandardCharsets.UTF_8))) {
                    break;
                }
                pages.addAll(more.getAsJsonArray("items"));
            }
        }
        JsonArray kept = new JsonArray();
        for (JsonElement item : pages) {
            for (String name : new String[] {"questionTitle", "questionContent"}) {
                JsonElement text = item.getAsJsonObject().get(name);
                if (text != null && text.isJsonPrimitive() && text.getAsString().toLowerCase(Locale.ROOT).contains(word)) {
                    kept.add(item);
                    break;
                }
            }
        }
        JsonElement root = new JsonParser().parse(new String(answer, StandardCharsets.UTF_8));
        root.getAsJsonObject().getAsJsonObject("result").add("items", kept);
        return root.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** An answer's result when it lists result.items, else null. */
    private static JsonObject items(byte[] answer) {
        JsonElement root = new JsonParser().parse(new String(answer, StandardCharsets.UTF_8));
        JsonElement result = root.isJsonObject() ? root.getAsJsonObject().get("result") : null;
        return result != null && result.isJsonObject() && result.getAsJsonObject().has("items") ? result.getAsJsonObject() : null;
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream(name)) {
            return in == null ? null : read(in);
        }
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the server until the process is stopped: java apiserver.ApiServer [port] */
    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("[apiserver] listening on " + server.url());
    }
}
