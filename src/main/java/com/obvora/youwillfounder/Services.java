/*
 * Service request form. On submit it checks the fields in a fixed order and shows an alert for the
 * first one that fails, so only one problem is reported at a time. When all checks pass it copies
 * the texts into string fields and starts SendData. SendData shows a blocking spinner, posts the
 * seven values as form fields, and clears the form when the reply's status is success. Any other
 * outcome shows a connection error alert.
 */
package com.obvora.youwillfounder;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import common.AndroidNetworkUtility;
import common.DialogCreate;
import common.YouWillfounderConstant;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Services extends ActionBarActivity {

	EditText sName, pName,email,phone,address,dateTime,comment;
	
	/**
	 * Snapshots of the inputs taken on the UI thread before SendData starts; the background thread
	 * reads these instead of touching the EditText views.
	 */
	String strsname,strpname,straddress,strdate,strcomment,strphone,stremail;


	private void setTitleLogo() {

		getSupportActionBar().setDisplayUseLogoEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		View mCustomView = LayoutInflater.from(this).inflate(R.layout.home_header, null);
		ImageButton imageButton=(ImageButton)mCustomView.findViewById(R.id.imageButton);
		imageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(Services.this,Search.class);
				startActivity(intent);
			}
		});
		getSupportActionBar().setCustomView(mCustomView);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.services);
		setTitleLogo();

		sName = (EditText) findViewById(R.id.editText1);
		pName = (EditText) findViewById(R.id.editText2);
		email = (EditText) findViewById(R.id.editText3);
		phone = (EditText) findViewById(R.id.editText4);
		address = (EditText) findViewById(R.id.editText5);
		dateTime = (EditText) findViewById(R.id.editText6);
		comment = (EditText) findViewById(R.id.editText7);
		Button submit = (Button) findViewById(R.id.button1);
		
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run top to bottom: service name, name, email, phone, address, date. The
				// comment field is never checked and may be empty.
				if (sName.getText().toString().length() == 0) {
					DialogCreate.showAlertDialog(Services.this, "Green Harvest Mart",
							"Please enter service name", false);
				} else if (pName.getText().toString().length() == 0) {
					DialogCreate.showAlertDialog(Services.this, "Green Harvest Mart",
							"Please enter your name", false);
				} else if (!isEmailValid(
						email.getText().toString())) {
					DialogCreate.showAlertDialog(Services.this,
							"Green Harvest Mart", "Please enter valid email",
							false);
				} else if (phone.getText().toString().length() < 9) {
					DialogCreate.showAlertDialog(Services.this,
							"Green Harvest Mart", "Please enter valid phone no.",
							false);
				} else if (address.getText().toString().length() == 0) {
					DialogCreate.showAlertDialog(Services.this,
							"Green Harvest Mart", "Please enter address",
							false);
				} else if (dateTime.getText().toString().length() == 0) {
					DialogCreate.showAlertDialog(Services.this,
							"Green Harvest Mart", "Please enter date and time",
							false);
				} else {
					
					strsname = sName.getText().toString();
					strpname = pName.getText().toString();
					straddress = address.getText().toString();
					strdate = dateTime.getText().toString();
					strcomment = comment.getText().toString();
					stremail = email.getText().toString();
					strphone = phone.getText().toString();
					// post data
					new SendData().execute();
				}
			}
		});
	}

	public static boolean isEmailValid(String email) {
		boolean isValid = false;

		String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
		CharSequence inputStr = email;

		Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(inputStr);
		if (matcher.matches()) {
			isValid = true;
		}
		return isValid;
	}
	 

	class SendData extends AsyncTask<String, String, String> {

		ProgressDialog pDialog;
		String jsonResult;
		String req_param;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Services.this);
			pDialog.setMessage("Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// Not cancelable, so the spinner stays up until dataResponseforLazy dismisses it.
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			try {
				jsonResult = new AndroidNetworkUtility().postForm(YouWillfounderConstant.sendServiceRequest,
						new BasicNameValuePair("service_name", strsname),
						new BasicNameValuePair("name", strpname),
						new BasicNameValuePair("email", stremail),
						new BasicNameValuePair("phone", strphone),
						new BasicNameValuePair("address", straddress),
						new BasicNameValuePair("date_time", strdate),
						new BasicNameValuePair("comment", strcomment));
			} catch (Exception e) {
				// Leaves jsonResult null, which dataResponseforLazy reports as a failure.
				Log.d("Service error ", "" + e.getMessage());
			}
			// The result goes through the jsonResult field, so the return value is always null and
			// onPostExecute ignores its argument.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dataResponseforLazy(jsonResult);
		}

		/**
		 * Dismisses the spinner before any check, so it closes on success, failure and parse error
		 * alike. Success needs a JSON object whose status equals success, compared
		 * case-sensitively: a status of success clears all seven fields, while Success shows the
		 * error alert.
		 */
		void dataResponseforLazy(String jsonResult) {
			System.out.println(jsonResult);
			pDialog.dismiss();
			try {
				// a missing response is reported like a failed one
				if (jsonResult != null && new JSONObject(jsonResult).getString("status").equals("success")) {
					DialogCreate.showAlertDialog(Services.this, "Green Harvest Mart",
							"Sent successfuly.", true);
					sName.setText("");
					pName.setText("");
					email.setText("");
					phone.setText("");
					address.setText("");
					dateTime.setText("");
					comment.setText("");

				} else {
					DialogCreate.showAlertDialog(Services.this, "Smile Clinic",
							"Connection Error", false);
				}
			} catch (JSONException e) {
				// Malformed JSON or a reply without a status is reported like a failed one.
				e.printStackTrace();
				DialogCreate.showAlertDialog(Services.this, "Smile Clinic",
						"Connection Error", false);
			}
		}

	}

}
