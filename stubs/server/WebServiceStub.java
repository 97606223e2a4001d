/*
 * Stand-in for the app's web service and its translation service, which can't be had here:
 * a small server on JDK classes only, run from the project's root, on localhost at the port of
 * the app's api_url string.
 *   java stubs/server/WebServiceStub.java <port> <latest version>
 * GET /version?version=V  {"update":"1"|"0","payment":"0"}: update is 1 when V is lower than the
 *                         latest version; payment is always 0 (unpaid)
 * GET /apps               the more-apps list, from apps.json beside this file
 * GET /translate?text=T&source=S&target=D
 *                         T word by word through words.tsv beside this file ("en<TAB>th" lines,
 *                         read both ways); an unknown word stays as it is
 * GET /mp3/NAME           the app's pronunciation file src/main/assets/source/mp3/NAME
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class WebServiceStub {
    static final Path DIR = Paths.get("stubs", "server");
    static final Path MP3 = Paths.get("src", "main", "assets", "source", "mp3");

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args[1]);
        System.out.println("web service stand-in on localhost:" + args[0] + ", latest version " + args[1]);
    }

    public static HttpServer start(int port, String latestVersion) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/version", exchange -> {
            boolean update = compareVersions(query(exchange).getOrDefault("version", ""), latestVersion) < 0;
            send(exchange, 200, "{\"update\":\"" + (update ? 1 : 0) + "\",\"payment\":\"0\"}");
        });
        server.createContext("/apps", exchange -> send(exchange, 200, Files.readString(DIR.resolve("apps.json"))));
        server.createContext("/translate", exchange -> {
            Map<String, String> query = query(exchange);
            send(exchange, 200, translate(query.getOrDefault("text", ""), query.get("source"), query.get("target")));
        });
        server.createContext("/mp3/", exchange -> {
            Path file = MP3.resolve(exchange.getRequestURI().getPath().substring("/mp3/".length()));
            if (!Files.isRegularFile(file)) {
                send(exchange, 404, "not found");
                return;
            }
            byte[] body = Files.readAllBytes(file);
            exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /** Compares dotted versions number by number: "1.9" is lower than "1.10"; a missing part is 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(part(x, i), part(y, i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        return i < parts.length ? Integer.parseInt(parts[i]) : 0;
    }

    static String translate(String text, String source, String target) throws IOException {
        int from = "th".equals(source) ? 1 : 0, to = "th".equals(target) ? 1 : 0;
        Map<String, String> table = new HashMap<>();
        for (String line : Files.readAllLines(DIR.resolve("words.tsv"))) {
            String[] pair = line.split("\t");
            if (pair.length == 2) {
                table.put(pair[from].toLowerCase(), pair[to]);
            }
        }
        StringBuilder out = new StringBuilder();
        for (String word : text.trim().split("\\s+")) {
            out.append(out.length() > 0 ? " " : "").append(table.getOrDefault(word.toLowerCase(), word));
        }
        return out.toString();
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> map = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
