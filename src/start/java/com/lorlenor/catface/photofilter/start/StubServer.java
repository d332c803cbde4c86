package com.lorlenor.catface.photofilter.start;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Serves stubs/server, the static stand-in of the app's server, on loopback, and points
 * BuildConfig.SERVER_ENDPOINT there through the system property server.endpoint, and the
 * splash's country lookup at its file "country" through country.endpoint.
 */
public final class StubServer {
    private static final Path ROOT = Paths.get("stubs", "server").toAbsolutePath();

    private StubServer() {
    }

    /**
     * Once a JVM: later calls return the running server's endpoint.
     */
    public static synchronized String start() throws IOException {
        String endpoint = System.getProperty("server.endpoint");
        if (endpoint != null) return endpoint;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            Path file = ROOT.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            if (file.startsWith(ROOT) && Files.isRegularFile(file)) {
                byte[] body = Files.readAllBytes(file);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        endpoint = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("server.endpoint", endpoint);
        System.setProperty("country.endpoint", endpoint + "country");
        return endpoint;
    }
}
