package com.jalratra.lcdpub.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the entitlement server, an outside licensing service, speaking the protocol that
 * entitlement.EntitlementService documents. It accepts every device registration and refuses
 * every receipt with error code 100 (invalid purchase). It records the name of each request it
 * gets (registerDevice, registerReceipt), in order.
 */
public class EntitlementServer {
    private final List<String> _requests = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer _server;

    public void start(int port) throws IOException {
        _server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        _server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String request = exchange.getRequestURI().getPath().substring(1);
                _requests.add(request);
                byte[] answer = (request.equals("registerReceipt") ? "100" : "0").getBytes("UTF-8");
                exchange.sendResponseHeaders(200, answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
            }
        });
        _server.start();
    }

    public void stop() {
        _server.stop(0);
    }

    public List<String> getRequests() {
        return new ArrayList<String>(_requests);
    }
}
