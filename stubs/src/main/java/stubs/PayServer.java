/*
 * Stand-in for the game-centre pay server (a billing server that can't be had here). On
 * 127.0.0.1 it answers QfPayTask's order form at /pay: code 20 with an order id, a token and the
 * alipayorderinfo built from the request, or code 31 when the order number or a positive amount
 * (in fen) is missing. Start it with: java -cp stubs/target/classes stubs.PayServer [port]
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class PayServer implements HttpHandler {
    /** The port that the string resource qf_pay_url names. */
    public static final int PORT = 18765;

    private final HttpServer server;
    private final AtomicInteger orders = new AtomicInteger();

    public PayServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/pay", this);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(exchange.getRequestBody());
        String orderNo = form.get("orderNo");
        String amount = form.get("amount");
        String answer;
        if (orderNo == null || amount == null || !amount.matches("[1-9][0-9]{0,8}")) {
            answer = "{\"code\":31,\"msg\":\"invalid order\"}";
        } else {
            String orderId = "QF" + orderNo + "-" + orders.incrementAndGet();
            String token = Integer.toHexString((orderId + form.get("channel")).hashCode());
            String orderInfo = "out_trade_no=\"" + orderId + "\"&subject=\"" + orderNo + "\"&total_fee=\""
                    + String.format("%d.%02d", Integer.parseInt(amount) / 100, Integer.parseInt(amount) % 100)
                    + "\"&body=\"" + form.get("cbData") + "\"";
            answer = "{\"code\":20,\"msg\":\"ok\",\"orderId\":" + quote(orderId) + ",\"token\":" + quote(token)
                    + ",\"additionInfo\":{\"alipayorderinfo\":" + quote(orderInfo) + "}}";
        }
        byte[] bytes = answer.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static Map<String, String> parseForm(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        Map<String, String> form = new HashMap<>();
        for (String pair : body.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        new PayServer(port);
        System.out.println("pay server stand-in on http://127.0.0.1:" + port + "/pay");
    }
}
