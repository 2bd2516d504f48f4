// Stand-in for the merchant backend, which can't be had: an HTTP server on this machine that
// answers the app's API paths with the replies that a run or test gives it, and keeps the
// requests it got so that they can be read back.
package com.pelvatix.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {

    /** One request as the server got it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, List<String>> headers;
        public final String body;

        Request(String method, String path, String query, Map<String, List<String>> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                if (entry.getKey().equalsIgnoreCase(name)) {
                    return entry.getValue().get(0);
                }
            }
            return null;
        }

        /** The value of a query parameter, or null. */
        public String queryParameter(String name) {
            if (query == null) {
                return null;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    return pair.substring(eq + 1);
                }
            }
            return null;
        }
    }

    private final HttpServer server;
    private final Map<String, byte[]> replies = new ConcurrentHashMap<>();
    private final List<Request> requests = new ArrayList<>();

    /** Waits up to a minute for the port, which another run on this machine may hold for a while. */
    public BackendServer(int port) throws IOException {
        HttpServer bound = null;
        for (int tries = 0; bound == null; tries++) {
            try {
                bound = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            } catch (java.net.BindException e) {
                if (tries >= 300) {
                    throw e;
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException interrupted) {
                    throw e;
                }
            }
        }
        server = bound;
        server.createContext("/", this::handle);
    }

    public BackendServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The JSON body to answer for a path, such as "/login". */
    public BackendServer reply(String path, String json) {
        replies.put(normalize(path), json.getBytes(StandardCharsets.UTF_8));
        return this;
    }

    /**
     * The replies in a folder, one JSON file a path: launch/screen.json answers /launch/screen.
     * Any other file is served as it is under its own path, such as an image: ad/splash.png.
     */
    public BackendServer replyFrom(File dir) throws IOException {
        load(dir.toPath(), dir);
        return this;
    }

    private void load(java.nio.file.Path root, File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                load(root, file);
            } else {
                String relative = root.relativize(file.toPath()).toString().replace(File.separatorChar, '/');
                if (relative.endsWith(".json")) {
                    relative = relative.substring(0, relative.length() - ".json".length());
                }
                replies.put(normalize(relative), Files.readAllBytes(file.toPath()));
            }
        }
    }

    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /** The last request to a path, or null. */
    public synchronized Request lastRequest(String path) {
        String wanted = normalize(path);
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equals(wanted)) {
                return requests.get(i);
            }
        }
        return null;
    }

    private static String normalize(String path) {
        String p = path.startsWith("/") ? path : "/" + path;
        return p.replaceAll("/+", "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = normalize(exchange.getRequestURI().getPath());
        String body = readAll(exchange.getRequestBody());
        synchronized (this) {
            requests.add(new Request(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders(), body));
        }
        byte[] bytes = replies.get(path);
        int status = 200;
        if (bytes == null) {
            status = 404;
            bytes = ("{\"code\":\"404\",\"msg\":\"no reply given for " + path + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", path.contains(".") ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
