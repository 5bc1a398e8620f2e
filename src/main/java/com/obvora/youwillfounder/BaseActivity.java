/*
 * Activity base whose one helper swaps the action bar's title for a custom header view. The
 * header's image button starts Search from whichever subclass is showing.
 */
package com.obvora.youwillfounder;

import android.content.Intent;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

/**
 * Base of Search and Feedback. setTitleLogo puts the shared home_header, whose button opens
 * Search, in the action bar for a screen that calls it.
 */
public class BaseActivity extends ActionBarActivity {

    /**
     * Needs a support action bar, so the activity's theme must provide one. Otherwise
     * getSupportActionBar returns null and the first call here fails.
     */
    protected void setTitleLogo() {
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Inflated with a null parent because the action bar, not a layout, becomes its host.
        View mCustomView = LayoutInflater.from(this).inflate(R.layout.home_header, null);
        ImageButton imageButton = (ImageButton) mCustomView.findViewById(R.id.imageButton);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(BaseActivity.this, Search.class));
            }
        });
        getSupportActionBar().setCustomView(mCustomView);
        // The custom view is only displayed once custom display is enabled. Setting the view alone
        // leaves it hidden.
        getSupportActionBar().setDisplayShowCustomEnabled(true);
    }
}
