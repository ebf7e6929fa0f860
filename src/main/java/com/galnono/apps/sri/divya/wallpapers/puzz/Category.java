/*
 * Plain holder for one wallpaper category: a name, info text, two asset-folder paths, a UIL
 * location string, a CategoryType and the Context it was built with, all in public fields.
 */
package com.galnono.apps.sri.divya.wallpapers.puzz;

import android.content.Context;

public class Category {

    public Context context;

    /**
     * The asset folder path comes before the UIL location and the preview folder path comes last;
     * all three are strings, so swapped arguments still compile.
     */
    public Category(Context context, String categoryName, String categoryInfo, String categoryLocationInAssetFolder, String categoryUILLocation, CategoryType catType, String categoryPreviewLocationInAssetFolder) {
        this.context=context;
        this.categoryName=categoryName;
        this.categoryInfo=categoryInfo;
        this.categoryUILLocation=categoryUILLocation;
        this.categoryLocationInAssetFolder=categoryLocationInAssetFolder;
        this.categoryType=catType;
        this.categoryPreviewsLocationInAssetFolder=categoryPreviewLocationInAssetFolder;
    }

    public String categoryName;
    public String categoryInfo;
    public String categoryUILLocation;
    public String categoryLocationInAssetFolder;
    public String categoryPreviewsLocationInAssetFolder;
    public CategoryType categoryType;
}
