/*
 * Robolectric tests for Search and SubCategoryList. They cover the state, district, city and area
 * spinners, each loading when the one before is chosen, and the sub-category grid, which opens
 * Search with a name filled in. They also cover the manual search: its state check, its query
 * string, the empty result and the vendor list. Replies come from a TestBackend, and waits go
 * through Idle and the lists helper.
 */
package com.obvora.youwillfounder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Sub-categories, the location cascade and the manual search. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private TestBackend backend;

    @After
    public void stopBackend() {
        backend.close();
    }

    /**
     * Builds the list shape the location endpoints answer with, from alternating id and name
     * arguments; items("a","b","1","x") gives {"items":[{"a":"1","b":"x"}]}. It needs an even
     * number of values.
     */
    private static String items(String idKey, String nameKey, String... idsAndNames) {
        StringBuilder json = new StringBuilder("{\"items\":[");
        for (int i = 0; i < idsAndNames.length; i += 2) {
            // A comma goes before every object except the first.
            json.append(i == 0 ? "" : ",").append("{\"").append(idKey).append("\":\"").append(idsAndNames[i])
                    .append("\",\"").append(nameKey).append("\":\"").append(idsAndNames[i + 1]).append("\"}");
        }
        return json.append("]}").toString();
    }

    /** Waits until the spinner lists the given entries. */
    private static void lists(final Spinner spinner, String... entries) throws Exception {
        final String expected = String.join(",", entries);
        String shown = Idle.until(() -> {
            StringBuilder names = new StringBuilder();
            // The adapter is checked for null on every pass, since it appears only after the reply
            // arrives.
            for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
                names.append(i == 0 ? "" : ",").append(spinner.getAdapter().getItem(i));
            }
            // Only an exact, in-order match ends the wait, including the placeholder first entry.
            return names.toString().equals(expected) ? expected : null;
        });
        // On timeout shown is null, so the failure message shows the expected list.
        assertEquals(expected, shown);
    }

    @Test
    public void cascadeLoadsStatesThenDistrictsCitiesAndAreas() throws Exception {
        backend = new TestBackend()
                .reply("getStates.php", items("state_id", "state_name", "1", "Punjab", "2", "Rajasthan"))
                .reply("getDistricts.php", items("district_id", "district_name", "11", "Ludhiana"))
                .reply("getCities.php", items("city_id", "city_name", "21", "Khanna"))
                .reply("getAreas.php", items("area_id", "area_name", "31", "GT Road"));
        ActivityController<Search> controller = Robolectric.buildActivity(Search.class).setup();
        Search search = controller.get();
        Spinner state = (Spinner) search.findViewById(R.id.txt_state);
        // Each spinner starts with a Select placeholder at index 0, so index 2 is the second
        // state.
        lists(state, "Select State", "Punjab", "Rajasthan");
        state.setSelection(2);
        // Choosing a state requests its districts by that state's id, here 2.
        assertNotNull(backend.request("getDistricts.php?state_id=2"));
        Spinner district = (Spinner) search.findViewById(R.id.txt_distt);
        lists(district, "Select District", "Ludhiana");
        district.setSelection(1);
        assertNotNull(backend.request("getCities.php?district_id=11"));
        Spinner city = (Spinner) search.findViewById(R.id.txt_city);
        lists(city, "Select City", "Khanna");
        city.setSelection(1);
        assertNotNull(backend.request("getAreas.php?city_id=21"));
        lists((Spinner) search.findViewById(R.id.edit_txt_area), "Select Area", "GT Road");
        // another state resets the districts to their placeholder, which loads no city of the old district
        final int before = backend.requests.size();
        state.setSelection(1);
        assertEquals("GET http://vendor-directory.example/adminApi/api/getCities.php?district_id=", Idle.until(() -> backend.requests
                .subList(before, backend.requests.size()).stream().filter(r -> r.contains("getCities")).findFirst().orElse(null)));
        // back from the vendor list, once the window is attached, the states load again
        controller.pause().stop().restart().resume();
        // getStates must have been requested twice: once at creation and once after the resume.
        assertNotNull(Idle.until(() -> backend.requests.stream().filter(r -> r.contains("getStates")).count() == 2 ? true : null));
    }

    @Test
    public void subCategoriesOfTheChosenCategoryOpenSearchWithTheirName() throws Exception {
        backend = new TestBackend().reply("getSubCategories.php", "{\"items\":["
                + "{\"sub_category_id\":\"5\",\"sub_category_name\":\"Plumber\",\"sub_category_image\":\"s/p.png\"},"
                + "{\"sub_category_id\":\"6\",\"sub_category_name\":\"Electrician\",\"sub_category_image\":\"s/e.png\"}]}")
                .reply("getStates.php", "{\"items\":[]}");
        // The category id is passed as extra category_id, the same key the home grid sends.
        Intent intent = new Intent().putExtra("category_id", "3");
        final SubCategoryList list = Robolectric.buildActivity(SubCategoryList.class, intent).setup().get();
        // The sub-categories are fetched for category id 3.
        assertNotNull(backend.request("GET http://listings.example/adminApi/api/getSubCategories.php?category_id=3"));
        final GridView grid = (GridView) list.findViewById(R.id.gridview_sub_category);
        // The adapter exists only after the reply arrives, so the test waits for it.
        Idle.until(() -> grid.getAdapter() != null ? true : null);
        assertEquals(2, grid.getAdapter().getCount());
        // The second cell is clicked, so the name passed on is the second entry's.
        grid.getAdapter().getView(1, null, grid).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(Search.class.getName(), opened.getComponent().getClassName());
        // Search is built from the very intent the list started, so its extras reach Search's
        // onCreate.
        Search search = Robolectric.buildActivity(Search.class, opened).setup().get();
        assertEquals("Electrician", ((EditText) search.findViewById(R.id.edit_txt_search_criateria)).getText().toString());
        // The nearby search box gets the same name as the plain one.
        assertEquals("Electrician", ((EditText) search.findViewById(R.id.edit_txt_search_criateria_nearby)).getText().toString());
    }

    @Test
    public void manualSearchNeedsAStateAndSendsTheChosenIdsAndText() throws Exception {
        backend = new TestBackend()
                .reply("getStates.php", items("state_id", "state_name", "1", "Punjab", "2", "Rajasthan"))
                .reply("getDistricts.php", items("district_id", "district_name", "11", "Jaipur"))
                .reply("searchVendors.php", "{\"items\":[]}");
        // Set to true before the start. The assertion further down shows that a search clears it.
        Search.flag_for_nearby = true;
        final Search search = Robolectric.setupActivity(Search.class);
        Spinner state = (Spinner) search.findViewById(R.id.txt_state);
        lists(state, "Select State", "Punjab", "Rajasthan");
        // Searching with the state still on its placeholder is refused with a toast, and no vendor
        // request is made.
        search.findViewById(R.id.btn_search).performClick();
        assertEquals("Please Select State", ShadowToast.getTextOfLatestToast());
        state.setSelection(2);
        lists((Spinner) search.findViewById(R.id.txt_distt), "Select District", "Jaipur");
        ((EditText) search.findViewById(R.id.edit_txt_search_criateria)).setText(" pink city ");
        // The typed text has spaces around it, but the query holds pink+city, so the text is
        // trimmed and then encoded. An unchosen district, city or area goes as an empty value.
        search.findViewById(R.id.btn_search).performClick();
        assertNotNull(backend.request("searchVendors.php?State_search=2&District_search=&City_search=&Area_search=&search-box=pink+city"));
        // An empty result gives a toast instead of opening the vendor list.
        assertEquals("Not Item Found.", Idle.until(() -> ShadowToast.getTextOfLatestToast().startsWith("Not") ? ShadowToast.getTextOfLatestToast() : null));
        assertEquals(false, Search.flag_for_nearby);
        // A later reply for the same endpoint replaces the earlier one, so the next search finds
        // one vendor.
        backend.reply("searchVendors.php", "{\"items\":[{\"vendor_id\":\"6\",\"vendor_name\":\"Pink City Electricals\","
                + "\"vendor_contact_no\":\"98765\",\"area_name\":\"Malviya Nagar\",\"city_name\":\"Jaipur\","
                + "\"district_name\":\"Jaipur\",\"state_name\":\"Rajasthan\",\"vendor_nearby\":\"Bapu Bazaar\",\"plan_color\":\"#B2EBF2\"}]}");
        search.findViewById(R.id.btn_search).performClick();
        // With results, Search fills the static vendersList and opens VenderList.
        Intent opened = Idle.until(() -> shadowOf(search).getNextStartedActivity());
        assertEquals(VenderList.class.getName(), opened.getComponent().getClassName());
        assertEquals("Pink City Electricals", Search.vendersList.get(0).getVenderName());
        // The vendor's area name is read from area_name in the reply.
        assertEquals("Malviya Nagar", Search.vendersList.get(0).getVenderAreaName());
    }
}
