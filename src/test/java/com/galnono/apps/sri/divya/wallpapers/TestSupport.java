package com.galnono.apps.sri.divya.wallpapers;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers the tests share.
 */
class TestSupport {

    /**
     * Waits for the AsyncTasks started so far (TrishaApp loads its sounds in one): execute() runs
     * them one after another, so a task queued now runs after them.
     */
    static void waitForAsyncTasks() throws Exception {
        FutureTask<Void> queued = new FutureTask<Void>(new Runnable() {
            @Override
            public void run() {
            }
        }, null);
        AsyncTask.SERIAL_EXECUTOR.execute(queued);
        queued.get(30, TimeUnit.SECONDS);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Clicks the button and returns the intent of the screen that the click started.
     */
    static Intent clickAndGetStarted(Activity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * A new start of the app's process, as far as TrishaApp keeps state: a new TrishaApp on the
     * same files and preferences.
     */
    static TrishaApp restartApp() throws Exception {
        TrishaApp app = new TrishaApp();
        app.attachBaseContext(RuntimeEnvironment.getApplication().getBaseContext());
        app.onCreate();
        waitForAsyncTasks();
        return app;
    }
}
