/*
 * Stand-in for the app's remote rules server, which cannot be had.
 * Written from the app's client calls (ApiService: Retrofit + Gson); it keeps
 * what is posted in memory and answers from that.
 */
package rulesserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Small HTTP server answering the app's rule, top, feedback and recommend calls.
 */
public class RulesServer implements HttpHandler {

    /** One ad rule. */
    public static class AdRule {
        public String d, c, v, o, h, l;
    }

    /** An app with its rules (the client's AdInfo). */
    public static class App {
        public String packageName, appName, appVersion, homeAct;
        public List<AdRule> rules;
        public boolean isEnable;
        public int pointX, pointY, adType;
    }

    /** Body of v1/rule/create. */
    public static class CreateRequest extends App {
        public String deviceId, source;
    }

    /** One asked package in v1/rule/pull. */
    public static class PackageVersion {
        public String packageName, appVersion;
    }

    /** A kept feedback (body of v1/feedback/create). */
    public static class Feedback {
        public String deviceId, remark, source;
        public int type;
    }

    /** Answer of every call; data is left out when null. */
    public static class Response {
        public int code;
        public String message;
        public Object data;

        Response(int code, String message, Object data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }
    }

    private static class PackageListRequest {
        List<PackageVersion> packages;
    }

    private static class CountRequest {
        int count;
    }

    /** What is stored for one package: its rules per version. */
    private static class Stored {
        String appName, homeAct;
        final Map<String, List<AdRule>> byVersion = new LinkedHashMap<>();

        List<AdRule> allRules() {
            List<AdRule> all = new ArrayList<>();
            for (List<AdRule> list : byVersion.values()) {
                all.addAll(list);
            }
            return all;
        }
    }

    /** Thrown by handlers to answer 4xx with code 1. */
    private static class HttpError extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** Known paths and the method each takes. */
    private static final Map<String, String> ROUTES = new LinkedHashMap<>();

    static {
        ROUTES.put("/v1/rule/create", "POST");
        ROUTES.put("/v1/rule/pull", "POST");
        ROUTES.put("/v1/top/pull", "POST");
        ROUTES.put("/v1/feedback/create", "POST");
        ROUTES.put("/v1/app_recommend/pull", "GET");
    }

