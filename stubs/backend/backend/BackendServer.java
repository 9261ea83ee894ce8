/*
 * Serves JSON over HTTP on loopback from a data file loaded into one JsonObject, which write-offs,
 * withdrawals and password changes alter in memory. handle sends /download/ and /files/ paths to
 * file serving from beside the data file, parses other bodies as form fields or JSON, and passes
 * them to answer, whose null gives a 404. Paths of its first switch need no login; the rest need a
 * token from login mapped to a merchant, else /modules/ paths get a relogin result. answer and
 * picture's name check hold the object's lock, so they read and change the data one request at a
 * time.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's backend server, which can't be had: answers every path that the app
 * calls, computed from the data file (stubs/backend-data.json) and the request, on loopback.
 * The SMS gateway is stood in for by the console: a requested code is printed there.
 * Start: BackendServer PORT [DATA_FILE]; it prints its base URL.
 */
public class BackendServer {

    private static final String RELOGIN = "请重新登录";
    private static final Gson GSON = new Gson();
    private static final String JSON = "application/json; charset=utf-8";
    /** The data's dates, and the app's, are China time, whatever the machine's zone. */
    private static final ZoneId CHINA = ZoneId.of("Asia/Shanghai");

    /** The loaded data, changed by the requests (write-offs, withdrawals, passwords). */
    public final JsonObject data;
    /** Codes sent "by SMS", by phone number. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final File dataDir;
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(Integer.parseInt(args[0]),
                new File(args.length > 1 ? args[1] : "stubs/backend-data.json"));
        System.out.println("Backend at " + backend.url());
    }

    public BackendServer(int port, File dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        dataDir = dataFile.getAbsoluteFile().getParentFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/download/")) {
                download(exchange, path.substring("/download/".length()));
                return;
            }
            if (path.startsWith("/files/")) {
                picture(exchange, path.substring(1));
                return;
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            JsonObject request = type != null && type.startsWith("application/x-www-form-urlencoded")
                    ? form(body) : body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            JsonObject answer = answer(path, request, "http://" + exchange.getRequestHeaders().getFirst("Host"));
            if (answer == null) {
                send(exchange, 404, new byte[0]);
            } else {
                send(exchange, 200, GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, new byte[0]);
        }
    }

    /** The answer to one request, or null for an unknown path. */
    private synchronized JsonObject answer(String path, JsonObject request, String base) {
        switch (path) {
            case "/modules/web/version/getAppByAppCode":
                return version(request, base);
            case "/modules/carWash/account/AppLogin":
                return login(request);
            case "/modules/carWash/account/SendMessageCode":
                return sendCode(str(request, "phoneNumber"));
            case "/modules/carWash/account/AppForgetPassword":
                return forgetPassword(request);
            case "/query/consumeOrder.QueryConsumeOrderById":
                JsonObject order = find("orders", "_id", str(request, "id"));
                return order == null ? result(false, "订单不存在") : result(true, null, orderDetail(order));
            case "/modules/carWash/commodity/GetCommoditysForMerchant":
                return goodsList(str(request, "merchantId"), request);
            case "/modules/carWash/commodity/AppGetCommodityById":
                JsonObject goods = find("goods", "_id", str(request, "id"));
                return goods == null ? result(false, "商品不存在") : result(true, null, goodsDetail(goods));
        }
        String token = str(request, "token");
        JsonObject merchant = token == null ? null : find("merchants", "_id", tokens.get(token));
        if (merchant == null) {
            return path.startsWith("/modules/") ? result(false, RELOGIN) : null;
        }
        String merchantId = str(merchant, "_id");
        switch (path) {
            case "/modules/carWash/account/AppLogout":
                tokens.remove(token);
                return result(true, "退出成功");
            case "/modules/carWash/account/AppResetPassword":
                return resetPassword(merchant, request);
            case "/modules/carWash/account/AppGetMerchantById":
                return result(true, null, publicMerchant(merchant));
            case "/modules/consumeOrder/consume/StatisWriteOff":
                return statistics(merchantId);
            case "/modules/consumeOrder/consume/WriteOffOrder":
                return writeOff(merchantId, request);
            case "/modules/consumeOrder/consume/QueryConsumeOrderList":
                return orderList(merchantId, request);
            case "/modules/consumeOrder/clearing/QueryIncome":
                return income(merchantId);
            case "/modules/consumeOrder/withdrawCash/queryMerchantByToken":
                return result(true, null, object("status", 1, "merchant", publicMerchant(merchant)));
            case "/modules/consumeOrder/withdrawCash/applyWithdrawCash":
                return withdraw(merchantId, request);
            case "/modules/cwmVendor/cwmVendorSeparate/FindAppVonderLog":
                return page(select("payRecords", "merchantId", merchantId), request);
            case "/modules/cwmVendor/cwmVendorUser/GetMyCommodity":
                return page(select("myCommodity", "merchantId", str(request, "id")), request);
        }
        return null;
    }

