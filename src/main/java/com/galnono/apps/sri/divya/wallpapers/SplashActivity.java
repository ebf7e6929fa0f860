/*
 * Shows the splash layout for 3.2 seconds while preloading an interstitial, then opens
 * MainActivity and finishes. If the ad has loaded by then it is shown first and navigation waits
 * for it to close; otherwise MainActivity opens at once.
 */
package com.galnono.apps.sri.divya.wallpapers;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.pnikosis.materialishprogress.ProgressWheel;

public class SplashActivity extends AppCompatActivity {
    private InterstitialAd mInterstitialAd_Splash;
    String Ad_Int_Splash = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Kept in a field so onDestroy can remove the pending delayed start.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_splash);
        MobileAds.initialize(this,getString(R.string.Admob_App_Id));

        mInterstitialAd_Splash = new InterstitialAd(this);
        mInterstitialAd_Splash.setAdUnitId(Ad_Int_Splash);
        mInterstitialAd_Splash.loadAd(new AdRequest.Builder().build());
        ProgressWheel progressWheel = new ProgressWheel(getApplicationContext());
        progressWheel.setBarColor(Color.WHITE);

        // The 3200 ms wait gives the interstitial time to load; readiness is checked once, so an
        // ad that loads later is never shown here.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mInterstitialAd_Splash.isLoaded())
                {
                    mInterstitialAd_Splash.show();
                    mInterstitialAd_Splash.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed() {
                            startActivity(new Intent(SplashActivity.this,MainActivity.class));
                            finish();
                        }
                    });


                }
                else
                {
                    startActivity(new Intent(SplashActivity.this,MainActivity.class));
                    finish();
                }



            }
        },3200);

    }

    @Override
    protected void onDestroy() {
        // A splash left or turned before its delay opens nothing; a turned one waits anew.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
