package com.obvora.youwillfounder;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, doing the host's part and no more: it runs the launcher SplashActivity under
 * Robolectric, starts the activity that it starts as Android would, idles the main looper until
 * the home screen has loaded, and prints what that shows. The backend is reached through
 * -Dhttp.proxyHost and -Dhttp.proxyPort (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        final SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Intent next = Idle.until(() -> shadowOf(splash).getNextStartedActivity());
        final MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Idle.until(() -> home.findViewById(R.id.progressBar5).getVisibility() == View.GONE ? true : null);
        ViewFlipper flipper = (ViewFlipper) home.findViewById(R.id.view_flipper);
        GridView grid = (GridView) home.findViewById(R.id.listview_category);
        System.out.println("Home screen: " + flipper.getChildCount() + " banners");
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            System.out.println("  category: " + ((TextView) cell.findViewById(R.id.txt_category_name)).getText());
        }
    }
}
