/*
 * Drives the app under Robolectric from a command stream on standard input, printing after each
 * command what a person would see. The run loop parses a command and hands it to a screen, touch,
 * key, web-page or component handler, then calls settle. Settle idles the main looper and keeps
 * opening started activities, running started intent services and popping finished activities
 * until nothing changes, then reports the newly shown activity, toast, permission request and
 * dialog. The stack list is the shared task model: every start and finish passes through open,
 * closeFinished and close, which drive each activity's controller through its lifecycle and keep
 * each Task's stopped flag in step. Views are looked up front window first, by resource entry name
 * before text, and the two shadow classes record started services and web page loads and scripts
 * for the screen dump and the js command.
 */
package com.na517.lanvedor.launch;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Parcel;
import android.provider.ContactsContract;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.TextView;
import android.widget.Toast;
import com.tools.common.network.request.NetworkRequest;
import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Not a test (no *Test suffix, so surefire skips it): the host that runs the app as a phone would.
 * Robolectric creates the application the manifest names; the host starts the manifest's launcher
 * activity, then reads commands from standard input, one a line, and prints what a person would see
 * after each. It plays Android's activity manager and a touch screen, and knows nothing of the app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {AppHost.PageWebView.class, AppHost.StartedServices.class})
public class AppHost {

    // Printed for an unknown command and whenever a command's argument does not parse, so it also
    // serves as the usage error.
    private static final String HELP =
            "commands: screen | tap ID-or-TEXT | hold ID-or-TEXT | type ID TEXT | enter ID | swipe ID left|right|up|down"
                    + " | back | wait MS | shot FILE.png | js NAME METHOD [ARG...] | component NAME [JSON] | allow | deny | quit";

    /** One activity of the task and the start that made it. */
    private static final class Task {
        /**
         * Drives this one activity's lifecycle calls; the activity itself is always read back
         * through it.
         */
        final ActivityController<? extends Activity> controller;
        /**
         * Kept so that, when this activity finishes, its request code decides whether the one
         * below gets a result, and its intent goes back with that result.
         */
        final IntentForResult start;
        /**
         * True from a stop until the next restart; close then skips pause and stop, and a reused
         * or uncovered activity is restarted rather than paused. A new Task starts false because
         * setup leaves the activity resumed.
         */
        boolean stopped;

        Task(ActivityController<? extends Activity> controller, IntentForResult start) {
            this.controller = controller;
            this.start = start;
        }

        Activity activity() {
            return controller.get();
        }
    }

