/*
 * Loads a remote privacy policy page into a WebView and keeps any followed links inside it. The OK
 * button plays a sound, starts StartActivity and finishes this activity, so pressing back does not
 * return to the policy.
 */
package com.galnono.apps.sri.divya.wallpapers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

/*
    PrivacyPolicyWebActivity class is used to display Privacy Policy Web Link in WebView
*/
public class PrivacyPolicyWebActivity extends AppCompatActivity {

    WebView webView;
    Button btn_ok;
    /**
     * This is a plain http URL, so it is fetched over the network rather than from the assets,
     * unlike the other policy screen.
     */
    private String privacy_policy_url="http://policy.example/privacypolicy.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy_web);

        btn_ok=findViewById(R.id.btn_ok_web);
        webView=findViewById(R.id.webView1);
        webView.loadUrl(privacy_policy_url);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The link is loaded in place, and true is returned so the system does not handle
                // the URL.
                view.loadUrl(url);
                return true;
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TrishaApp) getApplicationContext()).playSound(119);
                // finish after starting StartActivity removes this screen from the back stack.
                startActivity(new Intent().setClass(getApplicationContext(),StartActivity.class));
                finish();
            }
        });

    }
}
