/*
 * Launch flow. onCreate shows a logo view built in code and starts BannerAsync, whose background
 * step calls apiCall.GetMainBennersContent_FromUrl. Back on the main thread, the result is stored
 * in the static allBanners, MainActivity is started and the splash finishes.
 */
package com.obvora.youwillfounder;

import garbeVio.apiCall;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;

import java.util.Vector;

/**
 * Launcher screen. It shows the logo while the banners load in the background, then opens
 * MainActivity, which reads them from allBanners.
 */
public class SplashActivity extends Activity {

    /**
     * Never null: a failed fetch leaves it empty, and MainActivity then shows no banner.
     */
    public static Vector<BannerDetails> allBanners = new Vector<BannerDetails>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView logo = new ImageView(this);
        logo.setImageResource(R.mipmap.logo_with_name);
        // The ImageView is built in code, so no layout file is inflated for this screen.
        setContentView(logo);
        new BannerAsync().execute();
    }

    class BannerAsync extends AsyncTask<Void, Void, Vector<BannerDetails>> {
        @Override
        protected Vector<BannerDetails> doInBackground(Void... params) {
            return apiCall.GetMainBennersContent_FromUrl();
        }

        @Override
        protected void onPostExecute(Vector<BannerDetails> banners) {
            super.onPostExecute(banners);
            // Replaces the static list rather than adding to it, so banners from an earlier launch
            // do not remain. A null result becomes an empty Vector.
            allBanners = banners == null ? new Vector<BannerDetails>() : banners;
            // Started only after allBanners is set, since the next screen reads it.
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            // finish takes the splash off the back stack, so Back from home does not return to it.
            finish();
        }
    }
}
