package com.renvatia.enterprise.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renvatia.enterprise.server.StubServer;
import com.renvatia.enterprise.utils.PreferenceHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Helpers of the tests; a test class that extends it runs against a replacement server of its own. */
public abstract class AppTesting {
    private static int accounts;

    protected static StubServer server;
    /** The company of {@link #register()}; {@link #call} sends the token. */
    protected String phone;
    protected String token;

    /** Before the application starts, so that App builds its client for this server. */
    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        System.setProperty("enterprise.baseUrl", server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("enterprise.baseUrl");
        server.stop();
    }

    /** A form POST to the server, as the app sends it, with the token if there is one. */
    public static JSONObject post(String path, String token, String... params) throws IOException {
        StringBuilder form = new StringBuilder("app_type=android");
        for (int i = 0; i < params.length; i += 2) {
            form.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + "/" + path).openConnection();
        connection.setDoOutput(true);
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

    protected JSONObject call(String path, String... params) throws IOException {
        return post(path, token, params);
    }

    /** Signs a company up with the captcha that the server texted; returns its token. */
    public static String signUp(String phone, String password) throws IOException {
        post("captcha/send", null, "phone", phone, "ctype", "1");
        return post("user/register", null, "username", phone, "password", password, "captcha", server.lastCaptcha(phone))
                .getJSONObject("data").getString("token");
    }

    /** A new company (credit info missing), logged in: its token stands in the preferences. */
    protected void register() throws IOException {
        phone = String.format("1390000%04d", ++accounts);
        token = signUp(phone, "secret1");
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), "TOKEN", token);
    }

    /** A tap, then the frame after it. ButterKnife's click debounce is a static flag that an earlier test torn down between a click and its next frame leaves off: it is set on first. */
    public static void click(View view) {
        try {
            Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Runs the main thread until the condition holds (replies of the replacement server arrive on it), 10 s at most. */
    public static void await(BooleanSupplier done) {
        await(Duration.ZERO, done);
    }

    /** The same, the clock moving on by a step each turn, for what the app posts for later. */
    public static void await(Duration step, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        for (idle(step); !done.getAsBoolean() && System.currentTimeMillis() < end; idle(step)) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }

    private static void idle(Duration step) {
        if (step.isZero()) {
            shadowOf(Looper.getMainLooper()).idle();
        } else {
            shadowOf(Looper.getMainLooper()).idleFor(step);
        }
    }

    public static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static Intent result(Activity activity) {
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }
}
