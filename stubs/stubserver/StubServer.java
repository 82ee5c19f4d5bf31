// Replacement for the two servers the app talks to, which can't be had here: the payment server behind
// com.dratedor.pay.HttpRequester and the comic API server behind ApiUrl. One program on the JDK's HTTP
// server, state in memory, seeded from seed.json beside it; the two share their orders, so an order paid
// at the payment server is paid for the comic server too.
package stubserver;

import com.google.gson.JsonArray;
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
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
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
    /** The data file's content; what the server serves from it can be changed here. */
    public final JsonObject seed;
    private final HttpServer http;
    private final AtomicLong sequence = new AtomicLong(1000);
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    /** The comic server's users by their token. */
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    /** The comic server's orders by orderSn, each with its user's id, package and state. */
    private final Map<String, JsonObject> comicOrders = new ConcurrentHashMap<>();
    /** The ids of the tasks each user has done, by user id. */
    private final Map<String, Set<Integer>> doneTasks = new ConcurrentHashMap<>();
    /** Each user's received coupon by user id, with its expiry time. */
    private final Map<String, JsonObject> coupons = new ConcurrentHashMap<>();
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
        JsonObject comicOrder = comicOrders.get(order.clientOrder);
        if (order.paid && comicOrder != null) grant(comicOrder);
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
        Map<String, String> form = pairs(body);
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
        } else if (PUBLIC.contains(path)) {
            bean = publicApi(path, user, query(exchange));
        } else if (user == null) {
            bean = bean(401, "please sign in", null);
        } else {
            switch (path) {
                case "/api/user/info": bean = bean(200, "success", user); break;
                case "/api/pay/create": bean = createComicOrder(user, form); break;
                case "/api/pay/result": bean = lastOrder(user); break;
                case "/api/pay/orderResult": bean = orderResult(user, query(exchange).get("orderSn")); break;
                case "/api/pay/googleVerify": bean = googleVerify(user, form); break;
                case "/api/pay/googleReport": bean = bean(200, "success", null); break;
                case "/api/pay/deduct": {
                    JsonObject order = comicOrders.get(form.getOrDefault("orderSn", ""));
                    JsonObject coupon = openCoupon(user);
                    if (order == null) {
                        bean = bean(1004, "order not found", null);
                    } else {
                        JsonObject deduct = new JsonObject();
                        deduct.addProperty("orderSn", text(order, "orderSn"));
                        deduct.addProperty("amount", coupon == null ? "0" : text(seed.getAsJsonObject("coupon"), "discount"));
                        bean = bean(200, "success", deduct);
                    }
                    break;
                }
                case "/api/coupon/query": {
                    JsonObject coupon = openCoupon(user);
                    JsonObject query = new JsonObject();
                    if (coupon != null) query.add("id", coupon.get("id"));
                    bean = bean(200, "success", query);
                    break;
                }
                case "/api/coupon/receive": bean = receiveCoupon(user); break;
                case "/api/task/list": {
                    JsonArray tasks = new JsonArray();
                    for (JsonElement task : seed.getAsJsonArray("tasks")) tasks.add(task(user, task.getAsJsonObject()));
                    bean = bean(200, "success", tasks);
                    break;
                }
                case "/api/task/complete": {
                    bean = bean(1007, "unknown task", null);
                    for (JsonElement task : seed.getAsJsonArray("tasks")) {
                        if (task.getAsJsonObject().get("id").getAsString().equals(form.get("id"))) {
                            doneTasks.computeIfAbsent(user.get("id").getAsString(), k -> ConcurrentHashMap.newKeySet()).add(task.getAsJsonObject().get("id").getAsInt());
                            bean = bean(200, "success", task(user, task.getAsJsonObject()));
                        }
                    }
                    break;
                }
                case "/api/coupon/detail": {
                    JsonObject coupon = openCoupon(user);
                    String id = query(exchange).get("id");
                    if (coupon == null || !coupon.get("id").getAsString().equals(id)) {
                        bean = bean(1006, "coupon not found", null);
                    } else {
                        JsonObject detail = seed.getAsJsonObject("coupon").deepCopy();
                        detail.add("id", coupon.get("id"));
                        detail.addProperty("duration", (coupon.get("expires").getAsLong() - System.currentTimeMillis()) / 1000);
                        bean = bean(200, "success", detail);
                    }
                    break;
                }
                default: bean = bean(404, "not found", null);
            }
        }
        if (bean == null) send(exchange, 404, "application/json", bean(404, "not found", null).toString());
        else send(exchange, 200, "application/json", bean.toString());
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

    private static final Set<String> PUBLIC = Set.of("/api/user/vipRights", "/api/pay/list", "/api/pay/vipList",
            "/api/pay/vipListV2", "/api/pay/cashier", "/api/pay/comments", "/api/pay/recommendations", "/api/pay/upgradeSVip", "/api/pay/svipItem", "/api/home/coinDiscount",
            "/api/novel/list", "/api/novel/chapters", "/api/novel/chapter");

    /** What anybody may read, signed in or not. */
    private JsonObject publicApi(String path, JsonObject user, Map<String, String> query) {
        switch (path) {
            case "/api/novel/list": return bean(200, "success", seed.get("novels"));
            case "/api/novel/chapters": {
                // A book that does not exist is not found at the HTTP level.
                JsonElement chapters = seed.getAsJsonObject("chapters").get(query.getOrDefault("bookId", ""));
                return chapters == null ? null : bean(200, "success", chapters);
            }
            case "/api/novel/chapter": {
                JsonElement chapter = seed.getAsJsonObject("chapterTexts").get(query.getOrDefault("chapterId", ""));
                return chapter == null ? bean(404, "chapter not found", null) : bean(200, "success", chapter);
            }
            case "/api/pay/vipList": {
                JsonObject list = new JsonObject();
                list.add("skus", seed.get("payList"));
                return bean(200, "success", list);
            }
            case "/api/pay/vipListV2": return bean(200, "success", vipList(user));
            case "/api/pay/cashier": {
                JsonArray desk = new JsonArray();
                for (JsonElement channel : seed.getAsJsonArray("cashier")) {
                    JsonObject counter = new JsonObject();
                    counter.addProperty("type", text(channel.getAsJsonObject(), "payType"));
                    counter.addProperty("name", text(channel.getAsJsonObject(), "name"));
                    desk.add(counter);
                }
                return bean(200, "success", desk);
            }
            default: {
                JsonElement data = seed.get(KEYS.get(path));
                return data == null ? bean(404, "not found", null) : bean(200, "success", data);
            }
        }
    }

    private static final Map<String, String> KEYS = Map.of("/api/user/vipRights", "vipRights", "/api/pay/list", "payList",
            "/api/pay/comments", "comments", "/api/pay/recommendations", "recommendations", "/api/pay/upgradeSVip", "upgradeSVip",
            "/api/pay/svipItem", "svipItem", "/api/home/coinDiscount", "coinDiscount");

    /** The VIP packages; a user with an open coupon sees each price less its discount as couponPrice. */
    private JsonObject vipList(JsonObject user) {
        JsonObject list = seed.getAsJsonObject("vipListV2").deepCopy();
        if (user == null) return list;
        if (user.has("isRenewal")) list.add("isRenewal", user.get("isRenewal"));
        if (openCoupon(user) != null) {
            BigDecimal discount = new BigDecimal(text(seed.getAsJsonObject("coupon"), "discount"));
            for (String name : new String[] {"skus", "subscription"}) {
                for (JsonElement sku : list.getAsJsonArray(name)) {
                    JsonObject item = sku.getAsJsonObject();
                    item.addProperty("couponPrice", new BigDecimal(text(item, "price")).subtract(discount).max(BigDecimal.ZERO).toPlainString());
                }
            }
        }
        return list;
    }

    /** The package of this id, with isRenewal 1 when it is a subscription. */
    private JsonObject sku(String id) {
        JsonObject list = seed.getAsJsonObject("vipListV2");
        for (String name : new String[] {"skus", "subscription"}) {
            for (JsonElement sku : list.getAsJsonArray(name)) {
                if (sku.getAsJsonObject().get("id").getAsString().equals(id)) {
                    JsonObject item = sku.getAsJsonObject().deepCopy();
                    item.addProperty("isRenewal", name.equals("subscription") ? 1 : 0);
                    return item;
                }
            }
        }
        JsonObject svip = seed.getAsJsonObject("svipItem");
        return svip.get("id").getAsString().equals(id) ? svip.deepCopy() : null;
    }

    private JsonObject createComicOrder(JsonObject user, Map<String, String> form) {
        JsonObject sku = sku(form.getOrDefault("id", ""));
        if (sku == null) return bean(1005, "unknown package", null);
        JsonObject order = new JsonObject();
        order.addProperty("orderSn", "CO" + sequence.incrementAndGet());
        order.add("productId", sku.get("productId"));
        order.add("money", sku.get("price"));
        order.add("currency", sku.get("currency"));
        order.addProperty("payType", form.get("payType"));
        order.addProperty("isRenewal", sku.has("isRenewal") ? sku.get("isRenewal").getAsInt() : 0);
        JsonObject state = order.deepCopy();
        state.add("userId", user.get("id"));
        state.add("sku", sku);
        state.addProperty("paid", false);
        comicOrders.put(text(order, "orderSn"), state);
        return bean(200, "success", order);
    }

    private JsonObject lastOrder(JsonObject user) {
        JsonObject last = null;
        for (JsonObject order : comicOrders.values()) {
            if (order.get("userId").equals(user.get("id")) && (last == null || text(order, "orderSn").compareTo(text(last, "orderSn")) > 0)) last = order;
        }
        if (last == null) return bean(1004, "order not found", null);
        JsonObject result = new JsonObject();
        result.add("orderSn", last.get("orderSn"));
        result.addProperty("status", paid(last) ? 1 : 0);
        return bean(200, "success", result);
    }

    /** Paid at the payment server, or verified from its Google purchase. */
    private boolean paid(JsonObject comicOrder) {
        if (comicOrder.get("paid").getAsBoolean()) return true;
        for (Order order : orders.values()) {
            if (order.paid && text(comicOrder, "orderSn").equals(order.clientOrder)) return true;
        }
        return false;
    }

    /** A paid order grants its package's VIP to its user, once. */
    private void grant(JsonObject order) {
        if (order.has("granted")) return;
        for (JsonObject user : users.values()) {
            if (!user.get("id").equals(order.get("userId"))) continue;
            order.addProperty("granted", true);
            JsonObject sku = order.getAsJsonObject("sku");
            user.addProperty("isVip", 1);
            user.addProperty("vipLevel", Math.max(sku.get("vipLevel").getAsInt(), user.has("vipLevel") ? user.get("vipLevel").getAsInt() : 0));
            user.addProperty("vipetime", LocalDate.now().plusDays(sku.has("days") ? sku.get("days").getAsInt() : 30).toString());
            if (order.get("isRenewal").getAsInt() == 1) user.addProperty("isSubscriberVip", 1);
        }
    }

    /** The result of a paid order, whose package is then granted. */
    private JsonObject orderResult(JsonObject user, String orderSn) {
        JsonObject order = orderSn == null ? null : comicOrders.get(orderSn);
        if (order == null || !order.get("userId").equals(user.get("id"))) return bean(1004, "order not found", null);
        if (!paid(order)) return bean(1003, "order not paid", null);
        grant(order);
        JsonObject sku = order.getAsJsonObject("sku");
        JsonObject result = new JsonObject();
        result.addProperty("productType", order.get("isRenewal").getAsInt() == 1 ? 2 : 1);
        result.addProperty("purchaseToken", order.has("purchaseToken") ? text(order, "purchaseToken") : "");
        result.addProperty("paySuccessHintText", text(sku, "title"));
        result.addProperty("numberOfGoldCoins", "0");
        result.add("vipExpirationTime", user.get("vipetime"));
        result.add("isRenewal", order.get("isRenewal"));
        result.add("currency", order.get("currency"));
        return bean(200, "success", result);
    }

    /** A Google purchase pays the user's order that its obfuscated profile id names, for the same product. */
    private JsonObject googleVerify(JsonObject user, Map<String, String> form) {
        JsonObject order = comicOrders.get(form.getOrDefault("obfuscatedProfileId", ""));
        if (order == null || !order.get("userId").equals(user.get("id")) || !text(order, "productId").equals(form.get("productId"))) {
            return bean(1002, "purchase does not match the order", null);
        }
        order.addProperty("paid", true);
        order.addProperty("purchaseToken", form.get("purchaseToken"));
        return orderResult(user, text(order, "orderSn"));
    }

    /** A task as this user sees it: status 1 once done. */
    private JsonObject task(JsonObject user, JsonObject task) {
        JsonObject mine = task.deepCopy();
        mine.addProperty("status", doneTasks.getOrDefault(user.get("id").getAsString(), Set.of()).contains(task.get("id").getAsInt()) ? 1 : 0);
        return mine;
    }

    private JsonObject openCoupon(JsonObject user) {
        JsonObject coupon = coupons.get(user.get("id").getAsString());
        return coupon != null && coupon.get("expires").getAsLong() > System.currentTimeMillis() ? coupon : null;
    }

    /** Each user receives one coupon, once; it expires after the seed's duration. */
    private JsonObject receiveCoupon(JsonObject user) {
        JsonObject receive = new JsonObject();
        String userId = user.get("id").getAsString();
        if (coupons.containsKey(userId)) {
            receive.addProperty("received", 1);
        } else {
            JsonObject coupon = new JsonObject();
            coupon.addProperty("id", sequence.incrementAndGet());
            coupon.addProperty("expires", System.currentTimeMillis() + 1000 * seed.getAsJsonObject("coupon").get("duration").getAsLong());
            coupons.put(userId, coupon);
            receive.addProperty("received", 0);
            receive.add("id", coupon.get("id"));
        }
        return bean(200, "success", receive);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        String raw = exchange.getRequestURI().getRawQuery();
        return pairs(raw == null ? "" : raw);
    }

    /** The pairs of a query string or form body. */
    private static Map<String, String> pairs(String encoded) {
        Map<String, String> pairs = new HashMap<>();
        for (String pair : encoded.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) pairs.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
        }
        return pairs;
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
