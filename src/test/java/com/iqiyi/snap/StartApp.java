package com.iqiyi.snap;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import com.iqiyi.snap.app.TestSnapApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: runs the app the way Android does, under Robolectric. The Application comes from
 * the manifest, then the launcher activity starts, or what -Dstart names: a deep link (iqiyisnap://HOST)
 * or an activity class. -Dinput takes steps separated by ';': "type:ID=TEXT" types into the view with
 * that id name, "click:ID" clicks it, "back" presses back. After each step it follows the activity
 * that was started, lets the main looper run for a moment (-Dsettle=MILLIS, 500 unless given; frames
 * come with the clock, so a looping animation ends too), prints the texts on screen and saves a
 * screenshot under target/screens/. An id that the activity lacks is looked up in the dialog on top.
 * -Dextras='KEY=VALUE;...' puts extras on the starting intent (whole numbers as ints), e.g. actionid=11.
 * -Dwait=MILLIS waits that long in real time before the first page, as a user would take to reach it.
 * "open:iqiyisnap://HOST" opens a link from the page shown; "grant" allows what the app last asked the system for;
 * a step it does not know ("wait") only lets the app run.
 * "type:ID=sms:PHONE" types the code that the local server last sent to PHONE (into a field, or a row of code boxes).
 * -Dsignin=PHONE first signs that phone in by the SMS code that the local server sent to it, as a user who read it.
 *
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dstart=iqiyisnap://startguide
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = TestSnapApplication.class)
public class StartApp {

    /** Each activity started, with what drives its life cycle. */
    private static final java.util.Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new java.util.HashMap<>();
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    @Test
    public void start() throws Exception {
        if (!System.getProperty("signin", "").isEmpty()) {
            com.iqiyi.snap.app.TestSignIn.bySms(System.getProperty("signin")).finish();
        }
        ShadowChoreographer.setPaused(true);
        String start = System.getProperty("start", "");
        Intent intent;
        if (start.contains("://")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(start));
        } else if (!start.isEmpty()) {
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), start);
        } else {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        }
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (String extra : System.getProperty("extras", "").split(";")) {
            String[] kv = extra.split("=", 2);
            if (kv.length == 2) {
                if (kv[1].matches("-?\\d+")) {
                    intent.putExtra(kv[0], Integer.parseInt(kv[1]));
                } else {
                    intent.putExtra(kv[0], kv[1]);
                }
            }
        }
        // -Dwait=MILLIS: real time for the app's start-up threads (the editing engine loads on one) before the first page
        if (Long.getLong("wait", 0) > 0) {
            java.util.concurrent.locks.LockSupport.parkNanos(Long.getLong("wait", 0) * 1_000_000L);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Activity activity = launch(intent);
        show(activity, "start");
        String input = System.getProperty("input", "");
        int step = 0;
        Intent asking = null;
        for (String action : input.isEmpty() ? new String[0] : input.split(";")) {
            step++;
            View root = activity.getWindow().getDecorView();
            String name = action.substring(action.indexOf(':') + 1).split("=", 2)[0];
            if (root.findViewById(id(name)) == null && ShadowDialog.getLatestDialog() != null) {
                root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            }
            if (action.startsWith("type:")) {
                String[] kv = action.substring(5).split("=", 2);
                String text = kv[1].startsWith("sms:") ? localserver.PassportEndpoints.codeSentTo(kv[1].substring(4)) : kv[1];
                View field = root.findViewById(id(kv[0]));
                if (field instanceof TextView) {
                    ((TextView) field).setText(text);
                } else {
                    // a row of one-letter boxes, as the SMS code pages have
                    for (int i = 0; i < text.length(); i++) {
                        ((TextView) ((ViewGroup) ((ViewGroup) field).getChildAt(i)).getChildAt(0)).setText(text.substring(i, i + 1));
                    }
                }
            } else if (action.startsWith("click:")) {
                root.findViewById(id(action.substring(6))).performClick();
            } else if (action.equals("back")) {
                activity.onBackPressed();
            } else if (action.equals("grant")) {
                // the system's permission dialog, answered with allow
                String[] names = asking.getStringArrayExtra(PERMISSION_NAMES);
                CONTROLLERS.get(activity).pause();
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
                shadowOf(activity).receiveResult(asking, Activity.RESULT_OK, new Intent().putExtra(PERMISSION_NAMES, names)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]));
                CONTROLLERS.get(activity).resume();
            } else if (action.startsWith("open:")) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(action.substring(5))).setPackage(activity.getPackageName()));
            }
            settle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // the system's permission dialog stays over the page until a "grant" step
            if (next != null && next.hasExtra(PERMISSION_NAMES)) {
                asking = next;
            } else if (next != null) {
                activity = launch(next);
            }
            show(activity, "step" + step + " " + action);
        }
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.getLong("settle", 500)));
    }

    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    private static Activity launch(Intent intent) throws Exception {
        ComponentName component = intent.getComponent();
        if (component == null) {
            component = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        }
        System.out.println("START " + component.getClassName() + " " + intent);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(component.getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        settle();
        Activity activity = controller.get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && activity.isFinishing()) {
            activity = launch(next);
            next = shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    private static void show(Activity activity, String step) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + step + ": " + activity.getClass().getName());
        printTexts(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog " + dialog.getClass().getName());
            printTexts(dialog.getWindow().getDecorView());
        }
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
            root.draw(canvas);
            if (dialog != null && dialog.isShowing() && dialog.getWindow().getDecorView().getWidth() > 0) {
                dialog.getWindow().getDecorView().draw(canvas);
            }
            File dir = new File("target/screens");
            dir.mkdirs();
            File file = new File(dir, step.replaceAll("[^A-Za-z0-9_.-]", "_") + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot " + file);
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String name = "";
            try {
                name = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException noName) {
                // a view without an id, or with one made in code
            }
            System.out.println("  [" + name + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
