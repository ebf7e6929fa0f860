/*
 * Drives the app's opening screens under Robolectric, reading each started intent and building the
 * next activity from it. It checks the launcher entry, the one-time start screen with its privacy
 * round trip, and the splash screen's delayed hand-off to MainActivity.
 */
package com.galnono.apps.sri.divya.wallpapers;

import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.waitForAsyncTasks();
    }

    @Test
    public void firstLaunchShowsStartScreenOnceThenSplashOpensMainScreen() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The manifest's launcher entry must be StartActivity.
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());

        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        // On a first run the start screen stays up and records in "ActivityPREF" that it has run.
        assertFalse(start.isFinishing());
        assertTrue(start.getSharedPreferences("ActivityPREF", 0).getBoolean("activity_executed", false));

        Intent privacy = TestSupport.clickAndGetStarted(start, R.id.btn_accept_privacy);
        assertEquals(PrivacyPolicyWebActivity.class.getName(), privacy.getComponent().getClassName());
        PrivacyPolicyWebActivity web = Robolectric.buildActivity(PrivacyPolicyWebActivity.class, privacy).setup().get();
        Intent back = TestSupport.clickAndGetStarted(web, R.id.btn_ok_web);
        assertEquals(StartActivity.class.getName(), back.getComponent().getClassName());
        // OK on the policy page starts the start screen again and finishes itself.
        assertTrue(web.isFinishing());

        // The start screen came back; its flag is set, so it now goes straight on to the splash.
        StartActivity again = Robolectric.buildActivity(StartActivity.class, back).setup().get();
        assertTrue(again.isFinishing());
        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());

        SplashActivity splashActivity = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        // The splash starts nothing within 3100 ms and starts MainActivity by 3200 ms, which
        // bounds its delay between the two; it finishes itself when it does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splashActivity.isFinishing());
    }

    @Test
    public void turningTheSplashOpensTheMainScreenOnce() {
        // The splash is recreated 1000 ms in and then idled 3200 ms more. This must give exactly
        // one start of MainActivity and nothing after it, even though two instances were created.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        splash.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3200));
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void continueOpensSplash() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Continue goes to the splash and finishes the start screen.
        Intent splash = TestSupport.clickAndGetStarted(start, R.id.btn_continue_Start);
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(start.isFinishing());
    }
}
