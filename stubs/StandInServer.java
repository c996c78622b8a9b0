// Stand-in for the SDK's server, which can't be had here: a JDK-only HTTP server on 127.0.0.1.
// POST /setup gives each driver_id an applicationId, the same one when it sets up again;
// POST /motion prints each extract it receives.
// Run: java stubs/StandInServer.java [port]   (8080 by default)
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {
    static final Pattern DRIVER_ID = Pattern.compile("\"driver_id\"\\s*:\\s*\"([^\"]+)\"");
    static final Map<String, String> applicationIds = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/setup", exchange -> {
            Matcher m = DRIVER_ID.matcher(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            reply(exchange, !m.find() ? "{\"result_code\":\"10001\",\"reason\":\"driver_id is missing\"}"
                    : "{\"result_code\":\"10000\",\"result\":{\"applicationId\":\""
                    + applicationIds.computeIfAbsent(m.group(1), d -> UUID.randomUUID().toString()) + "\"}}");
        });
        server.createContext("/motion", exchange -> {
            System.out.println("motion " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            reply(exchange, "{\"result_code\":\"10000\"}");
        });
        server.start();
    }

    static void reply(HttpExchange exchange, String json) throws IOException {
        exchange.sendResponseHeaders(200, json.length());
        exchange.getResponseBody().write(json.getBytes());
        exchange.close();
    }
}
