/*
 * Stand-in for the app's shop server: JDK HttpServer on a free loopback port, users and orders
 * kept in memory. It serves the register action (adduser) and red_PayOrder (neworder).
 */
package shop;

import com.daldadex.idiscount.utils.ApiConstants;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ShopServer {
    private final HttpServer server;
    private final Map<String, String> useridByPhone = new HashMap<>();
    private final Map<String, String> orders = new HashMap<>();

    private ShopServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ShopServer start() throws IOException {
        return new ShopServer();
    }

    /** Base URL, for ApiConstants.getIntence.ip. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String action = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JsonObject answer;
        synchronized (this) {
            if (action.equals(ApiConstants.DO_REGISTER) && "adduser".equals(form.get("type"))) {
                answer = addUser(form);
            } else if (action.equals("red_PayOrder") && "neworder".equals(form.get("type"))) {
                answer = newOrder(action, form);
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject addUser(Map<String, String> form) {
        String phone = form.get("mobile");
        if (phone == null || phone.isEmpty() || form.get("password") == null) {
            return fail("手机号和密码不能为空");
        }
        if (useridByPhone.containsKey(phone)) {
            return fail("该手机号已注册");
        }
        String userid = String.valueOf(useridByPhone.size() + 1);
        useridByPhone.put(phone, userid);
        JsonObject addRes = new JsonObject();
        addRes.addProperty("userid", userid);
        return success("addRes", addRes);
    }

    private JsonObject newOrder(String action, Map<String, String> form) {
        if (!action.equals(form.get("action"))) {
            return fail("请求动作与地址不符");
        }
        if (!useridByPhone.containsValue(form.get("userid"))) {
            return fail("用户不存在，请先登录");
        }
        JsonElement order;
        try {
            order = JsonParser.parseString(String.valueOf(form.get("order")));
        } catch (JsonParseException e) {
            order = null;
        }
        if (order == null || !(order.isJsonObject() || order.isJsonArray())) {
            return fail("订单格式错误");
        }
        String orderid = String.valueOf(orders.size() + 1);
        orders.put(orderid, form.get("order"));
        JsonObject paydata = new JsonObject();
        paydata.addProperty("orderid", orderid);
        return success("paydata", paydata);
    }

    private static JsonObject success(String name, JsonObject value) {
        JsonObject data = new JsonObject();
        data.add(name, value);
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "success");
        answer.add("data", data);
        return answer;
    }

    private static JsonObject fail(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "fail");
        answer.addProperty("message", message);
        return answer;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
