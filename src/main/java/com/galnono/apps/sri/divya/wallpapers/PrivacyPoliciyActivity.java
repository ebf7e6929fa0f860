/*
 * Shows the privacy policy page bundled in the app's assets inside a WebView, and returns to
 * MainActivity when OK is tapped. The WebViewClient loads every link inside the same WebView
 * instead of handing it to another app. This activity uses the same layout and view ids as
 * PrivacyPolicyWebActivity.
 */
package com.galnono.apps.sri.divya.wallpapers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

public class PrivacyPoliciyActivity extends AppCompatActivity {

    WebView webView;
    Button btn_ok;
    String privacy_policy_url = "file:///android_asset/privacy_policy.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy_web);

        btn_ok=findViewById(R.id.btn_ok_web);
        webView=findViewById(R.id.webView1);
        // The first page starts loading before the custom client is set, and the client then takes
        // over the link clicks that follow.
        webView.loadUrl(privacy_policy_url);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The link is loaded here, and true is returned so the system does not open the
                // URL elsewhere.
                view.loadUrl(url);
                return true;
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TrishaApp) getApplicationContext()).playSound(91);

                // This activity does not call finish. It is closed only because CLEAR_TOP removes
                // it when MainActivity is below it on the stack.
                Intent intent=new Intent(PrivacyPoliciyActivity.this, MainActivity.class);
                // CLEAR_TOP goes back to the MainActivity already on the stack and removes the
                // activities above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

    }
}
