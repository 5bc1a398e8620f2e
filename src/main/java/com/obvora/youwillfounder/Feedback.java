/*
 * Feedback screen. A click on send trims the text and, if it is empty, answers with an alert.
 * Otherwise it posts the text as form field feedback on an AsyncTask and reports the outcome in a
 * second alert.
 */
package com.obvora.youwillfounder;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import common.AndroidNetworkUtility;
import common.DialogCreate;
import common.YouWillfounderConstant;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Screen where the user writes a message and sends it to the backend in the background.
 */
public class Feedback extends BaseActivity {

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
				// Whitespace-only input trims to empty and is refused, so a blank message never
				// reaches the network.
				if (message.length() == 0) {
					DialogCreate.showAlertDialog(Feedback.this, "Feedback",
							"Please enter your feedback", false);
				} else {
					// A new task is made per click, since an AsyncTask instance can be executed
					// only once.
					new SendFeedback().execute(message);
				}
			}
		});
	}

	class SendFeedback extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... args) {
			try {
				// Runs off the main thread. postForm URL-encodes the text, so "Great app & fast"
				// goes out as feedback=Great+app+%26+fast.
				return new AndroidNetworkUtility().postForm(YouWillfounderConstant.sendFeedback,
						new BasicNameValuePair("feedback", args[0]));
			} catch (Exception e) {
				Log.d("Feedback error ", "" + e.getMessage());
				// Null stands for any thrown failure, the same result postForm gives for a non-200
				// reply.
				return null;
			}
		}

		@Override
		protected void onPostExecute(String jsonResult) {
			super.onPostExecute(jsonResult);
			boolean sent = false;
			try {
				// Success needs a non-null body whose JSON status is exactly "success". Malformed
				// JSON or a missing status key throws into the catch and leaves sent false.
				sent = jsonResult != null && new JSONObject(jsonResult).getString("status").equals("success");
			} catch (Exception e) {
				Log.d("Feedback error ", "" + e.getMessage());
			}
			if (sent) {
				DialogCreate.showAlertDialog(Feedback.this, "Feedback", "Sent successfuly.", true);
				// Cleared only on success, so a failed send keeps the text for another try.
				feedback.setText("");
			} else {
				DialogCreate.showAlertDialog(Feedback.this, "Feedback", "Connection Error", false);
			}
		}
	}
}
