// Replacement for the two servers the app talks to, which can't be had here: the payment server behind
// com.dratedor.pay.HttpRequester and the comic API server behind ApiUrl. One program on the JDK's HTTP
// server, state in memory, seeded from seed.json beside it; the two share their orders, so an order paid
// at the payment server is paid for the comic server too.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class StubServer {
    /** One order of the payment server. */
    public static final class Order {
        public final String orderSN;
        public final String clientOrder;
        public final String payType;
        public final String subject;
        public final String money;
        public final String currency;
        public final String userId;
        public volatile boolean paid;

        Order(String orderSN, JsonObject request) {
            this.orderSN = orderSN;
            clientOrder = text(request, "order");
            payType = text(request, "payType");
            subject = text(request, "subject");
            money = text(request, "money");
            currency = text(request, "currency");
            userId = text(request, "userId");
        }
    }

    private final String appId;
    private final String iv;
    private final String key;
    private final JsonObject seed;
    private final HttpServer http;
    private final AtomicLong sequence = new AtomicLong(1000);
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    /** The comic server's users by their token. */
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    /** Events the payment SDK reported, as the JSON it sent. */
    public final List<JsonObject> events = Collections.synchronizedList(new ArrayList<>());

    /** Starts on a free port of this machine, speaking the payment SDK's envelope with the app's iv and key. */
    public StubServer(String appId, String iv, String key) throws IOException {
        this.appId = appId;
        this.iv = iv;
        this.key = key;
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/v1/", this::payment);
        http.createContext("/pay/", this::payPage);
        http.createContext("/api/", this::api);
        http.start();
    }

    /** The address to set as the payment host and the comic API's base url. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public Order order(String orderSN) {
        return orders.get(orderSN);
    }

    // ---- payment server: POST v1/..., body and data AES hex ----

    private void payment(HttpExchange exchange) throws IOException {
        JsonObject reply;
        if (!appId.equals(exchange.getRequestHeaders().getFirst("AppId"))) {
            reply = reply(401, "unknown app", null);
        } else {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject request = body.isEmpty() ? new JsonObject() : JsonParser.parseString(decrypt(body)).getAsJsonObject();
            switch (exchange.getRequestURI().getPath()) {
                case "/v1/order/create": reply = createOrder(request); break;
                case "/v1/notify/android": reply = notify(request); break;
                case "/v1/bill/verification-android": reply = verify(request); break;
                case "/v1/sdk/event": events.add(request); reply = reply(200, "success", null); break;
                case "/v1/cashier": {
                    JsonObject data = new JsonObject();
                    data.add("list", seed.get("cashier"));
                    reply = reply(200, "success", data);
                    break;
                }
                default: reply = reply(404, "not found", null);
            }
        }
        send(exchange, 200, "application/json", reply.toString());
    }

    private JsonObject createOrder(JsonObject request) {
        if (text(request, "order") == null || text(request, "subject") == null) return reply(1000, "order and subject are required", null);
        try {
            if (new BigDecimal(text(request, "money")).signum() <= 0) return reply(1001, "invalid money", null);
        } catch (RuntimeException e) {
            return reply(1001, "invalid money", null);
        }
        Order order = new Order("PS" + sequence.incrementAndGet(), request);
        orders.put(order.orderSN, order);
        JsonObject data = new JsonObject();
        data.addProperty("payType", order.payType);
        data.addProperty("orderSN", order.orderSN);
        if (!"GooglePay".equals(order.payType)) {
            JsonObject page = new JsonObject();
            page.addProperty("url", url() + "pay/" + order.orderSN);
            data.add("data", page);
        }
        return reply(200, "success", data);
    }

    /**
     * A Google purchase pays its order when its obfuscated profile id names an order of the same
     * product. Returns the failure reply, or null when the purchase is accepted.
     */
    private JsonObject acceptPurchase(Order order, JsonObject purchase) {
        if (order == null) return reply(1004, "order not found", null);
        if (!order.orderSN.equals(text(purchase, "obfuscatedProfileId")) || !order.subject.equals(text(purchase, "productId"))) {
            return reply(1002, "purchase does not match the order", null);
        }
        order.paid = true;
        return null;
    }

    private JsonObject notify(JsonObject request) {
        Order order = orders.get(text(request, "orderSN"));
        if (request.has("googlePurchase")) {
            JsonObject refused = acceptPurchase(order, request.getAsJsonObject("googlePurchase"));
            if (refused != null) return refused;
        }
        if (order == null) return reply(1004, "order not found", null);
        JsonObject details = new JsonObject();
        details.addProperty("code", order.paid ? 0 : 1003);
        details.addProperty("msg", order.paid ? "paid" : "order not paid");
        JsonObject data = new JsonObject();
        data.addProperty("payStatus", order.paid ? 1000 : 2000);
        data.add("details", details);
        return reply(200, "success", data);
    }

    private JsonObject verify(JsonObject request) {
        Order order = orders.get(text(request, "orderSN"));
        if (request.has("googlePurchase")) {
            JsonObject refused = acceptPurchase(order, request.getAsJsonObject("googlePurchase"));
            if (refused != null) return refused;
        }
        if (order == null) return reply(1004, "order not found", null);
        return order.paid ? reply(200, "success", null) : reply(1003, "order not paid", null);
    }

    // ---- the web payment page ----

    private void payPage(HttpExchange exchange) throws IOException {
        String orderSN = exchange.getRequestURI().getPath().substring("/pay/".length());
        Order order = orders.get(orderSN);
        if (order == null) {
            send(exchange, 404, "text/plain", "order not found");
        } else if ("POST".equals(exchange.getRequestMethod())) {
            order.paid = true;
            send(exchange, 200, "application/json", reply(200, "success", null).toString());
        } else {
            send(exchange, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><body>"
                    + "<h3>" + order.payType + "</h3><p>" + order.subject + ": " + order.money + " " + order.currency + "</p>"
                    + "<button onclick=\"pay()\">Pay</button> <button onclick=\"android.finish(0)\">Cancel</button>"
                    + "<script>function pay(){fetch(location.pathname,{method:'POST'}).then(function(){android.finish(1);});}</script>"
                    + "</body></html>");
        }
    }

    // ---- comic server: plain JSON {code, msg, data}; the user is the one whose token the request carries ----

    private void api(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) form.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
        }
        String token = exchange.getRequestHeaders().getFirst("token");
        JsonObject user = token == null ? null : users.get(token);
        String path = exchange.getRequestURI().getPath();
        JsonObject bean;
        if (path.equals("/api/user/tourist")) {
            bean = bean(200, "success", newUser());
        } else if (path.equals("/api/config")) {
            bean = bean(200, "success", seed.get("config"));
        } else if (path.equals("/api/user/token")) {
            JsonObject owner = users.remove(form.getOrDefault("token", ""));
            if (owner == null) {
                bean = bean(401, "token expired", null);
            } else {
                String fresh = UUID.randomUUID().toString();
                owner.addProperty("token", fresh);
                users.put(fresh, owner);
                bean = bean(200, "success", new JsonPrimitive(fresh));
            }
        } else if (user == null) {
            bean = bean(401, "please sign in", null);
        } else {
            switch (path) {
                case "/api/user/info": bean = bean(200, "success", user); break;
                case "/api/user/vipRights": bean = bean(200, "success", seed.get("vipRights")); break;
                default: bean = bean(404, "not found", null);
            }
        }
        send(exchange, 200, "application/json", bean.toString());
    }

    private JsonObject newUser() {
        long number = sequence.incrementAndGet();
        JsonObject user = new JsonObject();
        user.addProperty("id", "U" + number);
        user.addProperty("idnumber", String.valueOf(number));
        user.addProperty("username", "Tourist" + number);
        user.addProperty("token", UUID.randomUUID().toString());
        user.addProperty("isTourist", 1);
        users.put(user.get("token").getAsString(), user);
        return user;
    }

    /** The comic server's user of this token, as it stands now. */
    public JsonObject user(String token) {
        return users.get(token);
    }

    private static JsonObject bean(int code, String msg, JsonElement data) {
        JsonObject bean = new JsonObject();
        bean.addProperty("code", code);
        bean.addProperty("msg", msg);
        if (data != null) bean.add("data", data);
        return bean;
    }

    // ---- helpers ----

    private JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        if (data != null) reply.addProperty("data", encrypt(data.toString()));
        return reply;
    }

    private Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    private String encrypt(String plain) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String decrypt(String hex) {
        try {
            byte[] bytes = new byte[hex.length() / 2];
            for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(bytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("undecryptable body", e);
        }
    }

    static String text(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
