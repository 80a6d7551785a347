/*
 * Drives ProjectCActivity under Robolectric from text lines. The constructor points both SDK URL
 * sets at a local port, sets the device's ANDROID_ID and launches the activity. Each call to line
 * parses one command in play and hands it to the bridge, the lifecycle controller, the Firebase
 * messaging service or a FoyoJPSDK method found by reflection. After every command, settle pumps
 * the main looper until it stays idle and completes activities started for result. report then
 * prints only what is new; the four counters remember how much of each list was already printed.
 */
package com.mirodex.projectc.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.messaging.RemoteMessage;
import com.melretec.vjpsdk.FoyoJPSDK;
import com.melretec.vjpsdk.agent.api.UrlConfig;
import com.melretec.vjpsdk.agent.service.JPFirebaseMessagingService;
import com.mirodex.projectc.ProjectCActivity;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * ProjectCActivity on its Android host (Robolectric), driven the way Unity and Android drive it: one
 * line at a time (see the README), settling the main looper and the network after each and printing
 * what the screen shows. Used by the start and by the tests.
 */
public class Host {
    public final ActivityController<ProjectCActivity> controller;
    /**
     * Counts of dialogs, toasts, notifications and JPSDK log entries already printed; report
     * continues each list from these positions.
     */
    private int dialogs, toasts, notifications, logs;

    /** Points the SDK at the backend stand-in and launches the activity on a device with that id. */
    public Host(int backendPort, String deviceId) throws Exception {
        String base = "http://127.0.0.1:" + backendPort;
        UrlConfig.ApiUrls.setBaseUrl(base);
        UrlConfig.TjUrls.setBaseUrl(base);
        // DeviceUtils.getDeviceId reads ANDROID_ID, so setting it before the activity is built
        // makes this the id the SDK sees from launch on.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        controller = Robolectric.buildActivity(ProjectCActivity.class).setup();
        settle();
    }

    /** Plays one line, then lets everything settle. */
    public void line(String line) throws Exception {
        System.out.println("> " + line);
        play(line);
        settle();
    }

    private void play(String line) throws Exception {
        // Splits into at most three parts: the command word, its first argument and the unsplit
        // rest. For example, "FYJa login {\"a\": 1}" gives "FYJa", "login" and "{\"a\": 1}", and
        // missing parts become "".
        String[] parts = line.split("\\s+", 3);
        String arg = parts.length > 1 ? parts[1] : "";
        String rest = parts.length > 2 ? parts[2] : "";
        ProjectCActivity activity = controller.get();
        switch (parts[0]) {
            case "FYJa":
            case "FYJaStatistic":
                activity.FYSDK2BridgeCallFunc(parts[0], arg, rest);
                break;
            case "@pause":
                controller.pause();
                break;
            case "@resume":
                controller.resume();
                break;
            case "@newIntent":
                Intent intent = new Intent();
                // The extras are the JSON object after the command word; each member becomes a
                // string extra.
                for (Map.Entry<String, String> extra : pairs(afterFirstWord(line)).entrySet()) {
                    intent.putExtra(extra.getKey(), extra.getValue());
                }
                controller.newIntent(intent);
                break;
            case "@token":
                // Each @token and @push line builds and creates a fresh service, so nothing held
                // in a service instance carries over between lines.
                Robolectric.buildService(JPFirebaseMessagingService.class).create().get().onNewToken(arg);
                break;
            case "@push":
                JPFirebaseMessagingService service = Robolectric.buildService(JPFirebaseMessagingService.class).create().get();
                // nanoTime makes each message id distinct; the data map is the JSON object after
                // the command word.
                service.onMessageReceived(new RemoteMessage("fcm-" + System.nanoTime(), pairs(afterFirstWord(line))));
                break;
            case "@sdk":
                // With no third word, a method without parameters is looked up; otherwise the
                // unsplit third part is the single argument.
                System.out.println("sdk " + arg + " -> " + callSdk(arg, parts.length > 2 ? parts[2] : null));
                break;
            default:
                System.out.println("unknown line: " + line);
        }
    }

    /** The line after its first word. */
    private static String afterFirstWord(String line) {
        return line.substring(line.indexOf(' ') + 1);
    }

