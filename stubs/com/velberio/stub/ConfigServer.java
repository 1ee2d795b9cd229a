// Stand-in for the maker's ad and promotion config server: answers on loopback with a JSON file.
package com.velberio.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Answers every request with the file's bytes as application/json, read anew each time.
 */
public class ConfigServer {
    private final HttpServer server;

    private ConfigServer(HttpServer server) {
        this.server = server;
    }

    /** Starts a server on 127.0.0.1 at a free port, answering with the given file. */
    public static ConfigServer start(final File json) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = Files.readAllBytes(json.toPath());
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return new ConfigServer(server);
    }

    /** The address to put into ExitActivity.configUrl. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/android/api/packageName";
    }

    public void stop() {
        server.stop(0);
    }
}
