/*
 * Shows a grid of the images in the asset folder categories/pack1, along with a banner ad.
 * onCreate initialises both ad SDKs, turns the folder listing into relative paths and hands them
 * to GridViewAdapter. Tapping a cell plays a sound, opens ViewPager1Act with the tapped index and
 * shows an interstitial ad. The lifecycle overrides only keep the StartApp splash disabled.
 */
package com.galnono.apps.sri.divya.wallpapers;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;
import java.util.ArrayList;

public class Grid1Activity extends AppCompatActivity {
    GridView gridView;
    GridViewAdapter adp;
    ArrayList<String> listPath;
    AdView adView_Grid1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, getString(R.string.strtapp_id), false);
        StartAppAd.disableSplash();
        setContentView(R.layout.activity_grid1);
        MobileAds.initialize(this, getString(R.string.Admob_App_Id));
        adView_Grid1 = findViewById(R.id.banner_grid1);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView_Grid1.loadAd(adRequest);
        AssetManager assetmanagerCat = getResources().getAssets();
        gridView = findViewById(R.id.gridview_album1);
        try {
            // If listing throws, listPath stays null, and the check below leaves the grid without
            // an adapter, so it shows empty instead of crashing.
            String[] files = assetmanagerCat.list("categories/pack1");
            listPath = new ArrayList<String>();
            for (String file : files) {
                String fullPath = "categories/pack1" + File.separator + file;
                listPath.add(fullPath);
            }
        } catch (Exception e) {
        }
        try {
            if (listPath != null) {
                adp = new GridViewAdapter(Grid1Activity.this, R.layout.grid_double, listPath);
                gridView.setAdapter(adp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                ((TrishaApp) getApplicationContext()).playSound(113);
                Intent i = new Intent(Grid1Activity.this, ViewPager1Act.class);
                // The position is the index into listPath, which follows the order
                // AssetManager.list returned; the viewer receives it under the key "position1".
                i.putExtra("position1", position);
                startActivity(i);
                StartAppAd.showAd(Grid1Activity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        StartAppAd.disableSplash();

    }

    @Override
    protected void onRestart() {
        StartAppAd.disableSplash();
        super.onRestart();
    }

    @Override
    protected void onPause() {
        StartAppAd.disableSplash();
        super.onPause();
    }
}
