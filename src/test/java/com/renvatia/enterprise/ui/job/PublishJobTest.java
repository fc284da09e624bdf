/*
 * Exercises the job publishing screens end to end against the test server. Each test signs up a
 * fresh company and stores what the app needs as a logged-in user. It then builds each screen from
 * the intent its parent started, fills it through the views and returns the result with
 * Robolectric's `receiveResult`. Finally it checks what the server stored through direct `call`
 * requests. The helpers share the Robolectric state of started activities, dialogs, popups and
 * toasts. `open` only peeks at a parent's next started intent, and `back` or `reply` later
 * consumes that same intent, so each child must be opened and returned in that order. Beyond
 * publishing, the tests cover editing a job, creating a similar one, a mentor job, missing fields,
 * an unreachable tag server and sending a job card in a chat.
 */
package com.renvatia.enterprise.ui.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.renvatia.enterprise.App;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.chat.NimSessionConfig;
import com.renvatia.enterprise.ui.AppTesting;
import com.renvatia.enterprise.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The job publishing screens against the replacement server, driven the way a user fills them in. */
@RunWith(RobolectricTestRunner.class)
public class PublishJobTest extends AppTesting {

    /** A paid company, logged in as the login screen leaves it, with the pickers' lists as MainActivity stores them. */
    private void logIn(String phone) throws Exception {
        // `signUp` returns the token, which goes into the inherited `token` field so that later
        // `call` requests run as this company.
        token = signUp(phone, "secret1");
        // Marking the phone as paid on the server lets this account publish.
        server.setPaid(phone, true);
        App app = App.getInstance();
        PreferenceHelper.putString(app, "TOKEN", token);
        // The "md5" value "0" asks for the whole configuration. Its parts are copied into the
        // preference keys that the pickers read.
        JSONObject conf = call("conf/all", "md5", "0").getJSONObject("data");
        // Each pair maps a preference key to the field of the configuration JSON that fills it.
        String[][] keys = {{"EDUCATION_DATA", "education"}, {"SALARY_DATA", "salary"}, {"EXPERIENCE_DATA", "experience"},
                {"LODGE_DATA", "lodge"}, {"TRANS_OFFICIAL", "trans_official"}, {"FILTER_DAY_DATA", "pos_filter_day"},
                {"HANDLE_DATA", "pos_handle"}};
        for (String[] k : keys) {
            PreferenceHelper.putString(app, k[0], conf.getString(k[1]));
        }
        PreferenceHelper.putString(app, "CONFIG_DATA_AREA", call("conf/region").getString("data"));
        PreferenceHelper.putString(app, "CONFIG_DATA_HANGYE", call("conf/industry").getString("data"));
        // The HTTP client is re-initialised only after the token and lists are stored.
        app.initHttpClient();
    }

    private JSONArray myJobs(String status) throws Exception {
        // Fetches the first 20 of the company's jobs with the given status. The tests only use
        // statuses "0", "1" and "6".
        return call("position/mylist", "status", status, "page", "1", "limit", "20").getJSONArray("data");
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static <T extends Activity> T start(Class<T> type, String... extras) {
        Intent intent = new Intent(App.getInstance(), type);
        // Extras come in name and value pairs, and every value is stored as an int. An odd count
        // throws ArrayIndexOutOfBoundsException, and a non-numeric value throws
        // NumberFormatException.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], Integer.parseInt(extras[i + 1]));
        }
        return start(type, intent);
    }

