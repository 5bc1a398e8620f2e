/*
 * Robolectric tests for launch and home. They cover the splash's banner fetch with the backend up
 * and down, the banner flipper and its swipe handling, the category grid with duplicate rows, the
 * header search button on each screen that has it, and the options menu. Each test primes a
 * TestBackend, starts the activity and uses Idle to wait for background work before asserting.
 */
package com.obvora.youwillfounder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.Vector;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** Launch, home banners and categories, the header's search button, the menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private TestBackend backend;

    @After
    public void stopBackend() {
        backend.close();
    }

    /**
     * Builds home and waits until progressBar5 is GONE. The tests take that as the sign that the
     * category load has finished, whether it succeeded or failed.
     */
    private MainActivity home() throws Exception {
        final MainActivity home = Robolectric.setupActivity(MainActivity.class);
        Idle.until(() -> home.findViewById(R.id.progressBar5).getVisibility() == View.GONE ? true : null);
        return home;
    }

    @Test
    public void launchFillsBannersThenOpensHome() throws Exception {
        backend = new TestBackend().reply("getAllBanners.php",
                "{\"items\":[{\"banner_link\":\"b/1.png\"},{\"banner_link\":\"b/2.png\"}]}");
        final SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Waits until the splash starts its next activity. allBanners is set just before that
        // start, so it is already filled when checked.
        Intent next = Idle.until(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, SplashActivity.allBanners.size());
        // Reply order is kept: index 1 is the second banner in the JSON.
        assertEquals("b/2.png", SplashActivity.allBanners.get(1).getBannerLink());
    }

    @Test
    public void launchWithBackendDownLeavesNoBannersAndStillOpensHome() throws Exception {
        backend = new TestBackend();
        // Closed before launch so the banner fetch fails. The splash still moves on, with an empty
        // list.
        backend.close();
        final SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertNotNull(Idle.until(() -> shadowOf(splash).getNextStartedActivity()));
        assertEquals(0, SplashActivity.allBanners.size());
    }

    @Test
    public void bannersFlipAndFollowSwipes() throws Exception {
        // An empty category reply leaves the grid empty, so the test can focus on the banners.
        backend = new TestBackend().reply("getAllCategory.php", "{\"result\":[]}");
        // Set directly, skipping the splash, since home reads its banners from this static field.
        SplashActivity.allBanners = new Vector<BannerDetails>();
        for (String link : new String[]{"b/1.png", "b/2.png", "b/3.png"}) {
            BannerDetails banner = new BannerDetails();
            banner.setBannerLink(link);
            SplashActivity.allBanners.add(banner);
        }
        MainActivity home = home();
        ViewFlipper flipper = (ViewFlipper) home.findViewById(R.id.view_flipper);
        assertEquals(3, flipper.getChildCount());
        assertTrue(flipper.getChildAt(2) instanceof ImageView);
        assertTrue(flipper.isAutoStart());
        // Each banner is fetched from the backend as an image; the request for the third one is
        // proof.
        assertNotNull(backend.request("GET http://brightpath.example/admin/b/3.png"));
        // A right-to-left drag from x 300 to 100 moves to the next banner, index 1.
        swipe(home, 300, 100);
        assertEquals(1, flipper.getDisplayedChild());
        // Two drags the other way, from 100 to 300, are expected to end back on the first banner.
        swipe(home, 100, 300);
        swipe(home, 100, 300);
        assertEquals(0, flipper.getDisplayedChild());
    }

    /**
     * Down and up events share one timestamp and y 50. Only the x positions differ, so the
     * direction comes from fromX and toX alone.
     */
    private static void swipe(Activity activity, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 50, 0));
        activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, 50, 0));
    }

    @Test
    public void gridShowsEachCategoryOnceAndOpensItsSubCategories() throws Exception {
        // The first two rows are identical in id, name and image, matching how CategoryDetail
        // compares entries, so only two cells are expected.
        backend = new TestBackend().reply("getAllCategory.php", "{\"result\":["
                + "{\"category_id\":\"7\",\"category_name\":\"Doctors\",\"category_image\":\"c/d.png\"},"
                + "{\"category_id\":\"7\",\"category_name\":\"Doctors\",\"category_image\":\"c/d.png\"},"
                + "{\"category_id\":\"8\",\"category_name\":\"Plumbers\",\"category_image\":\"c/p.png\"}]}");
        MainActivity home = home();
        GridView grid = (GridView) home.findViewById(R.id.listview_category);
        assertEquals(2, grid.getAdapter().getCount());
        // The cell order is not assumed, so each cell is checked by its name before clicking.
        for (int i = 0; i < 2; i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (((TextView) cell.findViewById(R.id.txt_category_name)).getText().toString().equals("Plumbers")) {
                cell.performClick();
            }
        }
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(SubCategoryList.class.getName(), opened.getComponent().getClassName());
        // The clicked category's id is passed to the sub-category screen as extra category_id.
        assertEquals("8", opened.getExtras().getString("category_id"));
    }

    @Test
    public void homeWithBackendDownShowsAnEmptyGridNoSpinnerAndSaysSo() throws Exception {
        backend = new TestBackend();
        backend.close();
        // home() also returns on failure, once the progress bar is gone.
        MainActivity home = home();
        assertEquals(0, ((GridView) home.findViewById(R.id.listview_category)).getAdapter().getCount());
        // A failed category load is reported by toast, not by a dialog.
        assertEquals("Connection Error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void headerSearchButtonOpensSearch() throws Exception {
        // No replies are primed because none are needed, but stopBackend still needs a backend to
        // close.
        backend = new TestBackend();
        for (Class<? extends Activity> screen : new Class[]{MainActivity.class, AboutUs.class, Services.class, Feedback.class}) {
            // Cast because the header lives in the support action bar. The screen's class name is
            // the assertion message, so a failure names the screen.
            android.support.v7.app.AppCompatActivity activity = (android.support.v7.app.AppCompatActivity) Robolectric.setupActivity(screen);
            activity.getSupportActionBar().getCustomView().findViewById(R.id.imageButton).performClick();
            assertEquals(screen.getName(), Search.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void menuOpensAboutUsFeedbackAndServices() throws Exception {
        backend = new TestBackend();
        MainActivity home = home();
        int[] items = {R.id.action_aboutus, R.id.action_feedback, R.id.action_contactus};
        Class<?>[] screens = {AboutUs.class, Feedback.class, Services.class};
        for (int i = 0; i < items.length; i++) {
            // Calls the handler directly with a fake menu item instead of opening the menu.
            home.onOptionsItemSelected(new RoboMenuItem(items[i]));
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // AboutUs is started on its own to check the text it shows.
        AboutUs about = Robolectric.setupActivity(AboutUs.class);
        assertTrue(((TextView) about.findViewById(R.id.txt_unit)).getText().toString().contains("BRIGHTPATH VENTURES"));
    }
}
