/*
 * Shows a grid of the images in categories/pack2, the same folder Album2Service cycles through,
 * along with a banner ad. onCreate initialises both ad SDKs, lists the folder into relative paths
 * and gives them to GridViewAdapter. A tap plays a sound, opens ViewPager2Act at the tapped index
 * and shows an interstitial ad. The lifecycle overrides only keep the StartApp splash disabled.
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

public class Grid2Activity extends AppCompatActivity {
    GridView gridView;
    GridViewAdapter adp;
    ArrayList<String> listPath;
    AdView adView_Grid2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, getString(R.string.strtapp_id), false);
        StartAppAd.disableSplash();
        setContentView(R.layout.activity_grid2);
        MobileAds.initialize(this, getString(R.string.Admob_App_Id));
        adView_Grid2 = findViewById(R.id.banner_grid2);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView_Grid2.loadAd(adRequest);
        AssetManager assetmanagerCat = getResources().getAssets();
        gridView = findViewById(R.id.gridview_album2);
        try {
            // If listing throws, listPath stays null and the grid gets no adapter, so it shows
            // empty instead of crashing.
            String[] files = assetmanagerCat.list("categories/pack2");
            listPath = new ArrayList<String>();
            for (String file : files) {
                // For example, an asset named b.jpg becomes "categories/pack2/b.jpg", since
                // File.separator is "/" on Android.
                String fullPath = "categories/pack2" + File.separator + file;
                listPath.add(fullPath);
            }
        } catch (Exception e) {
        }
        try {
            if (listPath != null) {
                adp = new GridViewAdapter(Grid2Activity.this, R.layout.grid_double, listPath);
                gridView.setAdapter(adp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                ((TrishaApp) getApplicationContext()).playSound(113);
                Intent i = new Intent(Grid2Activity.this, ViewPager2Act.class);
                // The index matches the order AssetManager.list returned and reaches the viewer
                // under "position2", a different key from the pack1 grid's.
                i.putExtra("position2", position);
                startActivity(i);
                StartAppAd.showAd(Grid2Activity.this);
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
