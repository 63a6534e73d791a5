/*
 * Runs the app in Robolectric tests the way the system would. backend() or data() prepares the
 * JSON for BackendServer. launch() points the intent at SplashActivity and hands over to follow(),
 * which loops on the main looper: it opens each activity the app starts, hands results back to
 * their callers, and keeps waiting while OkHttp calls are in flight, until a second passes with
 * nothing new. The opened, callers and screens fields are shared across those steps. note()
 * appends to screens whenever the top activity or its visible fragments change, and await() and
 * tick() advance real time and looper time together.
 */
package com.hk3.i3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hk3.i3.Activity.SplashActivity;
import com.hk3.i3.Utils.OnSingleClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import backend.BackendServer;

/**
 * The host's part of a start under Robolectric: starts the backend stand-in with a data file, starts
 * the launcher, and opens each activity that the app starts, as the system would, running the main
 * looper and waiting for the app's calls to the stand-in in between.
 */
public final class AppHost {
    /**
     * A relative path, so File resolves it against the working directory of the test run.
     */
    public static final String DATA = "stubs/backend/data.json";

    /** The activities opened so far, oldest first; the last one not finished is on screen. */
    public final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    /** The screens passed through, as "Activity" or "Activity[Fragment]". */
    public final List<String> screens = new ArrayList<>();
    /** Per opened activity: the activity that started it and its intent, until its result is handed back. */
    private final Map<Activity, Object[]> callers = new HashMap<>();

