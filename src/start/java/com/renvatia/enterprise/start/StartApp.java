/*
 * Drives the app under Robolectric as a device would, by hand rather than through assertions.
 * start launches the launcher activity, then alternates one tap and settle; settle advances the
 * main looper and real time, lets followActivities turn recorded starts, finishes and results into
 * lifecycle calls, feeds WebViews their pages and then prints the step. Shared state is the
 * activity deque tasks, the pending requests in asked, the first activity whose shadow yields
 * started intents, the field last typed into, and counters for steps and printed toasts. The first
 * tap that can't be done ends the run.
 */
package com.renvatia.enterprise.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import com.alibaba.fastjson.JSON;
import com.example.zxing_lite.DefaultCameraScan;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.renvatia.enterprise.server.StubServer;
import com.renvatia.enterprise.ui.main.HwPushActivity;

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
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The host of the README's start command (not a test): it does what Android does to start the app.
 * It starts the replacement server on this machine and points the app at it (enterprise.baseUrl);
 * Robolectric creates the manifest's Application and runs its onCreate; then this class starts the
 * manifest's launcher activity, runs the main looper and its clock, starts each activity the app
 * asks for, hands results back to the activity that asked, and finishes the ones it finishes. After
 * each step it prints the toasts shown since the last one and the windows over the top activity
 * (its own, then its dialogs and popups in the order shown, with their texts and web pages), and
 * saves a picture of them in target/start-screen-N.png. The user's part is given as
 * -Dstart.taps="tap,tap,..." or, one a line, in the file -Dstart.tapsFile=PATH (the README lists
 * the forms): a tap is a finger's, on the window on top and on what shows in it there; the device,
 * other apps, the IM and push services do their part through the "@" taps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Extra keys of Android's permission request intent: the app's request carries the names under
     * the first, and answer sends back a same-length int array of results under the second.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";
    /**
     * A target ending in #N picks the N-th match in a window, e.g. "OK#2" gives the name "OK" and
     * n 2; without it n is 1.
     */
    private static final Pattern NTH = Pattern.compile("(.+)#(\\d+)");
    /**
     * Static because the JUnit class hooks that start and stop it are static; it outlives every
     * activity of the run.
     */
    private static StubServer server;
    /** The app's activities, the top one first. */
    private final Deque<Screen> tasks = new ArrayDeque<>();
    /** What the app asked of the system or another app (permissions, gallery, camera), the latest last. */
    private final List<Screen> asked = new ArrayList<>();
    /**
     * Each WebView's last fetched URL and its page text; weak keys let views that are gone drop
     * out, and a changed URL triggers a new fetch.
     */
    private final Map<WebView, String[]> pages = new WeakHashMap<>();
    /** The permissions refused once on the system's permission dialog. */
    private final Set<String> refused = new HashSet<>();
    private Activity first;
    private TextView typed;
    /**
     * Counts printed steps and numbers the screen pictures.
     */
    private int step;
    /**
     * How many of the app's shown toasts are already printed, so each print shows only the new
     * ones.
     */
    private int toasts;

    /** An activity started by the app (or a request to another app), and who waits for its result. */
    private static class Screen {
        /**
         * The activity on top when this one was started, null for the launch; results and answers
         * go to it.
         */
        final Activity caller;
        final Intent intent;
        /**
         * Negative when no result is wanted; a finished screen with a negative code queues no
         * result.
         */
        final int requestCode;
        /**
         * Finished screens this one started for a result, held until it is on top again and
         * delivered just before it resumes.
         */
        final List<Screen> results = new ArrayList<>();
        ActivityController<? extends Activity> controller;
        /**
         * These flags mirror the lifecycle so that pause and stop are each sent once; start, end,
         * answer and followActivities keep them in step.
         */
        boolean resumed;
        boolean stopped;
        /**
         * Copied from the shadow when the activity finishes, before it is destroyed.
         */
        int resultCode;
        Intent resultData;

        Screen(Activity caller, Intent intent, int requestCode) {
            this.caller = caller;
            this.intent = intent;
            this.requestCode = requestCode;
        }

        /**
         * Valid only after start has set controller; a request kept in asked never has one.
         */
        Activity activity() {
            return controller.get();
        }
    }

    @BeforeClass
    public static void startServer() {
        // Port 0, the default when start.port is unset, lets the server pick a free port; the base
        // URL property is set before the start method runs.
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
        launch();
        settle();
        // A taps file, when given, wins over start.taps; the file takes one tap a line, while
        // start.taps splits on commas, so a tap holding a comma needs the file.
        String file = System.getProperty("start.tapsFile");
        String taps = System.getProperty("start.taps", "");
        for (String tap : file != null ? Files.readAllLines(Paths.get(file))
                : taps.isEmpty() ? Collections.<String>emptyList() : Arrays.asList(taps.split(","))) {
            // Blank entries are skipped.
            if (tap.trim().isEmpty()) {
                continue;
            }
            System.out.println("> " + tap);
            // The first tap that can't be done is printed with its reason and ends the run; the
            // taps after it are not tried.
            String refused = tap(tap.trim());
            if (refused != null) {
                System.out.println("  (" + refused + ")");
                break;
            }
            // Each done tap is followed by settle, which also prints the new screen.
            settle();
        }
    }

    /** Does one tap of the user (or of the device, another app or a service); says why it can't be done. */
    private String tap(String tap) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Text after the first '='; a tap with none gives the whole tap, which only the branches
        // that need a value read.
        String arg = tap.substring(tap.indexOf('=') + 1);
        // Destroys every activity top first, drops pending requests and launches afresh; first
        // keeps pointing at the earliest activity.
        if (tap.equals("@restart")) {
            System.out.println("  (the app is closed and opened again)");
            while (!tasks.isEmpty()) {
                end(tasks.pop(), true);
            }
            asked.clear();
            launch();
            return null;
        } else if (tasks.isEmpty()) {
            return "no screen is open: @restart opens the app";
        } else if (tap.startsWith("@im=") || tap.startsWith("@tip=")) {
            // @im=SENDER:CONTENT splits at the first colon, so the content may hold more colons;
            // content starting with '{' goes as a custom message with that JSON, any other as
            // text, and @tip puts the content in a map instead. A null from receiveMessage is
            // reported as a refused tap.
            int colon = arg.indexOf(':');
            String content = arg.substring(colon + 1);
            boolean tip = tap.startsWith("@tip=");
            boolean custom = !tip && content.startsWith("{");
            return NIMClient.getService(MsgService.class).receiveMessage(arg.substring(0, colon),
                    tip ? MsgTypeEnum.tip : custom ? MsgTypeEnum.custom : MsgTypeEnum.text, tip || custom ? "" : content, custom ? content : null,
                    tip ? Collections.<String, Object>singletonMap("content", content) : null)
                    == null ? "the message is not received: its sender is blacklisted" : null;
        } else if (tap.equals("@kickout")) {
            // Reports the KICKOUT status to the IM online-status observers.
            AuthServiceObserver.reportOnlineStatus(StatusCode.KICKOUT);
            return null;
        } else if (tap.startsWith("@push=")) {
            app.startActivity(new Intent(app, HwPushActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .setData(Uri.parse("push://" + app.getPackageName() + "/click?" + arg)));
            return null;
        } else if (tap.startsWith("@location=")) {
            // @location=LAT:LNG, e.g. 31.2:121.5, becomes a GPS fix 5 m accurate and timed now,
            // handed to the shadow location manager.
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(Double.parseDouble(arg.split(":")[0]));
            location.setLongitude(Double.parseDouble(arg.split(":")[1]));
            location.setAccuracy(5);
            location.setTime(System.currentTimeMillis());
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
            return null;
        }
        // While the system's permission dialog or another app is pending, every tap not handled
        // above answers the latest request.
        if (!asked.isEmpty()) {
            return answer(asked.get(asked.size() - 1), tap);
        } else if (tap.startsWith("@scan=")) {
            // @scan=TEXT delivers TEXT as if a scanner had decoded it.
            if (arg.equals("@web")) {
                // the web login page shows a new code: it asks the server for one (vlcode without a uuid)
                arg = JSON.parseObject(fetch(server.getBaseUrl() + "/vlcode", null).replaceFirst("^HTTP \\d+ ", "")).getString("data");
                System.out.println("  the web page shows the code " + arg);
            }
            // The text goes to whichever scanner takes it, the QR view first; if neither does, the
            // tap is refused.
            return QRCodeView.deliverDecodedText(arg) || DefaultCameraScan.deliverDecodedText(arg) ? null : "no scanner is on the screen";
        }
        // Windows bottom first: index 0 is the activity's own.
        List<View> windows = windows();
        if (tap.equals("@back")) {
            // Back goes to the topmost window that can take focus; the activity's window takes it
            // when none above can, so this loop always returns.
            for (int w = windows.size() - 1; w >= 0; w--) {
                if (w == 0 || (params(windows.get(w)).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                    windows.get(w).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    windows.get(w).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    return null;
                }
            }
        } else if (tap.equals("@enter")) {
            if (typed == null) {
                return "nothing was typed into yet";
            }
            // The field's IME action; with none set, DONE is sent.
            int action = typed.getImeOptions() & EditorInfo.IME_MASK_ACTION;
            typed.onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
            return null;
        }
        // NAME=TEXT types into a field; a tap starting with '@' never types, so eq is -1 there.
        int eq = tap.startsWith("@") ? -1 : tap.indexOf('=');
        // @drag=NAME:DY keeps what comes before the last colon as the name; e.g.
        // "@drag=#list:-300" names "#list".
        String name = tap.startsWith("@drag=") ? arg.substring(0, arg.lastIndexOf(':')) : eq < 0 ? tap : tap.substring(0, eq);
        Matcher nth = NTH.matcher(name);
        int n = nth.matches() ? Integer.parseInt(nth.group(2)) : 1;
        name = nth.matches() ? nth.group(1) : name;
        // Searches windows from the top; matches are counted per window, and a modal window above
        // (neither NOT_TOUCH_MODAL nor NOT_FOCUSABLE) stops the search from reaching the windows
        // under it.
        for (int w = windows.size() - 1; w >= 0; w--) {
            List<View> found = new ArrayList<>();
            for (View view : views(windows.get(w), new ArrayList<>())) {
                // @pull wants an enabled SwipeRefreshLayout, @end a list or anything that can
                // still scroll down; other taps match by text, hint, span or id.
                if (tap.equals("@pull") ? view instanceof SwipeRefreshLayout && view.isEnabled()
                        : tap.equals("@end") ? view instanceof RecyclerView || view instanceof AbsListView || view.canScrollVertically(1)
                        : matches(view, name, eq >= 0)) {
                    found.add(view);
                }
            }
            if (found.size() >= n) {
                // A field tap types the text after '='; any other tap touches the view in its
                // window.
                return eq >= 0 ? type(found.get(n - 1), tap.substring(eq + 1)) : touch(windows, w, found.get(n - 1), tap, name);
            } else if (w > 0 && (params(windows.get(w)).flags & (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) == 0) {
                break;
            }
        }
        return tap.startsWith("@") ? "nothing on the screen takes " + tap : "nothing on the screen shows \"" + name + "\"";
    }

    private String type(View view, String text) {
        // Only an enabled EditText takes text.
        if (!(view instanceof EditText) || !view.isEnabled()) {
            return "that is no field to type into";
        }
        typed = (TextView) view;
        typed.requestFocus();
        // "@code:X" types what the server's lastCaptcha returns for X; the 6 skipped characters
        // are that prefix.
        typed.setText(text.startsWith("@code:") ? server.lastCaptcha(text.substring(6)) : text);
        return null;
    }

    /** A finger's tap on the view (a drag, a pull down, a push up at the end), where it shows in its window. */
    private String touch(List<View> windows, int w, View view, String tap, String name) {
        // @end first scrolls a view height at a time, at most 100 times, idling 50 ms between so
        // lists can load more; the upward drag below then pushes at the end.
        if (tap.equals("@end")) {
            for (int i = 0; i < 100 && view.canScrollVertically(1); i++) {
                if (view instanceof AbsListView) {
                    ((AbsListView) view).scrollListBy(view.getHeight());
                } else {
                    view.scrollBy(0, view.getHeight());
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
        }
        Rect shown = new Rect();
        // Asks scrolling parents to bring the whole view in at once before its visible part is
        // measured.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        if (!view.getGlobalVisibleRect(shown)) {
            return "\"" + name + "\" is not on the screen";
        }
        // By default the finger lands on the centre of the visible part, in the coordinates of the
        // window holding the view.
        float x = shown.exactCenterX();
        float y = shown.exactCenterY();
        // Drag distance: @pull half the activity window's height down, @end half the view's
        // visible height up, @drag the number after the last colon (negative is up), a tap none.
        float dy = tap.equals("@pull") ? windows.get(0).getHeight() / 2f : tap.equals("@end") ? -shown.height() / 2f
                : tap.startsWith("@drag=") ? Float.parseFloat(tap.substring(tap.lastIndexOf(':') + 1)) : 0;
        if (tap.equals("@pull")) {
            // A pull starts 10 px under the layout's top edge.
            y = shown.top + 10;
        }
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        Layout layout = view instanceof TextView ? ((TextView) view).getLayout() : null;
        // When the name is a clickable span inside longer text, the finger moves to that span's
        // middle character: x from its horizontal position on the line, y the middle of its line,
        // both shifted by the view's place in the window, its padding and its scroll.
        if (layout != null && !text.toString().trim().equals(name) && spanAt(text, name) >= 0) {
            TextView textView = (TextView) view;
            int at = spanAt(text, name);
            int line = layout.getLineForOffset(at);
            int[] xy = new int[2];
            textView.getLocationInWindow(xy);
            x = xy[0] + textView.getTotalPaddingLeft() - textView.getScrollX() + layout.getPrimaryHorizontal(at);
            y = xy[1] + textView.getTotalPaddingTop() - textView.getScrollY() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        }
        // A window above that contains the point takes the touch instead, with the point moved
        // into its frame: e.g. (500, 300) on the activity with a popup at (0, 200) becomes (500,
        // 100) in the popup. Windows passed over that watch outside touches get ACTION_OUTSIDE at
        // (0, 0).
        Point origin = origin(windows.get(w), windows.get(0));
        for (int i = windows.size() - 1; i > w; i--) {
            View above = windows.get(i);
            Point at = origin(above, windows.get(0));
            if (new Rect(at.x, at.y, at.x + above.getWidth(), at.y + above.getHeight()).contains((int) (origin.x + x), (int) (origin.y + y))) {
                x += origin.x - at.x;
                y += origin.y - at.y;
                w = i;
                break;
            } else if ((params(above).flags & WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH) != 0) {
                finger(above, MotionEvent.ACTION_OUTSIDE, SystemClock.uptimeMillis(), 0, 0);
            }
        }
        // All events of one gesture share this down time.
        long down = SystemClock.uptimeMillis();
        finger(windows.get(w), MotionEvent.ACTION_DOWN, down, x, y);
        // Ten moves 16 ms apart, each a tenth further; a plain tap has dy 0 and sends only down
        // and up.
        for (int i = 1; dy != 0 && i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            finger(windows.get(w), MotionEvent.ACTION_MOVE, down, x, y + dy * i / 10);
        }
        finger(windows.get(w), MotionEvent.ACTION_UP, down, x, y + dy);
        // mCircleView is SwipeRefreshLayout's private spinner view.
        View spinner = tap.equals("@pull") ? ReflectionHelpers.getField(view, "mCircleView") : null;
        if (spinner != null && spinner.getAnimation() != null && ((SwipeRefreshLayout) view).isRefreshing()) {
            // the layout calls its listener when its spinner's animation ends: Robolectric's animation runner
            // clears the animation without that end, so it is ended here as Android does
            for (int i = 0; i < 100 && spinner.getAnimation() != null && !spinner.getAnimation().hasEnded(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            }
            // Reached after waiting at most 100 frames; the wait stops early once the animation
            // has ended or is gone.
            ReflectionHelpers.callInstanceMethod(spinner, "onAnimationEnd");
        }
        return null;
    }

    private static void finger(View window, int action, long down, float x, float y) {
        // One event at the given window coordinates with no meta keys; it is recycled right after
        // dispatch, which handles it synchronously.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        window.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The system's permission dialog, the gallery or the camera answers what the app asked of it. */
    private String answer(Screen request, String tap) throws Exception {
        Intent data = null;
        int code = Activity.RESULT_CANCELED;
        // String.valueOf turns a missing action into "null", so the comparisons below need no null
        // check.
        String action = String.valueOf(request.intent.getAction());
        // The permission dialog takes 允许, 拒绝 or @back; any other tap is refused below.
        if (action.equals(PackageManager.ACTION_REQUEST_PERMISSIONS) && (tap.equals("允许") || tap.equals("拒绝") || tap.equals("@back"))) {
            String[] names = request.intent.getStringArrayExtra(NAMES);
            // The array starts as zeros, which is PERMISSION_GRANTED, so 允许 leaves it and grants
            // the names in the shadow application.
            int[] results = new int[names.length];
            if (tap.equals("允许")) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
            } else {
                Arrays.fill(results, PackageManager.PERMISSION_DENIED);
                // as Android does: after a first refusal the app may show why it asks, after a second no more
                for (String name : tap.equals("拒绝") ? names : new String[0]) {
                    // refused.add is true only the first time a name is refused, so a rationale is
                    // shown after the first refusal and not after later ones; @back sets no
                    // rationale.
                    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(name, refused.add(name));
                }
            }
            // RESULT_OK even on refusal: the outcome is in the results array.
            code = Activity.RESULT_OK;
            data = new Intent().putExtra(NAMES, names).putExtra(RESULTS, results);
        } else if (tap.startsWith("@pick=") && !action.equals(PackageManager.ACTION_REQUEST_PERMISSIONS)) {
            // @pick=FILE reads a file of this machine, a relative path from the working directory.
            File file = new File(tap.substring(6)).getAbsoluteFile();
            if (!file.canRead()) {
                return "no file " + file;
            }
            // A camera asked with EXTRA_OUTPUT gets the file's bytes written to that URI and
            // returns no data; without it a capture returns the decoded bitmap under "data", and a
            // pick or get-content returns the file's URI.
            Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            byte[] bytes = Files.readAllBytes(file.toPath());
            code = Activity.RESULT_OK;
            if (output != null) {
                try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
                    out.write(bytes);
                }
            } else {
                data = action.equals(MediaStore.ACTION_IMAGE_CAPTURE)
                        ? new Intent().putExtra("data", BitmapFactory.decodeByteArray(bytes, 0, bytes.length)) : new Intent().setData(Uri.fromFile(file));
            }
        } else if (!tap.equals("@back")) {
            return action.equals(PackageManager.ACTION_REQUEST_PERMISSIONS) ? "the system's permission dialog is on top: 允许 / 拒绝"
                    : "another app is on top (" + action + "): @pick=FILE or @back";
        }
        // The caller, if still open, is paused around the result and resumed again only if on top,
        // so onActivityResult comes before onResume as on a device; a caller already gone gets
        // nothing.
        asked.remove(request);
        Screen caller = screenOf(request.caller);
        if (caller != null) {
            if (caller.resumed) {
                caller.controller.pause();
            }
            shadowOf(request.caller).receiveResult(request.intent, code, data);
            caller.resumed = caller == tasks.peek();
            if (caller.resumed) {
                caller.controller.resume();
            }
        }
        return null;
    }

    private void launch() {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's launcher intent, with no caller and no request code.
        start(new Screen(null, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1));
    }

    /** Runs the main looper (its clock moves on) while replies come in, follows the activities and draws frames. */
    private void settle() throws Exception {
        Bitmap frame = null;
        // 30 rounds of 100 ms move the app's clock 3 seconds; the 20 ms real sleep each round
        // gives replies from other threads time to arrive before the next idle.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            followActivities();
            if (!tasks.isEmpty()) {
                loadPages(windows());
                // Drawing every round lets animations and scrolls move on; the bitmap is reused
                // while the size holds.
                frame = draw(windows(), frame);
            }
        }
        // Printed once, after the last round.
        print();
    }

    private void followActivities() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowActivity.IntentForResult next;
        // Drains every recorded start through the first activity's shadow.
        while (first != null && (next = shadowOf(first).getNextStartedActivityForResult()) != null) {
            // Also consumes the next start from the application's own queue.
            shadowOf(app).getNextStartedActivity();
            Intent intent = next.intent;
            // An implicit intent is resolved through the package manager; the component may stay
            // null.
            ComponentName component = intent.getComponent() != null ? intent.getComponent() : intent.resolveActivity(app.getPackageManager());
            // The activity now on top is taken as the caller.
            Screen screen = new Screen(tasks.isEmpty() ? null : tasks.peek().activity(), intent, next.requestCode);
            // A permission request waits in asked; if every name is already granted it is answered
            // at once as if allowed, without showing a dialog.
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                asked.add(screen);
                boolean granted = true;
                for (String name : intent.getStringArrayExtra(NAMES)) {
                    granted &= app.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED;
                }
                if (granted) {
                    try {
                        answer(screen, "允许");
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
            } else if (component != null && component.getPackageName().equals(app.getPackageName())) {
                screen.intent.setComponent(component);
                start(screen);
            } else if (next.requestCode >= 0 && Arrays.asList(Intent.ACTION_PICK, Intent.ACTION_GET_CONTENT,
                    MediaStore.ACTION_IMAGE_CAPTURE).contains(intent.getAction())) {
                asked.add(screen);
            } else {
                System.out.println("  (another app is asked: " + intent + ")");
            }
        }
        List<Screen> finished = new ArrayList<>();
        // Finishing activities are paused now; they are destroyed only after the new top has
        // resumed, the order Android keeps.
        for (Screen screen : tasks) {
            if (screen.activity().isFinishing()) {
                finished.add(screen);
                if (screen.resumed) {
                    screen.controller.pause();
                    screen.resumed = false;
                }
            }
        }
        tasks.removeAll(finished);
        for (Screen screen : finished) {
            // Results are read before destroy and queued on a caller still open, only for starts
            // that asked for one.
            screen.resultCode = shadowOf(screen.activity()).getResultCode();
            screen.resultData = shadowOf(screen.activity()).getResultIntent();
            Screen caller = screenOf(screen.caller);
            if (caller != null && screen.requestCode >= 0) {
                caller.results.add(screen);
            }
        }
        Screen top = tasks.peek();
        // A top that isn't resumed is restarted if stopped, gets its queued results, then resumes.
        if (top != null && !top.resumed) {
            if (top.stopped) {
                top.controller.restart();
                top.stopped = false;
            }
            for (Screen result : top.results) {
                shadowOf(top.activity()).receiveResult(result.intent, result.resultCode, result.resultData);
            }
            top.results.clear();
            top.controller.resume();
            top.resumed = true;
        }
        for (Screen screen : finished) {
            end(screen, true);
        }
        // Requests whose caller has closed are dropped.
        asked.removeIf(request -> screenOf(request.caller) == null);
        // ActivityManager then reports one task with the top and bottom activities and their
        // count, or none when nothing is open.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = top == null ? null : top.activity().getComponentName();
        task.baseActivity = top == null ? null : tasks.peekLast().activity().getComponentName();
        task.numActivities = tasks.size();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(top == null ? Collections.emptyList() : Collections.singletonList(task));
    }

    @SuppressWarnings("unchecked")
    private void start(Screen screen) {
        try {
            // The intent must be explicit: the class comes from its component.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(screen.intent.getComponent().getClassName());
            // CLEAR_TASK destroys every open activity first; otherwise the old top is only paused
            // and stopped, staying in the deque under the new one.
            if ((screen.intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                while (!tasks.isEmpty()) {
                    end(tasks.pop(), true);
                }
            } else if (!tasks.isEmpty()) {
                end(tasks.peek(), false);
            }
            System.out.println("start " + cls.getName());
            screen.controller = Robolectric.buildActivity(cls, screen.intent);
            // Pushed before onCreate so that screenOf and windows already find it while it is
            // created.
            tasks.push(screen);
            screen.controller.create();
            // as Android does, an activity that is finishing after onCreate is neither started nor resumed
            screen.stopped = screen.activity().isFinishing();
            screen.resumed = !screen.stopped;
            if (screen.resumed) {
                // The rest of the launch sequence, ending with the window shown and the activity
                // marked as top.
                screen.controller.start().postCreate(null).resume().visible().topActivityResumed(true);
            }
            // Only the first activity ever started is kept.
            first = first == null ? screen.activity() : first;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Pauses and stops the activity, and destroys it too when asked. */
    private void end(Screen screen, boolean destroy) {
        // The flags keep pause and stop from being sent to an activity already paused or stopped.
        if (screen.resumed) {
            screen.controller.pause();
            screen.resumed = false;
        }
        if (!screen.stopped) {
            screen.controller.stop();
            screen.stopped = true;
        }
        if (destroy) {
            screen.controller.destroy();
        }
    }

    /**
     * Looks the activity up by identity among open screens; null for a null caller or one already
     * removed.
     */
    private Screen screenOf(Activity activity) {
        for (Screen screen : tasks) {
            if (screen.activity() == activity) {
                return screen;
            }
        }
        return null;
    }

    /** The windows over the top activity, the bottom one first: its own, then its dialogs and popups as shown. */
    private List<View> windows() {
        Activity activity = tasks.peek().activity();
        List<View> windows = new ArrayList<>();
        windows.add(activity.getWindow().getDecorView());
        // WindowManagerGlobal's private mViews list holds the root view of each added window, in
        // the order added.
        List<View> all = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View view : all) {
            Context context = view.getContext();
            // Dialog and popup views may carry wrapped contexts, so wrappers are peeled until an
            // Activity or a plain context is reached.
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            // Only attached, visible windows of the top activity count; the decor view already at
            // index 0 is skipped.
            if (context == activity && view != windows.get(0) && view.isAttachedToWindow() && view.getVisibility() == View.VISIBLE) {
                windows.add(view);
            }
        }
        return windows;
    }

    private static WindowManager.LayoutParams params(View window) {
        // Window roots carry WindowManager.LayoutParams; the cast relies on every view passed here
        // being such a root.
        return (WindowManager.LayoutParams) window.getLayoutParams();
    }

    /** Where a window stands on the screen (the activity's window fills it), by its gravity and offsets. */
    private static Point origin(View window, View screen) {
        // The activity's window is the screen, so it stands at (0, 0).
        if (window == screen) {
            return new Point();
        }
        WindowManager.LayoutParams p = params(window);
        // Gravity is resolved left to right: left puts the window x from the left edge, right x
        // from the right, anything else centres it and shifts by x. E.g. on 1080 px an 800 px
        // window with centre gravity and x 0 stands at 140.
        int h = Gravity.getAbsoluteGravity(p.gravity, View.LAYOUT_DIRECTION_LTR) & Gravity.HORIZONTAL_GRAVITY_MASK;
        int v = p.gravity & Gravity.VERTICAL_GRAVITY_MASK;
        int free = screen.getWidth() - window.getWidth();
        int x = h == Gravity.LEFT ? p.x : h == Gravity.RIGHT ? free - p.x : free / 2 + p.x;
        free = screen.getHeight() - window.getHeight();
        // The same for the vertical axis with y.
        return new Point(x, v == Gravity.TOP ? p.y : v == Gravity.BOTTOM ? free - p.y : free / 2 + p.y);
    }

    /** Draws the windows as the screen shows them (a frame also moves on animations and scrolls). */
    private static Bitmap draw(List<View> windows, Bitmap bitmap) {
        View screen = windows.get(0);
        // A screen not yet laid out keeps the previous frame.
        if (screen.getWidth() == 0 || screen.getHeight() == 0) {
            return bitmap;
        }
        if (bitmap == null || bitmap.getWidth() != screen.getWidth() || bitmap.getHeight() != screen.getHeight()) {
            bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows) {
            // A dimming window darkens everything drawn below it with black at its dim amount,
            // e.g. 0.6 gives alpha 153.
            if ((params(window).flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0 && window != screen) {
                canvas.drawColor((int) (params(window).dimAmount * 255) << 24);
            }
            Point at = origin(window, screen);
            canvas.save();
            // Each window is drawn at its computed place, bottom first, so upper windows paint
            // over lower ones.
            canvas.translate(at.x, at.y);
            window.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }

    private void print() throws Exception {
        step++;
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        // Reads each new toast's text from the shadow's private field.
        for (; toasts < shown.size(); toasts++) {
            System.out.println("  toast: " + ReflectionHelpers.getField(shadowOf(shown.get(toasts)), "text"));
        }
        if (tasks.isEmpty()) {
            System.out.println("[" + step + "] no screen: the app has finished");
            return;
        }
        List<View> windows = windows();
        System.out.println("[" + step + "] screen: " + tasks.peek().activity().getClass().getName());
        // Pending system dialogs and other apps are listed first, since they take the taps while
        // open.
        for (Screen request : asked) {
            System.out.println(PackageManager.ACTION_REQUEST_PERMISSIONS.equals(request.intent.getAction())
                    ? "  system dialog: permissions " + Arrays.toString(request.intent.getStringArrayExtra(NAMES)) + " 允许 / 拒绝"
                    : "  another app is on top: " + request.intent.getAction() + " (@pick=FILE or @back)");
        }
        for (View window : windows) {
            // Window 0 gets no heading; another is a popup unless it is the decor view of a shown
            // dialog, which its class then names.
            String label = window == windows.get(0) ? null : "popup";
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                label = dialog.getWindow().getDecorView() == window ? "dialog " + dialog.getClass().getName() : label;
            }
            if (label != null) {
                System.out.println("  " + label + ":");
            }
            List<String> lines = new ArrayList<>();
            texts(window, label == null ? "  " : "    ", lines);
            lines.forEach(System.out::println);
        }
        // A fresh picture, saved under target/ with the step number; draw gives null while the
        // screen has no size.
        Bitmap bitmap = draw(windows, null);
        if (bitmap != null) {
            String file = "target/start-screen-" + step + ".png";
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  picture: " + file);
        }
    }

    /** The views of a window that show or that a scroll brings in, in drawing order; not a ViewPager's other pages. */
    private static List<View> views(View view, List<View> found) {
        // A view that isn't VISIBLE is skipped with all its children.
        if (view.getVisibility() == View.VISIBLE) {
            found.add(view);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                // A scrolling group keeps every child, since a tap can scroll it in; a ViewPager
                // is left out of this so its other pages are not matched.
                boolean scrolls = !(group instanceof ViewPager) && (group.canScrollVertically(1) || group.canScrollVertically(-1)
                        || group.canScrollHorizontally(1) || group.canScrollHorizontally(-1));
                for (int i = 0; i < group.getChildCount(); i++) {
                    View child = group.getChildAt(i);
                    float x = child.getX() - group.getScrollX();
                    float y = child.getY() - group.getScrollY();
                    // Otherwise a child must overlap the group's bounds after scroll, with a zero
                    // size counted as 1; e.g. a page at x -1080 with width 1080 ends at 0 and is
                    // left out. A child under an opaque later sibling is left out either way.
                    if (!covered(group, i) && (scrolls || x < group.getWidth() && x + Math.max(child.getWidth(), 1) > 0
                            && y < group.getHeight() && y + Math.max(child.getHeight(), 1) > 0)) {
                        views(child, found);
                    }
                }
            }
        }
        return found;
    }

    /** A later sibling with an opaque background lies over the whole child. */
    private static boolean covered(ViewGroup group, int child) {
        // Hit rects are in the parent's coordinates, so siblings compare directly; later children
        // draw over earlier ones.
        Rect bounds = new Rect();
        group.getChildAt(child).getHitRect(bounds);
        for (int i = child + 1; i < group.getChildCount(); i++) {
            View over = group.getChildAt(i);
            Rect top = new Rect();
            over.getHitRect(top);
            // Only a visible sibling with an opaque background that encloses the whole child
            // counts; a partial overlap does not.
            if (over.getVisibility() == View.VISIBLE && over.getBackground() != null
                    && over.getBackground().getOpacity() == PixelFormat.OPAQUE && top.contains(bounds)) {
                return true;
            }
        }
        return false;
    }

    /** Shows the text (or only that hint; with field, an EditText), a ClickableSpan's text, or has the id #idName. */
    private static boolean matches(View view, String name, boolean field) {
        // "#name" compares the view's resource entry name; a view whose id has no entry makes
        // getResourceEntryName throw, which counts as no match.
        if (name.startsWith("#")) {
            try {
                return view.getId() != View.NO_ID && view.getResources().getResourceEntryName(view.getId()).equals(name.substring(1));
            } catch (RuntimeException e) {
                return false;
            }
        } else if (!(view instanceof TextView) || field && !(view instanceof EditText)) {
            return false;
        }
        TextView textView = (TextView) view;
        // An empty view is matched by its hint.
        CharSequence shown = textView.getText().length() == 0 ? textView.getHint() : textView.getText();
        // The trimmed text must equal the name exactly; a null hint never matches.
        if (shown == null || name.equals(shown.toString().trim())) {
            return shown != null;
        }
        // A non-field tap also matches a clickable span that covers the name.
        return !field && spanAt(shown, name) >= 0;
    }

    /** Where a finger taps the ClickableSpan in the text or just before it (an icon, with blanks between); -1: none. */
    private static int spanAt(CharSequence text, String name) {
        // Only the first occurrence of the name is looked at.
        int at = text.toString().indexOf(name);
        int from = at;
        // Widens the range back over blanks, so a span on an icon just before the spaced name is
        // found too.
        while (from > 0 && Character.isWhitespace(text.charAt(from - 1))) {
            from--;
        }
        ClickableSpan[] spans = at < 0 || !(text instanceof Spanned) ? new ClickableSpan[0]
                : ((Spanned) text).getSpans(from, at + name.length(), ClickableSpan.class);
        // The middle offset of the first span found, e.g. a span from 10 to 16 gives 13.
        return spans.length == 0 ? -1 : (((Spanned) text).getSpanStart(spans[0]) + ((Spanned) text).getSpanEnd(spans[0])) / 2;
    }

    /** The texts shown (a field's in brackets; its hint when empty) and the web pages' texts. */
    private void texts(View window, String indent, List<String> lines) {
        for (View view : views(window, new ArrayList<>())) {
            CharSequence text = null;
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                // Empty text shows the hint; a field's text or hint is bracketed, e.g. "[abc]".
                text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
                text = text != null && text.length() > 0 && view instanceof EditText ? "[" + text + "]" : text;
            } else if (view instanceof WebView) {
                // A WebView shows its URL and fetched text once loadPages has them.
                text = pages.get(view) == null ? null : "web page " + pages.get(view)[0] + ": " + pages.get(view)[1];
            }
            if (text != null && text.length() > 0) {
                // Continuation lines of multi-line text get the same indent.
                lines.add(indent + text.toString().replace("\n", "\n" + indent));
            }
        }
    }

    /** The browser's part: fetches the page that a WebView on the screen is given, and tells its client. */
    private void loadPages(List<View> windows) {
        for (View window : windows) {
            for (View view : views(window, new ArrayList<>())) {
                ShadowWebView web = view instanceof WebView ? shadowOf((WebView) view) : null;
                String url = web == null ? null : web.getLastLoadedUrl();
                // Fetched only when the view's last loaded URL differs from the stored one, with
                // the headers the app passed.
                if (url != null && (pages.get(view) == null || !pages.get(view)[0].equals(url))) {
                    String html = fetch(url, web.getLastAdditionalHttpHeaders());
                    Matcher title = Pattern.compile("(?is)<title>(.*?)</title>").matcher(html);
                    // Keeps the text without script and style blocks, tags and &nbsp;, whitespace
                    // collapsed; it begins with the status prefix that fetch adds.
                    pages.put((WebView) view, new String[]{url, html.replaceAll("(?s)<(script|style).*?</\\1>|<[^>]*>", " ")
                            .replace("&nbsp;", " ").replaceAll("\\s+", " ").trim()});
                    // The page's title, if it has one, goes to the WebChromeClient before the
                    // page-load callbacks.
                    if (title.find() && web.getWebChromeClient() != null) {
                        web.getWebChromeClient().onReceivedTitle((WebView) view, title.group(1).trim());
                    }
                    // Robolectric's shadow runs the WebViewClient's callbacks of a successful
                    // load.
                    web.performSuccessfulPageLoadClientCallbacks();
                }
            }
        }
    }

    private static String fetch(String url, Map<String, String> headers) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // 3 second connect timeout.
            connection.setConnectTimeout(3000);
            if (headers != null) {
                headers.forEach(connection::setRequestProperty);
            }
            int status = connection.getResponseCode();
            // A status of 400 or more reads the error stream, which can be null; the result is
            // "HTTP <status> <body>", and any failure gives "not loaded: " with the exception
            // instead of throwing.
            try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                String html = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
                return "HTTP " + status + " " + html;
            }
        } catch (Exception e) {
            return "not loaded: " + e;
        }
    }
}
