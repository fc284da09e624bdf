package com.renvatia.enterprise.ui.mine;

import static org.junit.Assert.assertEquals;
import static com.renvatia.enterprise.ui.ProfileTesting.click;
import static com.renvatia.enterprise.ui.ProfileTesting.waitFor;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renvatia.enterprise.App;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.server.StubServer;
import com.renvatia.enterprise.utils.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ModifyCompanyActivityTest {
    private StubServer server;
    private String token;

    /** A company past onboarding (credit and profile sent), logged in, its profile cached as the Mine tab caches it. */
    @Before
    public void company() throws IOException {
        server = StubServer.start(0);
        System.setProperty("enterprise.baseUrl", server.getBaseUrl());
        App.getInstance().initHttpClient();
        String phone = "13800000011";
        post("captcha/send", "phone", phone, "ctype", "1");
        post("user/register", "username", phone, "password", "secret1", "captcha", server.lastCaptcha(phone));
        token = post("user/login", "username", phone, "password", "secret1").getJSONObject("data").getString("token");
        post("captcha/sendEmail", "email", "hr@example.com", "ctype", "12");
        post("account/compost", "name", "示例科技有限公司", "organiz_code", "91440300MA5X", "business_license", "license.png",
                "company_email", "hr@example.com", "code", server.lastCaptcha("hr@example.com"), "legal_person", "张三",
                "identity_card", "11010519491231002X", "apply_phone", phone);
        post("account/modifyinfo", "name_simple", "示例", "brief", "做软件", "scale", "2", "country", "1", "prov", "3", "city", "302",
                "address", "南山区科技园", "describe", "公司介绍", "tag", "五险一金", "industry", "1", "industry_sub", "11",
                "property", "1", "init_capital", "100万", "build_date", "2015-06-01", "geo_lat", "22.54", "geo_lng", "113.95");
        PreferenceHelper.putString2(App.getInstance(), "TOKEN", token);
        PreferenceHelper.putString2(App.getInstance(), "MY_INFO", post("company/info").getString("data"));
    }

    @After
    public void stop() {
        server.stop();
    }

    private JSONObject post(String path, String... params) throws IOException {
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

    @Test
    public void editedProfileIsSentForReview() throws Exception {
        ModifyCompanyActivity activity = Robolectric.buildActivity(ModifyCompanyActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etSimpleName)).setText("示例科技");
        // a city picked on SelectedIndustyActivity: 广东 (3) 东莞 (303)
        activity.onActivityResult(9, android.app.Activity.RESULT_OK, new Intent().putExtra("picked_first_index", 3)
                .putExtra("picked_index", 303).putExtra("picked_hangye", "东莞").putExtra("INDUSTY_TITLE", "选择城市"));
        click(activity.findViewById(R.id.btnSubmit));
        ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Tip")).getDialog().findViewById(R.id.tv_tologin).performClick();
        waitFor(() -> ShadowToast.showedToast("操作成功"));

        JSONObject info = post("company/info");
        assertEquals("示例科技", info.getJSONObject("data").getString("name_simple"));
        assertEquals(303, info.getJSONObject("data").getIntValue("city"));
        assertEquals(14, info.getIntValue("code"));
    }

    @Test
    public void emptyShortNameIsRefused() {
        ModifyCompanyActivity activity = Robolectric.buildActivity(ModifyCompanyActivity.class).setup().get();
        click(activity.findViewById(R.id.iv_simpleName));
        click(activity.findViewById(R.id.btnSubmit));
        assertEquals("公司简称不能为空", ShadowToast.getTextOfLatestToast());
    }
}