    // Writes straight to the process's standard output descriptor with autoflush and UTF-8, so
    // every line appears at once whatever System.out has been set to.
    private final PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, UTF_8);
    /** The task's activities, the resumed one last. */
    private final List<Task> stack = new ArrayList<>();
    // Set at the start of run, before any activity opens; open, settle and the permission answers
    // all rely on it.
    private Application app;
    // The last dialog, toast and activity that settle reported, compared by identity, so each is
    // announced once.
    private Dialog seenDialog;
    private Toast seenToast;
    private Activity seenActivity;
    /** The permission request the system's dialog asks about, and the activity that made it. */
    private PermissionsRequest seenRequest;
    // Cleared once allow or deny answers, so a second answer reports that no request is showing;
    // seenRequest stays set so settle does not announce the same request again.
    private Activity requester;
    // Gets the resumed activity and the rest of the line for the component command, and the result
    // of any start whose request code is ComponentExample.REQUEST.
    private final ComponentExample components = new ComponentExample(out);

    @Test
    public void run() throws Exception {
        // The phone's clock: the framework's own clock starts in 1970 under Robolectric (Time.setToNow
        // gave the date pickers 1970-01-01); set it to the time of day, as a phone has it
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // Robolectric has already created the manifest's application before this method runs; the
        // launcher intent comes from its own package manager.
        app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Without a launcher there is nothing to show, so the process exits with status 2 instead
        // of failing as a test.
        if (launch == null) {
            System.err.println("The manifest names no launcher activity (action MAIN, category LAUNCHER).");
            System.exit(2);
        }
        out.println("application " + app.getClass().getName());
        // When the property is set, the network base URL is changed before the first activity
        // exists and can make a request.
        String server = System.getProperty("lanvedor.server");
        if (server != null) {
            NetworkRequest.setBaseUrl(server);
            out.println("server " + server);
        }
        // Registers PhoneContacts under the contacts authority, so the app's contact queries are
        // answered inside this process.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        // Request code -1 marks a start that expects no result, so closeFinished never hands a
        // result back from the launcher activity.
        open(new IntentForResult(launch, -1));
        // The first settle reports the launcher activity and whatever its creation started or
        // showed.
        settle();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, UTF_8));
        // The task is checked before each read, so the loop ends either at end of input or as soon
        // as a command has closed the last activity.
        for (String line; !stack.isEmpty() && (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            out.println("> " + line);
            // Limit 2 keeps the argument whole: "type name John Smith" gives the command "type"
            // and the argument "name John Smith".
            String[] words = line.split("\\s+", 2);
            String arg = words.length > 1 ? words[1] : "";
            switch (words[0]) {
                case "screen": screen(); break;
                case "tap": tap(arg); break;
                case "hold": hold(arg); break;
                case "enter": enter(arg); break;
                case "type": type(arg); break;
                case "swipe": swipe(arg); break;
                case "back": back(); break;
                case "allow": answerPermissions(true); break;
                case "deny": answerPermissions(false); break;
                case "wait":
                    // Only a plain run of digits is a wait; "wait -5" or "wait 1s" print the
                    // usage.
                    if (arg.matches("\\d+")) {
                        waitFor(Long.parseLong(arg));
                    } else {
                        out.println(HELP);
                    }
                    break;
                case "shot":
                    if (!arg.isEmpty()) {
                        shot(arg);
                    } else {
                        out.println(HELP);
                    }
                    break;
                case "js": js(arg); break;
                case "component": components.run(top(), arg); break;
                // Returns at once, with no last settle and no closing message.
                case "quit": return;
                default: out.println(HELP);
            }
            // Every command is followed by settle, so what it started, finished or showed is
            // reported before the next line is read.
            settle();
        }
        // Also reached at end of input; the message is printed only when the task really emptied.
        if (stack.isEmpty()) {
            out.println("the app has closed its last screen");
        }
    }

    // Precondition: the stack is not empty; callers reachable with an empty task check it first.
    private Activity top() {
        return stack.get(stack.size() - 1).activity();
    }

    // ---- the activity manager ----

    /** Runs what is due on the main looper, starts and finishes activities, and tells of new toasts and dialogs. */
    private void settle() {
        // One pass can make work for the next: an opened activity may start another or a service,
        // and a service may finish an activity, so passes repeat until one changes nothing.
        boolean changed = true;
        while (changed) {
            shadowOf(Looper.getMainLooper()).idle();
            changed = false;
            // Only the resumed activity's shadow is polled; each start it hands out is put at the
            // head of the list, reversing that order before the starts are opened.
            List<IntentForResult> started = new ArrayList<>();
            if (!stack.isEmpty()) {
                for (IntentForResult s; (s = shadowOf(top()).getNextStartedActivityForResult()) != null; ) {
                    started.add(0, s);
                }
                // The application's own record of started activities is emptied as well, so no
                // start already handled here stays queued there.
                shadowOf(app).clearNextStartedActivities();
            }
            for (IntentForResult s : started) {
                open(s);
                changed = true;
            }
            // Drains the services started on the application; runService returns true only when it
            // ran one, which forces another pass.
            for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
                changed |= runService(service);
            }
            // Finished activities are collected last, after the looper has idled and new ones have
            // opened.
            changed |= closeFinished();
        }
        // Checked after the loop, so only the activity left on top is named, not ones passed
        // through on the way.
        if (!stack.isEmpty() && top() != seenActivity) {
            seenActivity = top();
            out.println("showing " + seenActivity.getClass().getName());
        }
        // ShadowToast keeps only its latest toast, so if two are shown in one settle only the
        // newer is reported.
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != seenToast) {
            seenToast = toast;
            out.println("toast: \"" + oneLine(ShadowToast.getTextOfLatestToast()) + "\"");
        }
        // Read from the resumed activity; that activity is remembered as the one answerPermissions
        // replies to.
        PermissionsRequest request = stack.isEmpty() ? null : shadowOf(top()).getLastRequestedPermission();
        if (request != null && request != seenRequest) {
            seenRequest = request;
            requester = top();
            out.println("permission request: " + String.join(", ", request.requestedPermissions) + " (allow | deny)");
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog shown and already dismissed by this point is never reported.
        if (dialog != null && dialog != seenDialog && dialog.isShowing()) {
            seenDialog = dialog;
            out.println("dialog " + dialog.getClass().getName() + ":");
            dump(dialog.getWindow().getDecorView(), "  ");
        }
    }

    /** Starts the activity an intent names, as the activity manager does with its flags and launch mode. */
    private void open(IntentForResult start) {
        // The copy is made first, so the started activity works on its own objects and later
        // changes to the sender's intent do not reach it.
        Intent intent = parcelled(start.intent);
        // A permission request names no activity here, so it only returns.
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            return; // the system's permission dialog: settle() tells of it, allow and deny answer it
        }
        // Only the app's own package manager resolves, so an intent for another app or a system
        // screen prints a note and starts nothing.
        ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, 0);
        if (resolved == null) {
            out.println("(no activity of the app answers " + intent + ")");
            return;
        }
        ActivityInfo info = resolved.activityInfo;
        int flags = intent.getFlags();
        // Both flags together empty the task first, so the started activity becomes the only one,
        // as after a fresh launch.
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            while (!stack.isEmpty()) {
                close(stack.remove(stack.size() - 1));
            }
        }
        // Ends on the topmost task of the same class, or -1 when none is on the stack; matching by
        // class name means any earlier instance of that class counts.
        int at = stack.size() - 1;
        while (at >= 0 && !stack.get(at).activity().getClass().getName().equals(info.name)) {
            at--;
        }
        // Single-top only reuses a match that is already on top; clear-top reuses a match at any
        // depth.
        boolean singleTop = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
                || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        // singleTask and singleInstance are handled as clear-top inside the one task this host
        // keeps.
        boolean clearTop = (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        // Example: with stack A, B, C and a start of B carrying FLAG_ACTIVITY_CLEAR_TOP, C is
        // closed; B is kept if it is single-top or not a standard launch mode, otherwise B is
        // closed too and a fresh B is built on A.
        if (at >= 0 && (clearTop || (singleTop && at == stack.size() - 1))) {
            while (stack.size() - 1 > at) {
                close(stack.remove(stack.size() - 1));
            }
            Task found = stack.get(at);
            // A reused activity that was stopped is restarted, a resumed one is paused, so
            // onNewIntent always reaches it paused and it is resumed right after.
            if (singleTop || info.launchMode != ActivityInfo.LAUNCH_MULTIPLE) {
                if (found.stopped) {
                    found.controller.restart();
                    found.stopped = false;
                } else {
                    found.controller.pause();
                }
                found.controller.newIntent(intent);
                found.controller.resume().postResume().topActivityResumed(true);
                return;
            }
            // A standard activity cleared to the top without single-top is destroyed and replaced
            // by the new instance built below.
            close(stack.remove(at));
        }
        Class<? extends Activity> type;
        try {
            // The resolved name is loaded from the classpath; an activity the manifest lists but
            // the build lacks is a setup error, thrown rather than printed.
            type = Class.forName(info.name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("the manifest names " + info.name + ", which is not built", e);
        }
        Task below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        // Mirrors a phone's order: the old top pauses, the new one is created, started and resumed
        // by setup, and only then is the old one stopped.
        if (below != null && !below.stopped) {
            below.controller.pause();
        }
        stack.add(new Task(Robolectric.buildActivity(type, intent).setup(), start));
        if (below != null && !below.stopped) {
            below.controller.stop();
            below.stopped = true;
        }
    }

    /** The intent as the other activity gets it: a copy through a parcel, as between activities on a phone. */
    private static Intent parcelled(Intent intent) {
        // A pooled parcel must be recycled, hence the finally; rewinding to 0 makes
        // createFromParcel read from the start what writeToParcel wrote.
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /** Takes finished activities off the task; the one that comes back on top gets the result and is resumed. */
    private boolean closeFinished() {
        // Walks from the top down, so removing index i leaves the indexes still to visit
        // unchanged.
        boolean changed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Task task = stack.get(i);
            if (!task.activity().isFinishing()) {
                continue;
            }
            // Only an activity that was on top hands the one below a result and resumes it; one
            // that finished underneath is simply destroyed.
            boolean wasTop = i == stack.size() - 1;
            // Result code and data are read before close destroys the activity.
            int resultCode = shadowOf(task.activity()).getResultCode();
            Intent data = shadowOf(task.activity()).getResultIntent();
            close(stack.remove(i));
            changed = true;
            // The activity now on top is restarted only if it is not finishing itself; otherwise
            // the next iteration removes it too and the check repeats one level lower.
            if (wasTop && !stack.isEmpty() && !top().isFinishing()) {
                Task back = stack.get(stack.size() - 1);
                back.controller.restart();
                back.stopped = false;
                // A request code of -1, a plain start, gives no result; 0 and above deliver it to
                // the activity below, the data copied through a parcel.
                if (task.start.requestCode >= 0) {
                    shadowOf(back.activity()).receiveResult(task.start.intent, resultCode, data == null ? null : parcelled(data));
                    if (task.start.requestCode == ComponentExample.REQUEST) {
                        components.result(resultCode, data);
                    }
                }
                // Resumed after any result, so onActivityResult comes between restart and resume
                // as on a phone.
                back.controller.resume().postResume().topActivityResumed(true);
            }
        }
        return changed;
    }

    // A stopped activity is only destroyed; a resumed one is paused and stopped first, so each
    // lifecycle call happens once per activity.
    private void close(Task task) {
        if (!task.stopped) {
            task.controller.pause().stop();
        }
        task.controller.destroy();
    }

    // ---- the screen ----

    private List<Dialog> showingDialogs() {
        // ShadowDialog lists every dialog ever shown; only those still showing count, each put at
        // the head so the newest comes first.
        List<Dialog> showing = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                showing.add(0, d);
            }
        }
        return showing;
    }

    /** The popup windows the resumed activity shows (PopupWindow adds them to its window manager), the newest first. */
    private List<View> popups() {
        List<View> popups = new ArrayList<>();
        ShadowWindowManagerImpl windowManager = Shadow.extract(top().getWindowManager());
        for (View v : windowManager.getViews()) {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            // Plain layout params count as type 0 and are skipped; only visible, attached windows
            // in the sub-window range, the kind a PopupWindow adds, are kept.
            int type = params instanceof WindowManager.LayoutParams ? ((WindowManager.LayoutParams) params).type : 0;
            if (type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW
                    && v.isAttachedToWindow() && v.getVisibility() == View.VISIBLE) {
                popups.add(0, v);
            }
        }
        return popups;
    }

    /** The windows a person sees, the one in front first. */
    private List<View> windows() {
        // Front-to-back order: popups, then dialogs newest first, then the resumed activity; find
        // searches in this order.
        List<View> roots = new ArrayList<>(popups());
        for (Dialog d : showingDialogs()) {
            roots.add(d.getWindow().getDecorView());
        }
        roots.add(top().getWindow().getDecorView());
        return roots;
    }

    private void screen() {
        // Printed back to front, the reverse of windows: activity first, then dialogs and popups
        // oldest to newest, so the last printed is in front.
        out.println("activity " + top().getClass().getName() + ":");
        dump(top().getWindow().getDecorView(), "  ");
        List<Dialog> dialogs = showingDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            out.println("dialog " + dialogs.get(i).getClass().getName() + ":");
            dump(dialogs.get(i).getWindow().getDecorView(), "  ");
        }
        List<View> popups = popups();
        for (int i = popups.size() - 1; i >= 0; i--) {
            out.println("popup:");
            dump(popups.get(i), "  ");
        }
    }

    private void dump(View v, String indent) {
        // A view that is INVISIBLE or GONE is left out with its whole subtree, as a person cannot
        // see it.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(idName(v)).append(' ');
        String type = v.getClass().getSimpleName();
        // An anonymous class has an empty simple name, so its full class name is printed instead.
        line.append(type.isEmpty() ? v.getClass().getName() : type);
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // A text view shows its text, or its hint when the text is empty; other views show
            // their content description.
            if (t.getText().length() > 0) {
                line.append(" \"").append(oneLine(t.getText())).append('"');
            } else if (t.getHint() != null) {
                line.append(" hint \"").append(oneLine(t.getHint())).append('"');
            }
        } else if (v.getContentDescription() != null) {
            line.append(" desc \"").append(oneLine(v.getContentDescription())).append('"');
        }
        if (v instanceof Checkable) {
            line.append(((Checkable) v).isChecked() ? " checked" : " unchecked");
        }
        if (!v.isEnabled()) {
            line.append(" disabled");
        }
        // page is null for a web view that has loaded nothing, printed as "null".
        if (v instanceof WebView) {
            line.append(" url \"").append(oneLine(String.valueOf(page((WebView) v).page))).append('"');
        }
        out.println(line);
        // The scripts are printed under the web view and then forgotten, so each dump shows only
        // scripts sent since the previous one.
        if (v instanceof WebView) {
            printScripts((WebView) v, indent + "  ");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }

    private String idName(View v) {
        if (v.getId() == View.NO_ID) {
            return "-";
        }
        try {
            // Ids made at run time have no resource entry; the lookup throws and the view prints
            // as "-", so it can only be found by its text.
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "-";
        }
    }

    private static String oneLine(CharSequence s) {
        // Newlines become a backslash and n, so each view stays on one output line.
        return String.valueOf(s).replace("\n", "\\n");
    }

    /** The first visible view, in front first, whose id name is the key, or else whose text is it. */
    private View find(String key) {
        // Two whole passes, ids in every window front to back, then texts; so an id match in the
        // activity behind a dialog beats an exact text match on the dialog.
        for (boolean byId : new boolean[] {true, false}) {
            for (View root : windows()) {
                View v = find(root, key, byId);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private View find(View v, String key, boolean byId) {
        // Hidden subtrees are never searched, so nothing can be found inside a hidden parent.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Text must equal the key exactly, whole and case-sensitive; ids match on the entry name
        // as dump prints it.
        if (byId ? idName(v).equals(key)
                : v instanceof TextView && ((TextView) v).getText().toString().equals(key)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), key, byId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- the touch screen and keys ----

    /** Clicks the view or its clickable ancestor; a row of a list that takes no click itself is an item click. */
    private void tap(String key) {
        // Example: "tap OK" on a label reading OK inside a clickable layout clicks the layout; a
        // list row that is not clickable itself becomes an item click with its position and id.
        View v = find(key);
        if (v == null) {
            out.println("(nothing visible is called \"" + key + "\")");
            return;
        }
        for (View c = v; c != null; ) {
            ViewParent parent = c.getParent();
            // The first clickable view on the walk up decides and ends it: enabled means touch
            // listener or click, disabled is only reported.
            if (c.isClickable()) {
                if (c.isEnabled()) {
                    if (!touchListenerTakes(c)) {
                        c.performClick();
                    }
                } else {
                    out.println("(\"" + key + "\" is not enabled)");
                }
                return;
            }
            // Checked only when c itself is not clickable, so a clickable child inside a row takes
            // the tap instead of the list.
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(c);
                list.performItemClick(c, position, list.getItemIdAtPosition(position));
                return;
            }
            // Climbing stops at the top view, whose parent is not a View, and then the key is
            // reported as taking no tap.
            c = parent instanceof View ? (View) parent : null;
        }
        out.println("(\"" + key + "\" takes no tap)");
    }

    /** Holds a finger on the view (as found by tap) past the long-press time, then lifts it. */
    private void hold(String key) throws InterruptedException {
        View v = find(key);
        if (v == null) {
            out.println("(nothing visible is called \"" + key + "\")");
            return;
        }
        // Uses the view's centre in window coordinates, which is what dispatch at the root view
        // expects.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        View root = v.getRootView();
        // Both events share one down time, so the framework sees them as one gesture.
        long down = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(e);
        e.recycle();
        // waitFor moves the looper clock with real time, so the long-press callback posted on the
        // down runs before the finger lifts; 200 ms more is a margin past the timeout.
        waitFor(ViewConfiguration.getLongPressTimeout() + 200);
        e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Presses the keyboard's action key (search, go, done, ...) while the text field has the focus. */
    private void enter(String key) {
        // The key may name the field itself or a container holding it.
        View v = field(find(key));
        if (v == null) {
            out.println("(no visible text field is called \"" + key + "\")");
            return;
        }
        // The mask keeps only the action part of the options: actionSearch sends
        // IME_ACTION_SEARCH, and a field that set none gets DONE.
        int action = ((TextView) v).getImeOptions() & EditorInfo.IME_MASK_ACTION;
        // The field takes the focus before the action, as it has on a phone when its keyboard key
        // is pressed.
        focus(v);
        ((TextView) v).onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
    }

    /** Gives the field the focus, as a finger on it does; Robolectric's activity keeps its own current focus. */
    private void focus(View v) {
        // Robolectric's getCurrentFocus answers from the activity's shadow rather than the view
        // tree, so both are set.
        v.requestFocus();
        shadowOf(top()).setCurrentFocus(v);
    }

    /**
     * A view with a touch listener hears the finger first, down and up at its centre, as on a screen;
     * true when the listener takes either, so that the view's own click does not come.
     */
    private static boolean touchListenerTakes(View v) {
        // Without a listener the caller performs a normal click.
        View.OnTouchListener listener = shadowOf(v).getOnTouchListener();
        if (listener == null) {
            return false;
        }
        long now = SystemClock.uptimeMillis();
        // Coordinates are relative to the view, at its centre; the up follows the down after 80
        // ms, a short tap.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0);
        boolean taken = listener.onTouch(v, down);
        // The non-short-circuit or sends the up even when the listener took the down.
        taken |= listener.onTouch(v, up);
        down.recycle();
        up.recycle();
        return taken;
    }

    /**
     * Clears the text field with that id name, or the first one inside the view with that id name, and
     * types into it a character at a time, as a keyboard enters it, the screen answering each key.
     */
    private void type(String arg) {
        // The first word is the key; everything after the first run of spaces is the text, inner
        // spaces included.
        String[] words = arg.split("\\s+", 2);
        View v = field(find(words[0]));
        if (v == null) {
            out.println("(no visible text field is called \"" + words[0] + "\")");
            return;
        }
        focus(v);
        String text = words.length > 1 ? words[1] : "";
        ((TextView) v).setText("");
        // The field is emptied first, then filled one code point at a time, so a character stored
        // as two chars goes in whole; idling after each key runs work the field's listeners post,
        // e.g. "type code 42" shows "4", then "42".
        for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
            ((TextView) v).append(text.substring(i, text.offsetByCodePoints(i, 1)));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private View field(View v) {
        // Nothing found and nothing editable both give null, so callers report one message for
        // either.
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // onCheckIsTextEditor is true for editable text views such as EditText and false for plain
        // labels.
        if (v instanceof TextView && ((TextView) v).onCheckIsTextEditor()) {
            return v;
        }
        // Depth-first, first child first; the first editable descendant wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = field(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Drags a finger across the view with that id name, from near one edge to near the other, and holds
     * it still before lifting: a pager moves one page, a list or scroll view about one screen.
     */
    private void swipe(String arg) throws InterruptedException {
        // Needs exactly a key and a direction; anything else prints the usage.
        String[] words = arg.split("\\s+");
        // way is 0 left, 1 right, 2 up, 3 down; 0 and 1 move along x, 2 and 3 along y.
        int way = words.length == 2 ? Arrays.asList("left", "right", "up", "down").indexOf(words[1]) : -1;
        View v = way < 0 ? null : find(words[0]);
        if (v == null) {
            out.println(way < 0 ? HELP : "(nothing visible is called \"" + words[0] + "\")");
            return;
        }
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float w = v.getWidth();
        float h = v.getHeight();
        float[] from = {at[0] + w / 2, at[1] + h / 2};
        float[] to = from.clone();
        int axis = way < 2 ? 0 : 1;
        float length = axis == 0 ? w : h;
        // Even ways (left, up) start 40% past the centre and end 40% before it. Example: left
        // across a 720-pixel-wide pager at x 0 runs from x 648 to x 72.
        from[axis] += (way % 2 == 0 ? 0.4f : -0.4f) * length;
        to[axis] -= (way % 2 == 0 ? 0.4f : -0.4f) * length;
        View root = v.getRootView();
        long down = SystemClock.uptimeMillis();
        int steps = 10;
        // Step 0 is the down, 1 to 10 are moves 20 ms apart reaching the end at 200 ms, 11 is the
        // up at the end point at 420 ms, so the finger rests there first and little fling speed is
        // left.
        for (int i = 0; i <= steps + 1; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i <= steps ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            float f = Math.min(i, steps) / (float) steps;
            MotionEvent e = MotionEvent.obtain(down, down + i * 20L + (i > steps ? 200 : 0), action,
                    from[0] + (to[0] - from[0]) * f, from[1] + (to[1] - from[1]) * f, 0);
            root.dispatchTouchEvent(e);
            e.recycle();
        }
        // Half a second of real time lets the scroll or page animation finish and its callbacks
        // run.
        waitFor(500);
    }

    /** Answers the system's permission dialog, as a person taps allow or deny on it. */
    private void answerPermissions(boolean allow) {
        // requester is set by settle when it announces a request and cleared here, so each request
        // is answered once.
        if (requester == null) {
            out.println("(no permission request is showing)");
            return;
        }
        String[] permissions = seenRequest.requestedPermissions;
        // A new int array holds zeros, which is PERMISSION_GRANTED, so allowing needs no fill.
        int[] results = new int[permissions.length];
        if (allow) {
            // The application's grant state changes as well, so later permission checks agree with
            // the answer.
            shadowOf(app).grantPermissions(permissions);
        } else {
            shadowOf(app).denyPermissions(permissions);
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        Activity activity = requester;
        requester = null;
        // Delivered straight to the activity that asked, even if it is no longer on top.
        activity.onRequestPermissionsResult(seenRequest.requestCode, permissions, results);
    }

    private void back() {
        // A popup is in front of any dialog, so it takes back first, then the newest dialog, else
        // the activity's window.
        List<Dialog> dialogs = showingDialogs();
        List<View> popups = popups();
        if (!popups.isEmpty()) {
            for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                popups.get(0).dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
            }
        } else if (!dialogs.isEmpty()) {
            dialogs.get(0).onBackPressed();
        } else {
            for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                // Down then up through the decor view reaches the activity's back handling; if it
                // finishes, the following settle pops it.
                top().getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
            }
        }
    }

    /** Lets real time pass: the main looper's clock follows it, and replies that arrive on other threads are run. */
    /**
     * Runs a service the app started by its class, as the system would: an IntentService handles the
     * intent and stops (on the main looper here); other services, and intents naming only an action,
     * are not run.
     */
    private boolean runService(Intent service) {
        // An intent naming only an action has no class to run here.
        if (service.getComponent() == null) {
            return false;
        }
        try {
            Class<?> type = Class.forName(service.getComponent().getClassName());
            // Only IntentService subclasses run; other services stay recorded as started but are
            // never created.
            if (!IntentService.class.isAssignableFrom(type)) {
                return false;
            }
            @SuppressWarnings("unchecked")
            Class<? extends IntentService> intentService = (Class<? extends IntentService>) type;
            // All three steps run on this thread, so onHandleIntent is done before this returns;
            // true asks settle for another pass for what it started.
            Robolectric.buildIntentService(intentService, service).create().handleIntent().destroy();
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private void waitFor(long millis) throws InterruptedException {
        // Each pass advances the looper clock by exactly the real time since the previous pass,
        // measured with nanoTime.
        long start = System.nanoTime();
        long last = start;
        // The wait ends early if the task empties.
        while (!stack.isEmpty()) {
            long now = System.nanoTime();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - last));
            last = now;
            // Settling every pass, about 10 ms apart, runs and reports replies posted from other
            // threads during the wait, not only at its end.
            settle();
            // The check comes after a settle, so even "wait 0" idles and settles once; multiplying
            // by 1_000_000 turns milliseconds into nanoseconds.
            if (now - start >= millis * 1_000_000) {
                return;
            }
            Thread.sleep(10);
        }
    }

    /** Draws the resumed activity's window, and the dialogs in front of it, to a PNG file. */
    private void shot(String file) throws Exception {
        // The decor view's size is the screen: 360 by 640 dp at xhdpi, which is 720 by 1280
        // pixels.
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        List<Dialog> dialogs = showingDialogs();
        // Oldest dialog first, so the newest lands on top; each one darkens everything drawn
        // before it.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View window = dialogs.get(i).getWindow().getDecorView();
            int gravity = dialogs.get(i).getWindow().getAttributes().gravity & Gravity.VERTICAL_GRAVITY_MASK;
            // Only vertical gravity is read: top at 0, bottom flush with the edge, anything else
            // centred; horizontally always centred. Example: a 400-pixel-high dialog on a
            // 1280-pixel screen is drawn at y 440.
            int y = gravity == Gravity.TOP ? 0 : gravity == Gravity.BOTTOM
                    ? decor.getHeight() - window.getHeight() : (decor.getHeight() - window.getHeight()) / 2;
            canvas.drawColor(0x99000000);
            // save and restore undo the translate, so each dialog is placed from the origin.
            canvas.save();
            canvas.translate((decor.getWidth() - window.getWidth()) / 2f, y);
            window.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream png = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        out.println("wrote " + file + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    // ---- the web page's part ----

    /**
     * Robolectric's web view, keeping what a page would see: the address the app loaded and the
     * JavaScript it sent (loadUrl("javascript:...") and evaluateJavascript). An address loads as the
     * company's web front end would serve it, an empty page: the app's clients hear it start and finish.
     */
    /**
     * The system keeps a copy of the intent a service is started with, so the app may change and
     * reuse its own (AppAutoConfigUtil starts one service per task with one intent).
     */
    @Implements(className = "android.app.ContextImpl")
    public static class StartedServices extends ShadowContextImpl {
        /**
         * Both start paths hand the copy to Robolectric's own implementation, which records it for
         * settle to read back.
         */
        @Implementation
        protected ComponentName startService(Intent service) {
            return super.startService(new Intent(service));
        }

        @Implementation
        protected ComponentName startForegroundService(Intent service) {
            return super.startForegroundService(new Intent(service));
        }
    }

    @Implements(WebView.class)
    public static class PageWebView extends ShadowWebView {
        /**
         * page is the last loaded address, null until the first load; scripts grow until
         * printScripts empties them.
         */
        String page;
        final List<String> scripts = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> headers) {
            // A javascript: address is recorded without its prefix and never loaded, so page keeps
            // the real address.
            if (url != null && url.startsWith("javascript:")) {
                scripts.add(url.substring("javascript:".length()));
                return;
            }
            page = url;
            // The clients hear the load before super records it.
            performSuccessfulPageLoadClientCallbacks();
            super.loadUrl(url, headers);
        }

        @Implementation
        @Override
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding,
                String historyUrl) {
            // With no base URL the page shows as "data:" plus the MIME type, e.g.
            // "data:text/html".
            page = baseUrl != null ? baseUrl : "data:" + mimeType;
            performSuccessfulPageLoadClientCallbacks();
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // Recorded before Robolectric handles the call and its callback.
            scripts.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    private static PageWebView page(WebView webView) {
        // The cast holds because the class's Config registers PageWebView as the WebView shadow.
        return (PageWebView) shadowOf(webView);
    }

    /** Prints the scripts the app sent to the web view since the last screen, and forgets them. */
    private void printScripts(WebView webView, String indent) {
        // Clearing the shadow's own list is what forgets the scripts, so the next dump shows only
        // new ones.
        List<String> scripts = page(webView).scripts;
        for (String script : scripts) {
            out.println(indent + "js: " + oneLine(script));
        }
        scripts.clear();
    }

    /**
     * Calls a method of the JavaScript interface that the app registered under NAME on the resumed
     * activity's web view, as the page would: on a bridge thread, with text arguments (the last one
     * takes the rest of the line). The page's own code can't be had; this does its call and no more.
     */
    private void js(String arg) throws InterruptedException {
        // Limit 3: interface name, method name, then the rest of the line as one string for the
        // arguments.
        String[] words = arg.split("\\s+", 3);
        if (words.length < 2 || words[0].isEmpty()) {
            out.println(HELP);
            return;
        }
        Object bridge = null;
        // The first web view in the resumed activity's tree, depth-first, that has an interface
        // under the name is used; later ones are not asked.
        for (WebView webView : webViews(top().getWindow().getDecorView(), new ArrayList<>())) {
            if (bridge == null) {
                bridge = page(webView).getJavascriptInterface(words[0]);
            }
        }
        if (bridge == null) {
            out.println("(no web view here has a JavaScript interface called \"" + words[0] + "\")");
            return;
        }
        String rest = words.length > 2 ? words[2] : "";
        Method method = null;
        Object[] args = null;
        // getMethods lists public methods, inherited ones too; only those marked with
        // JavascriptInterface are callable, as on a phone.
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(words[1]) && m.isAnnotationPresent(JavascriptInterface.class)) {
                int n = m.getParameterCount();
                // The rest is split into as many pieces as the method has parameters, the last
                // taking what remains: with two parameters "a b c" gives "a" and "b c". An empty
                // rest fits only a method without parameters.
                String[] texts = n == 0 ? new String[0] : rest.isEmpty() ? new String[] {} : rest.split("\\s+", n);
                // Each method whose name and count fit replaces the one chosen before, args being
                // null when its texts don't convert, in which case the call is refused.
                if (texts.length == n) {
                    method = m;
                    args = arguments(m.getParameterTypes(), texts);
                }
            }
        }
        if (method == null || args == null) {
            out.println("(the interface \"" + words[0] + "\" has no method " + words[1] + " for these arguments)");
            return;
        }
        // Lets a public method of a class that is not itself public be invoked.
        method.setAccessible(true);
        Method call = method;
        Object target = bridge;
        Object[] values = args;
        Object[] returned = new Object[1];
        Throwable[] raised = new Throwable[1];
        // Runs on its own thread named JavaBridge, as a page's call arrives off the main thread.
        Thread thread = new Thread(() -> {
            try {
                returned[0] = call.invoke(target, values);
            } catch (InvocationTargetException e) {
                raised[0] = e.getCause();
            } catch (ReflectiveOperationException e) {
                raised[0] = e;
            }
        }, "JavaBridge");
        thread.start();
        // The main looper keeps idling while the call runs, so a method that posts to the main
        // thread and waits for the answer does not hang.
        while (thread.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            thread.join(10);
        }
        if (raised[0] != null) {
            out.println("(the call raised " + raised[0] + "; the page gets a JavaScript error)");
        } else if (call.getReturnType() != void.class) {
            out.println("returned \"" + oneLine(String.valueOf(returned[0])) + "\"");
        }
    }

    // Collects depth-first into found and returns that same list, so the caller passes a fresh
    // one.
    private static List<WebView> webViews(View v, List<WebView> found) {
        if (v instanceof WebView && v.getVisibility() == View.VISIBLE) {
            found.add((WebView) v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                webViews(g.getChildAt(i), found);
            }
        }
        return found;
    }

    /** The page's text arguments as the method takes them (JavaScript numbers and booleans too); null if one does not fit. */
    private static Object[] arguments(Class<?>[] types, String[] texts) {
        // Example: types (String, int) with texts "abc" and "5" give "abc" and 5; "five" for the
        // int throws NumberFormatException and gives null.
        Object[] values = new Object[texts.length];
        try {
            for (int i = 0; i < texts.length; i++) {
                Class<?> t = types[i];
                // parseBoolean gives false for anything but "true" in any case, so a boolean never
                // fails; String or a supertype such as Object takes the text, and any other type,
                // Integer included, gives null.
                values[i] = t == int.class ? (Object) Integer.parseInt(texts[i])
                        : t == long.class ? (Object) Long.parseLong(texts[i])
                        : t == double.class ? (Object) Double.parseDouble(texts[i])
                        : t == boolean.class ? (Object) Boolean.parseBoolean(texts[i])
                        : t.isAssignableFrom(String.class) ? texts[i] : null;
                // One argument that does not fit refuses the whole call.
                if (values[i] == null) {
                    return null;
                }
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return values;
    }
}
