/*
 * Stand-in for the app's service, which cannot be had: a small HTTP server on 127.0.0.1 that keeps
 * the data of stubs/server/data.json in memory and computes every answer from that data and the
 * request (paging, filtering, sorting, sums, balance checks). It serves only the paths the app calls,
 * plus the agreement pages of the H5 address, and answers {"code":200,"msg":"…","data":…}.
 */
package com.by.yuquan.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StandInServer {
    public static final String DATA_FILE = "stubs/server/data.json";
    private static final int PAGE_SIZE = 10;

    private final HttpServer server;
    private final JsonObject data;
    private final Set<String> collected = new HashSet<>();

    private StandInServer(JsonObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on a free port of 127.0.0.1 with a fresh copy of the data file. */
    public static StandInServer start() throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8);
        return new StandInServer(new JsonParser().parse(json).getAsJsonObject());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public JsonObject data() {
        return data;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        String path = exchange.getRequestURI().getPath().substring(1);
        String body;
        String type = "application/json; charset=utf-8";
        synchronized (data) {
            if (path.equals("agreement")) {
                body = agreement(params.get("type"));
                type = "text/html; charset=utf-8";
            } else {
                body = new Gson().toJson(answer(path, params));
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private JsonObject answer(String path, Map<String, String> p) {
        JsonObject user = data.getAsJsonObject("user");
        switch (path) {
            case "user/info":
                return ok(user);
            case "user/change_info":
                for (String key : new String[]{"nickname", "avatar", "realname", "alipay", "mobile", "wx_number"}) {
                    if (p.get(key) != null && !p.get(key).isEmpty()) {
                        user.addProperty(key, p.get(key));
                    }
                }
                return ok(user);
            case "user/service_qrcode":
                return ok(data.get("service"));
            case "withdraw/list":
                return ok(page(newestFirst(data.getAsJsonArray("withdraws")), p));
            case "operator/rebate_list":
                return ok(page(newestFirst(data.getAsJsonArray("rebates")), p));
            case "withdraw/apply":
                return apply(user, p);
            case "app/version":
                JsonObject version = data.getAsJsonObject("version").deepCopy();
                version.addProperty("url", url() + version.get("url").getAsString());
                return ok(version);
            case "fans/list":
                return fans(p);
            case "profit/info":
                return profit(p.get("platform"));
            case "goods/search":
                return goods(p);
            case "goods/collect":
                String id = p.get("goods_id");
                if (!collected.remove(id)) {
                    collected.add(id);
                }
                JsonObject result = new JsonObject();
                result.addProperty("collected", collected.contains(id));
                return ok(result);
            default:
                return fail(404, "没有这个接口：" + path);
        }
    }

    private JsonObject apply(JsonObject user, Map<String, String> p) {
        double money;
        try {
            money = Double.parseDouble(p.get("money"));
        } catch (Exception e) {
            return fail(400, "请输入正确的提现金额");
        }
        double balance = num(user, "money");
        if (money <= 0) {
            return fail(400, "提现金额必须大于0");
        }
        if (money > balance + 1e-9) {
            return fail(400, "提现金额不能超过可提现余额");
        }
        user.addProperty("money", money(balance - money));
        user.addProperty("freeze", money(num(user, "freeze") + money));
        JsonObject record = new JsonObject();
        record.addProperty("money", money(money));
        record.addProperty("type", p.get("type"));
        record.addProperty("account", "wx".equals(p.get("type")) ? user.get("wx_number").getAsString() : user.get("alipay").getAsString());
        record.addProperty("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        record.addProperty("status", "审核中");
        data.getAsJsonArray("withdraws").add(record);
        return ok(user);
    }

    private JsonObject fans(Map<String, String> p) {
        String type = p.getOrDefault("type", "0");
        String keyword = p.getOrDefault("keyword", "");
        JsonArray all = data.getAsJsonArray("fans");
        List<JsonObject> list = new ArrayList<>();
        int zhitui = 0;
        for (JsonElement e : all) {
            JsonObject fan = e.getAsJsonObject();
            zhitui += "1".equals(fan.get("type").getAsString()) ? 1 : 0;
            boolean typeOk = "0".equals(type) || type.equals(fan.get("type").getAsString());
            boolean keywordOk = keyword.isEmpty() || fan.get("nickname").getAsString().contains(keyword)
                    || fan.get("mobile").getAsString().contains(keyword) || fan.get("wx_number").getAsString().contains(keyword);
            if (typeOk && keywordOk) {
                list.add(fan);
            }
        }
        String sort = p.getOrDefault("sort", "1");
        String sortType = p.getOrDefault("sort_type", "1");
        String key = "2".equals(sort) ? "commission" : "3".equals(sort) ? "order_num" : "4".equals(sort) ? "lv" : "join_time";
        Comparator<JsonObject> order = key.equals("join_time")
                ? Comparator.comparing((JsonObject f) -> f.get(key).getAsString())
                : Comparator.comparingDouble((JsonObject f) -> num(f, key));
        list.sort("1".equals(sortType) || "3".equals(sortType) ? order.reversed() : order);
        JsonObject result = new JsonObject();
        result.add("list", page(list, p));
        result.addProperty("all", String.valueOf(all.size()));
        result.addProperty("zhitui", String.valueOf(zhitui));
        result.addProperty("jiantui", String.valueOf(all.size() - zhitui));
        return ok(result);
    }

    private JsonObject profit(String platform) {
        LocalDate today = LocalDate.now();
        double[] sums = new double[9];
        int todayCount = 0;
        int yesterdayCount = 0;
        Map<String, Double> platformSums = new HashMap<>();
        for (JsonElement e : data.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            String status = o.get("status").getAsString();
            if ("invalid".equals(status)) {
                continue;
            }
            double commission = num(o, "commission");
            String op = o.get("platform").getAsString();
            platformSums.merge(op, commission, Double::sum);
            sums[0] += commission;
            if ("paid".equals(status)) {
                sums[1] += commission;
            }
            if (!op.equals(platform)) {
                continue;
            }
            LocalDate paid = today.minusDays(o.get("paid_days_ago").getAsLong());
            if ("settled".equals(status)) {
                LocalDate settled = today.minusDays(o.get("settled_days_ago").getAsLong());
                sums[2] += sameMonth(settled, today.minusMonths(1)) ? commission : 0;
                sums[3] += sameMonth(settled, today) ? commission : 0;
            }
            sums[4] += sameMonth(paid, today.minusMonths(1)) ? commission : 0;
            if (paid.equals(today)) {
                sums[5] += commission;
                todayCount++;
            } else if (paid.equals(today.minusDays(1))) {
                sums[6] += commission;
                yesterdayCount++;
            }
        }
        double withdrawn = 0;
        for (JsonElement e : data.getAsJsonArray("withdraws")) {
            withdrawn += num(e.getAsJsonObject(), "money");
        }
        JsonObject r = new JsonObject();
        r.addProperty("credit3", data.getAsJsonObject("user").get("money").getAsString());
        r.addProperty("sum_price", money(sums[0]));
        r.addProperty("withdraw", money(withdrawn));
        r.addProperty("unliquidated", money(sums[1]));
        r.addProperty("tb_sum_price", money(platformSums.getOrDefault("tb", 0d)));
        r.addProperty("jd_sum_price", money(platformSums.getOrDefault("jd", 0d)));
        r.addProperty("pdd_sum_price", money(platformSums.getOrDefault("pdd", 0d)));
        r.addProperty("last_month_Settlement", money(sums[2]));
        r.addProperty("thismonth_settlement", money(sums[3]));
        r.addProperty("last_month_payment", money(sums[4]));
        r.addProperty("today_payment", money(sums[5]));
        r.addProperty("today_payment_share", String.valueOf(todayCount));
        r.addProperty("yesterday_payment", money(sums[6]));
        r.addProperty("yesterday_share", String.valueOf(yesterdayCount));
        return ok(r);
    }

    private JsonObject goods(Map<String, String> p) {
        String platform = p.getOrDefault("platform", "tb");
        String keyword = p.getOrDefault("keyword", "");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (platform.equals(g.get("platform").getAsString()) && g.get("title").getAsString().contains(keyword)) {
                JsonObject copy = g.deepCopy();
                copy.addProperty("collected", collected.contains(g.get("id").getAsString()));
                list.add(copy);
            }
        }
        String sort = p.getOrDefault("sort", "0");
        String key = sort.equals("1") || sort.equals("2") ? "commission_rate" : sort.equals("3") || sort.equals("4")
                ? "quanhou_price" : sort.equals("5") || sort.equals("6") ? "volume" : "coupon_money";
        if (!sort.equals("0")) {
            Comparator<JsonObject> order = Comparator.comparingDouble((JsonObject g) -> num(g, key));
            list.sort(sort.equals("2") || sort.equals("3") || sort.equals("6") ? order : order.reversed());
        }
        return ok(page(list, p));
    }

    private String agreement(String type) {
        String[] titles = {"隐私政策", "用户协议", "交易协议"};
        int index = "2".equals(type) ? 1 : "3".equals(type) ? 2 : 0;
        return "<html><head><meta charset=\"utf-8\"><title>" + titles[index] + "</title></head><body><h1>"
                + titles[index] + "</h1><p>" + data.getAsJsonObject("agreements").get(String.valueOf(index + 1)).getAsString()
                + "</p></body></html>";
    }

    private static List<JsonObject> newestFirst(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) {
            list.add(e.getAsJsonObject());
        }
        list.sort(Comparator.comparing((JsonObject o) -> o.get("time").getAsString()).reversed());
        return list;
    }

    private static JsonArray page(List<JsonObject> list, Map<String, String> p) {
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) {
            result.add(list.get(i));
        }
        return result;
    }

    private static boolean sameMonth(LocalDate a, LocalDate b) {
        return a.getYear() == b.getYear() && a.getMonth() == b.getMonth();
    }

    private static double num(JsonObject o, String key) {
        return Double.parseDouble(o.get(key).getAsString());
    }

    private static String money(double value) {
        return String.format("%.2f", value + 1e-9);
    }

    private static JsonObject ok(JsonElement payload) {
        JsonObject r = new JsonObject();
        r.addProperty("code", 200);
        r.addProperty("msg", "成功");
        r.add("data", payload);
        return r;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        return r;
    }

    private static void parse(String query, Map<String, String> params) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
