/*
 * Shows a vendor's profile as a web page inside this activity. onCreate reads the "vender_id"
 * extra, turns it into an int and loads the vendor page built from it. The WebViewClient keeps
 * every link in the same view and, after each page finishes loading, runs a script that takes the
 * header element out. The back key steps through the view's history before it leaves the activity.
 */
package com.obvora.youwillfounder;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

public class VenderProfileView extends ActionBarActivity {
  WebView vender_profile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vender_profile_view);
        setTitleLogo();
        Intent i = getIntent();
        // The pass through Integer.parseInt means the extra must be a plain integer string.
        // Leading zeros are dropped, so "007" loads vid=7.
        int vender_id = Integer.parseInt(i.getExtras().getString("vender_id"));

        vender_profile=(WebView)findViewById(R.id.webview_vender_profile);
        startWebView("http://listings.example/vendor/vendor_home.php?vid="+vender_id);
    }

    private void setTitleLogo() {
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setLogo(R.mipmap.logo_with_name);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.home_header, null);
        ImageButton imageButton = (ImageButton) mCustomView.findViewById(R.id.imageButton);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VenderProfileView.this, Search.class);
                startActivity(intent);
            }
        });

        getSupportActionBar().setCustomView(mCustomView);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

    }
    private void startWebView(String url) {

        // Set before loadUrl, so the first page load already goes through this client.
        vender_profile.setWebViewClient(new WebViewClient() {
            ProgressDialog progressDialog;

            //If you will not use this method url links are opeen in new brower not in webview
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the url here and returning true keeps navigation inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            public void onLoadResource(WebView view, String url) {
            }

            public void onPageFinished(WebView view, String url) {
                // The script runs inside the page, so a page with no 'header-nov' element gives a
                // JavaScript error there rather than a Java exception.
                try {
                    // remove the site header from the loaded page
                    view.loadUrl(
                            "javascript:var header = document.getElementById('header-nov');  header.parentNode.removeChild(header);");
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }


        });

        // Javascript inabled on webview
        vender_profile.getSettings().setJavaScriptEnabled(true);

        //Load url in webview
        vender_profile.loadUrl(url);
    }

    //TO go back in back button on server close app
    @Override
    public void onBackPressed() {

        // Moves back through the pages visited in the WebView first; back closes the activity only
        // from the first page.
        if (vender_profile.canGoBack()) {
            vender_profile.goBack();
        } else {
            super.onBackPressed();
        }
    }

}
