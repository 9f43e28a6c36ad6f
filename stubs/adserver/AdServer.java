// A stand-in for the ad server of the full-screen ads, for runs on this machine: it answers the ad
// request from the data file ads.json by the request's gameId, records the click reports and serves
// the icons in icons/. The runs reach it through Java's http.proxyHost/http.proxyPort settings.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Stand-in for the ad server: "/promo/ad" (the ads), "/promoad/click2_stats" (click reports) and
 * the icons, on the loopback address at a free port. ads.json names one icon that icons/ lacks
 * (ninja.png): its ad is the one whose icon cannot be downloaded.
 */
public final class AdServer {
    /** The folder of ads.json and icons/, from the project root. */
    public static final File DIR = new File("stubs/adserver");

    /** The query of each ad request and of each click report, in the order they came. */
    public final List<Map<String, String>> adRequests = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> clickReports = new CopyOnWriteArrayList<>();

    private final HttpServer server;

    private AdServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/promo/ad", this::answerAds);
        server.createContext("/promoad/click2_stats", this::recordClick);
        server.createContext("/icons/", this::serveIcon);
        server.start();
    }

    /**
     * Starts the stand-in and points Java's HTTP proxy settings at it. They stay set after stop, so
     * later requests fail here instead of leaving the machine.
     */
    public static AdServer start() throws IOException {
        AdServer adServer = new AdServer();
        InetSocketAddress address = adServer.server.getAddress();
        System.setProperty("http.proxyHost", address.getHostString());
        System.setProperty("http.proxyPort", String.valueOf(address.getPort()));
        return adServer;
    }

    public void stop() {
        server.stop(0);
    }

    /** The data file's entry for the request's gameId; 404 when it has none. */
    private void answerAds(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        adRequests.add(query);
        JSONObject data;
        try {
            data = new JSONObject(read(new File(DIR, "ads.json")));
        } catch (Exception e) {
            throw new IOException(e);
        }
        JSONObject entry = data.optJSONObject(String.valueOf(query.get("gameId")));
        if (entry == null) {
            send(exchange, 404, "text/plain", "no ads for this game".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/json", entry.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private void recordClick(HttpExchange exchange) throws IOException {
        clickReports.add(query(exchange));
        send(exchange, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
    }

    private void serveIcon(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File icon = new File(new File(DIR, "icons"), path.substring(path.lastIndexOf('/') + 1));
        if (icon.isFile()) {
            send(exchange, 200, "image/png", Files.readAllBytes(icon.toPath()));
        } else {
            send(exchange, 404, "text/plain", "no such icon".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
