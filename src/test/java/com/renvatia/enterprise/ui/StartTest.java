/*
 * Starts the app the way the launcher does and checks each route out of the start screens. It
 * covers first-run agreement and permissions, a later run going straight to main, a missing token
 * leading to login, the dictionaries main loads into preferences, the kick-out dialog, the message
 * dialog's no button and chat pushes. Being an AppTesting subclass, it has the replacement server
 * running and the base URL property set before the application starts. Activities started by the
 * app are read back one at a time through nextStarted, which consumes the shadow's queue.
 */
package com.renvatia.enterprise.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.ui.account.NewLoginActivity;
import com.renvatia.enterprise.ui.main.HwPushActivity;
import com.renvatia.enterprise.ui.main.MainActivity;
import com.renvatia.enterprise.utils.PreferenceHelper;
import com.renvatia.enterprise.widget.dialog.AlertMessageDialog;
import com.renvatia.enterprise.widget.dialog.AuthorityDialog;
import com.renvatia.enterprise.widget.dialog.PermissionPromptDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

/** The app as Android starts it: the manifest's Application, then the launcher, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTesting {

    /**
     * Robolectric's application for this run, the manifest's own per the class comment, so
     * preferences and started activities are read from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds LaunchActivity from the package's launch intent and then moves the main looper clock
     * 2 s, so work it posts with a delay of up to 2 s has run before the checks.
     */
    private LaunchActivity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LaunchActivity activity = (LaunchActivity) Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    /** The next activity the app started; the system's permission request has no component. */
    private String nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Intents with no component, such as the permission request, are skipped, so the result is
        // the next real screen, or null once the queue is empty.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(app).getNextStartedActivity();
        }
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void firstRunGoesThroughTheAgreementAndPermissionsToMain() {
        LaunchActivity launch = launch();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof AuthorityDialog);
        // Agreeing swaps the AuthorityDialog for a PermissionPromptDialog; confirming that stores
        // FIRST_AGREE=1 and asks the system for permissions.
        agreement.findViewById(R.id.tv_agree).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof PermissionPromptDialog);
        prompt.findViewById(R.id.btn_ok).performClick();
        assertEquals(1, PreferenceHelper.getInt(app, "FIRST_AGREE", 0));

        ShadowActivity.PermissionsRequest asked = shadowOf(launch).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, and zero is PackageManager.PERMISSION_GRANTED, so every
        // requested permission comes back granted.
        launch.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        assertEquals(MainActivity.class.getName(), nextStarted());
        // Exactly one screen is started: main, and nothing after it.
        assertNull(nextStarted());
        assertTrue(launch.isFinishing());
    }

    @Test
    public void laterRunGoesStraightToMain() {
        // With the agreement already recorded, no dialog is shown and launch goes straight to
        // main.
        PreferenceHelper.putInt(app, "FIRST_AGREE", 1);
        LaunchActivity launch = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertTrue(launch.isFinishing());
    }

    @Test
    public void mainWithoutTokenOpensLogin() {
        // No TOKEN is stored in this test, so main opens the login and finishes itself.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(NewLoginActivity.class.getName(), nextStarted());
        assertTrue(main.isFinishing());
    }

    @Test
    public void mainLoadsTheDictionariesIntoThePreferences() throws Exception {
        // The token from a register post to the replacement server makes main's dictionary
        // requests succeed.
        PreferenceHelper.putString(app, "TOKEN", post("user/register", null, "username", "hr@start.example", "password", "secret1")
                .getJSONObject("data").getString("token"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] keys = {"CONFIG_DATA_AREA", "CONFIG_DATA_HANGYE", "CONFIG_DATA_ZHUANGYE", "COMINDUSTY_DATA", "EDUCATION_DATA"};
        // Polls up to 100 times at 50 ms, about 5 s, until EDUCATION_DATA is filled, then waits
        // 300 ms more and idles once so the other keys' replies are written too.
        for (int i = 0; i < 100 && PreferenceHelper.getTrimmedString(app, keys[4]).isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        for (String key : keys) {
            assertTrue(key, JSON.parseArray(PreferenceHelper.getTrimmedString(app, key)).size() > 0);
        }
        JSONArray areas = JSON.parseArray(PreferenceHelper.getTrimmedString(app, "CONFIG_DATA_AREA"));
        // The area list starts with 全国 and then 北京, and education starts with 不限, so each list's
        // first rows are checked against these titles.
        assertEquals("全国", areas.getJSONObject(0).getString("title"));
        assertEquals("北京", areas.getJSONObject(1).getString("title"));
        assertEquals("不限", JSON.parseArray(PreferenceHelper.getTrimmedString(app, "EDUCATION_DATA")).getJSONObject(0).getString("title"));
        assertTrue(!main.isFinishing());
    }

    @Test
    public void mainShowsTheJobTabAloneAndTheMessagesTabTakesNoTouches() {
        // Any non-empty token keeps main from redirecting to login; no server call is awaited in
        // this test.
        PreferenceHelper.putString(app, "TOKEN", "T1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.findViewById(R.id.btnPublish).isShown());
        assertFalse(main.findViewById(R.id.tvHrmanager).isShown());
    }

    @Test
    public void imKickOutTellsTheUserAndOpensLogin() {
        PreferenceHelper.putString(app, "TOKEN", "T1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A running task with main on top is reported so that the kick-out handling finds main as
        // the top activity.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = main.getComponentName();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        // A KICKOUT status clears TOKEN and shows an AlertMessageDialog with only the yes button;
        // yes opens login with FLAG_ACTIVITY_CLEAR_TASK and finishes main.
        AuthServiceObserver.reportOnlineStatus(StatusCode.KICKOUT);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertMessageDialog);
        assertEquals("", PreferenceHelper.getTrimmedString(app, "TOKEN"));
        assertEquals(View.GONE, dialog.findViewById(R.id.no).getVisibility());
        dialog.findViewById(R.id.yes).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(main.isFinishing());
    }

    @Test
    public void aMessageDialogsNoButtonShowsItsTextAndCallsItsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlertMessageDialog dialog = new AlertMessageDialog(activity, R.style.MyDialogStyle);
        // An array, so the lambda can change it.
        final boolean[] tapped = {false};
        dialog.setNoButton("以后再说", () -> tapped[0] = true);
        dialog.show();
        TextView no = dialog.findViewById(R.id.no);
        assertEquals("以后再说", no.getText().toString());
        no.performClick();
        assertTrue(tapped[0]);
    }

    @Test
    public void aPushedChatOpensOnlyForACompanyThatMayChat() throws Exception {
        // register() makes a new company that has not paid and stores its token as TOKEN.
        register();
        Intent push = new Intent().setData(Uri.parse("push://" + app.getPackageName() + "/click?sessionId=seeker1"));
        Robolectric.buildActivity(HwPushActivity.class, push).setup();
        // While the company has not paid, the push shows the no-permission toast and sends the
        // user to LaunchActivity instead of the chat.
        await(() -> ShadowToast.showedToast("对不起，您暂无权限！"));
        assertEquals(LaunchActivity.class.getName(), nextStarted());
        // Marking the company paid on the server makes the same push open MessageActivity.
        server.setPaid(phone, true);
        Robolectric.buildActivity(HwPushActivity.class, push).setup();
        // peek leaves the intent queued, so nextStarted can still read it next.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MessageActivity.class.getName(), nextStarted());
    }
}
