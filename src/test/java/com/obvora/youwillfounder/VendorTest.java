package com.obvora.youwillfounder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Vector;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

/** Nearby search, the vendor list and the vendor's profile. */
@RunWith(RobolectricTestRunner.class)
public class VendorTest {

    private TestBackend backend;

    @After
    public void stopBackend() {
        if (backend != null) {
            backend.close();
        }
    }

    private static String vendor(String id, String name, String latitude, String longitude) {
        return "{\"vendor_id\":\"" + id + "\",\"vendor_name\":\"" + name + "\",\"vendor_contact_no\":\"98765" + id
                + "\",\"area_name\":\"Model Town\",\"city_name\":\"Ludhiana\",\"district_name\":\"Ludhiana\","
                + "\"state_name\":\"Punjab\",\"vendor_nearby\":\"Clock Tower\",\"plan_color\":\"#FFF59D\","
                + "\"latitude\":\"" + latitude + "\",\"longitude\":\"" + longitude + "\"}";
    }

    private static ShadowLocationManager location() {
        return shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
    }

    private static VenderList list(Vector<VenderDetails> vendors, boolean nearby) {
        Search.vendersList = vendors;
        Search.flag_for_nearby = nearby;
        return Robolectric.setupActivity(VenderList.class);
    }

    @Test
    public void nearbySearchKeepsVendorsWithinTheKmOfThePosition() throws Exception {
        backend = new TestBackend().reply("getStates.php", "{\"items\":[]}").reply("searchVendorNearBy.php",
                "{\"items\":[" + vendor("1", "Near", "30.9010", "75.8573") + "," + vendor("2", "Far", "31.0000", "75.8573")
                        + "," + vendor("3", "Unplaced", "0", "0") + "]}");
        location().setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        final Search search = Robolectric.setupActivity(Search.class);
        search.findViewById(R.id.radio_search_nearby).performClick();
        assertEquals(View.VISIBLE, search.findViewById(R.id.Linearlayout_search_nearby).getVisibility());
        search.findViewById(R.id.btn_up).performClick();
        search.findViewById(R.id.btn_up).performClick();
        search.findViewById(R.id.btn_down).performClick();
        assertEquals("6", Search.txt_counter.getText().toString());
        ((TextView) search.findViewById(R.id.edit_txt_search_criateria_nearby)).setText("sweet shop");
        search.findViewById(R.id.btn_search).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(search).getNextStartedActivity().getAction());
        assertNotNull(backend.request("searchVendorNearBy.php?searchbox=sweet+shop"));
        Intent opened = Idle.until(() -> shadowOf(search).getNextStartedActivity());
        assertEquals(VenderList.class.getName(), opened.getComponent().getClassName());

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.9100);
        here.setLongitude(75.8573);
        location().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        location().setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        VenderList list = Robolectric.buildActivity(VenderList.class, opened).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.listview_vender);
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Near", ((TextView) row.findViewById(R.id.txt_vender_name)).getText().toString());
        assertEquals("Total Distance in K.M : 1.00", ((TextView) row.findViewById(R.id.txt_distance_from)).getText().toString());
    }

    @Test
    public void vendorRowsCallAndOpenTheProfile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Vector<VenderDetails> vendors = new Vector<VenderDetails>();
        VenderDetails vendor = new VenderDetails();
        vendor.setVenderId("4");
        vendor.setVenderName("Khanna Sweets");
        vendor.setVenderPhoneNo("9876500004");
        vendor.setVenderNearby("Bus Stand");
        vendor.setVenderAreaName("GT Road");
        vendor.setVenderCityName("Khanna");
        vendor.setVenderDistrictName("Ludhiana");
        vendor.setVenderStateName("Punjab");
        vendor.setVenderPlanColor("#FFCCBC");
        vendors.add(vendor);
        VenderList list = list(vendors, false);
        ListView rows = (ListView) list.findViewById(R.id.listview_vender);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Address: Bus Stand,GT Road,Khanna,Ludhiana,Punjab",
                ((TextView) row.findViewById(R.id.txt_vender_address)).getText().toString());
        assertEquals(0xFFFFCCBC, ((ColorDrawable) row.getBackground()).getColor());
        assertEquals(View.GONE, row.findViewById(R.id.txt_distance_from).getVisibility());

        row.findViewById(R.id.img_phone).performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        row.findViewById(R.id.img_phone).performClick();
        assertEquals("tel:9876500004", shadowOf(list).getNextStartedActivity().getDataString());
        row.findViewById(R.id.txt_vender_phone).performClick();
        assertEquals(Intent.ACTION_CALL, shadowOf(list).getNextStartedActivity().getAction());

        row.findViewById(R.id.btn_vender_profile).performClick();
        Intent profile = shadowOf(list).getNextStartedActivity();
        assertEquals(VenderProfileView.class.getName(), profile.getComponent().getClassName());
        assertEquals("4", profile.getExtras().getString("vender_id"));
    }

    @Test
    public void noVendorsShowsTheDialogWhoseOkOpensSearch() {
        VenderList list = list(new Vector<VenderDetails>(), false);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Search.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileLoadsTheVendorPageStripsItsHeaderAndGoesBackThroughHistory() {
        Intent intent = new Intent().putExtra("vender_id", "5");
        ActivityController<VenderProfileView> controller = Robolectric.buildActivity(VenderProfileView.class, intent).setup();
        WebView web = (WebView) controller.get().findViewById(R.id.webview_vender_profile);
        assertEquals("http://listings.example/vendor/vendor_home.php?vid=5", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:"));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("getElementById('header-nov')"));
        shadowOf(web).setCanGoBack(true);
        controller.get().onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertTrue(!controller.get().isFinishing());
        shadowOf(web).setCanGoBack(false);
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }
}
