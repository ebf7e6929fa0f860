/*
 * Checks both slideshow wallpapers end to end on the JVM. Each service's engine gets a surface
 * holder that draws into a bitmap. The background load is captured, so it runs only when the test
 * runs it. The main looper's clock is advanced to count frames, read their pixels and measure
 * their spacing. The manifest entries of both services are also checked for the settings screen.
 */
package com.galnono.apps.sri.divya.wallpapers;

import android.app.WallpaperInfo;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;

import com.android.internal.view.BaseSurfaceHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveWallpaperTest {

    private static final int WIDTH = 300;
    private static final int HEIGHT = 480;

    /**
     * The surface that the wallpaper host would give: its canvas draws into a bitmap, and it
     * notes when each frame is drawn.
     */
    static class BitmapSurfaceHolder extends BaseSurfaceHolder {
        /**
         * Fixed 300 x 480 bitmap that every frame draws into, so the last frame's pixels can be
         * read after it is drawn.
         */
        final Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        /**
         * Uptime of each lockCanvas call, one per frame drawn; its size is the frame count.
         */
        final List<Long> frameTimes = new ArrayList<Long>();

        @Override
        public Canvas lockCanvas() {
            frameTimes.add(SystemClock.uptimeMillis());
            return new Canvas(bitmap);
        }

        /**
         * Gap in ms between the last two frames; it needs at least two recorded frames.
         */
        long lastInterval() {
            return frameTimes.get(frameTimes.size() - 1) - frameTimes.get(frameTimes.size() - 2);
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
        }

        @Override
        public void onUpdateSurface() {
        }

        @Override
        public void onRelayoutContainer() {
        }

        @Override
        public boolean onAllowLockCanvas() {
            return true;
        }

        @Override
        public boolean isCreating() {
            return false;
        }

        @Override
        public void setKeepScreenOn(boolean screenOn) {
        }
    }

    @After
    public void tearDown() {
        // Restores the normal AsyncTask executor, so the capture set up in runSlideshow does not
        // carry into other tests.
        ShadowPausedAsyncTask.overrideExecutor(null);
    }

    /**
     * Compares red, green and blue only, each within 8, and ignores alpha. For example, red 0x3F
     * against 0x47 passes and against 0x48 fails.
     */
    private static void assertColor(int expected, int actual) {
        assertTrue(Integer.toHexString(expected) + " != " + Integer.toHexString(actual),
                Math.abs(Color.red(expected) - Color.red(actual)) <= 8
                        && Math.abs(Color.green(expected) - Color.green(actual)) <= 8
                        && Math.abs(Color.blue(expected) - Color.blue(actual)) <= 8);
    }

    /**
     * Advances the paused main looper's clock by the given time and runs every message due within
     * it.
     */
    private static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void runSlideshow(Class<? extends WallpaperService> serviceClass, String folder) throws Exception {
        // The loading task is held back until the loading screen has been seen.
        final List<Runnable> loadingTasks = new ArrayList<Runnable>();
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable task) {
                loadingTasks.add(task);
            }
        });
        WallpaperService service = Robolectric.setupService(serviceClass);
        WallpaperService.Engine engine = service.onCreateEngine();
        BitmapSurfaceHolder surface = new BitmapSurfaceHolder();
        // Set by reflection so that the engine's drawing lands in this bitmap.
        ReflectionHelpers.setField(engine, "mSurfaceHolder", surface);
        engine.onCreate(surface);
        engine.onSurfaceChanged(surface, PixelFormat.RGBA_8888, WIDTH, HEIGHT);
        engine.onVisibilityChanged(true);

        // Creating the surface and becoming visible have drawn two frames before any image is
        // loaded: white at the corner and the loading colour at the centre.
        assertEquals(2, surface.frameTimes.size());
        assertColor(Color.WHITE, surface.bitmap.getPixel(2, 2));
        assertColor(Color.rgb(0x3F, 0x51, 0xB5), surface.bitmap.getPixel(WIDTH / 2, HEIGHT / 2));

        // Exactly one load was queued. Running it and then idling 0 ms delivers its result on the
        // main thread.
        assertEquals(1, loadingTasks.size());
        loadingTasks.get(0).run();
        idle(0);

        // 25 frames of loading screen, one per default interval of 3 s; then the pack in order.
        idle(23 * 3000);
        // Two frames from start-up plus 23 timed frames make 25.
        assertEquals(25, surface.frameTimes.size());
        String[] images = service.getAssets().list(folder);
        // Each further 3 s step draws one frame, 26 to 28, showing image i of the pack in the
        // order AssetManager.list gives. It is compared at the centre and near two opposite
        // corners.
        for (int i = 0; i < 3; i++) {
            idle(3000);
            assertEquals(26 + i, surface.frameTimes.size());
            InputStream in = service.getAssets().open(folder + "/" + images[i]);
            Bitmap image = BitmapFactory.decodeStream(in);
            in.close();
            assertColor(image.getPixel(image.getWidth() / 2, image.getHeight() / 2),
                    surface.bitmap.getPixel(WIDTH / 2, HEIGHT / 2));
            assertColor(image.getPixel(1, 1), surface.bitmap.getPixel(1, 1));
            assertColor(image.getPixel(image.getWidth() - 2, image.getHeight() - 2),
                    surface.bitmap.getPixel(WIDTH - 2, HEIGHT - 2));
        }
        assertEquals(3000, surface.lastInterval());

        // An interval chosen on the settings screen applies from the next frame on.
        WallpaperSettingsActivity settings = Robolectric.buildActivity(WallpaperSettingsActivity.class).setup().get();
        ((ListPreference) settings.findPreference("listPref")).setValue("5000");
        // After the change to 5000, 10 s give two more frames, 28 to 30, and the last comes 5000
        // ms after the one before it.
        idle(10000);
        assertEquals(30, surface.frameTimes.size());
        assertEquals(5000, surface.lastInterval());
        // An interval that is no number falls back to 3 s.
        PreferenceManager.getDefaultSharedPreferences(service).edit().putString("listPref", "soon").commit();
        // 7 s then give frames 31 and 32, with the last 3000 ms after the previous one.
        idle(7000);
        assertEquals(32, surface.frameTimes.size());
        assertEquals(3000, surface.lastInterval());

        engine.onVisibilityChanged(false);
        // While hidden the engine draws nothing for a whole minute, so the count stays at 32.
        idle(60000);
        assertEquals(32, surface.frameTimes.size());

        // A turned screen loads the pack anew in place of the last load: the 25 images drawn.
        engine.onSurfaceChanged(surface, PixelFormat.RGBA_8888, HEIGHT, WIDTH);
        loadingTasks.get(1).run();
        // After the second load, list holds 25 entries, not 50.
        assertEquals(25, ((List<?>) ReflectionHelpers.getField(service, "list")).size());
    }

    @Test
    public void album1ShowsLoadingScreenThenPack1() throws Exception {
        runSlideshow(Album1Service.class, "categories/pack1");
    }

    @Test
    public void album2ShowsLoadingScreenThenPack2() throws Exception {
        runSlideshow(Album2Service.class, "categories/pack2");
    }

    @Test
    public void bothWallpapersNameTheSettingsScreen() throws Exception {
        List<ResolveInfo> wallpapers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
        // Exactly two services declare the wallpaper interface, and each one's metadata names
        // WallpaperSettingsActivity as its settings screen.
        assertEquals(2, wallpapers.size());
        for (ResolveInfo wallpaper : wallpapers) {
            assertEquals(WallpaperSettingsActivity.class.getName(),
                    new WallpaperInfo(RuntimeEnvironment.getApplication(), wallpaper).getSettingsActivity());
        }
    }
}
