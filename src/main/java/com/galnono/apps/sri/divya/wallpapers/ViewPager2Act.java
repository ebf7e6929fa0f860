package com.galnono.apps.sri.divya.wallpapers;

/**
 * The pager of ViewPager1Act over categories/pack2, opened at the extra "position2" that
 * Grid2Activity sends.
 */
public class ViewPager2Act extends ViewPager1Act {

    public ViewPager2Act() {
        folder = "categories/pack2";
        positionKey = "position2";
    }
}
