package garbeVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.obvora.youwillfounder.BannerDetails;
import com.obvora.youwillfounder.CategoryDetail;
import com.obvora.youwillfounder.TestBackend;
import com.obvora.youwillfounder.VenderDetails;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The network helpers of garbeVio. */
@RunWith(RobolectricTestRunner.class)
public class NetworkHelpersTest {

    private static final String CATEGORIES = "[{\"category_id\":\"1\",\"category_name\":\"Doctors\",\"category_image\":\"c/d.png\"},"
            + "{\"category_id\":\"2\",\"category_name\":\"Pizza\"},"
            + "{\"category_id\":\"3\",\"category_name\":\"Plumbers\",\"category_image\":\"c/p.png\"}]";

    @Test
    public void categoryFetchesReadTheirOwnKeyAndStopAtABadEntry() throws Exception {
        try (TestBackend backend = new TestBackend()
                .reply("getAllCategory.php", "{\"result\":" + CATEGORIES + "}")
                .reply("getAllCategories.php", "{\"items\":" + CATEGORIES + "}")) {
            Vector<CategoryDetail> fromResult = ContentJson.GetAllMainCategories();
            assertEquals(1, fromResult.size());
            assertEquals("Doctors", fromResult.get(0).getCategory_name());
            assertEquals("c/d.png", fromResult.get(0).getCategory_image());
            assertEquals(fromResult, apiCall.GetAllMainCategories());
            assertEquals(0, ContentJson.GetMainCategoriesContentFromUrl("http://vendorhub.example/adminApi/api/getAllCategories.php").size());
            backend.close();
            assertNull(ContentJson.GetAllMainCategories());
            assertNull(apiCall.GetAllMainCategories());
        }
    }

    @Test
    public void bannerAndVendorFetchesReadItems() throws Exception {
        try (TestBackend backend = new TestBackend()
                .reply("getAllBanners.php", "{\"items\":[{\"banner_link\":\"b/1.png\"},{\"banner_link\":\"b/2.png\"}]}")
                .reply("searchVendors.php", "{\"items\":[{\"vendor_id\":\"1\"},{\"vendor_id\":\"2\"},{\"vendor_id\":\"3\"}]}")) {
            Vector<BannerDetails> banners = apiCall.GetMainBennersContent_FromUrl();
            assertEquals(2, banners.size());
            assertEquals("b/2.png", banners.get(1).getBannerLink());
            Vector<VenderDetails> vendors = apiCall.GetVendersFromUrl("1", "", "", "", "pink city");
            assertEquals(3, vendors.size());
            assertNotNull(backend.request("searchVendors.php?State_search=1&District_search=&City_search=&Area_search=&search-box=pink+city"));
        }
    }

    @Test
    public void requestReplacesOrRemovesHeadersAndParamsByNameIgnoringCase() {
        Request request = new Request();
        request.addHeader("Accept", "text/html");
        request.addHeader("X-Id", "7");
        request.addHeader("ACCEPT", "application/json");
        assertEquals(2, request._mheaders.size());
        assertEquals("ACCEPT", request._mheaders.get(1).getName());
        assertEquals("application/json", request._mheaders.get(1).getValue());
        request.addHeader("accept", "");
        assertEquals(1, request._mheaders.size());
        request.removeHeader("x-ID");
        assertEquals(0, request._mheaders.size());

        request.addParams("q", "pizza");
        request.addParams("Q", "sweets");
        assertEquals(1, request._mparams.size());
        assertEquals("sweets", request._mparams.get(0).getValue());
        request.addParams("q", null);
        assertEquals(0, request._mparams.size());
    }

    @Test
    public void serviceExceptionReadsItsFieldsFromJson() throws Exception {
        JSONObject error = new JSONObject("{\"code\":\"E42\",\"message\":\"Try later\",\"isDisplayToUser\":\"true\","
                + "\"shouldRetry\":\"yes\",\"retryAfterSeconds\":\"30\"}");
        ServiceException exception = new ServiceException(error);
        assertEquals("E42", exception.getErrorCode());
        assertEquals("Try later", exception.getMessage());
        assertEquals("Try later", exception.getErrorMessage());
        assertEquals("true", exception.getIsDisplayToUser());
        assertEquals("yes", exception.getShouldRetry());
        assertEquals("30", exception.getRetryAfterSeconds());
        error.remove("retryAfterSeconds");
        try {
            new ServiceException(error);
            fail("a missing key must throw");
        } catch (JSONException expected) {
            // as documented
        }
    }
}
