/*
 * Sends JSON GET requests with an Accept: application/json header and turns the category reply
 * into CategoryDetail objects. GetAllMainCategories passes a fixed endpoint to
 * GetMainCategoriesContentFromUrl. That method fetches the body through AndroidNetworkUtility and
 * hands it to convertJsonMainCategories. getSearchedProducts returns the raw body without parsing
 * it. Errors are logged and show up as a null return rather than being thrown to the caller.
 */
package garbeVio;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.obvora.youwillfounder.CategoryDetail;

import common.AndroidNetworkUtility;

import java.util.Vector;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONObject;

public class ContentJson extends Activity {
	
	
	static Context context;
	public static String errorMessage = "Data Not Found";
	
	/**
	 * Returns the response body unparsed, or null if building or sending the request throws; the
	 * exception is only logged.
	 */
	public static String getSearchedProducts(String urlPath) {
		
		String productJSONStr = null;
		try {
			HttpGet httpGet = new HttpGet(urlPath);
			httpGet.setHeader("Accept", "application/json");
			AndroidNetworkUtility httpUtil = new AndroidNetworkUtility();
			productJSONStr = httpUtil.getHttpResponse(httpGet);			

		} catch (Exception e) {
			
			Log.d("CAtegroy error ", "" + e.getMessage());
		}

		return productJSONStr;
		
	}
	
	
	/*************************** get Categories ***********************************************************************************/
		

		public static Vector<CategoryDetail> GetMainCategoriesContentFromUrl(String urlPath) {
			
			String productJSONStr = null;
			Vector<CategoryDetail> categorylist = null;
			try {
				HttpGet httpGet = new HttpGet(urlPath);
				httpGet.setHeader("Accept", "application/json");
				AndroidNetworkUtility httpUtil = new AndroidNetworkUtility();
				productJSONStr = httpUtil.getHttpResponse(httpGet);
				// convertJsonMainCategories catches its own parse errors, so a null categorylist
				// here means building or sending the request threw.
				categorylist = convertJsonMainCategories(productJSONStr);

			} catch (Exception e) {
				
				Log.d("CAtegroy error ", "" + e.getMessage());
			}

			return categorylist;
		}
		
		
		/**
		 * Expects an object holding a "result" array whose elements each have category_id,
		 * category_name and category_image strings; for example, a reply with two such elements
		 * gives a two-entry list.
		 */
		private static Vector<CategoryDetail> convertJsonMainCategories(
				String productJSONStr) {
			
			Vector<CategoryDetail> categoryList = new Vector<CategoryDetail>();
			// Null or empty input skips parsing and returns an empty list, not null.
			if (productJSONStr != null && productJSONStr.length() > 0) {
				try {
					JSONArray array = new JSONObject(productJSONStr)
							.getJSONArray("result");
					for (int i = 0; i < array.length(); i++) {
						// A failed cast or a missing key throws out of the loop, so the list keeps
						// the categories added before the bad element and drops the rest.
						JSONObject jsonobj = (JSONObject) array.get(i);
						
						CategoryDetail category = new CategoryDetail();
						category.setCategory_id(jsonobj.getString("category_id"));
						category.setCategory_name(jsonobj
								.getString("category_name"));
						category.setCategory_image(jsonobj
								.getString("category_image"));
							
						categoryList.add(category);
								
						
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			return categoryList;
		}


/**************************************** Get Categories to Api *****************************************************************/

		/*
		 * This method retrieve all Categories Content from Api.
		 * */
				
		public static Vector<CategoryDetail> GetAllMainCategories() throws Exception {
			Vector<CategoryDetail> categories=null;
			// This endpoint's reply is parsed from its "result" array.
			String categoriesUrl  = "http://directory-api.example/adminApi/api/getAllCategory.php";
			try{
				 categories=GetMainCategoriesContentFromUrl(categoriesUrl);
			 }catch (Exception e) {
				 Log.d("Errror :::::", "" + e.getMessage());
			 }
			// Holds the fetched list, which may be empty, or null when the request failed.
			return categories;
		}
	
}
