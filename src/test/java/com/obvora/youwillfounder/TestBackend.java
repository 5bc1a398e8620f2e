package com.obvora.youwillfounder;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A test's own backend on 127.0.0.1, reached through the JVM's http.proxyHost and http.proxyPort
 * whatever the host in the app's URLs. It answers a path by the reply set for its ending, else
 * 404, and records each request as "METHOD uri body". Closed, it leaves the proxy pointing at a
 * port where nothing listens, so the backend is down.
 */
public class TestBackend implements AutoCloseable {

    private final HttpServer server;
    private final Map<String, String> replies = new ConcurrentHashMap<String, String>();
    final List<String> requests = new CopyOnWriteArrayList<String>();

    public TestBackend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + (body.isEmpty() ? "" : " " + body));
            String reply = null;
            for (Map.Entry<String, String> entry : replies.entrySet()) {
                if (exchange.getRequestURI().getPath().endsWith(entry.getKey())) {
                    reply = entry.getValue();
                }
            }
            byte[] bytes = (reply == null ? "not found" : reply).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public TestBackend reply(String pathEnd, String body) {
        replies.put(pathEnd, body);
        return this;
    }

    /** The first request that holds the text, waiting for it while the main looper runs. */
    public String request(final String text) throws Exception {
        return Idle.until(() -> {
            for (String request : requests) {
                if (request.contains(text)) {
                    return request;
                }
            }
            return null;
        });
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
