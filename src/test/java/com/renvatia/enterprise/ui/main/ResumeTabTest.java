/*
 * Drives the resume-management fragment and its six delivery lists against the test server, and
 * also binds the row adapters and opens the screens a row leads to. Each test gets a new paid,
 * credited company whose setup publishes one job. The list tests then expect two pending rows.
 * Deliveries are moved either through the UI (row buttons, popup menus, the date picker and
 * dialogs) or directly with server requests through move. The tests then check where each one
 * landed by waiting on adapter counts and by querying serverList. Pages are reached through the
 * ViewPager and found by the tag FragmentPagerAdapter gives its pages.
 */
package com.renvatia.enterprise.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.JobSeekerBean;
import com.renvatia.enterprise.ui.AppTesting;
import com.renvatia.enterprise.ui.main.adapter.DeliverAdapter;
import com.renvatia.enterprise.ui.main.adapter.DeliverInterviewAdapter;
import com.renvatia.enterprise.ui.main.adapter.DeliverPendingAdapter;
import com.renvatia.enterprise.ui.main.adapter.FilteredResumeAdapter;
import com.renvatia.enterprise.ui.main.adapter.ImproperResumeAdapter;
import com.renvatia.enterprise.ui.resume.EmploymentEvaluationActivity;
import com.renvatia.enterprise.ui.resume.ResumeDeliverWebActivity;
import com.renvatia.enterprise.ui.search.SearchActivity;
import com.renvatia.enterprise.utils.PreferenceHelper;
import com.renvatia.enterprise.widget.popupwindow.DatePickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