    /** Opens the screen that {@code from} started for a result. */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // This only peeks, leaving the intent in the queue for the `back` or `reply` call that
        // delivers the result.
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Hands the finished screen's result to the one that started it. */
    private static void back(Activity child, Activity parent) {
        // The latest toast text is the failure message, so a screen that refused to finish reports
        // its validation message.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), child.isFinishing());
        // This consumes the intent that `open` peeked at, and delivers the child's own result code
        // and data to the parent.
        Intent started = shadowOf(parent).getNextStartedActivityForResult().intent;
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** What another screen (text editor, picker) would hand back. */
    private static void reply(Activity parent, Intent data) {
        // Consumes the parent's pending request and answers it with RESULT_OK. The screen that was
        // asked for is never built.
        Intent started = shadowOf(parent).getNextStartedActivityForResult().intent;
        shadowOf(parent).receiveResult(started, Activity.RESULT_OK, data);
    }

    /** Taps row {@code row} of list {@code id} in the dialog on top. */
    private static void pick(int id, int row) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(id);
        // The row's real view is passed along with its position and id, so the dialog's click
        // handler gets the same arguments a touch would give it.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // Idling the main looper runs whatever the click posted, such as opening the next level of
        // the picker, before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from zero, so 7 becomes 6 for July.
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void publishInternshipThroughTheFiveSections() throws Exception {
        logIn("13900000001");
        // JOB_TYPE 1 makes this an internship, and the title must say so.
        JobDetailActivity detail = start(JobDetailActivity.class, "JOB_TYPE", "1");
        assertEquals("实习职位", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());

        click(detail, R.id.btnLayoutJobIntroduce);
        EditJobIntroduceActivity intro = open(detail, EditJobIntroduceActivity.class);
        type(intro, R.id.etJobName, "Android实习生");
        click(intro, R.id.btnJobcat);
        // Picks the job category across three levels. The test expects the result to be stored as
        // "1,11,112".
        pick(R.id.listOne, 0);
        pick(R.id.listTwo, 0);
        pick(R.id.listThree, 1);
        // The area picker has two levels, and the test expects them to resolve to the city "深圳".
        click(intro, R.id.btnArea);
        pick(R.id.listOne, 2);
        pick(R.id.listTwo, 1);
        type(intro, R.id.etZhaopinCount, "3");
        click(intro, R.id.btnRixin);
        // The daily salary dialog takes a minimum and a maximum, which the server stores as
        // "150-200元/天".
        Dialog rixin = ShadowDialog.getLatestDialog();
        ((TextView) rixin.findViewById(R.id.etMinSalary)).setText("150");
        ((TextView) rixin.findViewById(R.id.etMaxSalary)).setText("200");
        rixin.findViewById(R.id.btnSure).performClick();
        click(intro, R.id.btnWeekDay);
        WorkDayChoiceActivity days = open(intro, WorkDayChoiceActivity.class);
        ((CheckBox) days.findViewById(R.id.ck1)).setChecked(true);
        ((CheckBox) days.findViewById(R.id.ck5)).setChecked(true);
        type(days, R.id.etDescribe, "每周一和周五到岗");
        click(days, R.id.btnSubmit);
        // The ticked days come back to the introduce screen. The test then expects the label
        // "星期一,星期五每周" and the stored weekday "1,5".
        back(days, intro);
        click(intro, R.id.btn_Youshi);
        // Stands in for the text editor screen by returning the advantage text directly.
        reply(intro, new Intent().putExtra("result", "导师带教"));
        type(intro, R.id.etWorkAddress, "深圳南山科技园");
        click(intro, R.id.btn_job_describe);
        reply(intro, new Intent().putExtra("result", "参与安卓应用开发"));
        click(intro, R.id.btnSubmit);
        // `back` asserts that the introduce screen finished, so any field it thinks is missing
        // fails the test here, with the toast as the message.
        back(intro, detail);
        assertEquals("星期一,星期五每周", ((TextView) detail.findViewById(R.id.tvWeekDay)).getText().toString());

        click(detail, R.id.btnLayoutJobRequire);
        EditJobRequireActivity require = open(detail, EditJobRequireActivity.class);
        click(require, R.id.btnResumeLanguage);
        pick(R.id.listView, 1);
        click(require, R.id.btnXueli);
        pick(R.id.listView, 3);
        click(require, R.id.tvStartDate);
        // All dates use the year 2999 so they are never in the past. The deadline is set last, to
        // 2999-06-30.
        pickDate(2999, 7, 1);
        click(require, R.id.tvEndDate);
        pickDate(2999, 9, 30);
        click(require, R.id.btnDeadTime);
        pickDate(2999, 6, 30);
        click(require, R.id.btnSubmit);
        back(require, detail);

        click(detail, R.id.btnLayoutJobType);
        EditJobTypeActivity jobType = open(detail, EditJobTypeActivity.class);
        click(jobType, R.id.btnHanShuJia);
        pick(R.id.listView, 0);
        click(jobType, R.id.btnZhuanZheng);
        pick(R.id.listView, 1);
        click(jobType, R.id.btnShisu);
        pick(R.id.listView, 1);
        click(jobType, R.id.btnSubmit);
        back(jobType, detail);

        click(detail, R.id.btnLayoutJobDeliverSetting);
        EditJobDeliverSettingActivity deliver = open(detail, EditJobDeliverSettingActivity.class);
        click(deliver, R.id.btnReciverEmail);
        pick(R.id.listView, 0);
        type(deliver, R.id.etEmail, "hr@example.com");
        click(deliver, R.id.btnTags);
        JobTagActivity tags = open(deliver, JobTagActivity.class);
        // Waits for the six chips the server sends before tapping the first one. Tapping before
        // then would hit a list still being filled.
        await(() -> ((ViewGroup) tags.findViewById(R.id.tagsJob)).getChildCount() == 6);
        ((ViewGroup) tags.findViewById(R.id.tagsJob)).getChildAt(0).performClick();
        type(tags, R.id.etTag, "导师制");
        click(tags, R.id.btnAdd);
        click(tags, R.id.btnSubmit);
        back(tags, deliver);
        click(deliver, R.id.btnSubmit);
        back(deliver, detail);

        click(detail, R.id.btnLayoutJobSetting);
        EditJobSettingActivity setting = open(detail, EditJobSettingActivity.class);
        click(setting, R.id.btnIsFilter);
        pick(R.id.listView, 0);
        click(setting, R.id.btnHelpFilter);
        // The help filter dialog is answered by tapping its `tv_select` view, and the test later
        // expects `is_filter` to be true.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
        click(setting, R.id.btnSubmit);
        back(setting, detail);

        click(detail, R.id.btnPublish);
        // Publishing finishes the detail screen only after the server answers, so the test waits
        // for that instead of checking at once.
        await(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // Status "1" lists published jobs, and exactly one must be there.
        JSONArray jobs = myJobs("1");
        assertEquals(1, jobs.size());
        JSONObject job = call("position/detail", "id", jobs.getJSONObject(0).getString("id")).getJSONObject("data");
        assertEquals("Android实习生", job.getString("name"));
        assertEquals("1,11,112", job.getString("industry"));
        assertEquals("深圳", job.getString("city_label"));
        assertEquals("150-200元/天", job.getString("salary_label"));
        assertEquals("1,5", job.getString("weekday"));
        assertEquals("本科", job.getString("education_label"));
        assertEquals("2999-07-01", job.getString("sdate"));
        assertEquals("可转正", job.getString("traoffical_label"));
        assertEquals("hr@example.com", job.getString("email"));
        assertTrue(job.getString("tag").contains("导师制"));
        assertTrue(job.getBooleanValue("is_filter"));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void editAJobAndCreateASimilarOne() throws Exception {
        logIn("13900000002");
        // Creates the job directly through the API with salary value 4, so the test has an
        // existing job to edit.
        call("position/createrow", "ctype", "2", "name", "Java工程师", "industry", "1,11,111", "city", "302", "number", "2",
                "address", "深圳福田", "advantage", "六险一金", "describe", "后端开发", "salary", "4", "language", "1",
                "education", "3", "deadline", "2999-12-31", "workyear", "2", "is_email", "false", "tag", "五险一金",
                "is_filter", "false", "filter_day", "1", "handle", "1");
        String id = myJobs("1").getJSONObject(0).getString("id");
        // ID and JOB_TYPE are passed as ints, and the screen loads the job before its name
        // appears.
        JobDetailActivity detail = start(JobDetailActivity.class, "ID", id, "JOB_TYPE", "2");
        await(() -> "Java工程师".equals(text(detail, R.id.tvJobName)));
        // The stored salary value 4 must be shown as "8千-1.2万".
        assertEquals("8千-1.2万", text(detail, R.id.tvSalary));

        click(detail, R.id.btnLayoutJobIntroduce);
        EditJobIntroduceActivity intro = open(detail, EditJobIntroduceActivity.class);
        assertEquals("深圳", text(intro, R.id.tvArea));
        type(intro, R.id.etJobName, "高级Java工程师");
        click(intro, R.id.btnSalary);
        // Row 5 of the salary list is expected to be stored as "1.2万以上".
        pick(R.id.listView, 5);
        click(intro, R.id.btnSubmit);
        back(intro, detail);
        click(detail, R.id.btnPublish);
        await(detail::isFinishing);
        JSONObject job = call("position/detail", "id", id).getJSONObject("data");
        assertEquals("高级Java工程师", job.getString("name"));
        assertEquals("1.2万以上", job.getString("salary_label"));
        // Still one job, so publishing an opened job updates it instead of adding a copy.
        assertEquals(1, myJobs("1").size());

        // IS_CREATE_SIMILAR loads the existing job's fields, and publishing must then add a second
        // job.
        Intent similar = new Intent(App.getInstance(), JobDetailActivity.class)
                .putExtra("ID", Integer.parseInt(id)).putExtra("JOB_TYPE", 2).putExtra("IS_CREATE_SIMILAR", true);
        JobDetailActivity copy = start(JobDetailActivity.class, similar);
        await(() -> "高级Java工程师".equals(text(copy, R.id.tvJobName)));
        click(copy, R.id.btnPublish);
        await(copy::isFinishing);
        JSONArray jobs = myJobs("1");
        assertEquals(2, jobs.size());
        // The copy comes second in the list and keeps the edited name.
        assertEquals("高级Java工程师", jobs.getJSONObject(1).getString("name"));
    }

    @Test
    public void publishAndEditAMentorJob() throws Exception {
        logIn("13900000003");
        // JOB_TYPE 10 opens the mentor form.
        PublishVipJobActivity vip = start(PublishVipJobActivity.class, "JOB_TYPE", "10");
        type(vip, R.id.etJobName, "产品导师");
        click(vip, R.id.btnJobcat);
        // Stands in for the category picker by returning three level indices, which the server
        // stores as "1,11,113".
        reply(vip, new Intent().putExtra("index1", 1).putExtra("index2", 11).putExtra("index3", 113).putExtra("INDUSTY_TITLE", "测试"));
        click(vip, R.id.btnArea);
        // Stands in for the area picker. `picked_index` 302 becomes the city, and
        // `picked_first_index` 3 is the province checked after the edit.
        reply(vip, new Intent().putExtra("picked_first_index", 3).putExtra("picked_index", 302).putExtra("picked_hangye", "深圳"));
        click(vip, R.id.tv_Mianyi);
        // The popup item `menu2` is expected to set the salary to "面议".
        shadowOf(App.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.menu2).performClick();
        click(vip, R.id.btn_job_describe);
        reply(vip, new Intent().putExtra("result", "带领新人完成产品设计"));
        click(vip, R.id.btnReleasePublish);
        await(vip::isFinishing);
        // The mentor screen finishes with result code 3, not RESULT_OK.
        assertEquals(3, shadowOf(vip).getResultCode());

        // Mentor jobs are listed under status "6".
        JSONObject job = myJobs("6").getJSONObject(0);
        assertEquals("产品导师", job.getString("name"));
        assertEquals("面议", job.getString("vip_salary"));
        assertEquals("1,11,113", job.getString("industry"));
        assertEquals(302, job.getIntValue("city"));

        // editing without picking the city again keeps the province
        PublishVipJobActivity edit = start(PublishVipJobActivity.class, "ID", job.getString("id"), "JOB_TYPE", "10");
        // Waits for the saved job to load into the form before changing its name.
        await(() -> "产品导师".equals(text(edit, R.id.etJobName)));
        type(edit, R.id.etJobName, "资深产品导师");
        click(edit, R.id.btnReleasePublish);
        await(edit::isFinishing);
        job = call("position/detail", "id", job.getString("id")).getJSONObject("data");
        assertEquals("资深产品导师", job.getString("name"));
        // The province stays 3 even though the area was not picked again during the edit.
        assertEquals(3, job.getIntValue("province"));
    }

    @Test
    public void aMissingFieldShowsItsMessageAndSendsNothing() throws Exception {
        logIn("13900000004");
        JobDetailActivity detail = start(JobDetailActivity.class, "JOB_TYPE", "2");
        click(detail, R.id.btnPublish);
        // Publishing with no section filled in only shows a toast.
        assertEquals("您还没有填写任何职位信息", ShadowToast.getTextOfLatestToast());
        EditJobIntroduceActivity intro = start(EditJobIntroduceActivity.class, "JOB_TYPE", "2");
        click(intro, R.id.btnSubmit);
        assertEquals("职位名称不能为空", ShadowToast.getTextOfLatestToast());
        PublishVipJobActivity vip = start(PublishVipJobActivity.class, "JOB_TYPE", "10");
        type(vip, R.id.etJobName, "产品导师");
        click(vip, R.id.btnReleasePublish);
        assertEquals("职位类别不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(!detail.isFinishing() && !intro.isFinishing() && !vip.isFinishing());
        // Status "0" must be empty, so none of the three refused submissions reached the server.
        assertEquals(0, myJobs("0").size());
    }

    @Test
    public void tagsCanStillBeAddedWhenTheTagListFailsToLoad() throws Exception {
        logIn("13900000005");
        // Nothing listens on port 1, so the tag list request fails while the token stays stored.
        System.setProperty("enterprise.baseUrl", "http://127.0.0.1:1");
        App.getInstance().initHttpClient();
        try {
            Intent intent = new Intent(App.getInstance(), JobTagActivity.class).putExtra("TAG", "五险一金");
            JobTagActivity tags = start(JobTagActivity.class, intent);
            // With the request failed, the only chip is the preselected "五险一金".
            await(() -> ((ViewGroup) tags.findViewById(R.id.tagsJob)).getChildCount() == 1);
            type(tags, R.id.etTag, "双休");
            click(tags, R.id.btnAdd);
            click(tags, R.id.btnSubmit);
            assertTrue(tags.isFinishing());
            String picked = shadowOf(tags).getResultIntent().getStringExtra("TAG");
            assertTrue(picked, picked.contains("五险一金") && picked.contains("双休"));
        } finally {
            // The base URL is restored in `finally`, so later tests reach the server again even if
            // this one fails.
            System.setProperty("enterprise.baseUrl", server.getBaseUrl());
        }
    }

    @Test
    public void aJobTickedInAChatIsSentAsACardThatOpensIt() throws Exception {
        logIn("13900000006");
        // The job list shown in the chat needs at least one job.
        call("position/createrow", "ctype", "2", "name", "Java工程师", "city", "302", "salary", "4", "deadline", "2999-12-31");
        NimSessionConfig.startP2PSession(App.getInstance(), "seeker");
        // The chat screen is built from the intent the session start fired.
        MessageActivity chat = start(MessageActivity.class, shadowOf(App.getInstance()).getNextStartedActivity());
        ViewGroup screen = (ViewGroup) ((ViewGroup) chat.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) screen.getChildAt(1)).getChildAt(0).performClick();
        ChatJobListActivity jobs = open(chat, ChatJobListActivity.class);
        ListView list = jobs.findViewById(R.id.listView);
        await(() -> list.getAdapter() != null);
        // Ticks the first job in the list before sending it.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        click(jobs, R.id.btnSend);
        back(jobs, chat);
        // The message list is the first child of the screen root.
        ListView messages = (ListView) screen.getChildAt(0);
        ((ViewGroup) messages.getAdapter().getView(0, null, messages)).getChildAt(1).performClick();
        Intent job = shadowOf(chat).getNextStartedActivity();
        assertEquals(JobDetailActivity.class.getName(), job.getComponent().getClassName());
        // The opened detail must carry the id of the company's one published job.
        assertEquals(myJobs("1").getJSONObject(0).getIntValue("id"), job.getIntExtra("ID", 0));
    }
}
