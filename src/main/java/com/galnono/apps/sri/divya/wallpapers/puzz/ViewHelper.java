package com.galnono.apps.sri.divya.wallpapers.puzz;

import android.view.View;

/**
 * View property helpers for the puzzle screens.
 */
public class ViewHelper {

    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }
}
