package com.meldebex.jiayuntong;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.meldebex.jiayuntong.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import standin.StandInBackend;

/** Shared by the job tests: the stand-in backend, the app's start, and waiting for answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Runs once per test class, before any of its tests.
     */
    @BeforeClass
    public static void startBackend() {
        StandInBackend.start();
    }

    /** Starts the app as the system does: the manifest's MAIN/LAUNCHER activity. */
    protected static Activity launch() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Resolves the manifest's MAIN/LAUNCHER activity. If none is declared this is null, and
        // the next line fails.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is looked up by name, so the test follows whatever the manifest declares.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start, resume and visible.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Opens the screen that {@code from} started last, as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails if nothing was started or a different screen was started, and puts the intent in
        // the message.
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Idles the main looper (where xUtils answers) until the condition holds, within 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is 10000 ms of wall-clock time. Each round idles the looper, then checks,
        // then sleeps 20 ms so network threads can post their answers.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Rethrown unchecked so callers of waitFor need not declare InterruptedException.
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting");
    }

    /** Logs the stand-in's user in through the login screen and opens the screen it starts. */
    protected static MainActivity logInToMain() throws Exception {
        return logIn("13800138000", "123456");
    }

    protected static MainActivity logIn(String mobile, String password) throws Exception {
        return next(logInFrom(mobile, password), MainActivity.class);
    }

    /** Logs in through the login screen, which then has started MainActivity. */
    protected static Activity logInFrom(String mobile, String password) throws Exception {
        Activity login = launch();
        type(login, R.id.user_code, mobile);
        type(login, R.id.password, password);
        click(login, R.id.email_sign_in_button);
        // The login screen finishes itself once it has started MainActivity.
        waitFor(login::isFinishing);
        return login;
    }

    /** Runs the step with the backend out of reach: the proxy setting points at a closed port. */
    protected static void offline(Step step) throws Exception {
        // Expects http.proxyPort to be set beforehand, since the old value is written back. Port 1
        // makes every proxied connection fail.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            step.run();
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    protected interface Step {
        void run() throws Exception;
    }

    protected static void waitForToast(String text) {
        // Compares only the latest toast, so a matching toast followed by another one does not
        // satisfy the wait.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** xUtils drops an @Event click that comes within 300 ms (wall clock) of the one before. */
    protected static void click(Activity activity, int id) throws InterruptedException {
        Thread.sleep(350);
        activity.findViewById(id).performClick();
        // Runs whatever the click posted to the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
