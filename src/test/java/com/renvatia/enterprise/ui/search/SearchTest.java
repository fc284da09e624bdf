package com.renvatia.enterprise.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.permissions.XXPermissions;
import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.server.StubServer;
import com.renvatia.enterprise.ui.resume.ResumeWebActivity;
import com.renvatia.enterprise.ui.resume.VipResumeDetialActivity;
import com.renvatia.enterprise.utils.PreferenceHelper;
import com.renvatia.enterprise.widget.dialog.PermissionTipDialog;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** The search jobs, from the screens the tabs' search buttons open, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private static StubServer server;
    private static int accounts;

    private String phone;
    private String token;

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

    private JSONObject call(String path, String... params) throws IOException {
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

    /** A new company, logged in (its token in the preferences), with the area list cached. */
    @Before
    public void register() throws IOException {
        phone = String.format("1370000%04d", ++accounts);
        call("captcha/send", "phone", phone, "ctype", "1");
        call("user/register", "username", phone, "password", "secret1", "captcha", server.lastCaptcha(phone));
        token = call("user/login", "username", phone, "password", "secret1").getJSONObject("data").getString("token");
        PreferenceHelper.putString2(RuntimeEnvironment.getApplication(), "TOKEN", token);
        PreferenceHelper.putString2(RuntimeEnvironment.getApplication(), "CONFIG_DATA_AREA",
                call("conf/region").getJSONArray("data").toJSONString());
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static SearchActivity searchPage(int type) {
        return open(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("SEARCH_TYPE", type));
    }

    private static Intent search(SearchActivity page, String keyword) {
        ((EditText) page.findViewById(R.id.etSearch)).setText(keyword);
        page.findViewById(R.id.btn_search).performClick();
        return shadowOf(page).getNextStartedActivity();
    }

    private static String tagText(ViewGroup tags, int position) {
        return ((TextView) tags.getChildAt(position).findViewById(R.id.tvText)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void historyIsKeptApartForTheOrdinaryAndTheMentorSearch() {
        Intent ordinary = search(searchPage(1), "开发");
        assertEquals(SearchResultActivity.class.getName(), ordinary.getComponent().getClassName());
        assertEquals("开发", ordinary.getStringExtra("KEY_WORD"));
        Intent mentor = search(searchPage(2), "讲师");
        assertEquals(SearchVipResultActivity.class.getName(), mentor.getComponent().getClassName());

        ViewGroup mentorTags = searchPage(2).findViewById(R.id.tagsHistory);
        assertEquals(1, mentorTags.getChildCount());
        assertEquals("讲师", tagText(mentorTags, 0));

        SearchActivity page = searchPage(1);
        ViewGroup tags = page.findViewById(R.id.tagsHistory);
        assertEquals(1, tags.getChildCount());
        assertEquals("开发", tagText(tags, 0));
        tags.getChildAt(0).performClick();
        assertEquals("开发", shadowOf(page).getNextStartedActivity().getStringExtra("KEY_WORD"));

        tags.getChildAt(0).findViewById(R.id.btnDelete).performClick();
        assertEquals("", PreferenceHelper.getHistoryString(page, "HISTORY_SEARCH_TAG", ""));
        assertEquals("[讲师]", PreferenceHelper.getVipSearchHistory(page).toString());
    }

    @Test
    public void refusedLocationShowsTheExplainer() {
        SearchActivity page = searchPage(1);
        page.findViewById(R.id.btn_update_city).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : ((FragmentActivity) page).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof XXPermissions.PermissionFragment) {
                fragment.onRequestPermissionsResult(1024, new String[]{"android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION"}, new int[]{PackageManager.PERMISSION_DENIED,
                        PackageManager.PERMISSION_DENIED});
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PermissionTipDialog);
    }

    @Test
    public void mentorSearchOpensAResumeAndItsConsult() {
        SearchVipResultActivity none = open(SearchVipResultActivity.class,
                new Intent().putExtra("KEY_WORD", "无此关键字"));
        waitFor(() -> none.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", text(none, R.id.tv_empty));

        SearchVipResultActivity found = open(SearchVipResultActivity.class, new Intent().putExtra("KEY_WORD", "开发"));
        RecyclerView list = found.findViewById(R.id.search_recycle);
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.btnLook).performClick();
        Intent detail = shadowOf(found).getNextStartedActivity();
        assertEquals(VipResumeDetialActivity.class.getName(), detail.getComponent().getClassName());

        VipResumeDetialActivity resume = open(VipResumeDetialActivity.class, detail);
        assertEquals(server.getBaseUrl() + "/resume/detail?id=1&token=" + token,
                shadowOf((WebView) resume.findViewById(R.id.vipWebView)).getLastLoadedUrl());
        resume.findViewById(R.id.btn_communication).performClick();
        waitFor(() -> "对不起，您暂无权限！".equals(ShadowToast.getTextOfLatestToast()));

        server.setPaid(phone, true);
        resume.findViewById(R.id.btn_communication).performClick();
        waitFor(() -> shadowOf(resume).peekNextStartedActivity() != null);
        Intent chat = shadowOf(resume).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("vipconsult", chat.getStringExtra("session_id"));
    }

    @Test
    public void ordinarySearchFiltersMarksAndOpensAResume() throws Exception {
        SearchResultActivity none = open(SearchResultActivity.class, new Intent().putExtra("KEY_WORD", "无此关键字"));
        waitFor(() -> none.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", text(none, R.id.tv_empty));

        SearchResultActivity page = open(SearchResultActivity.class, new Intent().putExtra("KEY_WORD", "开发"));
        ListView list = page.findViewById(R.id.search_list);
        waitFor(() -> list.getAdapter().getCount() == 2);

        // the area filter: 广东 (row 2), then 深圳 (row 1) leaves the one resume there
        page.findViewById(R.id.tvFilterArea).performClick();
        Field popups = SearchResultActivity.class.getDeclaredField("filterPopups");
        popups.setAccessible(true);
        View area = ((PopupWindow[]) popups.get(page))[1].getContentView();
        ((ListView) area.findViewById(R.id.listOne)).performItemClick(null, 2, 0);
        ((ListView) area.findViewById(R.id.listTwo)).performItemClick(null, 1, 0);
        waitFor(() -> list.getAdapter().getCount() == 1);

        View row = list.getAdapter().getView(0, null, list);
        assertEquals("张伟", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        assertEquals("更新时间:2025-06-02", ((TextView) row.findViewById(R.id.tvDeliverTime)).getText().toString());
        row.findViewById(R.id.btnDelete).performClick();
        waitFor(() -> "已感兴趣".equals(((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.btnDelete)).getText().toString()));
        assertEquals(1, call("resume/interestlist").getJSONArray("data").size());

        row.findViewById(R.id.btnLook).performClick();
        Intent resume = shadowOf(page).getNextStartedActivity();
        assertEquals(ResumeWebActivity.class.getName(), resume.getComponent().getClassName());
        ResumeWebActivity web = open(ResumeWebActivity.class, resume);
        assertEquals(server.getBaseUrl() + "/resume/detail?id=1&token=" + token,
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        // the job-type filter: 实习 (its second tag) finds the one seeker who looks for an internship
        SearchResultActivity all = open(SearchResultActivity.class, new Intent().putExtra("KEY_WORD", ""));
        ListView seekers = all.findViewById(R.id.search_list);
        waitFor(() -> seekers.getAdapter().getCount() == 5);
        all.findViewById(R.id.tvFilterOther).performClick();
        View other = ((PopupWindow[]) popups.get(all))[3].getContentView();
        ((ViewGroup) other.findViewById(R.id.tagsJobTypes)).getChildAt(1).performClick();
        other.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> seekers.getAdapter().getCount() == 1);
        assertEquals("王强", ((TextView) seekers.getAdapter().getView(0, null, seekers).findViewById(R.id.tvName)).getText().toString());
    }
}
