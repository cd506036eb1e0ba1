// Stands in for the university REST API server that the app is a client of (form-encoded POSTs
// to services/<module>/<method>, OAuth 1.0a), which can't be had here. Every answer is computed
// from one JSON data file (src/main/resources/data.json, or --data FILE); writes change it in
// memory only. Binds to 127.0.0.1.
//
//   java -jar target/api-server-all.jar [--port 8080] [--data FILE] [--public-url URL]
//                                       [--consumer-key K --consumer-secret S]
// From tests: ApiServer s = ApiServer.start(0); ... s.baseUrl() ... s.stop();

package pl.edu.velvaro.apiserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ApiServer {
    /** One API method: answers a JsonNode (JSON), a String (text) or a Raw (file). */
    interface Handler {
        Object handle(Req r);
    }

    record Raw(String contentType, byte[] body) {
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Path dataFile;
    private final String publicUrl;
    private final Map<String, String> consumerOverride;
    private final Map<String, Handler> handlers = new LinkedHashMap<>();
    Store store;
    OAuth oauth;
    private volatile boolean technicalBreak;
    /** Whole weeks from the data's "week" (its dates were written for that week) to the week the stand-in was started in. */
    private long weeks;

    private ApiServer(int port, Path dataFile, String publicUrl, Map<String, String> consumerOverride) throws IOException {
        this.dataFile = dataFile;
        this.publicUrl = publicUrl;
        this.consumerOverride = consumerOverride;
        load();
        Endpoints.register(this, handlers);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        http.start();
    }

    /** Starts on the port (0: a free one) with the bundled data file. */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port, null, null, null);
    }

    public static ApiServer start(int port, Path dataFile) throws IOException {
        return new ApiServer(port, dataFile, null, null);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app's client uses, ending with "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The data as it is now, writes included: what a client's calls left there; a copy taken under the lock, so a
     * reader is not caught by a call that changes it meanwhile. */
    public synchronized JsonNode data() {
        return store.root.deepCopy();
    }

    /** A date of the data file ("yyyy-MM-dd…") as the stand-in serves it: moved by whole weeks to the week it was started in. */
    private String moved(String date) {
        // Only the first ten characters are read as a date; a time after them is kept. With weeks
        // at 3, a Tuesday 08:15 value is served as the Tuesday three weeks on at 08:15, whereas
        // the imitated API serves its stored dates as they are.
        return LocalDate.parse(date.substring(0, 10)).plusWeeks(weeks) + date.substring(10);
    }

    private void move(JsonNode node) {
        if (node instanceof ObjectNode o)
            o.fields().forEachRemaining(e -> {
                if (e.getValue().isTextual() && e.getValue().asText().matches("\\d{4}-\\d{2}-\\d{2}.*")) e.setValue(TextNode.valueOf(moved(e.getValue().asText())));
                else move(e.getValue());
            });
        else for (JsonNode e : node) move(e);
    }

    public static void main(String[] args) throws IOException {
        int port = 8080;
        Path data = null;
        String url = null;
        Map<String, String> consumer = null;
        String key = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--port" -> port = Integer.parseInt(args[i + 1]);
                case "--data" -> data = Path.of(args[i + 1]);
                case "--public-url" -> url = args[i + 1];
                case "--consumer-key" -> key = args[i + 1];
                case "--consumer-secret" -> consumer = Map.of(key == null ? "" : key, args[i + 1]);
                default -> throw new IllegalArgumentException("Unknown option " + args[i]);
            }
        }
        ApiServer s = new ApiServer(port, data, url, consumer);
        System.out.println("API stand-in listening on " + s.baseUrl());
    }

    private synchronized void load() throws IOException {
        try (InputStream in = dataFile == null ? ApiServer.class.getResourceAsStream("/data.json") : Files.newInputStream(dataFile)) {
            ObjectNode root = (ObjectNode) Store.M.readTree(in);
            // This counts whole weeks from the data's week to the Monday of the current week. Data
            // written for a week three weeks back gives 3.
            weeks = ChronoUnit.WEEKS.between(LocalDate.parse(root.path("week").asText()), LocalDate.now().with(DayOfWeek.MONDAY));
            move(root);
            store = new Store(root);
        }
        Map<String, String> consumers = new LinkedHashMap<>();
        for (JsonNode c : store.root.path("consumers")) consumers.put(c.path("key").asText(), c.path("secret").asText());
        if (consumerOverride != null) consumers = consumerOverride;
        oauth = new OAuth(consumers);
        technicalBreak = store.root.path("technical_break").asBoolean(false);
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = publicUrl != null ? publicUrl : "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/";
            List<String[]> params = new ArrayList<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (body.length > 0 && (contentType == null || contentType.toLowerCase().startsWith("application/x-www-form-urlencoded")))
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            Map<String, String> map = new LinkedHashMap<>();
            for (String[] p : params) map.put(p[0], p[1]);

            if (path.equals("services/oauth/authorize")) {
                authorizePage(ex, map);
            } else if (path.startsWith("services/")) {
                service(ex, path, base, params, map);
            } else if (path.startsWith("static/img/")) {
                send(ex, 200, "image/png", image(path));
            } else if (path.equals("logout")) {
                send(ex, 200, "text/html; charset=utf-8", html("Signed out", "<p>You have been signed out.</p>"));
            } else if (path.equals("stub/break")) {
                // The imitated API has no such switch. Without on, this flips the 503
                // technical-break state; on=true turns it on, and any other value turns it off.
                technicalBreak = !map.containsKey("on") ? !technicalBreak : map.get("on").equals("true");
                send(ex, 200, "application/json", ("{\"technical_break\":" + technicalBreak + "}").getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("stub/reset")) {
                // This is also absent from the imitated API. It rereads the data file, so writes
                // from earlier calls are gone and the technical-break state comes from the file
                // again.
                load();
                send(ex, 200, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
            } else {
                error(ex, new ApiError(404, "not_found", null, "No such page: /" + path, null, null, null, null));
            }
        } catch (ApiError e) {
            // Refused calls are written to the console, so a screen's failure can be traced to its call.
            System.err.println("API stand-in: /" + path + " -> " + e.status + " " + e.error + ": " + e.getMessage());
            error(ex, e);
        } catch (RuntimeException e) {
            e.printStackTrace();
            error(ex, new ApiError(500, "internal_error", null, String.valueOf(e), null, null, null, null));
        } finally {
            ex.close();
        }
    }

    private void service(HttpExchange ex, String path, String base, List<String[]> params, Map<String, String> map) throws IOException {
        String method = path.substring("services/".length()).replaceAll("/+$", "");
        Handler h = handlers.get(method);
        if (h == null) throw new ApiError(404, "method_not_found", null, "Method " + method + " does not exist.", null, null, null, null);
        if (technicalBreak) throw new ApiError(503, "technical_break", null, "The API is under maintenance.", null, null,
                "Trwa przerwa techniczna.", "A technical break is in progress.");
        Object result;
        synchronized (this) {
            OAuth.Auth auth = oauth.verify(ex.getRequestMethod(), base + path, params, ex.getRequestHeaders().getFirst("Authorization"));
            String user = null;
            Set<String> scopes = new HashSet<>();
            if (auth != null && auth.token != null && auth.token.access) {
                user = auth.token.user;
                scopes = auth.token.scopes;
            }
            if (user == null && !method.startsWith("oauth/") && !isPublic(method))
                throw ApiError.unauthorized("Method " + method + " needs an access token.");
            if (user != null) {
                List<String> missing = new ArrayList<>();
                for (JsonNode s : scopesFor(method)) if (!scopes.contains(s.asText())) missing.add(s.asText());
                if (!missing.isEmpty()) throw ApiError.missingScopes(missing);
            }
            Req r = new Req(method, map, user, scopes);
            r.auth = auth;
            result = h.handle(r);
        }
        if (result instanceof Raw raw) {
            send(ex, 200, raw.contentType(), raw.body());
        } else if (result instanceof String s) {
            send(ex, 200, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        } else {
            String json = Store.M.writeValueAsString(result).replace("{base}", base);
            send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    private boolean isPublic(String method) {
        for (JsonNode m : store.root.path("public_methods")) {
            String p = m.asText();
            if (p.equals(method) || p.endsWith("/*") && method.startsWith(p.substring(0, p.length() - 1))) return true;
        }
        return false;
    }

    private JsonNode scopesFor(String method) {
        JsonNode t = store.root.path("method_scopes");
        return t.has(method) ? t.get(method) : t.path(method.substring(0, method.indexOf('/')));
    }

    Set<String> knownScopes() {
        Set<String> s = new LinkedHashSet<>();
        for (JsonNode x : store.root.path("scopes")) s.add(x.asText());
        return s;
    }

    private static void parseForm(String s, List<String[]> out) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            out.add(new String[]{OAuth.dec(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : OAuth.dec(pair.substring(eq + 1))});
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    private static void error(HttpExchange ex, ApiError e) throws IOException {
        ObjectNode o = Store.M.createObjectNode();
        o.put("message", e.getMessage());
        o.put("error", e.error);
        if (e.reason != null) o.put("reason", e.reason);
        if (e.paramName != null) o.put("param_name", e.paramName);
        if (e.missingScopes != null) o.set("missing_scopes", Store.M.valueToTree(e.missingScopes));
        if (e.userMessageEn != null) {
            ObjectNode g = o.putObject("user_messages").putObject("generic_message");
            g.put("pl", e.userMessagePl);
            g.put("en", e.userMessageEn);
        }
        send(ex, e.status, "application/json; charset=utf-8", Store.M.writeValueAsBytes(o));
    }

    // ---------------------------------------------------------------- pages and files

    private void authorizePage(HttpExchange ex, Map<String, String> p) throws IOException {
        String tok = p.getOrDefault("oauth_token", "");
        OAuth.Token t = oauth.tokens.get(tok);
        if (t == null || t.access) {
            send(ex, 400, "text/html; charset=utf-8", html("Sign in", "<p>The request token is invalid or has expired.</p>"));
            return;
        }
        String message = "";
        if (ex.getRequestMethod().equals("POST")) {
            String userId = null;
            synchronized (this) {
                for (ObjectNode u : store.all("users"))
                    if (u.path("_login").asText().equals(p.get("login")) && u.path("_password").asText().equals(p.get("password")))
                        userId = u.path("id").asText();
            }
            if (userId != null) {
                String target = oauth.authorize(t, userId);
                if (target == null) {
                    send(ex, 200, "text/html; charset=utf-8", html("Signed in", "<p>Verifier: <code id=\"verifier\">" + t.verifier + "</code></p>"));
                } else {
                    ex.getResponseHeaders().set("Location", target);
                    send(ex, 302, "text/html; charset=utf-8", html("Signed in", "<p><a href=\"" + esc(target) + "\">Continue</a></p>"));
                }
                return;
            }
            message = "<p class=\"error\">Wrong login or password.</p>";
        }
        // Unlike a real sign-in page, this one lists every account in the data, with its name.
        StringBuilder users = new StringBuilder();
        synchronized (this) {
            for (ObjectNode u : store.all("users"))
                users.append("<li>").append(esc(u.path("_login").asText())).append(" (").append(esc(u.path("first_name").asText()))
                        .append(' ').append(esc(u.path("last_name").asText())).append(")</li>");
        }
        send(ex, 200, "text/html; charset=utf-8", html("Sign in", message
                + "<p>An application asks for access to your data (" + esc(String.join(", ", t.scopes)) + ").</p>"
                + "<form method=\"post\" action=\"/services/oauth/authorize\">"
                + "<input type=\"hidden\" name=\"oauth_token\" value=\"" + esc(tok) + "\">"
                + "<label>Login <input name=\"login\"></label> <label>Password <input name=\"password\" type=\"password\"></label> "
                + "<button type=\"submit\">Sign in and allow</button></form><p>Accounts:</p><ul>" + users + "</ul>"));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static byte[] html(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** static/img/NAME/WxH.png: a plain square of that size, its colour taken from NAME. */
    private static byte[] image(String path) throws IOException {
        String[] parts = path.split("/");
        int w = 100, h = 100;
        String last = parts[parts.length - 1].replace(".png", "");
        // A last part not of the form WxH keeps 100 by 100, and each side is capped at 800, so
        // 1200x10.png gives 800 by 10. The picture is always one flat colour made here, not a
        // stored image as the imitated server returns.
        if (last.matches("\\d+x\\d+")) {
            w = Math.min(800, Integer.parseInt(last.split("x")[0]));
            h = Math.min(800, Integer.parseInt(last.split("x")[1]));
        }
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(Color.HSBtoRGB((parts.length > 3 ? parts[2].hashCode() : 0) % 360 / 360f, 0.35f, 0.85f)).getRGB();
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
