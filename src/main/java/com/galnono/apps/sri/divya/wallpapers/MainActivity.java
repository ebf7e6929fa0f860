/*
 * Wires the main screen's buttons and its sound switch in onCreate. Each button gets an intent
 * that is built once when the screen is created and reused on every tap. A tap plays a sound
 * through the shared TrishaApp and then starts that intent. The sound switch flips
 * TrishaApp.soundOn, a flag held on the application object, so any screen that reads it sees the
 * change.
 */
package com.galnono.apps.sri.divya.wallpapers;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

/**
 * The main screen: it opens the galleries, the puzzle lists, the live wallpaper chooser and the
 * privacy policy, and switches the sounds on and off.
 */
public class MainActivity extends AppCompatActivity {

    ImageView imgSound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        openOnClick(R.id.btn_wallpapers1, new Intent(this, Grid1Activity.class));
        openOnClick(R.id.btn_wallpapers2, new Intent(this, Grid2Activity.class));
        openOnClick(R.id.btn_puzzles1, new Intent(this, PuzzlesByCategory.class).putExtra("selectedCategoryIndex", 0));
        openOnClick(R.id.btn_puzzles2, new Intent(this, PuzzlesByCategory.class).putExtra("selectedCategoryIndex", 1));
        openOnClick(R.id.btn_live_wallpaper1, liveWallpaperChooser(Album1Service.class));
        openOnClick(R.id.btn_live_wallpaper2, liveWallpaperChooser(Album2Service.class));
        openOnClick(R.id.btn_privacy_policy, new Intent(this, PrivacyPoliciyActivity.class));

        final TrishaApp trishaApp = (TrishaApp) getApplicationContext();
        imgSound = findViewById(R.id.img_sound);
        // The icon is set from the current flag before any tap, so the screen shows the stored
        // state at once.
        trishaApp.setSoundImage(imgSound);
        imgSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before the icon is refreshed, so the icon shows the new
                // state.
                trishaApp.soundOn = !trishaApp.soundOn;
                trishaApp.setSoundImage(imgSound);
                trishaApp.playSound(TrishaApp.SOUND_ACTIVATED);
            }
        });
    }

    /**
     * Builds an intent for the system live wallpaper chooser, with the given service already named
     * as the component to preview.
     */
    private Intent liveWallpaperChooser(Class<?> wallpaperService) {
        return new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, wallpaperService));
    }

    /**
     * The listener captures the intent, so repeated taps start the same intent object each time.
     */
    private void openOnClick(int buttonId, final Intent intent) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TrishaApp) getApplicationContext()).playSound(91);
                startActivity(intent);
            }
        });
    }
}
