/*
 * Lets the user search a vendor directory web API either by a chosen state, district, city and
 * area or nearby, and opens VenderList when vendors come back. On start it loads the states, and
 * each spinner choice then loads the next level down: a state requests its districts, a district
 * its cities, a city its areas. Each choice is turned into an id by matching its name against the
 * parsed lists, and the manual search URL reads those ids from fields. Results go into the static
 * vendersList before VenderList is started. Every request carries REQUEST_TAG, so onStop can
 * cancel all that are still pending.
 */
package com.obvora.youwillfounder;

import VolleyRequest.CustomJSONObjectRequest;
import VolleyRequest.CustomVolleyRequestQueue;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import common.Util;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity's own fields hold the location ids and lists, while the static fields are shared at
 * class level, so they outlive any single instance.
 */
public class Search extends BaseActivity {

	EditText edit_txt_search_criateria,edit_txt_search_criateria_nearby;
	RadioButton radio_search_manually,radio_search_nearby;
	Button btn_search,btnUp,btnDown;
	/**
	 * Set to false for manual search and true for nearby search, both when a radio button is
	 * clicked and again at the start of each search.
	 */
	public static boolean flag_for_nearby=false;
	/**
	 * Shows nStart, and is rewritten by each click on the up or down button.
	 */
	public static TextView txt_counter;
	/**
	 * nStart holds the counter's value, starting at 5; each up or down click changes it by one.
	 */
	int nStart=5,nEnd=50;
	/**
	 * Filled by whichever search response arrived last. Each response assigns a new Vector before
	 * parsing, so results of an earlier search never mix in.
	 */
	public static Vector<VenderDetails> vendersList=new Vector<VenderDetails>();
	String sub_category_name=null;
	/**
	 * As a static int this is 0 until the first counter click copies nStart into it; for example,
	 * one up click makes both 6.
	 */
	static int distance;
	/**
	 * Set on every request this activity queues, so that a single cancelAll in onStop reaches all
	 * of them.
	 */
	public static final String REQUEST_TAG = "Search";
	Spinner state_spinner,district_spinner,city_spinner,area_spinner;
	private RequestQueue mQueue;
	/**
	 * An empty string means no choice at that level, and it is sent as an empty query value.
	 */
	String state_id="",district_id="",city_id="",area_id="";
	ProgressBar progressBar3,progressbar_state;
	AutoCompleteTextView textView = null;
	private ArrayAdapter<String> state_adapter;
	private ArrayAdapter<String> district_adapter;
	private ArrayAdapter<String> city_adapter;
	private ArrayAdapter<String> area_adapter;
	/**
	 * Each response appends to these lists, so after several loads they hold the entries of every
	 * level loaded so far, and the name lookups search all of them.
	 */
	Vector<States> StateList=new Vector<States>();
	Vector<District> DistrictList=new Vector<District>();
	Vector<City> CityList=new Vector<City>();
	Vector<Area> AreaList=new Vector<Area>();
	/**
	 * Records the level that was last focused or requested; the focus listeners and the loader
	 * methods overwrite it.
	 */
	String JSON_service_for="State";		
	/**
	 * Display names for the spinners. Each response rebuilds one of them with a placeholder at
	 * index 0, so list positions are one ahead of the parsed lists.
	 */
	Vector<String> states_arr=new Vector<String>();
	Vector<String> distrct_arr=new Vector<String>();
	Vector<String> city_arr=new Vector<String>();
	Vector<String> area_arr=new Vector<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		// Takes the sub-category name held by SubCategoryList, so that both search boxes can start
		// with it.
		if (SubCategoryList.sub_category_name != null && SubCategoryList.sub_category_name != "") {
			sub_category_name = SubCategoryList.sub_category_name;
		}
		state_spinner = (Spinner) findViewById(R.id.txt_state);
		district_spinner = (Spinner) findViewById(R.id.txt_distt);
		city_spinner = (Spinner) findViewById(R.id.txt_city);
		area_spinner = (Spinner) findViewById(R.id.edit_txt_area);
		edit_txt_search_criateria = (EditText) findViewById(R.id.edit_txt_search_criateria);
		edit_txt_search_criateria_nearby = (EditText) findViewById(R.id.edit_txt_search_criateria_nearby);
		radio_search_manually = (RadioButton) findViewById(R.id.radio_search_manually);
		radio_search_nearby = (RadioButton) findViewById(R.id.radio_search_nearby);
		progressbar_state = (ProgressBar) findViewById(R.id.progressbar_state);
		