    /** A JSON object's members as strings. */
    private static Map<String, String> pairs(String json) throws Exception {
        JSONObject object = new JSONObject(json);
        Map<String, String> map = new HashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, object.getString(key));
        }
        return map;
    }

    /** Calls the public FoyoJPSDK method of that name, with an int or boolean argument if given. */
    private Object callSdk(String name, String arg) throws Exception {
        // The first method from getMethods with this name and this parameter count is called;
        // overloads with the same count are not told apart.
        for (Method method : FoyoJPSDK.class.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == (arg == null ? 0 : 1)) {
                if (arg == null) {
                    return method.invoke(FoyoJPSDK.getInstance());
                }
                Class<?> type = method.getParameterTypes()[0];
                // Only int and boolean parameters are converted; any other type gets the string.
                // For example, "@sdk setDebug true" passes Boolean.TRUE to a boolean parameter,
                // and a non-numeric word for an int throws NumberFormatException.
                Object value = type == int.class ? (Object) Integer.parseInt(arg)
                        : type == boolean.class ? (Object) Boolean.parseBoolean(arg) : arg;
                return method.invoke(FoyoJPSDK.getInstance(), value);
            }
        }
        return "no such method";
    }

    /**
     * Lets the main looper and the network settle: runs posted and delayed tasks until nothing new
     * has come for a while, hands results of started screens back, and prints what the screen shows.
     */
    private void settle() throws Exception {
        int quiet = 0;
        // Ends after five quiet rounds in a row or after 200 rounds. At 60 ms of sleep per round
        // that is at least 300 ms and at most about 12 s; the sleep gives network threads time to
        // post their results to the main looper.
        for (int round = 0; round < 200 && quiet < 5; round++) {
            Thread.sleep(60);
            // Read before running the tasks, because runToEndOfTasks leaves the looper idle.
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).runToEndOfTasks();
            // A started activity also counts as work, so the callbacks its result triggers get
            // more rounds to settle.
            busy |= handOnStartedActivities();
            quiet = busy ? 0 : quiet + 1;
        }
        report();
    }

    /**
     * Takes at most one started activity per call; any others wait for later rounds. Returns true
     * when one was found.
     */
    private boolean handOnStartedActivities() throws Exception {
        ShadowActivity host = shadowOf((Activity) controller.get());
        ShadowActivity.IntentForResult started = host.getNextStartedActivityForResult();
        if (started == null) {
            return false;
        }
        Intent intent = started.intent;
        // An intent without a component, such as the ACTION_VIEW feedback link, is only printed.
        if (intent.getComponent() == null) {
            System.out.println("activity started " + intent.getAction() + " " + intent.getData());
            return true;
        }
        Class<? extends Activity> screenClass = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("activity started " + screenClass.getName() + " for result " + started.requestCode);
        // Only a non-negative request code runs the screen: it is built through setup, and
        // whatever result it set by then is passed to the game activity's onActivityResult.
        if (started.requestCode >= 0) {
            Activity screen = Robolectric.buildActivity(screenClass, intent).setup().get();
            ShadowActivity shadow = shadowOf(screen);
            controller.get().onActivityResult(started.requestCode, shadow.getResultCode(), shadow.getResultIntent());
        }
        return true;
    }

    private void report() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Prints each dialog once, in the order shown, with its state at this report. A dialog
        // shown and dismissed within one line therefore prints as closed.
        for (; dialogs < shown.size(); dialogs++) {
            Dialog dialog = shown.get(dialogs);
            StringBuilder texts = new StringBuilder();
            collectTexts(dialog.getWindow().getDecorView(), texts);
            System.out.println("dialog " + dialog.getClass().getSimpleName() + (dialog.isShowing() ? " showing:" : " closed:") + texts);
        }
        List<Toast> shownToasts = shadowOf(controller.get().getApplication()).getShownToasts();
        // Only the latest toast's text is printed, so when several toasts appear during one line,
        // just the last is shown.
        if (toasts < shownToasts.size()) {
            toasts = shownToasts.size();
            System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        }
        NotificationManager manager = (NotificationManager) controller.get().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        for (; notifications < all.size(); notifications++) {
            Bundle extras = all.get(notifications).extras;
            System.out.println("notification " + extras.get(Notification.EXTRA_TITLE) + " | " + extras.get(Notification.EXTRA_TEXT)
                    + (extras.get(Notification.EXTRA_PICTURE) != null ? " | with picture" : ""));
        }
        // JPLog writes under the tag "JPSDK", so these entries are the SDK's debug log.
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("JPSDK");
        for (; logs < items.size(); logs++) {
            System.out.println("log " + items.get(logs).msg);
        }
    }

    /**
     * Depth-first walk that appends the text of every non-empty TextView as " [text]".
     */
    private static void collectTexts(View view, StringBuilder out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
