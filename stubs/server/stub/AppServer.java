package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the app's server, on the JDK's own HTTP server. It offers one APK as the current
 * version (url_common_list), hands out the address of that APK (apk_url) and serves its bytes,
 * and serves a plain page for each web view (/es/m/transfer?pageType=X).
 * Without a version name it has no version to offer and answers 404; without an APK it refuses
 * the address. Alone: java stubs/server/stub/AppServer.java PORT [APK VERSION_CODE VERSION_NAME]
 */
public class AppServer {
    public static final String COMMON_LIST = "/es/m/common/list";
    public static final String APK_URL = "/es/m/apk/url";
    private static final String FILES = "/files/";

    private final HttpServer server;

    public AppServer(int port, File apk, int versionCode, String versionName) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(COMMON_LIST, exchange -> {
            if (versionName == null) {
                send(exchange, 404, "text/plain", "no version");
                return;
            }
            // APK_CONFIG's value is itself a JSON text, inside a string
            String value = "{\\\"versionCode\\\":" + versionCode + ",\\\"versionName\\\":\\\"" + versionName + "\\\"}";
            send(exchange, 200, "application/json",
                    "{\"code\":0,\"data\":{\"APK_CONFIG\":{\"value\":\"" + value + "\"}}}");
        });
        server.createContext(APK_URL, exchange -> send(exchange, 200, "application/json", apk == null
                ? "{\"code\":1,\"msg\":\"no installation package\"}"
                : "{\"code\":0,\"data\":\"http://" + exchange.getRequestHeaders().getFirst("Host")
                + FILES + apk.getName() + "\"}"));
        server.createContext(FILES, exchange -> {
            if (apk == null || !apk.isFile() || !exchange.getRequestURI().getPath().equals(FILES + apk.getName())) {
                send(exchange, 404, "text/plain", "no such file");
                return;
            }
            exchange.sendResponseHeaders(200, apk.length());
            try (OutputStream out = exchange.getResponseBody()) {
                Files.copy(apk.toPath(), out);
            }
        });
        server.createContext("/es/m/transfer", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            String pageType = query == null ? "" : query.replaceFirst("^.*pageType=([^&]*).*$", "$1");
            send(exchange, 200, "text/html", "<html><body><h1>" + pageType + "</h1></body></html>");
        });
        server.start();
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        exchange.getRequestBody().readAllBytes();
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        if (args.length < 4) {
            new AppServer(port, null, 0, null);
        } else {
            new AppServer(port, new File(args[1]), Integer.parseInt(args[2]), args[3]);
        }
        System.out.println("listening on localhost:" + port);
    }
}
