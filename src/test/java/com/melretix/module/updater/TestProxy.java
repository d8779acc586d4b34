package com.melretix.module.updater;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

/**
 * A small HTTP proxy on 127.0.0.1 for the tests: it answers each proxied
 * request with the file of the site folder at the request's path, and asks
 * for Basic credentials when it is given some.
 */
public final class TestProxy implements HttpHandler {

    /** Each request line and the credentials it came with. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private final File site;
    /**
     * The expected user:pass; null accepts every request, with or without a header.
     */
    private final String credentials;
    private final HttpServer server;

    public TestProxy(File site, String credentials) throws IOException {
        this.site = site;
        this.credentials = credentials;
        // Port 0 lets the system pick a free port, which getPort() reads back; backlog 0 means the
        // system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Proxy-Authorization");
        String user = authorization == null ? null
                : new String(Base64.getDecoder().decode(authorization.substring("Basic ".length())), "UTF-8");
        // Logged before the check, so requests refused for wrong credentials are recorded too.
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + user);
        File file = new File(site, exchange.getRequestURI().getPath());
        if (credentials != null && !credentials.equals(user)) {
            exchange.getResponseHeaders().add("Proxy-Authenticate", "Basic realm=\"stand-in\"");
            // A length of -1 sends no body.
            exchange.sendResponseHeaders(407, -1);
        } else if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            byte[] data = Files.readAllBytes(file.toPath());
            exchange.sendResponseHeaders(200, data.length);
            OutputStream out = exchange.getResponseBody();
            out.write(data);
            out.close();
        }
        exchange.close();
    }
}
