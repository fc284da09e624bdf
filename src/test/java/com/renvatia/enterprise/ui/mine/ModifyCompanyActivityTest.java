/*
 * Tests the company-profile editor (ModifyCompanyActivity) under Robolectric against a local test
 * server. The set-up restarts the server, signs a company up, fills its profile through
 * account/modifyinfo, and stores the token and the company/info data under TOKEN and MY_INFO,
 * which these tests expect the activity to show when it opens. Each test builds the activity,
 * hands it picker results straight through onActivityResult with each picker's request code, and
 * clicks its views. It then checks toasts and dialogs, or reads company/info back to see what
 * reached the server.
 */
package com.renvatia.enterprise.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.renvatia.enterprise.App;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.ui.AppTesting;
import com.renvatia.enterprise.utils.PreferenceHelper;
import com.renvatia.enterprise.widget.dialog.FilterDialog;
import com.renvatia.enterprise.widget.dialog.PermissionLocationDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ModifyCompanyActivityTest extends AppTesting {

    /** A company past onboarding (credit and profile sent), logged in, its profile cached as the Mine tab caches it; a server of its own per test. */
    @Before
    public void company() throws IOException {
        // Stopping before starting gives every test a new server, so sign-ups and uploads from one
        // test never reach the next.
        stopServer();
        startServer();
        // The HTTP client is set up again only after the new server runs, so the app's requests go
        // to this test's server.
        App.getInstance().initHttpClient();
        // This phone is used only here; the empty-profile test signs up a second company with
        // another number so the two accounts stay apart.
        credit("13800000011");
        // These values are what later tests check against: prov 3 and city 302 are replaced by 303
        // in the edit test, and geo_lat 22.54 and the address come back as the map screen's
        // extras.
        call("account/modifyinfo", "name_simple", "示例", "brief", "做软件", "scale", "2", "country", "1", "prov", "3", "city", "302",
                "address", "南山区科技园", "describe", "公司介绍", "tag", "五险一金", "industry", "1", "industry_sub", "11",
                "property", "1", "init_capital", "100万", "build_date", "2015-06-01", "geo_lat", "22.54", "geo_lng", "113.95");
        PreferenceHelper.putString(App.getInstance(), "TOKEN", token);
        // MY_INFO holds the data object of company/info as JSON text, the profile that the opened
        // activity starts from.
        PreferenceHelper.putString(App.getInstance(), "MY_INFO", call("company/info").getString("data"));
    }

    /** A company signed up with its credit info sent (status 3: its profile still empty). */
    private void credit(String phone) throws IOException {
        String email = phone + "@example.com";
        // The returned token is kept in the inherited token field, which the set-up later stores
        // under TOKEN.
        token = signUp(phone, "secret1");
        call("captcha/sendEmail", "email", email, "ctype", "12");
        // The code sent here is whatever captcha the server last issued for this email, read back
        // through server.lastCaptcha.
        call("account/compost", "name", "示例科技有限公司", "organiz_code", "91440300MA5X", "business_license", "license.png",
                "company_email", email, "code", server.lastCaptcha(email), "legal_person", "张三",
                "identity_card", "11010519491231002X", "apply_phone", phone);
    }

    @Test
    public void editedProfileIsSentForReview() throws Exception {
        // setup() runs the activity through create, start and resume, so its fields are already
        // filled from MY_INFO before any text is changed.
        ModifyCompanyActivity activity = Robolectric.buildActivity(ModifyCompanyActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etSimpleName)).setText("示例科技");
        ((EditText) activity.findViewById(R.id.etSimple_phone)).setText("075512345678");
        // a city picked on SelectedIndustyActivity: 广东 (3) 东莞 (303)
        activity.onActivityResult(9, android.app.Activity.RESULT_OK, new Intent().putExtra("picked_first_index", 3)
                .putExtra("picked_index", 303).putExtra("picked_hangye", "东莞").putExtra("INDUSTY_TITLE", "选择城市"));
        // and a place picked on MapViewActivity
        activity.onActivityResult(300, android.app.Activity.RESULT_OK, new Intent().putExtra("lat", 23.02).putExtra("lon", 113.75)
                .putExtra("result_address", "松山湖大道1号"));
        // Submitting first shows a DialogFragment tagged "Tip"; only its tv_tologin button sends
        // the edit, which is why the next line clicks it.
        click(activity.findViewById(R.id.btnSubmit));
        ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Tip")).getDialog().findViewById(R.id.tv_tologin).performClick();
        // the server's reply is toasted; App's analytics set-up may toast too (its asms library is absent)
        await(() -> ShadowToast.showedToast("操作成功"));

        // Read back from the server, so each assertion shows what the activity sent, not what it
        // shows.
        JSONObject info = call("company/info");
        assertEquals("示例科技", info.getJSONObject("data").getString("name_simple"));
        assertEquals(303, info.getJSONObject("data").getIntValue("city"));
        assertEquals("松山湖大道1号", info.getJSONObject("data").getString("address"));
        assertEquals("23.02", info.getJSONObject("data").getString("geo_lat"));
        assertEquals("075512345678", info.getJSONObject("data").getString("telephone"));
        // Checked on the reply's own code, not on a field of data.
        assertEquals(14, info.getIntValue("code"));
    }

    @Test
    public void pickedLogoIsUploaded() throws Exception {
        File logo = File.createTempFile("logo", ".png");
        // A tiny .png file is enough, because only the upload and the stored URL are checked.
        Files.write(logo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ModifyCompanyActivity activity = Robolectric.buildActivity(ModifyCompanyActivity.class).setup().get();
        // the file the image picker hands back
        activity.onActivityResult(123, android.app.Activity.RESULT_OK, new Intent().putExtra("file_path", logo.getPath()));
        // The test treats the removal of the "Loading" fragment as the end of the upload.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("Loading") == null);
        String avatar = call("company/info").getJSONObject("data").getString("avatar");
        // The avatar is passed as the message so that a failure shows the actual URL; it must sit
        // under this server's /uploads/ path and keep the .png ending.
        assertTrue(avatar, avatar.startsWith(server.getBaseUrl() + "/uploads/") && avatar.endsWith(".png"));
    }

    @Test
    public void mapOpensAfterTheLocationExplainer() {
        ModifyCompanyActivity activity = Robolectric.buildActivity(ModifyCompanyActivity.class).setup().get();
        // Tapping the address opens the location explainer first, not the map.
        click(activity.findViewById(R.id.selected_address_modify));
        Dialog explainer = ShadowDialog.getLatestDialog();
        assertTrue(explainer instanceof PermissionLocationDialog);
        // the user agrees in the system's permission dialog
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // The permissions are granted before OK is clicked, so the request that follows passes
        // without a system prompt and the map opens at once.
        click(explainer.findViewById(R.id.btn_ok));
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapViewActivity.class.getName(), map.getComponent().getClassName());
        // Both extras come from the cached profile: geo_lat 22.54 as a string and the address
        // 南山区科技园.
        assertEquals("22.54", map.getStringExtra("ADDRESS_LAT"));
        assertEquals("南山区科技园", map.getStringExtra("address_describe"));
    }

    @Test
    public void anEmptyProfileAsksForItsScaleUntilPicked() throws Exception {
        // This company gets credit info but no modifyinfo call, so its profile is empty, and the
        // two puts below overwrite what the set-up cached.
        credit("13800000012");
        PreferenceHelper.putString(App.getInstance(), "TOKEN", token);
        PreferenceHelper.putString(App.getInstance(), "MY_INFO", call("company/info").getString("data"));
        ModifyCompanyActivity activity = Robolectric.buildActivity(ModifyCompanyActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etSimpleName)).setText("示例");
        // Request code 2 delivers a text result (the same text the set-up sends as brief), so that
        // the scale check is the one that refuses the submit.
        activity.onActivityResult(2, android.app.Activity.RESULT_OK, new Intent().putExtra("result", "做软件"));
        click(activity.findViewById(R.id.btnSubmit));
        assertEquals("公司规模不能为空", ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.ll_companyScale));
        assertTrue(ShadowDialog.getLatestDialog() instanceof FilterDialog);
    }

    @Test
    public void emptyShortNameIsRefused() {
        ModifyCompanyActivity activity = Robolectric.buildActivity(ModifyCompanyActivity.class).setup().get();
        // iv_simpleName empties the short name that was filled in from MY_INFO, so the submit
        // fails on it.
        click(activity.findViewById(R.id.iv_simpleName));
        click(activity.findViewById(R.id.btnSubmit));
        assertEquals("公司简称不能为空", ShadowToast.getTextOfLatestToast());
    }
}
