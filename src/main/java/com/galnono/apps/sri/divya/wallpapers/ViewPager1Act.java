package com.galnono.apps.sri.divya.wallpapers;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Full-screen pager over the images of categories/pack1, opened at the image that was tapped in
 * Grid1Activity (extra "position1"). The pages follow the order of AssetManager.list, as the grid
 * does.
 */
public class ViewPager1Act extends AppCompatActivity {

    String folder = "categories/pack1";
    String positionKey = "position1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);

        ArrayList<String> listPath = new ArrayList<String>();
        try {
            for (String file : getAssets().list(folder)) {
                listPath.add("file:///android_asset/" + folder + "/" + file);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new PagerAdapter(this, listPath));
        viewPager.setCurrentItem(getIntent().getIntExtra(positionKey, 0));
    }
}
