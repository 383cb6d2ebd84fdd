// Stand-in for the Paysbuy payment gateway at BuildConfig.PAYSBUY_URL: the pay-now authentication
// call (api_paynow_authentication_v3) hands out a reference id; paynow.aspx?refid= then ends the
// payment unpaid (redirect to paynow_error.aspx) unless a test has called setPaid(true), in which
// case it redirects to paynow_final.aspx (paynow_final_cash.aspx for method 6, cash).
package com.ixdevan.stub;

import com.ixdevan.BuildConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class PaysbuyServer {

    private static HttpServer server;
    private static boolean paid;
    private static int nextRef;
    private static final Map<String, Map<String, String>> payments = new HashMap<>();

    /** Starts the server; does nothing if it is running already. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        payments.clear();
        nextRef = 1;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(BuildConfig.PAYSBUY_URL).getPort()), 0);
        server.createContext("/", PaysbuyServer::handle);
        server.start();
    }

    /** Stops the server and forgets its payments; the next start answers unpaid again. */
    public static void stop() {
        HttpServer running;
        synchronized (PaysbuyServer.class) {
            running = server;
            server = null;
            paid = false;
        }
        // Stopped outside the lock, which a request still being handled waits for.
        if (running != null) {
            running.stop(0);
        }
    }

    /** For tests only: true makes the payments that follow end paid. */
    public static synchronized void setPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> values = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return values;
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
        synchronized (PaysbuyServer.class) {
            if (path.equals("/api_paynow/api_paynow.asmx/api_paynow_authentication_v3")) {
                Map<String, String> params = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                String answer;
                if (params.getOrDefault("inv", "").isEmpty() || !params.getOrDefault("amt", "").matches("\\d+(\\.\\d+)?")) {
                    answer = "99Invalid invoice or amount";
                } else {
                    String refId = String.format("%010d", nextRef++);
                    payments.put(refId, params);
                    answer = "00" + refId;
                }
                send(ex, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                        + "<string xmlns=\"http://tempuri.org/\">" + answer + "</string>");
            } else if (path.equals("/paynow.aspx")) {
                Map<String, String> payment = payments.get(query.get("refid"));
                if (payment == null) {
                    send(ex, 200, "text/html", "<html><body>Invalid reference.</body></html>");
                    return;
                }
                String page = !paid ? "paynow_error.aspx" : "6".equals(payment.get("method")) ? "paynow_final_cash.aspx" : "paynow_final.aspx";
                ex.getResponseHeaders().set("Location", BuildConfig.PAYSBUY_URL + page + "?refid=" + query.get("refid"));
                send(ex, 302, "text/html", "");
            } else if (path.matches("/paynow_(error|final|final_cash)\\.aspx")) {
                send(ex, 200, "text/html", "<html><body>" + (path.contains("error") ? "Payment failed." : "Payment complete.") + "</body></html>");
            } else {
                send(ex, 404, "text/html", "<html><body>Not found.</body></html>");
            }
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