		txt_counter = (TextView) findViewById(R.id.txtview_counter);
		btnUp = (Button) findViewById(R.id.btn_up);
		btnDown = (Button) findViewById(R.id.btn_down);
		
		btnUp.setOnClickListener(new View.OnClickListener() {
		 		
			// Raises the counter and keeps distance equal to it.
			public void onClick(View v) {
				
				nStart++;
				txt_counter.setText(nStart+"");
				distance = nStart;
			}
		});
		
		btnDown.setOnClickListener(new View.OnClickListener() {
		 		
			// Lowers the counter and keeps distance equal to it.
			public void onClick(View v) {
				
				nStart--;
				txt_counter.setText(nStart+"");
				distance = nStart;
				
			}
		});
		if (sub_category_name != null || sub_category_name != "") {
			// Both the manual and the nearby search boxes get the same prefilled text.
			edit_txt_search_criateria.setText(sub_category_name);
			edit_txt_search_criateria_nearby.setText(sub_category_name);
		}
		btn_search = (Button) findViewById(R.id.btn_search);
		btn_search.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) 
			{
				// The manual radio decides the branch; any other state runs the nearby search.
				if(radio_search_manually.isChecked())
				{
					flag_for_nearby=false;
					// Goes on only when a state is selected and it is not the placeholder.
					if (state_spinner.getSelectedItem() != null && state_spinner.getSelectedItem().toString().trim() != "" && !state_spinner.getSelectedItem().toString().equalsIgnoreCase("Select State")) {
						String state = state_spinner.getSelectedItem().toString(), district = "", city = "", area = "",search_criteria = "";
						// The district, city and area spinners may have no adapter yet, and then
						// getSelectedItem returns null and toString throws. Because
						// search_criteria is read first, it survives; the catch keeps "" for every
						// value not yet reached.
						try {
							search_criteria = edit_txt_search_criateria.getText().toString();
							district = district_spinner.getSelectedItem().toString();
							city = city_spinner.getSelectedItem().toString();
							area = area_spinner.getSelectedItem().toString();
						} catch (Exception e) {}
						
						// An empty state name starts a fresh load of the state list.
						if (state_spinner.getSelectedItem().toString().trim().equalsIgnoreCase("")) {
							ApiCallforState();
						}
						if (state.equalsIgnoreCase("Select State")) {
							state_id = "";
							Util.showMessage(Search.this,"Please Select State");
						} else {
							// A placeholder or an empty level clears its id, so that no id chosen
							// earlier is sent.
							if (district.trim().equalsIgnoreCase("Select District") || district.trim().equalsIgnoreCase("")) {
								district_id = "";
							}
							if (city.trim().equalsIgnoreCase("Select City") || city.trim().equalsIgnoreCase("")) {
								city_id = "";
							}
							if (area.trim().equalsIgnoreCase("Select Area") || area.trim().equalsIgnoreCase("")) {
								area_id = "";
							}
							SetProgressBarVisibility(true);
							
							// The URL carries ids, not names. For example, with state_id "7" and
							// nothing else chosen, the query reads
							// State_search=7&District_search=&City_search=&Area_search=&search-box=
							// followed by the search text.
							String url="http://vendor-directory.example/adminApi/api/searchVendors.php?State_search="+state_id+"&District_search="+district_id+"&City_search="+city_id+"&Area_search="+area_id+"&search-box="+Util.replaceWhiteSpace(search_criteria.trim());
							// The shared queue is kept in mQueue so that onStop can cancel through
							// it.
							mQueue=  CustomVolleyRequestQueue.getInstance(getApplicationContext()).getRequestQueue();
							CustomJSONObjectRequest customJSONObjectRequest=new CustomJSONObjectRequest(Request.Method.GET, url, new JSONObject(), new Response.Listener<JSONObject>() {

								@Override
								public void onResponse(JSONObject response) {
									// The bar is shown again here and hidden at the end of the
									// try; if parsing throws, the catch only logs, so it stays
									// shown.
									progressbar_state.setVisibility(View.VISIBLE);
									vendersList = new Vector<VenderDetails>();
									try 
									{
										// The response must be an object with an "items" array.
										// getString throws for any of the nine keys that is
										// missing, which ends parsing before VenderList is
										// started.
										JSONArray items = response.getJSONArray("items");
										if(items.length()==0)
										{
											// An empty array shows this message and skips the
											// loop, so the size check below opens nothing.
											Util.showMessage(Search.this, "Not Item Found.");
										}
										for (int i = 0; i < items.length(); i++)
										{
											JSONObject jsonobj = (JSONObject) items.get(i);
											VenderDetails vender = new VenderDetails();
											vender.setVenderId(jsonobj.getString("vendor_id"));
											vender.setVenderName(jsonobj.getString("vendor_name"));
											vender.setVenderPhoneNo(jsonobj.getString("vendor_contact_no"));
											vender.setVenderAreaName(jsonobj.getString("area_name"));
											vender.setVenderCityName(jsonobj.getString("city_name"));
											vender.setVenderDistrictName(jsonobj.getString("district_name"));
											vender.setVenderStateName(jsonobj.getString("state_name"));
											vender.setVenderNearby(jsonobj.getString("vendor_nearby"));
											vender.setVenderPlanColor(jsonobj.getString("plan_color"));
											vendersList.add(vender);
										}
										SetProgressBarVisibility(false);
										// VenderList is started only when at least one vendor was
										// parsed, and it reads them from the static vendersList.
										if (vendersList.size() > 0) 
										{
											Intent intent = new Intent(Search.this,VenderList.class);
											startActivity(intent);
										}
										progressbar_state.setVisibility(View.GONE);
									}
									catch (Exception e) {
										
										Log.i("Error in State",e.getMessage() == null ? "Search error!" :e.getMessage());
									}
								}
							}, new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									// Any Volley failure hides the bar and shows a connection
									// message.
									Log.i("Error :",error.getMessage() == null ? "Search error!" :error.getMessage());
									SetProgressBarVisibility(false);
									Util.showMessage(Search.this, "Connection Error");
								}
							});
							customJSONObjectRequest.setTag(REQUEST_TAG);
						    mQueue.add(customJSONObjectRequest);
						}
					} else {
						Util.showMessage(Search.this,"Please Select State");

					}
				}
				else
				{
					flag_for_nearby=true;
					
					// When the GPS provider is off, the location settings screen is opened, but
					// the request below is still sent right away. The URL carries only the search
					// text.
					if(!CheckGpsStatus())
					{
						Intent intent=new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivity(intent);
					}
					
					String search_criteria = edit_txt_search_criateria_nearby.getText().toString();
					progressbar_state.setVisibility(View.VISIBLE);
					
					String url = "http://vendor-directory.example/adminApi/api/searchVendorNearBy.php?searchbox="+Util.replaceWhiteSpace(search_criteria.trim());
					mQueue=  CustomVolleyRequestQueue.getInstance(getApplicationContext()).getRequestQueue();
					CustomJSONObjectRequest customJSONObjectRequest= new CustomJSONObjectRequest(Request.Method.GET, url, new JSONObject(), new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) 
						{
							// Replaces the shared list before parsing, as the manual branch does.
							vendersList = new Vector<VenderDetails>();
							try
							{
								JSONArray items = response.getJSONArray("items");
								// With no items, the bar is hidden and a message is shown here,
								// because the loop below does not run.
								if(items.length()==0)
								{
									progressbar_state.setVisibility(View.GONE);
									Util.showMessage(Search.this, "Not Item Found.");
								}
								for (int i = 0; i < items.length(); i++) 
								{
									JSONObject jsonobj = (JSONObject) items.get(i);
									VenderDetails vender = new VenderDetails();
									// Only nearby results carry latitude and longitude; the manual
									// branch does not set them.
									vender.setVender_latitude(jsonobj.getString("latitude"));
									vender.setVender_longitude(jsonobj.getString("longitude"));
									vender.setVenderId(jsonobj.getString("vendor_id"));
									vender.setVenderName(jsonobj.getString("vendor_name"));
									vender.setVenderPhoneNo(jsonobj.getString("vendor_contact_no"));
									vender.setVenderAreaName(jsonobj.getString("area_name"));
									vender.setVenderCityName(jsonobj.getString("city_name"));
									vender.setVenderDistrictName(jsonobj.getString("district_name"));
									vender.setVenderStateName(jsonobj.getString("state_name"));
									vender.setVenderNearby(jsonobj.getString("vendor_nearby"));
									vender.setVenderPlanColor(jsonobj.getString("plan_color"));
									
									vendersList.add(vender);
								}
								if (vendersList.size() > 0) 
								{
									Intent intent = new Intent(Search.this,VenderList.class);
									startActivity(intent);
								}
								progressbar_state.setVisibility(View.GONE);
							}
							catch (Exception e) {
								Log.i("Error :",e.getMessage() == null ? "Search error!" :e.getMessage());
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// Only a TimeoutError that has no network response shows a toast.
							// Other failures end here with no message, and this listener leaves
							// the bar as it is.
							if (error.networkResponse == null) {
					            if (error.getClass().equals(TimeoutError.class))
					            {
					            	Toast.makeText(getBaseContext(), "Oops. Timeout error!",Toast.LENGTH_LONG).show();
						        }
					        }
						}
					});
					// A 30000 ms first timeout with Volley's default retry count (one) and backoff
					// multiplier (1.0): the retry's timeout grows by 30000 to 60000 ms, so a
					// request can take about 90 s before failing.
					customJSONObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
							DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
					// Tagged like the other requests, so onStop cancels it as well.
					customJSONObjectRequest.setTag(REQUEST_TAG);
				    mQueue.add(customJSONObjectRequest);
				}
			}
		});
	
		radio_search_manually.setOnClickListener(new View.OnClickListener() { 
			
			public void onClick(View v) 
			{
				// Switches to manual mode and shows the manual layout in place of the nearby one.
				flag_for_nearby=false;
				LinearLayout Linearlayout_search_nearby=(LinearLayout)findViewById(R.id.Linearlayout_search_nearby);
				Linearlayout_search_nearby.setVisibility(View.GONE);
				LinearLayout Linearlayout_search_manually=(LinearLayout)findViewById(R.id.Linearlayout_search_manually);
				Linearlayout_search_manually.setVisibility(View.VISIBLE);
			}
		});
		radio_search_nearby.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				// Switches to nearby mode and swaps the layouts the other way round.
				flag_for_nearby=true;
				LinearLayout Linearlayout_search_manually=(LinearLayout)findViewById(R.id.Linearlayout_search_manually);
				Linearlayout_search_manually.setVisibility(View.GONE);
				LinearLayout Linearlayout_search_nearby=(LinearLayout)findViewById(R.id.Linearlayout_search_nearby);
				Linearlayout_search_nearby.setVisibility(View.VISIBLE);
			}
		});
		state_spinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Each focus change, whether gained or lost, overwrites the level name with this
				// spinner's level.
				JSON_service_for="state";	
			}
		});
		district_spinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				JSON_service_for="District";	
			}
		});
		city_spinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				JSON_service_for="City";	
			}
		});
		area_spinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				JSON_service_for="Area";
			}
		});
	}
	/**
	 * Returns true only when the GPS provider is enabled. If the lookup throws, the exception is
	 * logged and false is returned.
	 */
	public boolean CheckGpsStatus()
	{
		boolean statusOfGPS=false;
		try
		{
			LocationManager manager = (LocationManager) getSystemService( Context.LOCATION_SERVICE );
			statusOfGPS = manager.isProviderEnabled(LocationManager.GPS_PROVIDER );
		}
		catch (Exception e) {
			Log.i("Error :",e.getMessage() == null ? "Search error!" :e.getMessage());
		}
		return statusOfGPS;
	}
	/**
	 * Returns true only when there is an active network, it is connected, and its type is Wi-Fi.
	 * With no active network it returns false.
	 */
	public static boolean isWifiAvailable( Context context )
	{
        boolean wifi = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null && ni.isConnected())
        {
            if( ni.getType() == ConnectivityManager.TYPE_WIFI )
            {
            	wifi = true;
            }
        }
        return wifi;
    }
    
    /**
     * The one bar, progressbar_state, serves state loading and both searches; false hides it with
     * GONE, so it takes no layout space.
     */
    void SetProgressBarVisibility(boolean isvisible) {
		if (isvisible) {
			progressbar_state.setVisibility(View.VISIBLE);
		} else {
			progressbar_state.setVisibility(View.GONE);
		}
	}
    
	/**
	 * Hides the bar when the user comes back, for example from VenderList or the settings screen,
	 * since a search may have left it shown.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		progressbar_state.setVisibility(View.GONE);
	}
	/**
	 * Cancelling by tag means Volley delivers no later response or error for these requests, so
	 * their listeners do not touch this stopped activity.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (mQueue != null) {
			mQueue.cancelAll(REQUEST_TAG);
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so the states are fetched again each time the activity returns, and
		// a new adapter is set on the state spinner.
		new StateAsync().execute();
	}
	/**
	 * doInBackground only queues the Volley request, which runs on Volley's own threads. The bar
	 * is shown on the main thread before, and ApiCallforState hides it when the states arrive or
	 * the request fails.
	 */
	class StateAsync extends AsyncTask<Void, Void, Void> {

		/**
		 * Runs on the main thread before doInBackground, so the bar is shown before the request is
		 * queued.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			SetProgressBarVisibility(true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Exceptions thrown while building or queueing the request are logged here;
				// failures of the network call itself reach the Volley error listener instead.
				ApiCallforState();
			} catch (Exception e) {
				Log.i("Error in State",e.getMessage() == null ? "Search error!" :e.getMessage());
			}
			return null;
		}
	}
	/**
	 * Fetches the state list, fills the state spinner, and then installs the selection listener
	 * that starts the district chain. The bar is hidden after success, after a parse error and
	 * after a network error alike.
	 */
	private void ApiCallforState() {
		String url = "http://vendor-directory.example/adminApi/api/getStates.php";
		mQueue = CustomVolleyRequestQueue.getInstance(getApplicationContext()).getRequestQueue();
		CustomJSONObjectRequest customJSONObjectRequest = new CustomJSONObjectRequest(Request.Method.GET, url, new JSONObject(),new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				states_arr = new Vector<String>();
				try {
					// Parsed ids and names go into StateList, while states_arr gets only the names
					// that are shown.
					JSONArray items = response.getJSONArray("items");
					for (int i = 0; i < items.length(); i++) {
						JSONObject jsonobj = (JSONObject) items.get(i);
						States state = new States();
						state.setStateId(jsonobj.getString("state_id"));
						state.setStateName(jsonobj.getString("state_name"));
						states_arr.add(jsonobj.getString("state_name"));
						StateList.add(state);
					}
					
					// The placeholder goes at index 0, which is the text that the search button
					// compares against.
					states_arr.insertElementAt("Select State",0);
					state_adapter = new ArrayAdapter<String>(Search.this, android.R.layout.simple_dropdown_item_1line, states_arr);
					state_spinner.setAdapter(state_adapter);
					
					// The id is found by a case-insensitive name match, and if names repeat, the
					// last match wins. The placeholder matches no entry, so state_id is "" and the
					// district request is still sent with it.
					state_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
							int i;
							state_id = "";
							for (i = 0; i < StateList.size(); i++) {
								if (StateList.get(i).getStateName().equalsIgnoreCase(state_spinner.getSelectedItem().toString())) {
									state_id = StateList.get(i).getStateId();
								}
							}
							// Every selection requests districts, the placeholder included.
							JsonCallforDistrict(state_id);
						}
						@Override
						public void onNothingSelected(AdapterView<?> parent) {}
					});
				} catch (Exception e) {
					Log.i("Login Error1",e.getMessage() == null ? "Search error!" :e.getMessage());
				}
				SetProgressBarVisibility(false);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				SetProgressBarVisibility(false);
				Util.showMessage(Search.this, "Connection Error");
			}
		});
		customJSONObjectRequest.setTag(REQUEST_TAG);
		mQueue.add(customJSONObjectRequest);
	}
	/**
	 * Stores the given id in the field, marks the level, and requests that state's districts; it
	 * fills the district spinner and installs the listener that requests cities.
	 */
	private void JsonCallforDistrict(String state_id) {
		this.state_id = state_id;
		JSON_service_for = "District";
		// An empty id gives a URL ending in "state_id=".
		String url = "http://vendor-directory.example/adminApi/api/getDistricts.php?state_id="+ state_id;
		mQueue = CustomVolleyRequestQueue.getInstance(getApplicationContext()).getRequestQueue();
		CustomJSONObjectRequest customJSONObjectRequest= new CustomJSONObjectRequest(Request.Method.GET, url, new JSONObject(),new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				distrct_arr = new Vector<String>();
				try {
					JSONArray items = response.getJSONArray("items");
					for (int i = 0; i < items.length(); i++) {
						JSONObject jsonobj = (JSONObject) items.get(i);
						District district = new District();
						district.setDistrictId(jsonobj.getString("district_id"));
						district.setDistrictName(jsonobj.getString("district_name"));
						distrct_arr.add(jsonobj.getString("district_name"));
						DistrictList.add(district);
					}
					// The placeholder at index 0 is the text that the search button treats as no
					// district chosen.
					distrct_arr.insertElementAt("Select District",0);
					district_adapter = new ArrayAdapter<String>(Search.this,android.R.layout.simple_dropdown_item_1line,distrct_arr);
					district_spinner.setAdapter(district_adapter);
					
					district_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { 
						@Override
						public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
							int i;
							// reset first, so the placeholder or a name of another state leaves no old id
							district_id = "";
							for (i = 0; i < DistrictList.size(); i++) {
								if (DistrictList.get(i).getDistrictName().equalsIgnoreCase(district_spinner.getSelectedItem().toString())) {
									district_id = DistrictList.get(i).getDistrictId();
								}
							}
							// Passes the resolved id, or "" for the placeholder, on to the city
							// request.
							JsonCallforCity(district_id);
						}
						@Override
						public void onNothingSelected(AdapterView<?> parent) {
							// Hide the keyboard
							InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
						}  
					});

					district_spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
							int i;
							for (i = 0; i < DistrictList.size(); i++)
							{
								if (DistrictList.get(i).getDistrictName().equalsIgnoreCase(district_spinner.getSelectedItem().toString()))
								{
									district_id = DistrictList.get(i).getDistrictId();
								}
							}
							JsonCallforCity(district_id);
						}
					});
				} catch (Exception e) {
					Log.i("Error :",e.getMessage() == null ? "Search error!" :e.getMessage());
				}
			}
		}, new Response.ErrorListener() {
			// A failed district request leaves the district spinner as it was, with no message.
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
		customJSONObjectRequest.setTag(REQUEST_TAG);
		mQueue.add(customJSONObjectRequest);
	}
	/**
	 * Stores the district id, marks the level, and requests its cities; it fills the city spinner
	 * and installs the listener that requests areas.
	 */
	private void JsonCallforCity(String district_id) {
		this.district_id = district_id;
		JSON_service_for = "City";
		// With district_id "" the URL ends in "district_id=".
		String url = "http://vendor-directory.example/adminApi/api/getCities.php?district_id="+ district_id;
		mQueue = CustomVolleyRequestQueue.getInstance(getApplicationContext()).getRequestQueue();
		CustomJSONObjectRequest customJSONObjectRequest= new CustomJSONObjectRequest(Request.Method.GET, url, new JSONObject(),new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				city_arr = new Vector<String>();
				try {
					JSONArray items = response.getJSONArray("items");
					for (int i = 0; i < items.length(); i++) {
						JSONObject jsonobj = (JSONObject) items.get(i);
						City city = new City();
						city.setCityId(jsonobj.getString("city_id"));
						city.setCityName(jsonobj.getString("city_name"));
						city_arr.add(jsonobj.getString("city_name"));
						CityList.add(city);
					}
					city_arr.insertElementAt("Select City", 0);
					city_adapter = new ArrayAdapter<String>(Search.this,android.R.layout.simple_dropdown_item_1line, city_arr);
					city_spinner.setAdapter(city_adapter);
					
					city_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { 
						@Override
						public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
							int i;
							// Reset before the lookup, so the placeholder or an unknown name
							// leaves "" and not an id from earlier.
							city_id = "";
							for (i = 0; i < CityList.size(); i++) {
								if (CityList.get(i).getCityName().equalsIgnoreCase(city_spinner.getSelectedItem().toString())) {
									city_id = CityList.get(i).getCityId();
								}
							}
							// Each city selection, the placeholder included, requests the areas
							// for the resolved id.
							JsonCallforArea(city_id);
						}
						@Override
						public void onNothingSelected(AdapterView<?> parent) {
							// Hides the soft keyboard when the spinner ends up with no selection.
							InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
						}
					});

					city_spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
						}
					});
				} catch (Exception e) {
				}
			}
		}, new Response.ErrorListener() {
			// A failed city request leaves the city spinner as it was, with no message.
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
		customJSONObjectRequest.setTag(REQUEST_TAG);
		mQueue.add(customJSONObjectRequest);
	}
	/**
	 * Stores the city id, marks the level, and requests its areas; area is the last level, so its
	 * listener only records an id.
	 */
	private void JsonCallforArea(String city_id) {
		this.city_id = city_id;
		JSON_service_for = "Area";
		String url = "http://vendor-directory.example/adminApi/api/getAreas.php?city_id="+ city_id;
		mQueue = CustomVolleyRequestQueue.getInstance(getApplicationContext()).getRequestQueue();
		CustomJSONObjectRequest customJSONObjectRequest=new CustomJSONObjectRequest(Request.Method.GET, url, new JSONObject(),new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				area_arr = new Vector<String>();
				try {
					JSONArray items = response.getJSONArray("items");
					for (int i = 0; i < items.length(); i++) {
						JSONObject jsonobj = (JSONObject) items.get(i);
						Area area = new Area();
						area.setAreaId(jsonobj.getString("area_id"));
						area.setAreaName(jsonobj.getString("area_name"));
						area_arr.add(jsonobj.getString("area_name"));
						AreaList.add(area);
					}
					// The placeholder at index 0 is the text that the search button treats as no
					// area chosen.
					area_arr.insertElementAt("Select Area", 0);
					area_adapter = new ArrayAdapter<String>(Search.this,android.R.layout.simple_dropdown_item_1line,area_arr);
					area_spinner.setAdapter(area_adapter);
					area_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
							int i;
							// As at the other levels, area_id is reset before the lookup, so the
							// placeholder or an unknown name leaves "" rather than an older id.
							area_id = "";
							// At this level both names are trimmed before comparing, so names that
							// differ only in surrounding spaces still match.
							String checkedAreaName = area_spinner.getSelectedItem().toString().trim();
							for (i = 0; i < AreaList.size(); i++) {
								String currAreaName = AreaList.get(i).getAreaName().trim();
								// Writes each comparison to the debug log, one line per parsed
								// area for every selection.
								Log.d("Area::", currAreaName + "<--------->"+ checkedAreaName);
								if (currAreaName.equalsIgnoreCase(checkedAreaName)) {
									area_id = AreaList.get(i).getAreaId();
								}
							}
							// Stores the resolved id for the manual search URL; no further request
							// follows.
							setareaId(area_id);
						}
						@Override
						public void onNothingSelected(AdapterView<?> parent) {
							// Hides the soft keyboard when the area spinner ends up with no
							// selection.
							InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
						}
					});
				} catch (Exception e) {
				}
			}
		}, new Response.ErrorListener() {
			// A failed area request leaves the area spinner as it was, with no message.
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
		customJSONObjectRequest.setTag(REQUEST_TAG);
		mQueue.add(customJSONObjectRequest);
	}
	/**
	 * Writes the field that the manual search URL reads as Area_search.
	 */
	private void setareaId(String area_id) {
		this.area_id = area_id;
	}
}
