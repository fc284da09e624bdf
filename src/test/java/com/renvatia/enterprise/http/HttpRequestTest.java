/*
 * Checks that HttpRequest, on the client that ActivityUtils.HttpClientBuilder installs, talks to a
 * MockWebServer that is started fresh for each test. Before every test the system property points
 * the base URL at that server, and the builder adds an app_type=android param and a token header
 * to every call. Each test queues a canned reply, fires a request whose success and error
 * callbacks fill the AtomicReference fields, and then spins the main looper until one is set.
 * Afterwards the test reads what the server recorded. It covers form POST, GET, multipart upload,
 * HTTP and connection errors, cancellation by tag and the default base URL.
 */
package com.renvatia.enterprise.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.renvatia.enterprise.bean.BaseResponse;
import com.renvatia.enterprise.bean.ImageBean;
import com.renvatia.enterprise.http.interceptor.HeadersInterceptor;
import com.renvatia.enterprise.http.interceptor.ParamsInterceptor;
import com.renvatia.enterprise.ui.AppTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import retrofit2.Call;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
// App is still on the exclusion list; the test installs the client the way App.initHttpClient does
@Config(application = Application.class)
public class HttpRequestTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own server and port.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Stay null until a callback fires; await polls for the first non-null value.
     */
    private final AtomicReference<String> body = new AtomicReference<>();
    private final AtomicReference<Object[]> error = new AtomicReference<>();
    private final AtomicReference<Boolean> onMainThread = new AtomicReference<>();

    @Before
    public void installClient() throws IOException {
        server.start();
        // Must be set before ApiConstants.getBaseUrl() is read on the next line, or the client
        // would target the default host instead of this server.
        System.setProperty("enterprise.baseUrl", "http://127.0.0.1:" + server.getPort());
        new ActivityUtils.HttpClientBuilder(RuntimeEnvironment.getApplication(), ApiConstants.getBaseUrl())
                .paramsInterceptor(new ParamsInterceptor() {
                    @Override
                    public Map intercept(Map params) {
                        // The map is changed in place and returned, so every request's params
                        // carry app_type=android; the form and query assertions below check for
                        // it.
                        params.put("app_type", "android");
                        return params;
                    }
                })
                .headersInterceptor(new HeadersInterceptor() {
                    @Override
                    public Map intercept(Map headers) {
                        headers.put("token", "T1");
                        return headers;
                    }
                }).build();
    }

    @After
    public void stopServer() throws IOException {
        // Cleared so that the next test, and the default-URL test, do not see this server's
        // address.
        System.clearProperty("enterprise.baseUrl");
        server.shutdown();
    }

    private HttpRequest request(String url) {
        // Tagging with the test instance lets ActivityUtils.detach(this) find and cancel the
        // calls; the success callback also records whether it ran on the main looper.
        return new HttpRequest(url).tag(this)
                .success(model -> {
                    onMainThread.set(Looper.myLooper() == Looper.getMainLooper());
                    body.set(model);
                })
                .error(args -> error.set(args));
    }

    /**
     * Delegates to AppTesting.await, which idles the main looper until the value is non-null and
     * fails after 10 s.
     */
    private static <T> T await(AtomicReference<T> result) {
        AppTesting.await(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void executePostsTheParamsAndHeadersOfTheInterceptorsAndAnswersOnTheMainThread() throws Exception {
        // data is nested so that the test can parse it a second time, into ImageBean, and read id
        // 7.
        server.enqueue(new MockResponse().setBody("{\"status\":1,\"code\":3,\"data\":{\"path\":\"/a.png\",\"id\":7}}"));
        request("conf/all").params(Collections.singletonMap("md5", "0")).execute();

        BaseResponse response = JSON.parseObject(await(body), BaseResponse.class);
        assertTrue(onMainThread.get());
        assertEquals(3, response.getCode());
        assertEquals(7, JSON.parseObject(response.getData(), ImageBean.class).getId());
        RecordedRequest recorded = server.takeRequest();
        // execute() sends a POST to the relative path, joined to the server's base URL.
        assertEquals("POST /conf/all HTTP/1.1", recorded.getRequestLine());
        assertEquals("T1", recorded.getHeader("token"));
        String form = recorded.getBody().readUtf8();
        assertTrue(form, form.contains("md5=0") && form.contains("app_type=android"));
    }

    @Test
    public void getSendsTheParamsInTheQueryOfAnAbsoluteUrl() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        request(ApiConstants.getBaseUrl() + "/vlcode?uuid=u1").get();

        await(body);
        RecordedRequest recorded = server.takeRequest();
        assertEquals("GET", recorded.getMethod());
        // The interceptor's param is appended after the query the URL already has, giving
        // uuid=u1&app_type=android.
        assertEquals("/vlcode?uuid=u1&app_type=android", recorded.getPath());
    }

    @Test
    public void uploadSendsTheFileAsMultipart() throws Exception {
        File file = File.createTempFile("logo", ".png");
        Files.write(file.toPath(), "PNGDATA".getBytes());
        server.enqueue(new MockResponse().setBody("{}"));
        request("file/avatar").upload(file.getPath());

        await(body);
        RecordedRequest recorded = server.takeRequest();
        assertEquals("/file/avatar", recorded.getPath());
        assertEquals("T1", recorded.getHeader("token"));
        String part = recorded.getBody().readUtf8();
        // The file goes out as a multipart part named file that carries the raw bytes.
        assertTrue(part, part.contains("name=\"file\"") && part.contains("PNGDATA"));
    }

    @Test
    public void serverErrorsAndRefusedConnectionsReachTheErrorCallbackWithTheCall() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        request("conf/all").execute();
        // For an HTTP 500, args[0] is the uncancelled Call and args[1] is the Response.
        Object[] args = await(error);
        assertFalse(((Call<?>) args[0]).isCanceled());
        assertEquals(500, ((Response<?>) args[1]).code());

        // Reset, so the second await waits for the new error and not the old one.
        error.set(null);
        // With the server down the connection is refused, so args[1] becomes an IOException
        // instead of a Response.
        server.shutdown();
        request("conf/all").execute();
        args = await(error);
        assertFalse(((Call<?>) args[0]).isCanceled());
        assertTrue(args[1] instanceof IOException);
    }

    @Test
    public void detachCancelsTheCallsOfItsTag() throws Exception {
        // NO_RESPONSE keeps the call pending, so detach runs while it is still in flight.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        request("course/list").execute();
        ActivityUtils.detach(this);

        // The cancelled call still reaches the error callback, and its Call reports isCanceled.
        assertTrue(((Call<?>) await(error)[0]).isCanceled());
    }

    @Test
    public void baseUrlIsTheGivenOneWithoutTheSetting() {
        // Without the property, getBaseUrl falls back to its built-in host.
        System.clearProperty("enterprise.baseUrl");
        assertEquals("https://enterprise.example", ApiConstants.getBaseUrl());
    }
}
