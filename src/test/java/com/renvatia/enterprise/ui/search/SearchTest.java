/*
 * Tests the search screens against the test server with a newly registered company. The set-up
 * caches the region list under CONFIG_DATA_AREA for the area filter. Helpers open an activity and
 * then idle the main looper, type a keyword and press search, and read tag or view text.
 * SEARCH_TYPE 1 leads to SearchResultActivity and 2 to SearchVipResultActivity, and the tests
 * check that each type keeps its own history. Other tests cover the denied-location explainer, the
 * mentor search through to a resume and its paid consult chat, and the ordinary search's area and
 * job-type filters, its interest mark and its resume page.
 */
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

import com.hjq.permissions.XXPermissions;
import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.ui.AppTesting;
import com.renvatia.enterprise.ui.resume.ResumeWebActivity;
import com.renvatia.enterprise.ui.resume.VipResumeDetialActivity;
import com.renvatia.enterprise.utils.PreferenceHelper;
import com.renvatia.enterprise.widget.dialog.PermissionTipDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;

/** The search jobs, from the screens the tabs' search buttons open, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTesting {

    /** A new company, logged in (its token in the preferences), with the area list cached. */
    @Before
    public void logIn() throws IOException {
        // register() leaves the token and phone fields that later URLs and server.setPaid use.
        register();
        // Stored as the JSON text of the data array; the area popup's lists are built from it.
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), "CONFIG_DATA_AREA",
                call("conf/region").getJSONArray("data").toJSONString());
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs the work posted to the main thread during start-up, so views and lists are settled
        // before a test touches them.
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
        // getNextStartedActivity removes the intent it returns, so each search's intent is read
        // only once; it is null if nothing was started.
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

        // A new type 2 page shows only 讲师, so the mentor search did not write into the ordinary
        // history, and the reverse is checked next.
        ViewGroup mentorTags = searchPage(2).findViewById(R.id.tagsHistory);
        assertEquals(1, mentorTags.getChildCount());
        assertEquals("讲师", tagText(mentorTags, 0));

        SearchActivity page = searchPage(1);
        ViewGroup tags = page.findViewById(R.id.tagsHistory);
        assertEquals(1, tags.getChildCount());
        assertEquals("开发", tagText(tags, 0));
        // A history tag reruns its search with the same keyword.
        tags.getChildAt(0).performClick();
        assertEquals("开发", shadowOf(page).getNextStartedActivity().getStringExtra("KEY_WORD"));

        // Deleting the only ordinary entry leaves HISTORY_SEARCH_TAG empty, while the mentor
        // history still holds [讲师].
        tags.getChildAt(0).findViewById(R.id.btnDelete).performClick();
        assertEquals("", PreferenceHelper.getHistoryString(page, "HISTORY_SEARCH_TAG", ""));
        assertEquals("[讲师]", PreferenceHelper.getVipSearchHistory(page).toString());
        page.findViewById(R.id.btnBack).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void refusedLocationShowsTheExplainer() {
        SearchActivity page = searchPage(1);
        // The update-city button starts an XXPermissions request, which adds its
        // PermissionFragment; the idle lets that fragment attach.
        page.findViewById(R.id.btn_update_city).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : ((FragmentActivity) page).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof XXPermissions.PermissionFragment) {
                // Robolectric shows no system prompt, so the denial is delivered by hand to the
                // permission fragment, with both location permissions refused.
                fragment.onRequestPermissionsResult(1024, new String[]{"android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION"}, new int[]{PackageManager.PERMISSION_DENIED,
                        PackageManager.PERMISSION_DENIED});
            }
        }
        // The denial callback runs on the main looper, and only after that is the explainer dialog
        // shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PermissionTipDialog);
    }

    @Test
    public void mentorSearchOpensAResumeAndItsConsult() {
        SearchVipResultActivity none = open(SearchVipResultActivity.class,
                new Intent().putExtra("KEY_WORD", "无此关键字"));
        // The empty view appears only after the search reply arrives, so the test waits for it.
        await(() -> none.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", text(none, R.id.tv_empty));

        SearchVipResultActivity found = open(SearchVipResultActivity.class, new Intent().putExtra("KEY_WORD", "开发"));
        RecyclerView list = found.findViewById(R.id.search_recycle);
        // The test waits both for two results and for at least one laid-out child, since
        // getChildAt(0) needs a row on screen.
        await(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.btnLook).performClick();
        Intent detail = shadowOf(found).getNextStartedActivity();
        assertEquals(VipResumeDetialActivity.class.getName(), detail.getComponent().getClassName());

        VipResumeDetialActivity resume = open(VipResumeDetialActivity.class, detail);
        // The resume page loads the server's detail URL with id 1 and this company's token.
        assertEquals(server.getBaseUrl() + "/resume/detail?id=1&token=" + token,
                shadowOf((WebView) resume.findViewById(R.id.vipWebView)).getLastLoadedUrl());
        resume.findViewById(R.id.btn_communication).performClick();
        await(() -> "对不起，您暂无权限！".equals(ShadowToast.getTextOfLatestToast()));

        // Once the account is paid, the same button opens the chat instead of showing the
        // no-permission toast.
        server.setPaid(phone, true);
        resume.findViewById(R.id.btn_communication).performClick();
        // peekNextStartedActivity waits without using up the intent, which the next line then
        // takes.
        await(() -> shadowOf(resume).peekNextStartedActivity() != null);
        Intent chat = shadowOf(resume).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("vipconsult", chat.getStringExtra("session_id"));
    }

    @Test
    public void ordinarySearchFiltersMarksAndOpensAResume() throws Exception {
        SearchResultActivity none = open(SearchResultActivity.class, new Intent().putExtra("KEY_WORD", "无此关键字"));
        await(() -> none.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", text(none, R.id.tv_empty));

        SearchResultActivity page = open(SearchResultActivity.class, new Intent().putExtra("KEY_WORD", "开发"));
        ListView list = page.findViewById(R.id.search_list);
        await(() -> list.getAdapter().getCount() == 2);

        // the area filter: 广东 (row 2), then 深圳 (row 1) leaves the one resume there
        page.findViewById(R.id.tvFilterArea).performClick();
        // filterPopups is private, so it is reached by reflection; index 1 holds the area popup
        // and index 3 the other-filters popup.
        Field popups = SearchResultActivity.class.getDeclaredField("filterPopups");
        popups.setAccessible(true);
        View area = ((PopupWindow[]) popups.get(page))[1].getContentView();
        ((ListView) area.findViewById(R.id.listOne)).performItemClick(null, 2, 0);
        ((ListView) area.findViewById(R.id.listTwo)).performItemClick(null, 1, 0);
        // Row 2 of listOne (广东) and then row 1 of listTwo (深圳) leave one resume out of two.
        await(() -> list.getAdapter().getCount() == 1);

        // getView builds a new, detached row, but its buttons still act on the row's data.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("张伟", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        assertEquals("更新时间:2025-06-02", ((TextView) row.findViewById(R.id.tvDeliverTime)).getText().toString());
        row.findViewById(R.id.btnDelete).performClick();
        // The label is read from a newly built row, because the detached row above is not rebuilt
        // when the data changes.
        await(() -> "已感兴趣".equals(((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.btnDelete)).getText().toString()));
        // The interest mark is checked on the server as well: interestlist now holds one entry.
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
        await(() -> seekers.getAdapter().getCount() == 5);
        all.findViewById(R.id.tvFilterOther).performClick();
        // The same reflected field is read from this second activity instance.
        View other = ((PopupWindow[]) popups.get(all))[3].getContentView();
        ((ViewGroup) other.findViewById(R.id.tagsJobTypes)).getChildAt(1).performClick();
        other.findViewById(R.id.btnSubmit).performClick();
        await(() -> seekers.getAdapter().getCount() == 1);
        assertEquals("王强", ((TextView) seekers.getAdapter().getView(0, null, seekers).findViewById(R.id.tvName)).getText().toString());
    }
}
