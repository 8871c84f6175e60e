/*
 * Stand-in for the remote panel server that the app's page_url names (the real one can't be had).
 * It serves the panel JSON at /panel and the promotion's image at /promo.png over HTTP on this
 * machine, at the address that page_url holds encrypted. Start it with
 * `java -cp target/classes panel.PanelServer` (from the project folder); tests start it themselves.
 */
package panel;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class PanelServer {

    public static final int PORT = 8089;
    public static final String ADDRESS = "http://localhost:" + PORT;

    /** The panel JSON served at /panel; its keys are PanelEntity's fields. */
    public volatile String panel = "{\"activeMonetization\":true,"
            + "\"bannersNetwork\":\"admob,facebook\",\"bannersIds\":\"banner-admob,banner-facebook\","
            + "\"interstitialsNetwork\":\"admob,facebook,startapp,appnext\","
            + "\"interstitialsIds\":\"inter-admob,inter-facebook,inter-startapp,inter-appnext\","
            + "\"appPackageCross\":\"\",\"appImageCross\":\"" + ADDRESS + "/promo.png\"}";

    private final HttpServer server;

    public PanelServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        server.createContext("/panel", exchange ->
                send(exchange, "application/json", panel.getBytes(StandardCharsets.UTF_8)));
        server.createContext("/promo.png", exchange ->
                send(exchange, "image/png", Files.readAllBytes(Paths.get("src/main/res/drawable/mod.png"))));
        server.start();
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new PanelServer();
        System.out.println("Panel stand-in serving " + ADDRESS + "/panel");
    }
}