    /** Loads the data file into the backend stand-in (started on the port that my3.backend names). */
    public static void backend(String dataFile) {
        // An IOException is rethrown unchecked, so a failed start fails the test that called this.
        try {
            BackendServer.start(new File(dataFile));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The shipped data file as changed by change, in a file of its own. */
    public static String data(Consumer<JsonObject> change) throws IOException {
        // Reads the whole file as UTF-8 and parses it. getAsJsonObject throws if the top level is
        // not a JSON object, and change edits that object in place.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(new File(DATA).toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        change.accept(data);
        // Each call writes a new temporary file, removed when the JVM exits, so the shipped file
        // is never changed.
        File file = File.createTempFile("data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    /** Starts the launcher with the given intent (its data or extras may carry a deep link) and follows it. */
    public Activity launch(Intent intent) {
        // Done before the start, so a click time left over from an earlier test cannot swallow the
        // first taps.
        forgetLastClick();
        // setClass replaces any component already set, so every launch begins at SplashActivity.
        intent.setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        open(intent);
        return follow();
    }

    public Activity launch() {
        return launch(new Intent(Intent.ACTION_MAIN));
    }

    /** The activity on screen: the last opened one that is not finishing. */
    public Activity top() {
        // Scans from the newest entry down. It returns null when nothing is opened or every opened
        // activity is finishing.
        for (int i = opened.size() - 1; i >= 0; i--) {
            Activity activity = opened.get(i).get();
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Runs the main looper until nothing new happens for a second (no activity started, the calls to
     * the stand-in answered), opening every activity that the app starts; returns the one on screen.
     */
    public Activity follow() {
        Application app = RuntimeEnvironment.getApplication();
        // Both limits use wall-clock time. Anything new resets quietSince, and the loop stops
        // after 1000 ms with nothing new, or after 30 s in all. With 20 ms per tick, a quiet
        // second is about fifty ticks.
        long quietSince = System.currentTimeMillis();
        long deadline = quietSince + 30000;
        while (System.currentTimeMillis() < deadline && System.currentTimeMillis() - quietSince < 1000) {
            // getNextStartedActivity takes the intent off the shadow's queue. An intent with no
            // component is therefore consumed here without anything being opened.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                open(next);
                quietSince = System.currentTimeMillis();
            } else if (returnResult()) {
                quietSince = System.currentTimeMillis();
            } else if (calling()) {
                tick();
                quietSince = System.currentTimeMillis();
            } else {
                tick();
            }
        }
        // Records the final screen, even when the last pass only ticked.
        note();
        return top();
    }

    /** Waits, running the main looper, until the condition holds (at most twenty seconds). */
    public static boolean await(BooleanSupplier condition) {
        // The condition is tested before each tick, so one already true returns at once without
        // advancing the looper.
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            if (condition.getAsBoolean()) {
                return true;
            }
            tick();
        }
        return false;
    }

    /**
     * Hands the result of a finished activity to the one that started it for a result, as the system
     * would; true when one was handed back.
     */
    private boolean returnResult() {
        // Hands back one result per call. The loop returns right after the remove, so iteration
        // never continues over the changed map, and follow() calls again for the next one.
        for (Map.Entry<Activity, Object[]> e : callers.entrySet()) {
            if (e.getKey().isFinishing()) {
                Object[] caller = callers.remove(e.getKey());
                try {
                    shadowOf((Activity) caller[0]).receiveResult((Intent) caller[1],
                            shadowOf(e.getKey()).getResultCode(), shadowOf(e.getKey()).getResultIntent());
                } catch (RuntimeException notForResult) {
                    // started without a request code: nothing to hand back
                }
                note();
                return true;
            }
        }
        return false;
    }

    private void open(Intent intent) {
        // Taken before the new activity is built, because once setup() has run the new one is on
        // top.
        Activity caller = top();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() drives the activity through create, start, postCreate, resume and visible in
            // one call.
            opened.add(Robolectric.buildActivity(type, intent).setup());
            Activity activity = opened.get(opened.size() - 1).get();
            // The first activity of a launch has no caller, so no result is ever handed back for
            // it.
            if (caller != null) {
                callers.put(activity, new Object[]{caller, intent});
            }
            if (activity.isFinishing()) {
                // it passed on during its start: it is still a screen passed through
                screens.add(type.getSimpleName());
            }
            // top() skips finishing activities, which is why one that passed itself on is added to
            // screens explicitly above.
            note();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Records the newest screen, with its visible fragments, when it changed. */
    private void note() {
        Activity activity = top();
        if (activity == null) {
            return;
        }
        // For example, an activity X showing fragments A and B is recorded as "X[A, B]", using
        // List.toString.
        StringBuilder screen = new StringBuilder(activity.getClass().getSimpleName());
        List<String> names = visible(activity);
        if (!names.isEmpty()) {
            screen.append(names);
        }
        String name = screen.toString();
        // Only a change from the last entry is recorded. Returning to a screen after a different
        // one records it again.
        if (screens.isEmpty() || !screens.get(screens.size() - 1).equals(name)) {
            screens.add(name);
        }
    }

    /** The class names of the activity's visible fragments, each once, in the fragment manager's order. */
    public static List<String> visible(Activity activity) {
        List<String> names = new ArrayList<>();
        // Other activities report no fragments. A fragment class showing twice is listed once.
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f.isVisible() && !names.contains(f.getClass().getSimpleName())) {
                    names.add(f.getClass().getSimpleName());
                }
            }
        }
        return names;
    }

    /** Writes what the activity on screen shows as a PNG (under @GraphicsMode(NATIVE)). */
    public void screenshot(File file) throws IOException {
        View root = top().getWindow().getDecorView();
        // A decor view that has not been laid out has zero size, and createBitmap refuses zero
        // dimensions, so each side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * OnSingleClickListener keeps the time of the last click in a static field, which outlives a test
     * while Robolectric starts the clock again for the next one: a new start forgets it, as a new
     * process would.
     */
    public static void forgetLastClick() {
        try {
            // Found by its field name. If it is renamed or is not a long, the reflective call
            // throws and the test fails with IllegalStateException.
            Field last = OnSingleClickListener.class.getDeclaredField("sLastClickTime");
            last.setAccessible(true);
            // The null receiver works because the field is static.
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** True while one of the app's calls is under way: OkHttp names its thread after the call's URL meanwhile. */
    private static boolean calling() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Matches every live thread in the JVM. The prefix covers both http and https URLs.
            if (thread.getName().startsWith("OkHttp http")) {
                return true;
            }
        }
        return false;
    }

    /** Lets 20 ms pass, for the app's background calls and, on the main looper, for its timers. */
    private static void tick() {
        try {
            // The real sleep lets background threads make progress. The looper is then moved the
            // same 20 ms so that delayed main-thread work becomes due.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of dropping it.
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
}
