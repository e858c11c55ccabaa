// Stand-in for Firebase Cloud Messaging's send server, which can't be reached here: a small HTTP
// server on 127.0.0.1 that answers POST <base>/send as the app's FcmApi calls it, and prints each
// accepted message as one line, for a run to hand its data to the app's messaging service.
package fcm;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;

public class FcmSendServer {
    private final HttpServer server;
    private final PrintStream out;
    private final AtomicLong lastMessageId = new AtomicLong();

    public FcmSendServer(int port, PrintStream out) throws IOException {
        this.out = out;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/fcm/send", this::handle);
        server.start();
    }

    /** The base URL that FcmApiClient takes from the fcm.base.url setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/fcm/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 400;
        String reply = "{\"error\":\"InvalidRequest\"}";
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (!"POST".equals(exchange.getRequestMethod())) {
            status = 405;
        } else if (auth == null || !auth.startsWith("key=")) {
            status = 401;
            reply = "{\"error\":\"Unauthorized\"}";
        } else if (type != null && type.startsWith("application/json")) {
            try {
                JSONObject message = new JSONObject(readAll(exchange.getRequestBody()));
                if (message.getString("to").startsWith("/topics/") && message.getJSONObject("data") != null) {
                    // Ids count up from 1 for each server instance, unlike the ids FCM issues.
                    long id = lastMessageId.incrementAndGet();
                    out.println(message);
                    status = 200;
                    reply = "{\"message_id\": " + id + "}";
                }
            } catch (Exception notSuchJson) {
                // answered with 400 below
            }
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(bytes);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) != -1; ) {
            buffer.write(chunk, 0, n);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws IOException {
        FcmSendServer server = new FcmSendServer(Integer.parseInt(args[0]), System.out);
        System.out.println("FCM send stand-in at " + server.baseUrl());
    }
}