    private final Gson gson = new Gson();
    private final Map<String, Stored> packages = new LinkedHashMap<>();
    private final List<Feedback> feedback = new ArrayList<>();
    private final List<CreateRequest> requests = new ArrayList<>();
    private final JsonArray recommend;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    private RulesServer(int port, JsonArray recommend) throws IOException {
        this.recommend = recommend;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.setExecutor(executor);
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static RulesServer start(int port, File recommendFile) throws IOException {
        String text = new String(Files.readAllBytes(recommendFile.toPath()), StandardCharsets.UTF_8);
        JsonArray recommend;
        try {
            recommend = new JsonParser().parse(text).getAsJsonArray();
        } catch (JsonParseException | IllegalStateException e) {
            throw new IOException("bad recommend file " + recommendFile + ": " + e.getMessage());
        }
        RulesServer rs = new RulesServer(port, recommend);
        rs.server.start();
        return rs;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Returns a copy of the rule requests (creates without rules) kept so far. */
    public synchronized List<CreateRequest> requests() {
        return new ArrayList<>(requests);
    }

    /** Returns a copy of the feedback kept so far. */
    public synchronized List<Feedback> feedback() {
        return new ArrayList<>(feedback);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Response answer;
        try {
            answer = route(ex);
        } catch (HttpError e) {
            status = e.status;
            answer = new Response(1, e.getMessage(), null);
        } catch (JsonParseException e) {
            status = 400;
            answer = new Response(1, "malformed json", null);
        } catch (RuntimeException e) {
            status = 500;
            answer = new Response(1, "server error: " + e, null);
        }
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Response route(HttpExchange ex) throws IOException, HttpError {
        String path = ex.getRequestURI().getPath();
        String method = ROUTES.get(path);
        if (method == null) {
            throw new HttpError(404, "not found: " + path);
        }
        if (!method.equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Allow", method);
            throw new HttpError(405, "method not allowed");
        }
        switch (path) {
            case "/v1/rule/create":
                createRule(parse(ex, CreateRequest.class));
                return new Response(0, "ok", null);
            case "/v1/rule/pull":
                return new Response(0, "ok", pullRules(parse(ex, PackageListRequest.class)));
            case "/v1/top/pull":
                return new Response(0, "ok", top(parse(ex, CountRequest.class).count));
            case "/v1/feedback/create":
                addFeedback(parse(ex, Feedback.class));
                return new Response(0, "ok", null);
            default:
                return new Response(0, "ok", recommend(queryCount(ex.getRequestURI().getRawQuery())));
        }
    }

    private synchronized void createRule(CreateRequest req) throws HttpError {
        if (req.packageName == null || req.packageName.isEmpty()) {
            throw new HttpError(400, "packageName missing");
        }
        if (req.rules == null || req.rules.isEmpty()) {
            // A request for rules of this package and version: kept, it adds no rules.
            requests.add(req);
            return;
        }
        Stored s = packages.computeIfAbsent(req.packageName, k -> new Stored());
        if (req.appName != null) {
            s.appName = req.appName;
        }
        if (req.homeAct != null) {
            s.homeAct = req.homeAct;
        }
        String version = req.appVersion == null ? "" : req.appVersion;
        s.byVersion.computeIfAbsent(version, k -> new ArrayList<>()).addAll(req.rules);
    }

    private synchronized List<App> pullRules(PackageListRequest req) {
        List<App> data = new ArrayList<>();
        if (req.packages == null) {
            return data;
        }
        for (PackageVersion pv : req.packages) {
            Stored s = pv == null ? null : packages.get(pv.packageName);
            if (s == null) {
                continue;
            }
            boolean any = pv.appVersion == null || pv.appVersion.isEmpty();
            List<AdRule> rules = any ? s.allRules() : s.byVersion.get(pv.appVersion);
            if (rules != null && !rules.isEmpty()) {
                data.add(app(pv.packageName, pv.appVersion, s, rules));
            }
        }
        return data;
    }

    private synchronized List<App> top(int count) {
        List<App> all = new ArrayList<>();
        for (Map.Entry<String, Stored> e : packages.entrySet()) {
            all.add(app(e.getKey(), null, e.getValue(), e.getValue().allRules()));
        }
        all.sort(Comparator.comparingInt((App a) -> -a.rules.size())
                .thenComparing(a -> a.packageName));
        return new ArrayList<>(all.subList(0, Math.max(0, Math.min(count, all.size()))));
    }

    private synchronized void addFeedback(Feedback f) {
        feedback.add(f);
    }

    private List<JsonElement> recommend(int count) {
        List<JsonElement> data = new ArrayList<>();
        for (int i = 0; i < count && i < recommend.size(); i++) {
            data.add(recommend.get(i));
        }
        return data;
    }

    private static App app(String packageName, String version, Stored s, List<AdRule> rules) {
        App a = new App();
        a.packageName = packageName;
        a.appVersion = version;
        a.appName = s.appName;
        a.homeAct = s.homeAct;
        a.rules = new ArrayList<>(rules);
        a.isEnable = true;
        return a;
    }

    private static int queryCount(String query) throws HttpError {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("count=")) {
                    try {
                        return Integer.parseInt(pair.substring(6));
                    } catch (NumberFormatException e) {
                        throw new HttpError(400, "bad count");
                    }
                }
            }
        }
        throw new HttpError(400, "count missing");
    }

    private <T> T parse(HttpExchange ex, Class<T> type) throws IOException, HttpError {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        try (InputStream in = ex.getRequestBody()) {
            int n;
            while ((n = in.read(chunk)) != -1) {
                buf.write(chunk, 0, n);
            }
        }
        T value = gson.fromJson(new String(buf.toByteArray(), StandardCharsets.UTF_8), type);
        if (value == null) {
            throw new HttpError(400, "empty body");
        }
        return value;
    }

    /** Args: [port] [recommendFile]; defaults 8090 and stubs/recommend.json. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        File file = new File(args.length > 1 ? args[1] : "stubs/recommend.json");
        RulesServer rs = start(port, file);
        System.out.println("rules server on http://127.0.0.1:" + rs.port() + "/");
    }
}