    private JsonObject version(JsonObject request, String base) {
        JsonObject version = data.getAsJsonObject("version");
        if (!str(version, "appCode").equals(str(request, "appCodes"))) {
            return object("result", "FAIL", "resultMessage", "没有该应用");
        }
        JsonObject content = version.deepCopy();
        content.remove("file");
        content.addProperty("appUrl", base + "/download/" + str(version, "file"));
        return object("result", "SUCCESS", "content", content);
    }

    private JsonObject login(JsonObject request) {
        for (JsonElement element : data.getAsJsonArray("merchants")) {
            JsonObject merchant = element.getAsJsonObject();
            if (str(merchant, "phoneNumber").equals(str(request, "phoneNumber"))
                    && str(merchant, "password").equals(str(request, "password"))) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, str(merchant, "_id"));
                JsonObject answer = result(true, "登录成功", object("merchantId", str(merchant, "_id"),
                        "name", str(merchant, "name"), "phoneNumber", str(merchant, "phoneNumber"),
                        "bankName", str(merchant, "bankName"), "bankAccount", str(merchant, "bankAccount"),
                        "bankAccountName", str(merchant, "bankAccountName")));
                answer.addProperty("token", token);
                answer.addProperty("expire", System.currentTimeMillis() + 7L * 24 * 3600 * 1000);
                return answer;
            }
        }
        return result(false, "账号或密码错误");
    }

    private JsonObject sendCode(String phoneNumber) {
        if (find("merchants", "phoneNumber", phoneNumber) == null) {
            return result(false, "该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phoneNumber, code);
        System.out.println("SMS to " + phoneNumber + ": 验证码 " + code);
        return result(true, "验证码已发送");
    }

    private JsonObject forgetPassword(JsonObject request) {
        String phoneNumber = str(request, "phoneNumber");
        String code = str(request, "code");
        JsonObject merchant = find("merchants", "phoneNumber", phoneNumber);
        if (merchant == null || code == null || !code.equals(smsCodes.get(phoneNumber))) {
            return result(false, "验证码错误");
        }
        smsCodes.remove(phoneNumber);
        merchant.addProperty("password", str(request, "newPassword"));
        return result(true, "密码修改成功");
    }

    private JsonObject resetPassword(JsonObject merchant, JsonObject request) {
        if (!str(merchant, "password").equals(str(request, "password"))) {
            return result(false, "原密码错误");
        }
        merchant.addProperty("password", str(request, "newPassword"));
        return result(true, "密码修改成功");
    }

    /** Today's write-offs (count, money) and the orders waiting for service. */
    private JsonObject statistics(String merchantId) {
        int count = 0, money = 0, waiting = 0;
        for (JsonObject order : select("orders", "merchantId", merchantId)) {
            if ("3".equals(str(order, "status")) && LocalDate.now(CHINA).equals(date(order.get("writeOffTime").getAsLong()))) {
                count++;
                money += order.get("money").getAsInt();
            } else if ("2".equals(str(order, "status"))) {
                waiting++;
            }
        }
        return result(true, null, object("status", 1, "count", count, "payMoney", money, "waitCount", waiting));
    }

    /** Moves an order of this merchant that waits for service to finished. */
    private JsonObject writeOff(String merchantId, JsonObject request) {
        JsonObject order = find("orders", "_id", str(request, "consumeOrderId"));
        if (order == null || !merchantId.equals(str(order, "merchantId"))
                || !merchantId.equals(str(request, "comBusinessId")) || !"2".equals(str(order, "status"))) {
            return result(true, "该订单不能核销", object("status", 0));
        }
        order.addProperty("status", "3");
        order.addProperty("writeOffTime", System.currentTimeMillis());
        return result(true, "核销成功", object("status", 1));
    }

    /** Orders by showStatus, by write-off date when writeOffStart/writeOffEnd are given, paged. */
    private JsonObject orderList(String merchantId, JsonObject request) {
        List<String> statuses = new ArrayList<>();
        for (JsonElement status : request.getAsJsonArray("showStatus")) {
            statuses.add(status.getAsString());
        }
        String start = str(request, "writeOffStart");
        String end = str(request, "writeOffEnd");
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject order : select("orders", "merchantId", merchantId)) {
            LocalDate writeOff = date(order.get("writeOffTime").getAsLong());
            if (statuses.contains(str(order, "status"))
                    && (start == null || start.isEmpty() || !writeOff.isBefore(LocalDate.parse(start)))
                    && (end == null || end.isEmpty() || !writeOff.isAfter(LocalDate.parse(end)))) {
                orders.add(listItem(order));
            }
        }
        JsonObject paged = page(orders, request);
        JsonObject list = new JsonObject();
        list.add("list", paged.remove("data"));
        paged.add("data", list);
        return paged;
    }

    /** Income of the finished orders; what is not withdrawn yet can be withdrawn. */
    private JsonObject income(String merchantId) {
        int income = 0, withdrawable = 0, count = 0;
        for (JsonObject order : finished(merchantId, true)) {
            income += order.get("money").getAsInt();
            if (!order.get("withdrawn").getAsBoolean()) {
                withdrawable += order.get("money").getAsInt();
                count++;
            }
        }
        return result(true, null, object("status", 1, "comMoney", income, "withdrawMoney", withdrawable,
                "orderCount", count, "curDate", LocalDate.now(CHINA).toString()));
    }

    /** Accepted when the amount is what can be withdrawn now; those orders are then withdrawn. */
    private JsonObject withdraw(String merchantId, JsonObject request) {
        List<JsonObject> orders = finished(merchantId, false);
        int money = 0;
        for (JsonObject order : orders) {
            money += order.get("money").getAsInt();
        }
        if (money == 0 || !request.has("withdrawMoney") || request.get("withdrawMoney").getAsInt() != money) {
            return result(true, money == 0 ? "暂无可提现金额" : "可提现金额已变化，请刷新", object("status", 0));
        }
        for (JsonObject order : orders) {
            order.addProperty("withdrawn", true);
        }
        return result(true, "提现申请已提交", object("status", 1));
    }

    /** The finished orders of the merchant, withdrawn ones too when asked. */
    private List<JsonObject> finished(String merchantId, boolean withdrawnToo) {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject order : select("orders", "merchantId", merchantId)) {
            if ("3".equals(str(order, "status")) && (withdrawnToo || !order.get("withdrawn").getAsBoolean())) {
                orders.add(order);
            }
        }
        return orders;
    }

    private JsonObject goodsList(String merchantId, JsonObject request) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject goods : select("goods", "merchantId", merchantId)) {
            JsonObject item = goods.deepCopy();
            item.add("merchant", object("name", str(find("merchants", "_id", merchantId), "name")));
            list.add(item);
        }
        return page(list, request);
    }

    private JsonObject goodsDetail(JsonObject goods) {
        JsonObject detail = goods.deepCopy();
        detail.add("merchant", publicMerchant(find("merchants", "_id", str(goods, "merchantId"))));
        return detail;
    }

    private JsonObject listItem(JsonObject order) {
        JsonObject goods = find("goods", "_id", str(order, "goodsId"));
        JsonObject merchant = find("merchants", "_id", str(order, "merchantId"));
        return object("_id", str(order, "_id"), "status", str(order, "status"), "money", order.get("money"),
                "createTime", order.get("createTime"), "writeOffTime", order.get("writeOffTime"),
                "commodity", goods, "comBusiness", object("name", str(merchant, "name")));
    }

    private JsonObject orderDetail(JsonObject order) {
        JsonObject detail = listItem(order);
        detail.add("comBusiness", publicMerchant(find("merchants", "_id", str(order, "merchantId"))));
        detail.add("payMoney", order.get("money"));
        detail.add("consumeCustomer", object("id", str(order, "customer"), "loginName", str(order, "customer")));
        JsonArray payList = new JsonArray();
        if (!"1".equals(str(order, "status"))) {
            payList.add(object("payMethod", str(order, "payMethod"), "payMoney", order.get("money"),
                    "payTime", order.get("createTime"), "payStatus", "1"));
        }
        detail.add("payList", payList);
        return detail;
    }

    private JsonObject publicMerchant(JsonObject merchant) {
        JsonObject copy = merchant.deepCopy();
        copy.remove("password");
        return copy;
    }

    /** Items start .. start+limit-1 of the list, with the total. */
    private JsonObject page(List<JsonObject> items, JsonObject request) {
        int start = request.has("start") ? request.get("start").getAsInt() : 0;
        int limit = request.has("limit") ? request.get("limit").getAsInt() : 10;
        JsonArray page = new JsonArray();
        for (int i = start; i < items.size() && i < start + limit; i++) {
            page.add(items.get(i));
        }
        JsonObject answer = result(true, null, page);
        answer.addProperty("total", items.size());
        return answer;
    }

    /** The items of a list whose field has the value, newest first. */
    private List<JsonObject> select(String list, String field, String value) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray(list)) {
            if (element.getAsJsonObject().get(field).getAsString().equals(value)) {
                items.add(element.getAsJsonObject());
            }
        }
        items.sort(Comparator.comparingLong((JsonObject item) -> item.get("createTime").getAsLong()).reversed());
        return items;
    }

    private JsonObject find(String list, String field, String value) {
        for (JsonElement element : data.getAsJsonArray(list)) {
            if (element.getAsJsonObject().get(field).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private void download(HttpExchange exchange, String name) throws IOException {
        sendFile(exchange, name.equals(str(data.getAsJsonObject("version"), "file")), name, JSON);
    }

    /** Serves a picture that the data names (a logo or a goods picture), from beside the data file. */
    private void picture(HttpExchange exchange, String name) throws IOException {
        boolean named;
        synchronized (this) {
            named = names(data, name);
        }
        sendFile(exchange, named, name, "image/png");
    }

    private static boolean names(JsonElement element, String text) {
        if (element.isJsonObject()) {
            return element.getAsJsonObject().entrySet().stream().anyMatch(entry -> names(entry.getValue(), text));
        }
        if (element.isJsonArray()) {
            return element.getAsJsonArray().asList().stream().anyMatch(item -> names(item, text));
        }
        return element.isJsonPrimitive() && element.getAsString().equals(text);
    }

    /** The file of that name beside the data file when the data names it, else 404. */
    private void sendFile(HttpExchange exchange, boolean named, String name, String type) throws IOException {
        if (named) {
            send(exchange, 200, Files.readAllBytes(new File(dataDir, name).toPath()), type);
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        send(exchange, code, body, JSON);
    }

    private static void send(HttpExchange exchange, int code, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject form(String body) {
        JsonObject fields = new JsonObject();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                fields.addProperty(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static LocalDate date(long millis) {
        return Instant.ofEpochMilli(millis).atZone(CHINA).toLocalDate();
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonObject result(boolean success, String message) {
        return object("success", success, "message", message);
    }

    private static JsonObject result(boolean success, String message, JsonElement data) {
        JsonObject result = result(success, message);
        result.add("data", data);
        return result;
    }

    private static JsonObject object(Object... keysAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        }
        return object;
    }
}
