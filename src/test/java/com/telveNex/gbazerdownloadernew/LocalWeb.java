package com.telveNex.gbazerdownloadernew;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Web server on loopback for the sites that the downloaders read; the test JVM's hosts file
 * (src/test/resources/hosts) points their names here. Pages are keyed by path and query.
 */
class LocalWeb implements AutoCloseable {
    /**
     * Each entry is "METHOD uri body", e.g. "GET /p/abc/?__a=1 " when the body is empty.
     */
    final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    /** Plain HTTP on a free port. */
    LocalWeb(Map<String, String> pages) throws IOException {
        // Port 0 lets the system choose a free port; a backlog of 0 means the system default.
        this(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0), pages);
    }

    private LocalWeb(HttpServer server, Map<String, String> pages) {
        this.server = server;
        // The "/" context matches every path.
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
            // The key is the raw request URI, path plus query as sent. For example,
            // "/p/abc/?__a=1" matches, but a different query order would get a 404.
            String page = pages.get(exchange.getRequestURI().toString());
            byte[] bytes = (page == null ? "" : page).getBytes(StandardCharsets.UTF_8);
            // For a 404 the body is empty and the length passed is 0. HttpExchange treats 0 as a
            // chunked body, which closing the stream ends with nothing written.
            exchange.sendResponseHeaders(page == null ? 404 : 200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        // From here on, requests are handled on the server's own thread, not the test thread.
        server.start();
    }

    /** HTTPS on port 443, with the certificate of src/test/resources/tls.p12, which the test JVM trusts. */
    static LocalWeb https(Map<String, String> pages) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = LocalWeb.class.getResourceAsStream("/tls.p12")) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        // Bound to port 443 so that https URLs with no port reach it.
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        return new LocalWeb(server, pages);
    }

    String url(String host, String path) {
        return "http://" + host + ":" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        // A delay of 0 stops at once, without waiting for open exchanges.
        server.stop(0);
    }
}
