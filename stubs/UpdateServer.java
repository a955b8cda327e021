// Stand-in for the app's update server, run on this machine: java stubs/UpdateServer.java PORT VERSION FILE
// GET /get-version?app_id=...&token=... answers one JSON line naming VERSION and FILE, or {} when app_id or token is empty;
// GET /file answers FILE's bytes.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class UpdateServer {

    public static void main(String[] args) throws IOException {
        String url = "http://localhost:" + args[0] + "/file";
        Path file = Path.of(args[2]);
        String json = String.format("{\"version\": \"%s\", \"name\": \"%s\", \"url\": \"%s\"}", args[1], file.getFileName(), url);

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/get-version", exchange -> {
            String query = "&" + exchange.getRequestURI().getRawQuery();
            boolean known = query.matches(".*&app_id=[^&]+.*") && query.matches(".*&token=[^&]+.*");
            send(exchange, ((known ? json : "{}") + "\n").getBytes());
        });
        server.createContext("/file", exchange -> send(exchange, Files.readAllBytes(file)));
        server.start();
        System.out.println("update server: " + json);
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
