package com.rensator.androidhandsfree;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

/**
 * Receives what the app's error reporter (Sentry, an outside service) sends, on this machine in
 * place of the service that the app's own setting names: a plain HTTP server on a free loopback port
 * that records each envelope posted to it and answers 200 with no body.
 */
public final class ErrorReports {

    private static final List<String> RECEIVED = new CopyOnWriteArrayList<>();
    private static HttpServer server;

    private ErrorReports() {
    }

    /** The DSN that points the reporter here; the receiver starts on the first call. */
    public static synchronized String dsn() {
        try {
            if (server == null) {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                server.createContext("/", exchange -> {
                    InputStream body = exchange.getRequestBody();
                    if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) body = new GZIPInputStream(body);
                    RECEIVED.add(new String(body.readAllBytes(), UTF_8));
                    exchange.sendResponseHeaders(200, -1);
                    exchange.close();
                });
                server.start();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return "http://stand-in@127.0.0.1:" + server.getAddress().getPort() + "/1";
    }

    /** The envelopes received so far, each as its text. */
    public static List<String> received() {
        return RECEIVED;
    }
}
