package com.renvatia.enterprise.server;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class StubServerTest {
    private final StubServer server = StubServer.start(0);

    @After
    public void stop() {
        server.stop();
    }

    private JSONObject post(String path, String token, String... params) throws IOException {
        StringBuilder form = new StringBuilder("app_type=android");
        for (int i = 0; i < params.length; i += 2) {
            form.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + "/" + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null) {
            connection.setRequestProperty("token", token);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void registerLogInPublishAndListAJob() throws IOException {
        String phone = "13800000001";
        assertEquals(1, post("captcha/send", null, "phone", phone, "ctype", "1").getIntValue("status"));
        JSONObject registered = post("user/register", null, "username", phone, "password", "secret1",
                "captcha", server.lastCaptcha(phone)).getJSONObject("data");
        assertEquals(0, registered.getIntValue("com_status"));
        assertEquals(1, registered.getIntValue("is_late"));

        String token = post("user/login", null, "username", phone, "password", "secret1").getJSONObject("data").getString("token");
        String[] job = {"ctype", "2", "name", "Java工程师", "city", "302", "salary", "4", "deadline", "2999-12-31"};
        assertEquals("请先购买会员年度套餐", post("position/createrow", token, job).getString("msg"));

        server.setPaid(phone, true);
        assertEquals(1, post("position/createrow", token, job).getIntValue("status"));
        JSONArray recruiting = post("position/mylist", token, "status", "1", "page", "1", "limit", "10").getJSONArray("data");
        assertEquals(1, recruiting.size());
        assertEquals("Java工程师", recruiting.getJSONObject(0).getString("name"));
        assertEquals("深圳", recruiting.getJSONObject(0).getString("city_label"));
        assertEquals("8千-1.2万", recruiting.getJSONObject(0).getString("salary_label"));
    }

    @Test
    public void unknownTokenIsAnInvalidUser() throws IOException {
        JSONObject reply = post("company/info", "no-such-token");
        assertEquals(0, reply.getIntValue("status"));
        assertEquals("无效的用户", reply.getString("msg"));
    }
}
