/*
 * Drives the job-management fragment inside a Robolectric host activity, against a test server
 * that is restarted for every test. Each test first builds server state through direct HTTP posts:
 * register, log in, publish and take down jobs. It then opens the fragment, switches ViewPager
 * tabs and waits for each tab's RecyclerView to match the server. Row buttons, popups and dialogs
 * are clicked to check that jobs move between tabs or that the right activity starts. After each
 * UI action the helpers idle the main looper, so queued work runs before the next check.
 */
package com.renvatia.enterprise.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.renvatia.enterprise.App;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.adapter.TabFragmentPagerAdapter;
import com.renvatia.enterprise.bean.JobBean;
import com.renvatia.enterprise.bean.VipJobBean;
import com.renvatia.enterprise.ui.AppTesting;
import com.renvatia.enterprise.ui.job.JobDetailActivity;
import com.renvatia.enterprise.ui.main.adapter.JobListFragmentAdapter;
import com.renvatia.enterprise.ui.main.child.JobListFragment;
import com.renvatia.enterprise.ui.search.SearchActivity;
import com.renvatia.enterprise.utils.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The job tab (招聘中, 已下线, 已过期, 导师需求) against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class JobManagerFragmentTest extends AppTesting {
    /**
     * The company account of every test; publish posts with this account's token and marks this
     * phone paid.
     */
    private static final String PHONE = "13800000013";
    /**
     * Flat key/value pairs sent with every publish; publish appends the name and any extra pairs
     * after them, which is how tests pass a second, past deadline or a different ctype.
     */
    private static final String[] JOB = {"ctype", "2", "city", "302", "salary", "4", "deadline", "2999-12-31"};

    /**
     * Kept so a test can pause and resume the host, as editAndCreateSimilarOpenTheJobForm does
     * before expecting a reload.
     */
    private ActivityController<FragmentActivity> host;
    private FragmentActivity activity;
    /**
     * Looked up only after open has committed the fragment, since the pager is in the fragment's
     * layout.
     */
    private ViewPager pager;

    /** A server of its own per test. */
    @Before
    public void logIn() throws IOException {
        // Stopping before starting gives each test an empty server, so the same phone can register
        // again in every test.
        stopServer();
        startServer();
        token = register(PHONE);
        // Runs only after the restart and after logIn has stored the token, so the app's client is
        // initialised with both in place.
        App.getInstance().initHttpClient();
    }

    /**
     * Signs up with a fixed password and logs straight in; through logIn the token also becomes
     * the app's stored TOKEN.
     */
    private String register(String phone) throws IOException {
        signUp(phone, "secret1");
        return logIn(phone);
    }

    /** Logs in as NewLoginActivity does: keeps the token and is_late (VIP_EXPIRED). */
    private String logIn(String phone) throws IOException {
        // The response's data object carries both token and is_late.
        JSONObject login = post("user/login", null, "username", phone, "password", "secret1").getJSONObject("data");
        PreferenceHelper.putString(App.getInstance(), "TOKEN", login.getString("token"));
        PreferenceHelper.putInt(App.getInstance(), "VIP_EXPIRED", login.getIntValue("is_late"));
        return login.getString("token");
    }

    /** Publishes a job as the company (paid for the time of the call); returns its id. */
    private int publish(String name, String... more) throws IOException {
        // The account stays paid after this call; nothing here switches it back.
        server.setPaid(PHONE, true);
        // A copy, because Arrays.asList is fixed-size and the name and extra pairs are appended to
        // it.
        List<String> params = new ArrayList<>(Arrays.asList(JOB));
        params.addAll(Arrays.asList("name", name));
        params.addAll(Arrays.asList(more));
        // A vip_salary pair routes the job to savevip, the mentor path; every other job goes to
        // createrow. The response is not checked.
        post(params.contains("vip_salary") ? "position/savevip" : "position/createrow", token, params.toArray(new String[0]));
        // The id is not read from the create response; the newest job is taken as the highest id
        // among up to 100 listed, e.g. ids 3 and 7 give 7, and an empty list gives 0.
        int id = 0;
        for (Object job : post("position/mylist", token, "limit", "100").getJSONArray("data")) {
            id = Math.max(id, ((JSONObject) job).getIntValue("id"));
        }
        return id;
    }

    private void open() {
        // setup() carries the host through create, start and resume, so the fragment added below
        // runs at once.
        activity = (host = Robolectric.buildActivity(FragmentActivity.class).setup()).get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, JobManagerFragment.newInstance("", "")).commitNow();
        // Resolvable only because commitNow attached the fragment's view synchronously.
        pager = activity.findViewById(R.id.viewPager);
    }

    /** Waits with the clock moving on 20 ms a turn. */
    public static void await(BooleanSupplier done) {
        await(Duration.ofMillis(20), done);
    }

    private RecyclerView tab(int index) {
        // Idling after switching lets the pager create the page and its view before getView() is
        // called.
        pager.setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TabFragmentPagerAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.swipe_target);
    }

    /** The job names the tab shows, sorted (jobs refreshed in the same second may come in any order). */
    private static List<String> names(RecyclerView list) {
        // Names come from the adapter's beans rather than from row views, so rows need not be laid
        // out; the mentor tab holds VipJobBean and the others JobBean.
        JobListFragmentAdapter adapter = (JobListFragmentAdapter) list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object item = adapter.getItem(i);
            names.add(item instanceof VipJobBean ? ((VipJobBean) item).getName() : ((JobBean) item).getName());
        }
        names.sort(null);
        return names;
    }

    /** Waits until the tab shows these jobs (the tab of an action reloads itself from the server). */
    private RecyclerView assertTab(int index, String... expected) {
        return assertTab(tab(index), expected);
    }

    /** Goes back to a tab shown before and pulls it to refresh, as the user does. */
    private RecyclerView assertPulledTab(int index, String... expected) {
        RecyclerView list = tab(index);
        ((JobListFragment) ((TabFragmentPagerAdapter) pager.getAdapter()).getItem(index)).onRefresh();
        return assertTab(list, expected);
    }

    private RecyclerView assertTab(RecyclerView list, String... expected) {
        await(() -> names(list).equals(Arrays.asList(expected)));
        // The assert repeats the waited-for check, so a mismatch fails showing the expected and
        // actual lists.
        assertEquals(Arrays.asList(expected), names(list));
        return list;
    }

    private void click(RecyclerView list, int row, int id) {
        // A manual measure and layout, 1080 by 8000 px, binds the rows; without it
        // findViewHolderForAdapterPosition can return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a button of the latest popup; idling lets its debounced click listeners take taps again. */
    private void clickInPopup(int id) {
        // Only the latest popup is reachable, so a test must open the row's menu right before
        // calling this.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachTabListsTheServersJobsOfItsState() throws IOException {
        // One job per state: a past deadline makes it expired, position/down on its returned id
        // takes it offline, and the vip_salary pairs make it a mentor job.
        publish("招聘岗位");
        publish("过期岗位", "deadline", "2000-01-01");
        post("position/down", token, "id", "" + publish("下线岗位"));
        publish("导师岗位", "ctype", "10", "vip_salary", "面议", "industry1", "1", "industry2", "2", "industry3", "3");
        open();
        assertTab(0, "招聘岗位");
        assertTab(1, "下线岗位");
        assertTab(2, "过期岗位");
        assertTab(3, "导师岗位");
        // Tab 0 is checked again after the other three; a job published afterwards appears only
        // once the tab is pulled.
        assertTab(0, "招聘岗位");
        publish("新岗位");
        assertPulledTab(0, "招聘岗位", "新岗位");
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws IOException {
        // Eleven jobs, one more than the first page of ten awaited below.
        for (int i = 0; i < 11; i++) {
            publish("岗位" + i);
        }
        open();
        RecyclerView recruiting = tab(0);
        await(() -> names(recruiting).size() == 10);
        // The click's layout, 8000 px tall, comes before the wait for the eleventh job.
        click(recruiting, 0, R.id.tvJobName);
        await(() -> names(recruiting).size() == 11);
        assertEquals(11, names(recruiting).size());
    }

    @Test
    public void refreshTakeDownPutOnlineAndDeleteMoveJobsBetweenTabs() throws IOException {
        publish("岗位A");
        publish("岗位B", "deadline", "2000-01-01");
        open();
        // The empty offline tab is shown first, so the later visit checks a reload without a pull.
        assertTab(1);
        RecyclerView recruiting = assertTab(0, "岗位A");
        click(recruiting, 0, R.id.btnRfresh);
        await(() -> "刷新成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("刷新成功", ShadowToast.getTextOfLatestToast());

        // 下线 from the row's menu asks first; each tab chosen again shows the server's jobs, with no pull
        click(recruiting, 0, R.id.btnOtherAction);
        clickInPopup(R.id.btnOffLine);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.findViewById(R.id.confirm_btn).performClick();
        // No names given, so this waits until the recruiting list is empty.
        assertTab(recruiting);
        assertTab(1, "岗位A");

        click(assertTab(2, "岗位B"), 0, R.id.btnoffOffLine);
        assertTab(2);
        RecyclerView offline = assertTab(1, "岗位A", "岗位B");
        // names() sorts, but the adapter's own order may vary, so 岗位A's row is found from item 0:
        // row 0 if it is there, otherwise row 1.
        click(offline, ((JobBean) ((JobListFragmentAdapter) offline.getAdapter()).getItem(0)).getName().equals("岗位A") ? 0 : 1, R.id.btnOnLine);
        assertTab(1, "岗位B");
        assertTab(0, "岗位A");
        click(assertTab(1, "岗位B"), 0, R.id.btnDelete);
        assertTab(1);
    }

    @Test
    public void mentorJobSwitchesOffAndOn() throws IOException {
        publish("导师岗位", "ctype", "10", "vip_salary", "面议", "industry1", "1", "industry2", "2", "industry3", "3");
        open();
        RecyclerView mentor = assertTab(3, "导师岗位");
        // The same btnOffline button toggles the mentor job; its bean's status goes to 2 after the
        // first tap and back to 1 after the second.
        click(mentor, 0, R.id.btnOffline);
        await(() -> ((VipJobBean) ((JobListFragmentAdapter) mentor.getAdapter()).getItem(0)).getStatus() == 2);
        assertEquals(2, ((VipJobBean) ((JobListFragmentAdapter) mentor.getAdapter()).getItem(0)).getStatus());
        click(mentor, 0, R.id.btnOffline);
        await(() -> ((VipJobBean) ((JobListFragmentAdapter) mentor.getAdapter()).getItem(0)).getStatus() == 1);
        assertEquals(1, ((VipJobBean) ((JobListFragmentAdapter) mentor.getAdapter()).getItem(0)).getStatus());
    }

    @Test
    public void unpaidCompanySeesThePurchaseNoticeInsteadOfThePublishMenu() throws IOException {
        // The account was never marked paid here, so the publish tap must show a toast and open no
        // popup.
        open();
        activity.findViewById(R.id.btnPublish).performClick();
        assertEquals("请先购买会员年度套餐", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        server.setPaid(PHONE, true);
        // Logging in again re-stores the token and VIP_EXPIRED from is_late now that the account
        // is paid.
        logIn(PHONE);
        activity.findViewById(R.id.btnPublish).performClick();
        clickInPopup(R.id.tv_public_full);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(JobDetailActivity.class.getName(), started.getComponent().getClassName());
        // The full-time publish choice starts the job form with JOB_TYPE 2.
        assertEquals(2, started.getIntExtra("JOB_TYPE", 0));
    }

    @Test
    public void searchOpensTheChosenSearchMode() {
        open();
        activity.findViewById(R.id.btnSearch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View vip = ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_vipsearch);
        vip.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        // The vip choice in the search dialog opens SearchActivity with SEARCH_TYPE 2.
        assertEquals(2, started.getIntExtra("SEARCH_TYPE", 0));
    }

    /** Credit with the same company name makes two accounts colleagues on the server. */
    private void credit(String phone, String token) throws IOException {
        // The email captcha is requested first, then read back from the server with lastCaptcha
        // and submitted with the credit form.
        String email = phone + "@example.com";
        post("captcha/sendEmail", null, "email", email, "ctype", "12");
        post("account/compost", token, "name", "示例公司", "organiz_code", "MA1", "business_license", "L1",
                "company_email", email, "code", server.lastCaptcha(email), "legal_person", "张三",
                "identity_card", "110101199001011234", "apply_phone", phone);
    }

    @Test
    public void allotHandsTheJobToAColleague() throws IOException {
        credit(PHONE, token);
        String colleague = register("13800000014");
        credit("13800000014", colleague);
        // Registering the colleague stored the colleague's token, so this account logs in again
        // before publishing.
        logIn(PHONE);
        publish("岗位A");
        open();
        click(assertTab(0, "岗位A"), 0, R.id.btnOtherAction);
        clickInPopup(R.id.btnFenbo);
        // Waits until the latest dialog is the one holding the remark field, not just any dialog.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.etBeizhu) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etBeizhu)).setText("请跟进");
        dialog.findViewById(R.id.btnSure).performClick();
        // After the allot, the job leaves this company's recruiting tab and heads the colleague's
        // server list.
        assertTab(0);
        assertEquals("岗位A", post("position/mylist", colleague).getJSONArray("data").getJSONObject(0).getString("name"));
    }

    @Test
    public void editAndCreateSimilarOpenTheJobForm() throws IOException {
        int id = publish("岗位A");
        open();
        RecyclerView recruiting = assertTab(0, "岗位A");
        click(recruiting, 0, R.id.btnUpdate);
        // Editing passes the job id in ID; create-similar also passes IS_CREATE_SIMILAR.
        assertEquals(id, shadowOf(activity).getNextStartedActivity().getIntExtra("ID", 0));
        click(recruiting, 0, R.id.btnOtherAction);
        clickInPopup(R.id.btnCreateSimilar);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(JobDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(id, started.getIntExtra("ID", 0));
        assertEquals(true, started.getBooleanExtra("IS_CREATE_SIMILAR", false));
        // the similar job is published there; back on this screen the list shows it, with no pull
        publish("岗位A");
        // Pausing and resuming the host must reload the recruiting list with no pull, so both jobs
        // named 岗位A appear.
        host.pause().resume();
        assertTab(recruiting, "岗位A", "岗位A");
    }
}
