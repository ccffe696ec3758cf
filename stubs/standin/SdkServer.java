package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game SDK's servers (heartbeat, event report and red envelopes), which can't be
 * had here: the JDK's own HTTP server on this machine's loopback address. main(port) starts it;
 * tests start it in-process. It prints one line for each request it takes and keeps those lines in
 * received. The heartbeat's and the red envelopes' settings come from settings.json beside this
 * file.
 */
public class SdkServer {
    private final HttpServer http;
    private final JsonObject settings;
    private final RedEnvelopes redEnvelopes;
    /** When each device id (yldid) was first heard from: the heartbeat's atime. */
    private final Map<String, Long> firstHeard = new ConcurrentHashMap<>();

    /** The lines printed so far, one for each request. */
    public final List<String> received = new CopyOnWriteArrayList<>();
    /** The HTTP status that /v1/report answers: another than 200 plays a failing server. */
    public volatile int reportStatus = 200;

    public SdkServer(int port, JsonObject settings) throws IOException {
        this.settings = settings;
        redEnvelopes = new RedEnvelopes(settings.getAsJsonObject("red_envelope"));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/v1/heartbeat", exchange -> answer(exchange, 200, heartbeat(read(exchange))));
        http.createContext("/v1/report", this::report);
        http.createContext("/v1/re/", this::redEnvelope);
        http.start();
    }

    /**
     * args: the port, 8070 when none is given.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8070;
        SdkServer server = new SdkServer(port, loadSettings());
        System.out.println("stand-in server listening at " + server.url());
    }

    public static JsonObject loadSettings() throws IOException {
        try (Reader reader = new InputStreamReader(SdkServer.class.getResourceAsStream("settings.json"),
                StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /**
     * The heartbeat's answer: the settings' interval (never 0), debug, ad_networks and ad_units,
     * with atime, when this device was first heard from.
     */
    private String heartbeat(JsonObject request) {
        String yldid = String.valueOf(text(request, "yldid"));
        long atime = firstHeard.computeIfAbsent(yldid, id -> System.currentTimeMillis());
        JsonObject data = settings.getAsJsonObject("heartbeat").deepCopy();
        if (data.get("interval").getAsInt() <= 0) {
            data.addProperty("interval", 60);
        }
        data.addProperty("atime", atime);
        print("heartbeat ak=" + text(request, "ak") + " yldid=" + yldid);
        return answerJson(0, "success", "ok", data).toString();
    }

    /**
     * One line for each red envelope request: its path, then the answer's code and data.
     */
    private void redEnvelope(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/v1/re".length());
        JsonObject answer = redEnvelopes.answer(path, read(exchange));
        print("red envelope " + path + " -> " + answer.get("code") + " " + answer.get("data"));
        answer(exchange, 200, answer.toString());
    }

    /**
     * One line for the event: its category header, then each appended item's type and the first
     * line of its message, if it has one.
     */
    private void report(HttpExchange exchange) throws IOException {
        JsonObject event = read(exchange);
        StringBuilder line = new StringBuilder("report ")
                .append(exchange.getRequestHeaders().getFirst("X-GALNOVIO-EVENT-CATEGORY"));
        JsonObject data = event.getAsJsonObject("data");
        if (data != null && data.has("append")) {
            for (JsonElement item : data.getAsJsonArray("append")) {
                line.append(' ').append(text(item.getAsJsonObject(), "et"));
                String message = text(item.getAsJsonObject(), "msg");
                if (message != null) {
                    line.append(' ').append(message.split("[\t\n]")[0]);
                }
            }
        }
        int status = reportStatus;
        if (status != 200) {
            line.append(" (answered ").append(status).append(')');
        }
        print(line.toString());
        answer(exchange, status, "{}");
    }

    static JsonObject answerJson(int code, String status, String msg, JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("status", status);
        answer.addProperty("msg", msg);
        answer.add("data", data);
        return answer;
    }

    static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private void print(String line) {
        received.add(line);
        System.out.println("[stand-in server] " + line);
    }

    private static JsonObject read(HttpExchange exchange) throws IOException {
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
