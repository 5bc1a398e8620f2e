/*
 * Fetches categories, banners and vendor search results from fixed HTTP endpoints and turns each
 * JSON reply into a Vector of model objects. Each public fetch method builds a GET with an Accept:
 * application/json header and reads the body through AndroidNetworkUtility. It then passes the
 * body to a matching private converter that walks an "items" array. Fetch methods return null when
 * the request throws. Converters return an empty list for null or empty input, and a partial list
 * when parsing fails partway through.
 */
package garbeVio;

import android.app.Activity;
import android.util.Log;

import com.obvora.youwillfounder.BannerDetails;
import com.obvora.youwillfounder.CategoryDetail;
import com.obvora.youwillfounder.States;
import com.obvora.youwillfounder.VenderDetails;

import common.AndroidNetworkUtility;
import common.Util;

import java.util.Vector;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONObject;

public class apiCall extends Activity {

	
	/**
	 * Returns a new, empty vector on every call; nothing is fetched.
	 */
	public static final Vector<States> getStates()
	{
		Vector<States> stateList = new Vector<States>();
		
		return stateList;
	}
	/*Categories*/
	public static Vector<CategoryDetail> GetAllMainCategories() {
		// Unlike ContentJson, this reply is read from an "items" array rather than "result".
		String urlPath = "http://directory-api.example/adminApi/api/getAllCategories.php";
		String productJSONStr = null;
		Vector<CategoryDetail> Categorieslist = null;
		try {
			HttpGet httpGet = new HttpGet(urlPath);
			httpGet.setHeader("Accept", "application/json");
			AndroidNetworkUtility httpUtil = new AndroidNetworkUtility();
			productJSONStr = httpUtil.getHttpResponse(httpGet);
			// convertJsonCategories catches its own errors, so a null result means the request
			// itself threw.
			Categorieslist = convertJsonCategories(productJSONStr);

		} catch (Exception e) {
			Log.d("CAtegroy error ", "" + e.getMessage());
		}
		return Categorieslist;
	}

	private static Vector<CategoryDetail> convertJsonCategories(String categoriesJSONStr) {

		Vector<CategoryDetail> CategoriesList = new Vector<CategoryDetail>();
		if (categoriesJSONStr != null && categoriesJSONStr.length() > 0) {
			try {
				
				// A missing "items" key, or a missing field in any element, jumps to the catch and
				// keeps only the categories added before it.
				JSONArray array = new JSONObject(categoriesJSONStr).getJSONArray("items");
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonobj = (JSONObject) array.get(i);
					
					CategoryDetail category = new CategoryDetail();
					category.setCategory_id(jsonobj.getString("category_id"));
					category.setCategory_name(jsonobj.getString("category_name"));
					category.setCategory_image(jsonobj.getString("category_image"));
					
					CategoriesList.add(category);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return CategoriesList;

	}
	/* End Categories*/
	public static Vector<BannerDetails> GetMainBennersContent_FromUrl() {

		// Banner endpoint; its reply is parsed by convertJsonBanners.
		String urlPath = "http://directory-api.example/adminApi/api/getAllBanners.php";
		String productJSONStr = null;
		Vector<BannerDetails> Bannerslist = null;
		try {
			HttpGet httpGet = new HttpGet(urlPath);
			httpGet.setHeader("Accept", "application/json");
			AndroidNetworkUtility httpUtil = new AndroidNetworkUtility();
			productJSONStr = httpUtil.getHttpResponse(httpGet);
			Bannerslist = convertJsonBanners(productJSONStr);

		} catch (Exception e) {

			Log.d("CAtegroy error ", "" + e.getMessage());
		}

		return Bannerslist;
	}

	private static Vector<BannerDetails> convertJsonBanners(String bannersJSONStr) {

		Vector<BannerDetails> BannerList = new Vector<BannerDetails>();
		if (bannersJSONStr != null && bannersJSONStr.length() > 0) {
			try {
				
				JSONArray array = new JSONObject(bannersJSONStr).getJSONArray("items");
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonobj = (JSONObject) array.get(i);
					
					BannerDetails banner = new BannerDetails();
					// Only banner_link is read from each element; any other keys are ignored.
					banner.setBannerLink(jsonobj.getString("banner_link"));
					
					BannerList.add(banner);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return BannerList;

	}
	
	
/* Venders Portion */

	public static Vector<VenderDetails> GetVendersFromUrl(String state,String district,String city,String area,String search) 
	{

		// Each search value goes through Util.replaceWhiteSpace before being appended as a query
		// parameter, so a state of "West Bengal" reaches State_search only in that converted form.
		String urlPath = "http://directory-api.example/adminApi/api/searchVendors.php?State_search=" + Util.replaceWhiteSpace(state)
				+ "&District_search=" + Util.replaceWhiteSpace(district) + "&City_search=" + Util.replaceWhiteSpace(city)
				+ "&Area_search=" + Util.replaceWhiteSpace(area) + "&search-box=" + Util.replaceWhiteSpace(search);
		String productJSONStr = null;
		Vector<VenderDetails> venderList = null;
		try {
			HttpGet httpGet = new HttpGet(urlPath);
			httpGet.setHeader("Accept", "application/json");
			AndroidNetworkUtility httpUtil = new AndroidNetworkUtility();
		  	productJSONStr = httpUtil.getHttpResponse(httpGet);
			// A null venderList after this method means building or sending the request threw,
			// since convertJsonVenders catches its own errors.
			venderList = convertJsonVenders(productJSONStr);
		     
		} catch (Exception e) 
		{
			Log.d("CAtegroy error ", "" + e.getMessage());
		}

		return venderList;
	}

	
	

	private static Vector<VenderDetails> convertJsonVenders(String vendersJSONStr) {

		Vector<VenderDetails> venderList = new Vector<VenderDetails>();
		if (vendersJSONStr != null && vendersJSONStr.length() > 0) {
			try {
				
				JSONArray array = new JSONObject(vendersJSONStr).getJSONArray("items");
				for (int i = 0; i < array.length(); i++) {
					// One new VenderDetails is added per array element, so a reply with three
					// items gives a three-entry list.
					JSONObject jsonObject = (JSONObject) array.get(i);
					
					VenderDetails venders = new VenderDetails();
					venderList.add(venders);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return venderList;

	}
	
}
