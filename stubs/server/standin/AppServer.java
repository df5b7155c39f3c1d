// Stand-in for the app's server (AppConfig.serverUrl), which can't be reached from here: a small
// HTTP server on 127.0.0.1 under /dj/service. GET app_link/<name>/<app id> answers the list kept for
// them in apps.json (404 for an unknown name or id); POST GS/prank_editor records the form's app_id
// and device_token.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AppServer {
    private static final String BASE = "/dj/service";
    public final List<Map<String, String>> registrations = new CopyOnWriteArrayList<>();
    private final JSONObject lists;
    private final HttpServer server;

    public AppServer() throws IOException, JSONException {
        lists = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/apps.json")), StandardCharsets.UTF_8));
        // Port 0 lets the system pick a free loopback port, so callers must take the address from
        // url() rather than from AppConfig.serverUrl.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(BASE + "/app_link/", this::appLink);
        server.createContext(BASE + "/GS/prank_editor", this::register);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE;
    }

    public void stop() {
        server.stop(0);
    }

    private void appLink(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().substring((BASE + "/app_link/").length()).split("/");
        JSONObject forId = parts.length == 2 ? lists.optJSONObject(parts[1]) : null;
        JSONObject list = forId == null ? null : forId.optJSONObject(parts[0]);
        if (list == null) {
            answer(exchange, 404, "{\"error\":\"not found\"}");
        } else {
            answer(exchange, 200, list.toString());
        }
    }

    private void register(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] keyValue = pair.split("=", 2);
            form.put(URLDecoder.decode(keyValue[0], "UTF-8"), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
        }
        registrations.add(form);
        answer(exchange, 200, "{\"status\":\"success\"}");
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
