/*
 * Gates the first launch: the first time it runs it stores the activity_executed flag in the
 * ActivityPREF preferences and shows two buttons, one opening PrivacyPolicyWebActivity and one
 * continuing to SplashActivity. On any later launch the stored flag sends it straight to
 * SplashActivity and it finishes.
 */
package com.galnono.apps.sri.divya.wallpapers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class StartActivity extends AppCompatActivity {

    private Button btn_privacy;
    private Button btn_cn_start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_start);

        btn_privacy = findViewById(R.id.btn_accept_privacy);
        btn_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), PrivacyPolicyWebActivity.class));
                finish();
            }
        });

        btn_cn_start = findViewById(R.id.btn_continue_Start);
        btn_cn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), SplashActivity.class));
                finish();
            }
        });

        // The flag is stored as soon as the screen first appears, before any button is pressed, so
        // leaving without choosing still counts as the first run.
        SharedPreferences preferences = getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);
        boolean isFirstTimeActivityExecuted = preferences.getBoolean("activity_executed", false);

        if (isFirstTimeActivityExecuted) {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        } else {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("activity_executed", true);
            editor.commit();
        }

    }
}