/**
 * The resume tab (DeliverManagerFragment and its six PendingFragment lists) against the replacement
 * server: each action moves a delivery between the lists as the server keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumeTabTest extends AppTesting {
    /**
     * Page positions in the pager; the server's status strings do not follow them one to one, e.g.
     * WAITING is position 4 but its deliveries are counted with status "6".
     */
    private static final int PENDING = 0, FILTERED = 1, INTERVIEW = 2, EMPLOYED = 3, WAITING = 4, IMPROPER = 5;
    /**
     * Static, so it keeps counting across the tests of one run and gives each a new phone:
     * 13900000001, then 13900000002, padded to four digits by the format.
     */
    private static int companies;

    private AppCompatActivity activity;
    private DeliverManagerFragment tab;

    /** A paid company of its own per test, with one recruiting job that two job seekers deliver to. */
    @Before
    public void logIn() throws IOException {
        // Every company here shares the name 同事公司, which the allot test relies on to make a second
        // account a colleague.
        token = register("1390000" + String.format("%04d", ++companies), "同事公司");
        // Stored so the fragment's own requests carry this company's token.
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), "TOKEN", token);
        publish();
    }

    private String register(String phone, String name) throws IOException {
        // Credits the account: a captcha is emailed, read back with lastCaptcha and sent with the
        // company form, and then the phone is marked paid.
        String t = signUp(phone, "secret1");
        String email = phone + "@example.com";
        post("captcha/sendEmail", t, "email", email, "ctype", "12");
        post("account/compost", t, "name", name, "organiz_code", "91440300MA5", "business_license", "b.png",
                "company_email", email, "legal_person", "王五", "identity_card", "440301199001011234",
                "apply_phone", phone, "code", server.lastCaptcha(email));
        server.setPaid(phone, true);
        return t;
    }

    private void publish(String... extra) throws IOException {
        String[] job = {"ctype", "2", "name", "Java工程师", "city", "302", "salary", "4", "deadline", "2999-12-31"};
        // Extra pairs go after the defaults, so a test can add a second name and filter settings.
        String[] all = new String[job.length + extra.length];
        System.arraycopy(job, 0, all, 0, job.length);
        System.arraycopy(extra, 0, all, job.length, extra.length);
        // A status of 1 is the success the tests require of every server request.
        assertEquals(1, post("position/createrow", token, all).getIntValue("status"));
    }

    /** The server's deliveries of this company with the status of a tab ("1".."6"). */
    private JSONArray serverList(String status) throws IOException {
        // Page 1 with limit 50 covers every delivery the tests create; one test passes an empty
        // status to count what remains after a delete.
        return post("deliver/mylist", token, "status", status, "page", "1", "limit", "50").getJSONArray("data");
    }

    private void openTab() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        tab = DeliverManagerFragment.newInstance("", "");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows a tab's list and waits until it holds the given number of rows. */
    private RecyclerView showList(int index, final int rows) throws Exception {
        ViewPager pager = tab.getView().findViewById(R.id.viewPager);
        // Without smooth scrolling the page switches at once; the tag below is the one
        // FragmentPagerAdapter gives a page, built from the pager's id and the page's position.
        pager.setCurrentItem(index, false);
        final RecyclerView list = tab.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + index).getView().findViewById(R.id.swipe_target);
        await(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    private static void click(RecyclerView list, int row, int button) throws Exception {
        // Rows are bound asynchronously, so this waits for the holder before tapping.
        await(() -> list.findViewHolderForAdapterPosition(row) != null);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the date on the open interview picker: this year or the next, January the 1st, 08:00. */
    private static void pickDate(int yearIndex) {
        Dialog picker = ShadowDialog.getLatestDialog();
        DatePickerView year = picker.findViewById(R.id.year_pv);
        // Only year and month are chosen, then confirmed; the other wheels keep the values the
        // picker opened with.
        year.setSelected(yearIndex);
        year.notifySelected();
        DatePickerView month = picker.findViewById(R.id.month_pv);
        month.setSelected(0);
        month.notifySelected();
        picker.findViewById(R.id.tv_select).performClick();
    }

    /** Moves the first of the server's deliveries with a status on by a request, as another device would. */
    private void move(String status, String path, String... params) throws IOException {
        String[] all = new String[params.length + 2];
        // The id pair goes first and the request's own pairs follow; the delivery taken is the
        // first the server lists with that status.
        all[0] = "id";
        all[1] = serverList(status).getJSONObject(0).getString("id");
        System.arraycopy(params, 0, all, 2, params.length);
        assertEquals(1, post(path, token, all).getIntValue("status"));
    }

    @Test
    public void theSixListsShowTheServersDeliveriesPageByPage() throws Exception {
        for (String name : new String[]{"Android工程师", "测试工程师", "运维工程师", "产品经理"}) {
            publish("name", name);
        }
        // Its two deliveries are expected in the filtered list instead of pending, as the counts
        // of two below show.
        publish("name", "讲师", "is_filter", "true", "education", "4");
        // With five ordinary jobs there are ten pending deliveries. One goes to improper, one to
        // waiting and two to interview, and one interviewed is hired. That leaves 10 - 4 = 6
        // pending, one each in the other lists, and one still in interview.
        move("1", "deliver/nofit");
        move("1", "deliver/undetermined");
        move("1", "deliver/interview", "date", "2999-01-01 08:00");
        move("1", "deliver/interview", "date", "2999-01-01 08:00");
        move("3", "deliver/hire");
        openTab();
        // six of the ten pending deliveries remain: a first page of four, then the rest
        RecyclerView pending = showList(PENDING, 4);
        // Scrolling to row 3, the last of the first page, is what lets the remaining two load.
        pending.scrollToPosition(3);
        await(() -> pending.getAdapter().getItemCount() == 6);
        assertEquals(2, showList(FILTERED, 2).getAdapter().getItemCount());
        assertEquals(1, showList(INTERVIEW, 1).getAdapter().getItemCount());
        assertEquals(1, showList(EMPLOYED, 1).getAdapter().getItemCount());
        assertEquals(1, showList(WAITING, 1).getAdapter().getItemCount());
        assertEquals(1, showList(IMPROPER, 1).getAdapter().getItemCount());
    }

    @Test
    public void inviteAtAPickedTimeMovesTheResumeToInterviewed() throws Exception {
        openTab();
        // The empty interview list is shown before the invite; the last line expects it to show
        // the invited delivery.
        showList(INTERVIEW, 0);
        RecyclerView pending = showList(PENDING, 2);
        click(pending, 0, R.id.btnInvite);
        // Position 1 is next year, so the time is in the future and the invite goes through.
        pickDate(1);
        await(() -> pending.getAdapter().getItemCount() == 1);
        assertEquals(1, serverList("3").size());
        assertEquals(1, showList(INTERVIEW, 1).getAdapter().getItemCount());
    }

    @Test
    public void anInterviewTimeBeforeNowIsRefused() throws Exception {
        openTab();
        RecyclerView pending = showList(PENDING, 2);
        click(pending, 0, R.id.btnInvite);
        // Position 0 is this year's January 1st at 08:00, which the screen rejects with a toast
        // while the picker stays open, and nothing reaches the interview status.
        pickDate(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("面试时间不能小于当前时间", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, serverList("3").size());
    }

    @Test
    public void hireMovesAnInterviewedResumeToEmployed() throws Exception {
        move("1", "deliver/interview", "date", "2999-01-01 08:00");
        openTab();
        RecyclerView interviewed = showList(INTERVIEW, 1);
        click(interviewed, 0, R.id.btnEmploy);
        await(() -> interviewed.getAdapter().getItemCount() == 0);
        assertEquals(1, showList(EMPLOYED, 1).getAdapter().getItemCount());
    }

    @Test
    public void notSuitableMovesAResumeToImproperAndDeleteRemovesIt() throws Exception {
        openTab();
        RecyclerView pending = showList(PENDING, 2);
        click(pending, 0, R.id.btnImproper);
        await(() -> pending.getAdapter().getItemCount() == 1);
        RecyclerView improper = showList(IMPROPER, 1);
        click(improper, 0, R.id.btnDelete);
        await(() -> improper.getAdapter().getItemCount() == 0);
        // Of the two deliveries, only the deleted one is gone from the server.
        assertEquals(1, serverList("").size());
    }

    @Test
    public void setAsideMovesPendingAndFilteredResumesToWaiting() throws Exception {
        publish("name", "讲师", "is_filter", "true", "education", "4");
        openTab();
        RecyclerView pending = showList(PENDING, 2);
        // A pending row is set aside with its own button, while a filtered row is set aside
        // through the popup menu's btnPending.
        click(pending, 0, R.id.btnDaiDing);
        await(() -> pending.getAdapter().getItemCount() == 1);
        RecyclerView filtered = showList(FILTERED, 2);
        click(filtered, 0, R.id.btnOtherAction);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btnPending).performClick();
        await(() -> filtered.getAdapter().getItemCount() == 1);
        assertEquals(2, showList(WAITING, 2).getAdapter().getItemCount());
    }

    @Test
    public void settingAsideTwoFilteredResumesBeforeEitherReplyMovesBoth() throws Exception {
        publish("name", "讲师", "is_filter", "true", "education", "4");
        openTab();
        RecyclerView filtered = showList(FILTERED, 2);
        // Both menu buttons are taken before any tap, so the second tap still hits the original
        // second row even after the first reply changes the list.
        await(() -> filtered.findViewHolderForAdapterPosition(1) != null);
        View[] menus = {filtered.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnOtherAction),
                filtered.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnOtherAction)};
        for (View menu : menus) {
            menu.performClick();
            // Qualified to reach AppTesting's one-argument click, which the two-argument click in
            // this class would otherwise hide.
            AppTesting.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.btnPending));
            // Cancelling the latest dialog after each tap lets the second row be set aside before
            // the first request answers.
            ShadowDialog.getLatestDialog().cancel();
        }
        await(() -> filtered.getAdapter().getItemCount() == 0);
        assertEquals(2, serverList("6").size());
    }

    @Test
    public void allotHandsAResumeToAColleagueWithARemark() throws Exception {
        // A second company under the same name gives the allot dialog a colleague to pick.
        register("13800009999", "同事公司");
        openTab();
        RecyclerView pending = showList(PENDING, 2);
        click(pending, 0, R.id.btnOtherAction);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btnFenbo).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.etBeizhu) != null);
        Dialog allot = ShadowDialog.getLatestDialog();
        ((EditText) allot.findViewById(R.id.etBeizhu)).setText("请安排面试");
        allot.findViewById(R.id.btnSure).performClick();
        await(() -> pending.getAdapter().getItemCount() == 1);
        // The pending list drops to one row, and the server also lists only one delivery in status
        // "1" for this company.
        assertEquals(1, serverList("1").size());
    }

    @Test
    public void aResumeIsSentToAnEmailAddress() throws Exception {
        openTab();
        RecyclerView pending = showList(PENDING, 2);
        click(pending, 0, R.id.btnOtherAction);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btnSend).performClick();
        Dialog email = ShadowDialog.getLatestDialog();
        ((EditText) email.findViewById(R.id.etEmail)).setText("hr@example.com");
        email.findViewById(R.id.btnSure).performClick();
        await(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // Sending by email leaves both pending rows in place.
        assertEquals(2, pending.getAdapter().getItemCount());
    }

    @Test
    public void anEvaluationMarksTheEmployedRowEvaluated() throws Exception {
        move("1", "deliver/interview", "date", "2999-01-01 08:00");
        move("3", "deliver/hire");
        openTab();
        final RecyclerView employed = showList(EMPLOYED, 1);
        assertReadable(employed);
        click(employed, 0, R.id.btnEvaluate);
        // Started for a result, so the result can be fed back to the fragment further down.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(EmploymentEvaluationActivity.class.getName(), started.getComponent().getClassName());
        Activity evaluation = Robolectric.buildActivity(EmploymentEvaluationActivity.class, started).setup().get();
        ((RatingBar) evaluation.findViewById(R.id.rating)).setRating(4);
        ((EditText) evaluation.findViewById(R.id.etEvaluation)).setText("工作认真");
        evaluation.findViewById(R.id.btnSubmit).performClick();
        await(evaluation::isFinishing);
        // The finished evaluation's result code and intent are handed back to the host, which is
        // what relabels the row as 已评价.
        shadowOf(activity).receiveResult(started, shadowOf(evaluation).getResultCode(), shadowOf(evaluation).getResultIntent());
        await(() -> employed.findViewHolderForAdapterPosition(0) != null && "已评价".equals(((TextView)
                employed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnEvaluate)).getText().toString()));
        assertReadable(employed);
    }

    /** The first row's 评价 label, in the colour the adapter gives it, stands out from the button's face. */
    private static void assertReadable(RecyclerView list) throws Exception {
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        TextView button = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnEvaluate);
        Drawable face = button.getBackground();
        // Only ColorDrawable and GradientDrawable backgrounds are handled; any other background
        // fails the cast.
        int color = face instanceof ColorDrawable ? ((ColorDrawable) face).getColor() : ((GradientDrawable) face).getColor().getDefaultColor();
        // ColorUtils.calculateContrast throws on a translucent background and returns a ratio from
        // 1 to 21, e.g. 21 for black on white; the label needs more than 2.
        assertTrue(button.getText() + " on its face", ColorUtils.calculateContrast(button.getCurrentTextColor(), color) > 2);
    }

    @Test
    public void aRowOpensTheDeliveredResumesPage() throws Exception {
        openTab();
        RecyclerView pending = showList(PENDING, 2);
        await(() -> pending.findViewHolderForAdapterPosition(0) != null);
        pending.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        JobSeekerBean bean = (JobSeekerBean) started.getSerializableExtra("JAVA_BEAN");
        // The row passes the whole bean as JAVA_BEAN and its id again as ID.
        assertEquals(bean.getId(), started.getIntExtra("ID", 0));
        Activity page = Robolectric.buildActivity(ResumeDeliverWebActivity.class, started).setup().get();
        // The page loads the resume detail URL built from the bean's rid and the company's token,
        // and is titled with res_jobseeker.
        assertEquals(server.getBaseUrl() + "/resume/detail?id=" + bean.getRid() + "&token=" + token,
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(bean.getRes_jobseeker(), ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
    }

    /** The status lists' own adapters, beside JobListFragmentAdapter, bind a delivered resume in rows that have no school or major view. */
    @Test
    public void theStatusAdaptersBindADeliveredResume() throws Exception {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The server's pending deliveries are parsed into beans and given to each adapter outside
        // any fragment.
        List<JobSeekerBean> seekers = serverList("1").toJavaList(JobSeekerBean.class);
        for (BaseAdapter adapter : new BaseAdapter[]{new DeliverAdapter(activity, seekers), new DeliverInterviewAdapter(activity, seekers),
                new DeliverPendingAdapter(activity, seekers), new FilteredResumeAdapter(activity, seekers), new ImproperResumeAdapter(activity, seekers)}) {
            // A FrameLayout parent lets each adapter inflate row 0 with layout params; every row
            // must show 深圳 as its area.
            View row = adapter.getView(0, null, new FrameLayout(activity));
            assertEquals("深圳", ((TextView) row.findViewById(R.id.tvArea)).getText().toString());
        }
    }

    @Test
    public void searchOpensTheSearchScreenWithItsType() throws Exception {
        openTab();
        tab.getView().findViewById(R.id.btnSearch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // As on the job tab, the vip choice opens SearchActivity with SEARCH_TYPE 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_vipsearch).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("SEARCH_TYPE", 0));
    }
}
