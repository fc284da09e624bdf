package com.renvatia.enterprise.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renvatia.enterprise.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

/**
 * The host of the README's start command (not a test): it does what Android does to start the app.
 * It starts the replacement server on this machine and points the app at it (enterprise.baseUrl);
 * Robolectric creates the manifest's Application and runs its onCreate; then this class starts the
 * manifest's launcher activity, runs the main looper and its clock, starts each activity the app
 * asks for and finishes the ones it finishes. After each step it prints the screen on top (activity,
 * shown dialogs, their texts) and saves a picture of it in target/start-screen-N.png. The user's part
 * may be given as -Dstart.taps="text,hint=typed text,...": tap the view that shows a text, type
 * into the field with that hint, or answer the system's permission dialog with 允许 or 拒绝.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static StubServer server;
    private final Deque<ActivityController<? extends Activity>> tasks = new ArrayDeque<>();
    private int step;
    private ShadowActivity.PermissionsRequest permissionAsked;
    private ShadowActivity.PermissionsRequest permissionAnswered;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(Integer.getInteger("start.port", 0));
        System.setProperty("enterprise.baseUrl", server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application " + app.getClass().getName() + " created; server " + server.getBaseUrl());
        startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        String taps = System.getProperty("start.taps", "");
        for (String tap : taps.isEmpty() ? new String[0] : taps.split(",")) {
            System.out.println("> " + tap);
            if (permissionAsked != null && (tap.equals("允许") || tap.equals("拒绝"))) {
                answerPermissions(tap.equals("允许"));
                settle();
                continue;
            }
            View root = topRoot();
            int eq = tap.indexOf('=');
            View view = find(root, eq < 0 ? tap : tap.substring(0, eq), eq >= 0);
            if (view == null) {
                System.out.println("  (nothing on the screen shows \"" + tap + "\")");
                break;
            }
            if (eq >= 0) {
                ((EditText) view).setText(tap.substring(eq + 1));
            } else {
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                view.performClick();
            }
            settle();
        }
    }

    /** The system's permission dialog: the user allows or refuses what the activity asked for. */
    private void answerPermissions(boolean allow) {
        String[] names = permissionAsked.requestedPermissions;
        int[] results = new int[names.length];
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        tasks.peek().get().onRequestPermissionsResult(permissionAsked.requestCode, names, results);
        permissionAsked = null;
    }

    /** Runs the main looper (its clock moves on) while replies come in, and follows the activities. */
    private void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            followActivities();
        }
        print();
    }

    private void followActivities() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() == null && next.resolveActivity(app.getPackageManager()) != null) {
                next.setComponent(next.resolveActivity(app.getPackageManager()));
            }
            if (next.getComponent() != null) {
                startActivity(next);
            } else if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                System.out.println("  (nothing here handles " + next + ")");
            }
        }
        while (!tasks.isEmpty() && tasks.peek().get().isFinishing()) {
            tasks.pop().pause().stop().destroy();
            if (!tasks.isEmpty()) {
                tasks.peek().restart().start().resume();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void startActivity(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                while (!tasks.isEmpty()) {
                    tasks.pop().pause().stop().destroy();
                }
            } else if (!tasks.isEmpty() && !tasks.peek().get().isFinishing()) {
                tasks.peek().pause().stop();
            }
            System.out.println("start " + cls.getName());
            tasks.push(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private View topRoot() {
        Dialog dialog = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (shownOver(d, tasks.peek().get())) {
                dialog = d;
            }
        }
        return dialog != null ? dialog.getWindow().getDecorView() : tasks.peek().get().getWindow().getDecorView();
    }

    private void print() throws Exception {
        step++;
        if (tasks.isEmpty()) {
            System.out.println("[" + step + "] no screen: the app has finished");
            return;
        }
        Activity activity = tasks.peek().get();
        System.out.println("[" + step + "] screen: " + activity.getClass().getName());
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        if (asked != null && asked != permissionAnswered) {
            permissionAsked = permissionAnswered = asked;
            System.out.println("  system dialog: permissions " + Arrays.toString(asked.requestedPermissions) + " 允许 / 拒绝");
        }
        texts(activity.getWindow().getDecorView(), "  ");
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (shownOver(d, activity)) {
                System.out.println("  dialog " + d.getClass().getName() + ":");
                texts(d.getWindow().getDecorView(), "    ");
            }
        }
        View screen = activity.getWindow().getDecorView();
        if (screen.getWidth() > 0 && screen.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            screen.draw(canvas);
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (shownOver(d, activity)) {
                    View view = d.getWindow().getDecorView();
                    boolean bottom = (d.getWindow().getAttributes().gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
                    canvas.drawColor(0x99000000);
                    canvas.save();
                    canvas.translate((bitmap.getWidth() - view.getWidth()) / 2f,
                            bottom ? bitmap.getHeight() - view.getHeight() : (bitmap.getHeight() - view.getHeight()) / 2f);
                    view.draw(canvas);
                    canvas.restore();
                }
            }
            String file = "target/start-screen-" + step + ".png";
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  picture: " + file);
        }
    }

    /** A dialog shows over the activity that opened it; a finished activity's windows are gone. */
    private static boolean shownOver(Dialog dialog, Activity activity) {
        Context context = dialog.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return dialog.isShowing() && context == activity;
    }

    private static void texts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) {
                System.out.println(indent + (view instanceof EditText ? "[" + text + "]" : text).toString().replace("\n", "\n" + indent));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    private static View find(View view, String text, boolean field) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && (view instanceof EditText) == field) {
            TextView tv = (TextView) view;
            CharSequence shown = field ? tv.getHint() : tv.getText();
            if (shown != null && text.equals(shown.toString().trim())) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, field);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
