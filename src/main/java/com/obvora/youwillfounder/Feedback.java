package com.obvora.youwillfounder;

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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Screen where the user writes a message and sends it to the backend in the background.
 */
public class Feedback extends ActionBarActivity {

	EditText feedback;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		setTitleLogo();
		feedback = (EditText) findViewById(R.id.edit_feedback);
		Button send = (Button) findViewById(R.id.btn_send_feedback);
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String message = feedback.getText().toString().trim();
				if (message.length() == 0) {
					DialogCreate.showAlertDialog(Feedback.this, "Feedback",
							"Please enter your feedback", false);
				} else {
					new SendFeedback().execute(message);
				}
			}
		});
	}

	private void setTitleLogo() {

		getSupportActionBar().setDisplayUseLogoEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		View mCustomView = LayoutInflater.from(this).inflate(R.layout.home_header, null);
		ImageButton imageButton=(ImageButton)mCustomView.findViewById(R.id.imageButton);
		imageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(Feedback.this,Search.class);
				startActivity(intent);
			}
		});
		getSupportActionBar().setCustomView(mCustomView);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
	}

	class SendFeedback extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... args) {
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("feedback", args[0]));
				HttpPost httpPost = new HttpPost(YouWillfounderConstant.sendFeedback);
				httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				return new AndroidNetworkUtility().getHttpResponse(httpPost);
			} catch (Exception e) {
				Log.d("Feedback error ", "" + e.getMessage());
				return null;
			}
		}

		@Override
		protected void onPostExecute(String jsonResult) {
			super.onPostExecute(jsonResult);
			boolean sent = false;
			try {
				sent = jsonResult != null && new JSONObject(jsonResult).getString("status").equals("success");
			} catch (Exception e) {
				Log.d("Feedback error ", "" + e.getMessage());
			}
			if (sent) {
				DialogCreate.showAlertDialog(Feedback.this, "Feedback", "Sent successfuly.", true);
				feedback.setText("");
			} else {
				DialogCreate.showAlertDialog(Feedback.this, "Feedback", "Connection Error", false);
			}
		}
	}
}
