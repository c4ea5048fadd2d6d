/*
 * Stand-in web server (not part of the app). It plays the hosts whose pages the app fetches: the
 * launcher's check at https://ssl.api-server.example/apis (HTTPS, answered with the status that the
 * person running it chooses, and with status 2 the banner's link) and plain pages under stubs/www/<host>/<path> over HTTP.
 * A run maps those host names to this machine with stubs/hosts (-Djdk.net.hosts.file).
 *
 * java stubs/server/WebServer.java HTTP_PORT HTTPS_PORT STATUS [LINK]
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class WebServer {
    static final Path ROOT = Paths.get(System.getProperty("stubs.dir", "stubs"));
    public static int status;
    public static String link;

    public static void main(String[] args) throws Exception {
        status = Integer.parseInt(args[2]);
        link = args.length > 3 ? args[3] : "https://play.google.com/store/apps/details?id=com.vn.bai0102.xocdia";
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        http.createContext("/", WebServer::handle);
        http.start();
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[1])), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.createContext("/", WebServer::handle);
        https.start();
        System.out.println("web stand-in on " + args[0] + " and " + args[1] + ", launcher status " + status);
    }

    /**
     * Starts the servers once per JVM (tests in several Robolectric sandboxes share them) and sets
     * the status that the launcher's check answers.
     */
    public static synchronized void serve(int launcherStatus) throws Exception {
        System.setProperty("stubs.web.status", String.valueOf(launcherStatus));
        if (System.getProperty("stubs.web.up") == null) {
            main(new String[] {"80", "443", String.valueOf(launcherStatus)});
            System.setProperty("stubs.web.up", "yes");
        }
    }

    static SSLContext tls() throws Exception {
        char[] pass = "stubpass".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(ROOT.resolve("tls.p12").toFile())) {
            keys.load(in, pass);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, pass);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    static void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        System.out.println(exchange.getRequestMethod() + " " + host + exchange.getRequestURI());
        byte[] body;
        int code = 200;
        String type = "text/html; charset=utf-8";
        if (path.equals("/apis")) {
            int answer = Integer.getInteger("stubs.web.status", status);
            body = ("{\"status\":" + answer + (answer == 2 ? ",\"link\":\"" + link + "\"" : "") + "}").getBytes(StandardCharsets.UTF_8);
            type = "application/json";
        } else {
            Path file = ROOT.resolve("www").resolve(host + path).normalize();
            if (file.startsWith(ROOT.resolve("www")) && Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
            } else {
                code = 404;
                body = "not found".getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
