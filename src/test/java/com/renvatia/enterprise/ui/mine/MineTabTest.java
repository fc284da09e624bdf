/*
 * Exercises the Mine tab of MainActivity and the screens it opens (settings, feedback, membership
 * and payment, the resume library and the web-login scanner) under Robolectric, against the test
 * server that AppTesting provides. Most tests register an account and set up server state with
 * direct calls. They then open the tab, tap views, idle the main looper and wait until a toast,
 * dialog, started intent or text matches. The main and mine fields are shared by the helpers, so
 * openMineTab must run before mineText, scan, or open from the tab. Started intents are read in
 * order, which is why openMineTab drains them first.
 */
package com.renvatia.enterprise.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.example.zxing_lite.DefaultCameraScan;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.ui.AppTesting;
import com.renvatia.enterprise.ui.account.CancelLtionActivity;
import com.renvatia.enterprise.ui.account.NewLoginActivity;
import com.renvatia.enterprise.ui.account.inquiry.EditCreditActivity;
import com.renvatia.enterprise.ui.main.MainActivity;
import com.renvatia.enterprise.ui.main.MineFragment;
import com.renvatia.enterprise.ui.resume.ResumeCoolActivity;
import com.renvatia.enterprise.ui.resume.fragment.ResumeCoolFragment;
import com.renvatia.enterprise.ui.scan.CustomScanActivity;
import com.renvatia.enterprise.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The Mine tab's jobs, from MainActivity's "我的" tab, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends AppTesting {

    /**
     * Set by openMineTab; open compares its from argument with this field to choose where to look
     * for the tapped view.
     */
    private MainActivity main;
    /**
     * Filled by findMine and null until the tab's fragment has been found, so mineText and scan
     * fail before openMineTab.
     */
    private MineFragment mine;

    // ------------------------------------------------------------------ set-up through the server

    private String uploadLicence() throws IOException {
        // The boundary string separates the single part and, with a trailing "--", closes the
        // body; it must not occur inside the part's content.
        String boundary = "b0undary";
        // Posts to the upload endpoint directly, outside the app, with the session token in a
        // header, so the returned path can go into account/compost.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + "/file/upload").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        connection.setRequestProperty("token", token);
        try (OutputStream out = connection.getOutputStream()) {
            // One form-data part named file whose content is the three ASCII bytes PNG, declared
            // as a png image.
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"licence.png\"\r\n"
                    + "Content-Type: image/png\r\n\r\nPNG\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            // Reads the whole reply and returns data.path; a reply without a data object ends in a
            // NullPointerException instead of a clean failure.
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data").getString("path");
        }
    }

    /** Credit and company info submitted and reviewed: an approved, unpaid company in 北京市. */
    private void approve() throws IOException {
        // The address is derived from the registered phone, so each account has its own address,
        // and the captcha sent to it is read back with server.lastCaptcha.
        String email = "hr" + phone + "@example.com";
        call("captcha/sendEmail", "email", email, "ctype", "12");
        // Status 1 is required of the credit submission; the licence is uploaded first so its path
        // can be passed in the same call.
        assertEquals(1, call("account/compost", "name", "示例科技有限公司", "organiz_code", "91110000MA00000000",
                "business_license", uploadLicence(), "company_email", email, "code", server.lastCaptcha(email),
                "legal_person", "王五", "identity_card", "11010519491231002X", "apply_phone", phone).getIntValue("status"));
        // Province 1 and city 101 are the pair the first job expects to be shown as 北京市.
        modifyInfo("1", "101");
        call("company/info");
        call("company/info");
    }

    /**
     * Only province and city vary between callers; name, scale, industry and address stay fixed,
     * and status 1 must come back.
     */
    private void modifyInfo(String prov, String city) throws IOException {
        assertEquals(1, call("account/modifyinfo", "name_simple", "示例科技", "scale", "2", "prov", prov, "city", city,
                "industry", "1", "industry_sub", "11", "address", "一号路").getIntValue("status"));
    }

    // ------------------------------------------------------------------------- the app's side

    private static boolean toastSays(String text) {
        // Only the latest toast counts, so an older toast with the same text no longer matches
        // once another is shown; calling equals on the text copes with a null when no toast
        // exists.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    private void openMineTab() {
        // setup takes the activity through create, start and resume before the bottom bar is used;
        // index 4 is the tab selected here.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationBar) main.findViewById(R.id.bottomBar)).selectTab(4);
        // The fragment and its view appear only after the tab change has been processed, so await
        // polls until findMine returns it with a view.
        await(() -> findMine() != null && mine.getView() != null);
        // Drains every intent MainActivity started while launching, so later
        // getNextStartedActivity calls see only what the tab starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // only what the Mine tab starts from here on counts
        }
    }

    /** A view of a shown dialog: the tab's status dialogs may come up at any time after its replies. */
    private static android.view.View shownDialogView(int id) {
        // Every shown dialog is searched because several status dialogs can be up at once; the
        // first one holding the id wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            android.view.View view = dialog.findViewById(id);
            if (view != null) {
                return view;
            }
        }
        // A missing view fails the test with the id, rather than returning null to the caller.
        throw new AssertionError("no shown dialog holds " + id);
    }

    /**
     * Keeps the last MineFragment among the attached fragments; when none is attached it returns
     * the earlier value, null at first, so await keeps polling.
     */
    private MineFragment findMine() {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                mine = (MineFragment) fragment;
            }
        }
        return mine;
    }

    private TextView mineText(int id) {
        // Depends on mine having a view, which openMineTab waits for.
        return mine.getView().findViewById(id);
    }

    /** Taps a row of the Mine tab and builds the screen that it started. */
    private <T extends Activity> T open(Activity from, int button, Class<T> screen) {
        (from == main ? mine.getView() : from.getWindow().getDecorView()).findViewById(button).performClick();
        // The button is looked up in the tab's view when coming from main, otherwise in the
        // screen's window; idling runs the click's posted work before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checking the class name makes a wrong screen fail here, before building it with the
        // intent.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building from the captured intent passes its extras on; the second idle runs work the
        // new screen posted during setup.
        T started = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    private static void confirmTip(Activity activity) {
        // The confirmation dialog is a DialogFragment tagged Tip; a missing one ends in a
        // NullPointerException.
        DialogFragment tip = (DialogFragment) ((androidx.fragment.app.FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentByTag("Tip");
        // tv_tologin is the dialog's confirming view; the idle that follows lets its click
        // handlers run.
        tip.getDialog().findViewById(R.id.tv_tologin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ------------------------------------------------------------------------------------ jobs

    @Test
    public void showsTheCompanyFromTheLatestReply() throws IOException {
        register();
        approve();
        // cached as an earlier visit left it: with an empty cache the tab's first reply starts a second
        // company/info, whose (北京市) reply could land after the refresh below
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), "MY_INFO", call("company/info").getString("data"));
        openMineTab();
        // The name only appears after the tab's reply arrives, so it is polled before the area,
        // scale and membership text are read.
        await(() -> "示例科技有限公司".equals(mineText(R.id.tvCompanyName).getText().toString()));
        assertEquals("北京市", mineText(R.id.tvArea).getText().toString());
        assertEquals("20-99人", mineText(R.id.tvCompanyScale).getText().toString());
        assertEquals("您的会员已过期", mineText(R.id.vip_status).getText().toString());
        // The tab stores VIP_EXPIRED as 1 for this unpaid company after its reply.
        await(() -> PreferenceHelper.getInt(RuntimeEnvironment.getApplication(), "VIP_EXPIRED", 0) == 1);

        // Moving to province 2 and city 201 should show 上海市 once the tab refreshes.
        modifyInfo("2", "201");
        // The test expects code 14 from company/info right after the change.
        assertEquals(14, call("company/info").getIntValue("code"));
        // onRefresh asks again; the area text switches to 上海市 only after the new reply.
        mine.onRefresh();
        await(() -> "上海市".equals(mineText(R.id.tvArea).getText().toString()));
    }

    @Test
    public void statusDialogsLeadToTheCreditForm() throws IOException {
        register();
        openMineTab();
        // The dialog is shown after the tab's reply, so the test waits for one that holds the
        // title view.
        await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_titletip) != null);
        assertEquals("您的征信信息未填写", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_titletip)).getText().toString());

        String email = "hr" + phone + "@example.com";
        call("captcha/sendEmail", "email", email, "ctype", "12");
        // Submits only the credit form, without the modifyInfo step that approve adds.
        call("account/compost", "name", "示例科技有限公司", "organiz_code", "91110000MA00000000", "business_license",
                uploadLicence(), "company_email", email, "code", server.lastCaptcha(email), "legal_person", "王五",
                "identity_card", "11010519491231002X", "apply_phone", phone);
        // After the refresh the tab shows a Tip dialog whose confirmation starts the credit form.
        mine.onRefresh();
        await(() -> main.getSupportFragmentManager().findFragmentByTag("Tip") != null);
        confirmTip(main);
        // Reading main's next intent works because openMineTab drained the intents from launch.
        assertEquals(EditCreditActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changesTheLogo() throws IOException {
        register();
        // Granting storage access up front lets the album choice go straight to the picker.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openMineTab();
        // Tapping the head image shows a dialog that holds the album button.
        mine.getView().findViewById(R.id.headImg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shownDialogView(R.id.tv_btn_album).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        // The picker must be started with request code 123.
        assertEquals(123, picker.requestCode);
        File image = File.createTempFile("logo", ".png");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        // Three bytes in a temp png stand in for the picked image; the result carries its path in
        // the file_path extra.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("file_path", image.getPath()));
        // The upload runs after the result arrives, so the server is polled until the avatar ends
        // in .png; an IOException counts as not yet.
        await(() -> {
            try {
                return call("company/info").getJSONObject("data").getString("avatar").endsWith(".png");
            } catch (IOException e) {
                return false;
            }
        });
        // one logo: 公司主页 and 会员信息 read the logo field, 我的 the avatar
        JSONObject info = call("company/info").getJSONObject("data");
        assertEquals(info.getString("avatar"), info.getString("logo"));
    }

    @Test
    public void logsInOnTheWebByScanningItsCode() throws IOException {
        register();
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        openMineTab();

        // A 16-character id the server never issued must be rejected with the expired-code toast.
        scan(server.getBaseUrl() + "/0123456789abcdef");
        await(() -> toastSays("二维码失效，请重新扫码"));

        // vlcode returns a fresh code whose last path segment is the uuid used in the status query
        // below.
        String code = call("vlcode").getString("data");
        scan(code);
        // A valid code asks for confirmation in a Tip dialog before logging the web side in.
        await(() -> main.getSupportFragmentManager().findFragmentByTag("Tip") != null);
        confirmTip(main);
        await(() -> toastSays("登录成功"));
        String uuid = code.substring(code.lastIndexOf('/') + 1);
        token = null;
        // After confirmation the server reports the code as confirmed.
        assertEquals("confirmed", call("vlcode", "uuid", uuid).getString("data"));
    }

    @Test
    public void theScannerReadsOnAfterACodeThatIsNoWebLogin() {
        // Built without an intent; deliverDecodedText feeds a decoded string as if the camera had
        // read it.
        CustomScanActivity scanner = Robolectric.buildActivity(CustomScanActivity.class).setup().get();
        assertTrue(DefaultCameraScan.deliverDecodedText("6901234567892"));
        // A product barcode is not a web login, so the scanner stays open and keeps reading.
        assertFalse(scanner.isFinishing());
        assertTrue(DefaultCameraScan.deliverDecodedText(server.getBaseUrl() + "/0123456789abcdef"));
        // The server URL's last segment is handed back as the UUID extra.
        assertEquals("0123456789abcdef", shadowOf(scanner).getResultIntent().getStringExtra("UUID"));
    }

    private void scan(String text) {
        // Needs openMineTab to have run; the scan button starts the scanner for a result.
        mine.getView().findViewById(R.id.btnScan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CustomScanActivity.class.getName(), forResult.intent.getComponent().getClassName());
        // The scanner is built from the started intent so its result can be returned to main.
        CustomScanActivity scanner = Robolectric.buildActivity(CustomScanActivity.class, forResult.intent).setup().get();
        assertTrue(DefaultCameraScan.deliverDecodedText(text));
        // Any text that leads to a login attempt must finish the scanner.
        assertTrue(scanner.isFinishing());
        // Forwards the scanner's result code and data to main as the activity result.
        shadowOf(main).receiveResult(forResult.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    @Test
    public void settingsCheckTheVersionClearTheCacheAndShowTheAgreements() throws IOException {
        register();
        openMineTab();
        SettingActivity settings = open(main, R.id.btn_setting, SettingActivity.class);
        settings.findViewById(R.id.btnCheckUpdate).performClick();
        // The version check answers with the up-to-date toast.
        await(() -> toastSays("当前已是最新版本"));

        settings.findViewById(R.id.btnClearCache).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing the cache asks for confirmation in a Tip dialog first.
        confirmTip(settings);
        assertTrue(toastSays("缓存已清理"));

        settings.findViewById(R.id.btnfalvxieyi).performClick();
        // The agreements row opens a list; its law entry is opened from the settings window.
        XieyiActivity law = open(settings, R.id.btn_law, XieyiActivity.class);
        assertEquals("法律声明", ((TextView) law.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void settingsDialogsOutliveARotation() throws IOException {
        register();
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        synchronized (server) { // the server answers the version check only once the screen has turned
            settings.get().findViewById(R.id.btnCheckUpdate).performClick();
            // Runs the pending transaction so the Loading dialog is added before the screen is
            // recreated.
            settings.get().getSupportFragmentManager().executePendingTransactions();
            // Recreating while holding the lock means the reply reaches only the new instance.
            settings.recreate();
        }
        await(() -> toastSays("当前已是最新版本"));
        // The Loading dialog must be gone on the new instance once the reply has come.
        assertNull(settings.get().getSupportFragmentManager().findFragmentByTag("Loading"));

        settings.get().findViewById(R.id.btnClearCache).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Recreating with the Tip dialog up checks that the restored dialog still confirms on the
        // new instance.
        settings.recreate();
        confirmTip(settings.get());
        // Confirming removes the Tip dialog.
        assertNull(settings.get().getSupportFragmentManager().findFragmentByTag("Tip"));
    }

    @Test
    public void settingsCancelTheAccountAndLogOut() throws IOException {
        register();
        openMineTab();
        SettingActivity settings = open(main, R.id.btn_setting, SettingActivity.class);
        settings.findViewById(R.id.btn_cancellation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancellation first shows a dialog whose button starts the cancellation screen.
        shownDialogView(R.id.btn_go_cancelltion).performClick();
        assertEquals(CancelLtionActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        settings.findViewById(R.id.btnLogout).performClick();
        assertEquals(NewLoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Logging out empties the stored token and returns to the login screen.
        assertEquals("", PreferenceHelper.getTrimmedString(RuntimeEnvironment.getApplication(), "TOKEN"));
    }

    @Test
    public void sendsFeedback() throws IOException {
        register();
        openMineTab();
        FeedBackActivity feedback = open(main, R.id.btnFeedBackLayout, FeedBackActivity.class);
        // ck2 picks one of the feedback kinds; an email address is accepted as contact.
        feedback.findViewById(R.id.ck2).performClick();
        ((EditText) feedback.findViewById(R.id.etDescribe)).setText("列表刷新慢");
        ((EditText) feedback.findViewById(R.id.etPhone)).setText("hr@example.com");
        feedback.findViewById(R.id.btnSubmit).performClick();
        await(() -> toastSays("提交成功，谢谢您的反馈!"));
        // A sent report closes the screen.
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void feedbackWithoutAValidContactIsNotSent() throws IOException {
        register();
        openMineTab();
        FeedBackActivity feedback = open(main, R.id.btnFeedBackLayout, FeedBackActivity.class);
        ((EditText) feedback.findViewById(R.id.etDescribe)).setText("列表刷新慢");
        ((EditText) feedback.findViewById(R.id.etPhone)).setText("12345");
        feedback.findViewById(R.id.btnSubmit).performClick();
        assertTrue(toastSays("您输入的联系方式非邮箱或者手机"));
        // The screen stays open for a correction.
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void membershipShowsItsRightsAndPaymentLeavesTheCompanyUnpaid() throws IOException {
        register();
        openMineTab();
        // Waits for the unpaid flag before opening the membership screen.
        await(() -> PreferenceHelper.getInt(RuntimeEnvironment.getApplication(), "VIP_EXPIRED", 0) == 1);
        VipInfoActivity vip = open(main, R.id.btnVipinfo, VipInfoActivity.class);
        await(() -> ((TextView) vip.findViewById(R.id.tvVipDescribe)).getText().toString().startsWith("会员可发布职位"));
        // An unpaid company shows a position count of 0.
        assertEquals("0", ((TextView) vip.findViewById(R.id.tvPositionCount)).getText().toString());

        PayItemActivity pay = open(vip, R.id.btnGopay, PayItemActivity.class);
        ListView items = pay.findViewById(R.id.listView);
        // Three packages are listed once the reply arrives.
        await(() -> items.getAdapter() != null && items.getAdapter().getCount() == 3);
        View payButton = pay.findViewById(R.id.btnGopay);
        // Position 1 is refused until the annual package at position 0 is bought, and the pay
        // button stays disabled.
        items.performItemClick(null, 1, 1);
        assertTrue(toastSays("请先购买会员年度套餐"));
        assertFalse(payButton.isEnabled());
        // Choosing position 0 enables the pay button.
        items.performItemClick(null, 0, 0);
        assertTrue(payButton.isEnabled());

        RadioGroup methods = pay.findViewById(R.id.payGroup);
        ((RadioButton) methods.getChildAt(1)).setChecked(true);
        payButton.performClick();
        assertTrue(toastSays("请先安装最新版的微信客户端后重试"));
        ((RadioButton) methods.getChildAt(0)).setChecked(true);
        // The first method ends in a failure toast, and is_late stays 1 on the server.
        payButton.performClick();
        await(() -> toastSays("支付失败"));
        assertEquals(1, call("company/info").getJSONObject("data").getIntValue("is_late"));
    }

    @Test
    public void resumeLibraryListsAndDeletesInterestingAndViewedResumes() throws IOException {
        register();
        // Marks resume 2 as interesting for the first page of the library.
        call("resume/setinterest", "id", "2");
        // Fetching resume 1's detail with the token in the query records it as viewed.
        new URL(server.getBaseUrl() + "/resume/detail?id=1&token=" + token).openStream().close();
        openMineTab();
        ResumeCoolActivity library = open(main, R.id.btnResumeCool, ResumeCoolActivity.class);
        RecyclerView interesting = rows(library, "感兴趣");
        await(() -> interesting.getAdapter() != null && interesting.getAdapter().getItemCount() == 1);
        // Without a measure and layout pass the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition would return null.
        interesting.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        interesting.layout(0, 0, 1080, 1920);
        // Deleting the only row should empty the list.
        interesting.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnDelete).performClick();
        await(() -> interesting.getAdapter().getItemCount() == 0);
        // The empty view lives two levels above the list and must be shown once the list is empty.
        assertEquals(View.VISIBLE, ((View) interesting.getParent().getParent()).findViewById(R.id.tv_empty).getVisibility());

        ((ViewPager) library.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The viewed page is looked up after switching the pager to its position.
        RecyclerView viewed = rows(library, "已查看");
        await(() -> viewed.getAdapter() != null && viewed.getAdapter().getItemCount() == 1);
    }

    private static RecyclerView rows(ResumeCoolActivity library, String tab) {
        for (Fragment fragment : library.getSupportFragmentManager().getFragments()) {
            // Matches the fragment whose tab field equals the page title; the list is the view
            // with id swipe_target.
            if (fragment instanceof ResumeCoolFragment && tab.equals(((ResumeCoolFragment) fragment).tab)) {
                return fragment.getView().findViewById(R.id.swipe_target);
            }
        }
        // No page with that title fails the test with its title.
        throw new AssertionError(tab);
    }
}
