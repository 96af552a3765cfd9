/*
 * Stands in for the app's feed and image server: serves the files of its data folder
 * (stubs/server/data) by request path, and keeps what the app posts (a question to the experts)
 * so that a later GET of the same path returns it.
 */
package com.telrozo.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Any non-POST request returns the body last posted to its path, else the file at that path under
 * the data folder, else 404; a POST stores its body and echoes it back with 200. Content-Type
 * follows only the path's suffix, and stop needs start first.
 */
public class FeedServer {

    private final File dataDir;
    private final Map<String, byte[]> posted = new ConcurrentHashMap<String, byte[]>();
    private HttpServer server;

    public FeedServer() {
        this(new File("stubs/server/data"));
    }

    public FeedServer(File dataDir) {
        this.dataDir = dataDir;
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        if ("POST".equals(exchange.getRequestMethod())) {
            body = readAll(exchange.getRequestBody());
            posted.put(path, body);
        } else if (posted.containsKey(path)) {
            body = posted.get(path);
        } else {
            File file = new File(dataDir, path);
            body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        }

        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", contentType(path));
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static String contentType(String path) {
        if (path.endsWith(".json")) {
            return "application/json; charset=utf-8";
        }
        if (path.endsWith(".png")) {
            return "image/png";
        }
        if (path.endsWith(".jpg")) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
