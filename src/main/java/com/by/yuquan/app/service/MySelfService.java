/*
 * Sends the user's API calls as form POSTs and hands back the parsed replies. Each public method
 * names an endpoint path and builds its fields with params. request resolves the URL from the
 * stored service address and runs post on a cached thread pool. post sends the form body, reads
 * the reply, and has plain turn Gson's output into HashMaps and ArrayLists. One shared instance
 * holds the application context.
 */
package com.by.yuquan.app.service;

import android.content.Context;

import com.by.yuquan.app.R;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The user's requests to the service chosen in SettingIpActivity. Each reply is JSON
 * {"code":200,"msg":"…","data":…}: code 200 goes to success(), anything else or a failed
 * connection to fail(). Callbacks come on a worker thread.
 */
public class MySelfService {
    /**
     * These preference keys are written by SettingIpActivity; SERVICE_URL and H5_URL are read back
     * by the getters below.
     */
    public static final String IP_TYPE = "IP_TYPE";
    public static final String SERVICE_URL = "SERVICE_URL";
    public static final String H5_URL = "H5_URL";

    private static MySelfService instance;
    private final Context context;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private MySelfService(Context context) {
        // Holding the application context lets the singleton outlive the activity that first asked
        // for it.
        this.context = context.getApplicationContext();
    }

    public static synchronized MySelfService getInstance(Context context) {
        // A different application context replaces the instance, together with its executor.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new MySelfService(context);
        }
        return instance;
    }

    public static String getServiceUrl(Context context) {
        // Falls back to the production service address until SettingIpActivity stores one. request
        // reads it on every call, so a new choice applies from the next call.
        return String.valueOf(SharedPreferencesUtils.get(context, SERVICE_URL, context.getString(R.string.service_url_zhengshi)));
    }

    public static String getH5Url(Context context) {
        return String.valueOf(SharedPreferencesUtils.get(context, H5_URL, context.getString(R.string.h5_url_zhengshi)));
    }

    public void getUserInfo(OnLoadListener<HashMap> listener) {
        request("user/info", params(), listener);
    }

    public void changeUserInfo(String nickname, String avatar, String realname, String alipay, String mobile,
                               String wx_number, OnLoadListener<HashMap> listener) {
        request("user/change_info", params("nickname", nickname, "avatar", avatar, "realname", realname,
                "alipay", alipay, "mobile", mobile, "wx_number", wx_number), listener);
    }

    public void user_service_qrcode(OnLoadListener<HashMap> listener) {
        request("user/service_qrcode", params(), listener);
    }

    public void withdrawList_userMoney(int page, OnLoadListener<HashMap> listener) {
        request("withdraw/list", params("page", String.valueOf(page)), listener);
    }

    /** type: zfb, wx or jifenbao. */
    public void withdraw_apply(String money, String type, OnLoadListener<HashMap> listener) {
        request("withdraw/apply", params("money", money, "type", type), listener);
    }

    public void operator_rebateList(int page, OnLoadListener<HashMap> listener) {
        request("operator/rebate_list", params("page", String.valueOf(page)), listener);
    }

    public void app_version(OnLoadListener<HashMap> listener) {
        request("app/version", params(), listener);
    }

    /** type: 0 all, 1 direct, 2 indirect. */
    public void fansList(int type, String keyword, int sort, int sort_type, int page, OnLoadListener<HashMap> listener) {
        request("fans/list", params("type", String.valueOf(type), "keyword", keyword, "sort", String.valueOf(sort),
                "sort_type", String.valueOf(sort_type), "page", String.valueOf(page)), listener);
    }

    /** platform: tb, jd or pdd. */
    public void profit_info(String platform, OnLoadListener<HashMap> listener) {
        request("profit/info", params("platform", platform), listener);
    }

    /** platform: tb, tm, jd or pdd. */
    public void goods_search(String keyword, String platform, int sort, int page, OnLoadListener<HashMap> listener) {
        request("goods/search", params("keyword", keyword, "platform", platform, "sort", String.valueOf(sort),
                "page", String.valueOf(page)), listener);
    }

    public void goods_collect(String goods_id, OnLoadListener<HashMap> listener) {
        request("goods/collect", params("goods_id", goods_id), listener);
    }

    private static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new LinkedHashMap<>();
        // Reads the arguments as key, value pairs: a trailing key without a value is dropped, and
        // a null value becomes "". LinkedHashMap keeps the call order, so params("page", "2")
        // posts page=2 and several fields stay in the order given.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        return map;
    }

    private void request(final String path, final Map<String, String> params, final OnLoadListener<HashMap> listener) {
        // The URL is fixed when request is called, before the worker runs, so a later server
        // change does not affect a call already queued.
        final String url = getServiceUrl(context) + path;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HashMap result;
                try {
                    result = post(url, params);
                } catch (Exception e) {
                    result = new HashMap();
                    result.put("code", "-1");
                    result.put("msg", "网络连接失败");
                }
                Object code = result == null ? null : result.get("code");
                // Gson parses JSON numbers as Double, so a code of 200 arrives as 200.0 and is
                // compared as a number; the string "200" is accepted too. A null result, as from
                // an empty body, goes to fail as an empty map.
                if (code instanceof Number ? ((Number) code).doubleValue() == 200 : "200".equals(code)) {
                    listener.success(result);
                } else {
                    listener.fail(result == null ? new HashMap() : result);
                }
            }
        });
    }

    private HashMap post(String url, Map<String, String> params) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            // Keys and values are URL-encoded as UTF-8, so "a b" is sent as a+b, and the pairs are
            // joined with &.
            body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        OutputStream out = conn.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        // Status 400 and above reads the error stream, so a JSON error body from the server still
        // reaches fail. A null error stream leaves the body empty.
        InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // read returns -1 at the end of the stream, which ends the loop.
        for (int n; in != null && (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        conn.disconnect();
        // The top-level JSON must be an object. An array or a plain value fails the HashMap cast,
        // and request reports it as a connection failure.
        return (HashMap) plain(new Gson().fromJson(bytes.toString("UTF-8"), Object.class));
    }

    /** Gson's nested maps become HashMaps and its arrays ArrayLists, as the screens cast them. */
    private static Object plain(Object o) {
        // Recurses through nested maps and lists; numbers, strings, booleans and null come back as
        // they are.
        if (o instanceof Map) {
            HashMap<Object, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                map.put(e.getKey(), plain(e.getValue()));
            }
            return map;
        }
        if (o instanceof List) {
            ArrayList<Object> list = new ArrayList<>();
            for (Object item : (List<?>) o) {
                list.add(plain(item));
            }
            return list;
        }
        return o;
    }
}
