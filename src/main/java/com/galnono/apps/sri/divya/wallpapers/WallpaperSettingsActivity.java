package com.galnono.apps.sri.divya.wallpapers;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings of the live wallpapers, opened from the chooser: the slideshow interval that
 * Album1Service and Album2Service read as "listPref" from the default shared preferences.
 */
public class WallpaperSettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.wallpaper_settings);
    }
}
