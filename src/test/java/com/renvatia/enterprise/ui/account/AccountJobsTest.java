/*
 * Runs each account flow from its own screen against the shared replacement server: password
 * login, code login, registration, password reset, password change, onboarding, an expired session
 * and cancellation. The server is started once per class, so each test uses its own phone number
 * to keep accounts apart. Server replies reach the main looper through AppTesting.await. Screens a
 * flow starts are read from the shadow's queue; answer feeds results back as the started screen
 * would, and it consumes that screen's Intent. Final state is checked through preferences, the IM
 * account and direct server posts.
 */
package com.renvatia.enterprise.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.api.NimUIKit;
import com.renvatia.enterprise.App;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.FilterConditionBean;
import com.renvatia.enterprise.bean.LoginBean;
import com.renvatia.enterprise.ui.AppTesting;
import com.renvatia.enterprise.ui.account.inquiry.EditCreditActivity;
import com.renvatia.enterprise.ui.account.inquiry.PerfectInformationActivity;
import com.renvatia.enterprise.ui.main.MainActivity;
import com.renvatia.enterprise.ui.mine.XieyiActivity;
import com.renvatia.enterprise.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** The account jobs, each from its screen's entry, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppTesting {

    /** Waits until the screen's requests that show the loading dialog have answered. */
    private static void awaitLoaded(FragmentActivity activity) {
        // The loading dialog is a fragment tagged Loading, so its absence means the requests that
        // showed it have answered.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("Loading") == null);
    }

    private static Intent awaitStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // Once an Intent is found it is kept, and the OR stops after the first part, so later
        // polls do not take further Intents from the queue.
        await(() -> next[0] != null || (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Hands the screen started last for a result the given answer, as that screen would. */
    private static void answer(Activity activity, Intent result) {
        // Consumes the next started Intent and returns RESULT_OK with the given data; the idle
        // runs onActivityResult's follow-up.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickText(View root, String text) {
        // A depth-first walk that clicks every TextView whose text equals the given one, not only
        // the first.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /** Changes the password from secret1 to changed1 on its screen. */
    private static UpdatePasswordActivity changePassword() {
        UpdatePasswordActivity update = Robolectric.setupActivity(UpdatePasswordActivity.class);
        type(update, R.id.etOldPass, "secret1");
        type(update, R.id.et_newPass, "changed1");
        type(update, R.id.etPassAgain, "changed1");
        // The same new password is typed twice, so only the old-password check and the server
        // decide the outcome.
        click(update, R.id.btnSubmit);
        return update;
    }

    /**
     * Trimmed reads, so an absent key compares equal to the empty string.
     */
    private static String pref(String key) {
        return PreferenceHelper.getTrimmedString(App.getInstance(), key);
    }

    @Test
    public void passwordLoginOfANewCompanyKeepsTheCompanyTokenAndOpensTheCreditForm() throws IOException {
        signUp("13800000011", "secret1");
        NewLoginActivity login = Robolectric.setupActivity(NewLoginActivity.class);
        // Switches the login screen from code entry to password entry.
        click(login, R.id.btn_veri_and_pass_login);
        type(login, R.id.etAccountPass, "13800000011");
        type(login, R.id.etPass, "secre");
        click(login, R.id.btn_login);
        // Five characters fail the 6–20 length rule before any request is sent.
        assertEquals("密码长度为6-20位", ShadowToast.getTextOfLatestToast());

        type(login, R.id.etPass, "secret1");
        click(login, R.id.btn_login);
        Intent next = awaitStarted(login);
        // A company with no credit info yet goes to the credit form with editInfo 0.
        assertEquals(EditCreditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("editInfo"));
        // Only TOKEN_COM is stored, not TOKEN, and the IM account is logged in as IM_USER.
        assertFalse(pref("TOKEN_COM").isEmpty());
        assertEquals("", pref("TOKEN"));
        assertEquals(pref("IM_USER"), NimUIKit.getAccount());
        assertEquals(1, PreferenceHelper.getInt(App.getInstance(), "VIP_EXPIRED", -1));
    }

    @Test
    public void codeLoginShowsTheServersMessageForAWrongCodeThenOpensTheMainScreen() throws IOException {
        String phone = "13800000012";
        String token = signUp(phone, "secret1");
        // The email captcha and the compost call give this company its credit info, so the code
        // login later leads to main instead of the credit form.
        post("captcha/sendEmail", null, "email", "hr12@example.com", "ctype", "12");
        post("account/compost", token, "name", "示例科技有限公司", "organiz_code", "91330100MA2XXXXX1A",
                "business_license", "licence.png", "company_email", "hr12@example.com",
                "code", server.lastCaptcha("hr12@example.com"), "legal_person", "张三",
                "identity_card", "11010519491231002X", "apply_phone", phone);

        NewLoginActivity login = Robolectric.setupActivity(NewLoginActivity.class);
        type(login, R.id.etAccount, phone);
        click(login, R.id.send_sms_code);
        awaitToast("验证码已下发");
        String code = server.lastCaptcha(phone);
        // Picks whichever of 0000 and 1111 differs from the real code, so the first attempt is
        // always wrong.
        type(login, R.id.etSms, code.equals("0000") ? "1111" : "0000");
        click(login, R.id.btn_login);
        awaitToast("验证码错误");

        type(login, R.id.etSms, code);
        click(login, R.id.btn_login);
        assertEquals(MainActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        // A complete company gets TOKEN set equal to TOKEN_COM.
        assertEquals(pref("TOKEN_COM"), pref("TOKEN"));
        assertFalse(pref("TOKEN").isEmpty());
    }

    @Test
    public void registrationNeedsTheAgreementAndHandsTheNewCompanyToTheLogin() {
        String phone = "13800000013";
        NewLoginActivity login = Robolectric.setupActivity(NewLoginActivity.class);
        click(login, R.id.ll_go_register);
        // The Intent is kept so that the registration result can be delivered back against it
        // later.
        Intent registerIntent = shadowOf(login).getNextStartedActivity();
        RegisterNewActivity register = Robolectric.buildActivity(RegisterNewActivity.class, registerIntent).setup().get();
        TextView protocol = register.findViewById(R.id.tv_protocol);
        Spanned text = (Spanned) protocol.getText();
        // The clickable span that starts at the agreement title opens XieyiActivity with
        // intentType 0.
        text.getSpans(text.toString().indexOf("《示例平台用户协议》"), text.length(), ClickableSpan.class)[0].onClick(protocol);
        Intent agreement = shadowOf(register).getNextStartedActivity();
        assertEquals(XieyiActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(0, agreement.getIntExtra("intentType", -1));

        type(register, R.id.etAccount, phone);
        click(register, R.id.send_sms_code);
        // Waits for the server to hold a captcha and for the loading dialog to close before
        // filling the form.
        await(() -> server.lastCaptcha(phone) != null);
        awaitLoaded(register);
        type(register, R.id.etPass, "secret1");
        type(register, R.id.etPassAgain, "secret1");
        type(register, R.id.etSms, server.lastCaptcha(phone));
        click(register, R.id.btn_go_sen_sms);
        // All fields are valid, yet registration is refused until the agreement is accepted.
        assertEquals("必须同意《示例平台用户协议》和《示例平台隐私政策》才可以注册", ShadowToast.getTextOfLatestToast());

        // The span at the very start of the text accepts the agreement, after which the same
        // submit goes through.
        text.getSpans(0, 1, ClickableSpan.class)[0].onClick(protocol);
        click(register, R.id.btn_go_sen_sms);
        await(register::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        Intent result = shadowOf(register).getResultIntent();
        // The result carries a LoginBean whose com_status is 0 for a company with nothing filled
        // in.
        assertEquals(0, ((LoginBean) result.getSerializableExtra("JAVA_BEAN")).getCom_status());

        // Hands the registration result to login, which then routes the new company to the credit
        // form.
        shadowOf(login).receiveResult(registerIntent, Activity.RESULT_OK, result);
        Intent next = awaitStarted(login);
        assertEquals(EditCreditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(pref("IM_USER"), NimUIKit.getAccount());
    }

    @Test
    public void passwordResetBySmsLetsTheNewPasswordLogIn() throws IOException {
        String phone = "13800000014";
        signUp(phone, "secret1");
        ForgetPasswordActivity forget = Robolectric.setupActivity(ForgetPasswordActivity.class);
        type(forget, R.id.etAccount, phone);
        click(forget, R.id.btnGetsms);
        // The code request must have answered before the captcha can be read from the server.
        awaitToast("验证码已下发");
        type(forget, R.id.etSms, server.lastCaptcha(phone));
        type(forget, R.id.etPass, "renewed1");
        click(forget, R.id.btnSubmit);
        await(forget::isFinishing);
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(forget).getResultCode());
        // A status of 1 from a direct login with the new password proves the reset reached the
        // server.
        assertEquals(1, post("user/login", null, "username", phone, "password", "renewed1").getIntValue("status"));
    }

    @Test
    public void passwordChangeOfTheLoggedInCompany() throws IOException {
        String phone = "13800000015";
        PreferenceHelper.putString(App.getInstance(), "TOKEN", signUp(phone, "secret1"));
        // The app's client is rebuilt after the token is stored, before the password screen sends
        // its request.
        App.getInstance().initHttpClient();
        UpdatePasswordActivity update = changePassword();
        await(update::isFinishing);
        assertEquals("修改成功，下次登录请使用新密码哦", ShadowToast.getTextOfLatestToast());
        assertEquals(1, post("user/login", null, "username", phone, "password", "changed1").getIntValue("status"));
    }

    @Test
    public void onboardingSendsCreditThenCompanyInfoAndOpensTheMainScreen() throws IOException {
        String phone = "13800000016";
        String token = signUp(phone, "secret1");
        // Stored as TOKEN_COM only, as after a new company's password login; TOKEN is set once
        // onboarding ends.
        PreferenceHelper.putString(App.getInstance(), "TOKEN_COM", token);
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

        ActivityController<EditCreditActivity> form = Robolectric.buildActivity(EditCreditActivity.class,
                new Intent(App.getInstance(), EditCreditActivity.class).putExtra("editInfo", "0").putExtra("itype", "1")).setup();
        EditCreditActivity credit = form.get();
        awaitLoaded(credit);
        type(credit, R.id.et_simplecomName, "示例科技有限公司");
        type(credit, R.id.et_email_nummber, "hr16@example.com");
        click(credit, R.id.tv_send_Verification);
        awaitToast("验证码已下发");
        type(credit, R.id.et_email_code, server.lastCaptcha("hr16@example.com"));
        type(credit, R.id.et_zuzhicode, "91330100MA2XXXXX1A");
        type(credit, R.id.et_farenName, "张三");
        type(credit, R.id.et_shenqingren, "11010519491231002X");
        type(credit, R.id.et_phonenummber, phone);
        click(credit, R.id.btnSaveCreditinfo);
        // Every text field is filled, so the missing licence image is the only reason for this
        // refusal.
        assertEquals("营业执照不能为空", ShadowToast.getTextOfLatestToast());

        File licence = File.createTempFile("licence", ".png");
        // The first four bytes of the PNG signature, enough to act as an image file.
        Files.write(licence.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        click(credit, R.id.iv_add_license);
        // Pausing before the result and resuming after it follow the lifecycle of a real return
        // from the picker.
        form.pause();
        answer(credit, new Intent().setData(Uri.fromFile(licence)));
        // back from the picker the form reloads the credit info, which this new company has none of yet
        form.resume();
        awaitLoaded(credit);
        click(credit, R.id.btnSaveCreditinfo);
        Intent next = awaitStarted(credit);
        assertEquals(PerfectInformationActivity.class.getName(), next.getComponent().getClassName());

        PerfectInformationActivity info = Robolectric.buildActivity(PerfectInformationActivity.class, next).setup().get();
        // tv_guimo gets a tag once the form's data has loaded; input is typed only after that.
        await(() -> info.findViewById(R.id.tv_guimo).getTag() != null);
        type(info, R.id.et_comName, "示例科技");
        type(info, R.id.et_regrmb, "100");
        click(info, R.id.btn_enter_describe);
        answer(info, new Intent().putExtra("result", "做招聘软件"));
        click(info, R.id.tv_Editindroduce);
        answer(info, new Intent().putExtra("result", "一家做招聘软件的公司"));
        // Called directly with the scale choice 20-99人 at index 6, as the filter popup would call
        // it.
        info.onFilterSelected(new FilterConditionBean(2, "20-99人"), 6);
        click(info, R.id.ll_select_city);
        // City answer 2/201 becomes province 2 and city 201 on the server.
        answer(info, new Intent().putExtra("picked_hangye", "上海市").putExtra("picked_first_index", 2)
                .putExtra("picked_index", 201).putExtra("INDUSTY_TITLE", "选择城市"));
        click(info, R.id.btn_industry);
        // Industry answer 1/12 is sent as 1,12.
        answer(info, new Intent().putExtra("picked_hangye", "软件服务").putExtra("picked_first_index", 1)
                .putExtra("picked_index", 12).putExtra("INDUSTY_TITLE", "选择行业领域"));
        click(info, R.id.ll_xingzhi);
        answer(info, new Intent().putExtra("selectedXingzhi", "民营").putExtra("selectedXingzhiIndex", 1));
        click(info, R.id.ll_selected_address);
        answer(info, new Intent().putExtra("lat", 31.23).putExtra("lon", 121.47).putExtra("result_address", "上海市黄浦区人民大道1号"));
        click(info, R.id.tv_comBiaoqian);
        answer(info, new Intent().putExtra("TAG", "五险一金,周末双休"));
        click(info, R.id.tv_show_time);
        // The time dialog is confirmed by clicking its text 确定.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");

        click(info, R.id.btn_compleate);
        assertEquals(MainActivity.class.getName(), awaitStarted(info).getComponent().getClassName());
        // Finishing onboarding stores the company token as TOKEN too.
        assertEquals(token, pref("TOKEN"));
        // Reads the company back from the server to confirm what was saved.
        JSONObject company = post("company/info", token).getJSONObject("data");
        assertEquals("示例科技", company.getString("name_simple"));
        assertEquals(2, company.getIntValue("province"));
        assertEquals(201, company.getIntValue("city"));
        assertEquals("1,12", company.getString("industry"));
        assertEquals("五险一金,周末双休", company.getString("tag"));
    }

    @Test
    public void companyTagsOpenOnlyOnceTheCompanyIsLoaded() {
        // logged out, so the company info request fails and the form stays unloaded
        PerfectInformationActivity info = Robolectric.buildActivity(PerfectInformationActivity.class).setup().get();
        click(info, R.id.tv_comBiaoqian);
        // With no token, the company info request fails, so a click on tags starts nothing.
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void anExpiredSessionOnPasswordChangeLogsOutToANewLogin() throws IOException {
        PreferenceHelper.putString(App.getInstance(), "TOKEN", "expired");
        PreferenceHelper.putString(App.getInstance(), "IM_USER", "com1");
        // The preferences and the IM account are set up so the test can show that logout clears
        // all of them.
        NimUIKit.setAccount("com1");
        App.getInstance().initHttpClient();
        UpdatePasswordActivity update = changePassword();
        // A rejected token shows a dialog fragment tagged Tip, whose tv_tologin button logs the
        // user out.
        await(() -> update.getSupportFragmentManager().findFragmentByTag("Tip") != null);
        ((DialogFragment) update.getSupportFragmentManager().findFragmentByTag("Tip")).getDialog()
                .findViewById(R.id.tv_tologin).performClick();

        Intent next = awaitStarted(update);
        assertEquals(NewLoginActivity.class.getName(), next.getComponent().getClassName());
        // Login opens on a cleared task; TOKEN, IM_USER and the IM account are emptied.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", pref("TOKEN"));
        assertEquals("", pref("IM_USER"));
        assertNull(NimUIKit.getAccount());
        // FIRST_AGREE reads 1 after the logout.
        assertEquals(1, PreferenceHelper.getInt(App.getInstance(), "FIRST_AGREE", 0));
    }

    @Test
    public void accountCancellationDialsCustomerService() {
        CancelLtionActivity cancel = Robolectric.setupActivity(CancelLtionActivity.class);
        click(cancel, R.id.btn_call_phone_number);
        Intent dial = shadowOf(cancel).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial Intent uses tel: plus the cancel_service_phone string resource.
        assertEquals("tel:" + cancel.getString(R.string.cancel_service_phone), dial.getData().toString());
        click(cancel, R.id.btn_back);
        // The back button finishes the screen.
        assertTrue(cancel.isFinishing());
    }
}
