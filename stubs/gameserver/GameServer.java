package gameserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the game server, which can't be had here: on a free loopback port it answers
 * GET /games?app_key=KEY with the games JSON it is given, and 403 to any other app key.
 */
public class GameServer {
    public static HttpServer start(byte[] games, String appKey) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/games", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            boolean known = query != null && query.startsWith("app_key=")
                    && URLDecoder.decode(query.substring(8), StandardCharsets.UTF_8).equals(appKey);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(known ? 200 : 403, known ? games.length : -1);
            if (known) {
                exchange.getResponseBody().write(games);
            }
            exchange.close();
        });
        server.start();
        return server;
    }
}
