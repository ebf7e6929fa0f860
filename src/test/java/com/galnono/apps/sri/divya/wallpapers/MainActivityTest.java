/*
 * Exercises MainActivity and the screens it leads to, reading the intent the app starts after each
 * tap and building that screen from it where needed. Buttons are checked for target class, extras
 * and chooser component. The sound switch is checked for its icon, the click sound and its
 * persistence across TestSupport.restartApp. The galleries must open the pager at the tapped
 * image, and the local privacy page is checked for its URL and its way back.
 */
package com.galnono.apps.sri.divya.wallpapers;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.waitForAsyncTasks();
        Robolectric.setupContentProvider(PicassoProvider.class);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Passing -1 means the intent must carry no "selectedCategoryIndex", since -1 is the default
     * read back when the extra is absent.
     */
    private void assertOpens(int buttonId, Class<?> screen, int selectedCategoryIndex) {
        Intent started = TestSupport.clickAndGetStarted(main, buttonId);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(selectedCategoryIndex, started.getIntExtra("selectedCategoryIndex", -1));
    }

    private void assertOpensChooserFor(int buttonId, Class<?> wallpaperService) {
        Intent started = TestSupport.clickAndGetStarted(main, buttonId);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.getAction());
        // The chooser must preselect this app's service of the given class.
        assertEquals(new ComponentName(main, wallpaperService),
                started.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void eachButtonOpensWhatItNames() {
        assertOpens(R.id.btn_wallpapers1, Grid1Activity.class, -1);
        assertOpens(R.id.btn_wallpapers2, Grid2Activity.class, -1);
        assertOpens(R.id.btn_puzzles1, PuzzlesByCategory.class, 0);
        assertOpens(R.id.btn_puzzles2, PuzzlesByCategory.class, 1);
        assertOpens(R.id.btn_privacy_policy, PrivacyPoliciyActivity.class, -1);
        assertOpensChooserFor(R.id.btn_live_wallpaper1, Album1Service.class);
        assertOpensChooserFor(R.id.btn_live_wallpaper2, Album2Service.class);
    }

    @Test
    public void soundSwitchFlipsShowsItsStateAndLastsAcrossAStart() throws Exception {
        ImageView sound = (ImageView) main.findViewById(R.id.img_sound);
        // Sound starts on, shown by the volume_on drawable.
        assertEquals(R.drawable.volume_on, shadowOf(sound.getDrawable()).getCreatedFromResId());

        main.findViewById(R.id.btn_wallpapers1).performClick();
        // While sound is on, a button's click plays btn_click through TrishaApp.mSoundPool.
        assertTrue(shadowOf(TrishaApp.mSoundPool).wasResourcePlayed(R.raw.btn_click));

        sound.performClick();
        assertFalse(((TrishaApp) main.getApplication()).soundOn);
        assertEquals(R.drawable.volume_off, shadowOf(sound.getDrawable()).getCreatedFromResId());
        shadowOf(TrishaApp.mSoundPool).clearPlayed();
        main.findViewById(R.id.btn_wallpapers1).performClick();
        // With sound off, the same click plays nothing.
        assertFalse(shadowOf(TrishaApp.mSoundPool).wasResourcePlayed(R.raw.btn_click));
        // The off state also holds for the app returned by TestSupport.restartApp, and the on
        // state does too once switched back.
        assertFalse(TestSupport.restartApp().soundOn);

        sound.performClick();
        assertEquals(R.drawable.volume_on, shadowOf(sound.getDrawable()).getCreatedFromResId());
        assertTrue(TestSupport.restartApp().soundOn);
    }

    private void assertGalleryOpensViewerAtTappedImage(Class<? extends Activity> gallery, int gridId,
                                                       Class<? extends Activity> viewer, String positionKey) throws Exception {
        Activity grid = Robolectric.buildActivity(gallery).setup().get();
        GridView gridView = (GridView) grid.findViewById(gridId);
        String tapped = (String) gridView.getAdapter().getItem(2);
        gridView.performItemClick(gridView.getAdapter().getView(2, null, gridView), 2, 2);

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(viewer.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra(positionKey, -1));

        Activity pager = Robolectric.buildActivity(viewer, started).setup().get();
        ViewPager viewPager = (ViewPager) pager.findViewById(R.id.viewPager);
        PagerAdapter adapter = (PagerAdapter) viewPager.getAdapter();
        // Grid and pager list the same 26 images in the same order, so position 2 is the same
        // image in both.
        assertEquals(gridView.getAdapter().getCount(), adapter.getCount());
        assertEquals(26, adapter.getCount());
        assertEquals(2, viewPager.getCurrentItem());
        assertEquals("file:///android_asset/" + tapped, adapter.listPath.get(2));
    }

    @Test
    public void galleryTapOpensViewerAtThatImage() throws Exception {
        assertGalleryOpensViewerAtTappedImage(Grid1Activity.class, R.id.gridview_album1, ViewPager1Act.class, "position1");
        assertGalleryOpensViewerAtTappedImage(Grid2Activity.class, R.id.gridview_album2, ViewPager2Act.class, "position2");
    }

    @Test
    public void localPrivacyPolicyLoadsItsPageAndOkReturnsToMainScreen() {
        PrivacyPoliciyActivity privacy = Robolectric.buildActivity(PrivacyPoliciyActivity.class).setup().get();
        WebView webView = (WebView) privacy.findViewById(R.id.webView1);
        // The policy page is loaded from the app's assets.
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(webView).getLastLoadedUrl());

        Intent back = TestSupport.clickAndGetStarted(privacy, R.id.btn_ok_web);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // OK returns to MainActivity with FLAG_ACTIVITY_CLEAR_TOP set, which closes screens
        // stacked above an existing MainActivity.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
