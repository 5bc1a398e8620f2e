/*
 * Robolectric tests for the Feedback and Services forms. Each test primes a TestBackend with
 * canned replies, or closes it to make every request fail. It then fills fields, presses the send
 * button, waits through Idle for the alert, and checks the alert text, what the backend received
 * and whether the form was cleared.
 */
package com.obvora.youwillfounder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Feedback and the service request form. */
@RunWith(RobolectricTestRunner.class)
public class FormsTest {

    /**
     * Assigned at the start of every test so stopBackend can close it afterwards.
     */
    private TestBackend backend;

    @After
    public void stopBackend() {
        backend.close();
    }

    /** Waits until the newest alert says the given message. */
    private static String alertSays(final String message) throws Exception {
        // Polls the newest alert's message until it matches, idling the main looper between tries
        // so the AsyncTask's onPostExecute can run.
        String shown = Idle.until(() -> {
            String latest = ShadowAlertDialog.getLatestAlertDialog() == null ? null
                    : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
            return message.equals(latest) ? latest : null;
        });
        // On timeout, the latest actual message is returned, so assertEquals reports what appeared
        // instead of null.
        return shown == null ? String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()) : shown;
    }

    /** Presses the form's button and waits for the alert that it should show. */
    private static String submit(Activity form, int button, String expected) throws Exception {
        // The click runs at once on the test thread, but any network reply arrives later, which is
        // why the wait follows.
        form.findViewById(button).performClick();
        return alertSays(expected);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() throws Exception {
        backend = new TestBackend().reply("sendFeedback.php", "{\"status\":\"success\"}");
        Feedback feedback = Robolectric.setupActivity(Feedback.class);
        // The first press comes with the field empty, so the send is refused before any request is
        // made.
        assertEquals("Please enter your feedback", submit(feedback, R.id.btn_send_feedback, "Please enter your feedback"));
        type(feedback, R.id.edit_feedback, "Great app & fast");
        assertEquals("Sent successfuly.", submit(feedback, R.id.btn_send_feedback, "Sent successfuly."));
        // The ampersand goes out as %26 and spaces as +, so the whole text stays one form value.
        assertTrue(backend.request("sendFeedback.php").endsWith(" feedback=Great+app+%26+fast"));
        assertEquals("", ((EditText) feedback.findViewById(R.id.edit_feedback)).getText().toString());
    }

    @Test
    public void serviceFormChecksInOrderThenSendsAndClears() throws Exception {
        backend = new TestBackend().reply("sendServiceRequest.php", "{\"status\":\"success\"}");
        Services services = Robolectric.setupActivity(Services.class);
        // With every field empty, the first message is about the service name, showing that the
        // checks run in field order.
        assertEquals("Please enter service name", submit(services, R.id.button1, "Please enter service name"));
        type(services, R.id.editText1, "Plumbing");
        type(services, R.id.editText2, "Asha");
        type(services, R.id.editText3, "asha@mail");
        // An address with no dot after the @ is refused here; the same address with a suffix
        // passes below.
        assertEquals("Please enter valid email", submit(services, R.id.button1, "Please enter valid email"));
        type(services, R.id.editText3, "asha@mail.in");
        type(services, R.id.editText4, "12345678");
        // Eight digits fail the phone check, while ten digits pass.
        assertEquals("Please enter valid phone no.", submit(services, R.id.button1, "Please enter valid phone no."));
        type(services, R.id.editText4, "9876543210");
        type(services, R.id.editText5, "Model Town");
        type(services, R.id.editText6, "");
        // An empty date and time is caught only after name, email, phone and address have passed.
        assertEquals("Please enter date and time", submit(services, R.id.button1, "Please enter date and time"));
        type(services, R.id.editText6, "Monday 10am");
        assertEquals("Sent successfuly.", submit(services, R.id.button1, "Sent successfuly."));
        // Fields go out in form order with an empty comment, and the @ in the email is escaped as
        // %40.
        assertTrue(backend.request("sendServiceRequest.php").endsWith(" service_name=Plumbing&name=Asha"
                + "&email=asha%40mail.in&phone=9876543210&address=Model+Town&date_time=Monday+10am&comment="));
        // The first field being empty is taken as the sign that the form was reset after success.
        assertEquals("", ((EditText) services.findViewById(R.id.editText1)).getText().toString());
    }

    @Test
    public void serviceRequestWithBackendDownSaysConnectionErrorAndKeepsTheForm() throws Exception {
        backend = new TestBackend();
        // Closed before use, so every request from this test fails to connect.
        backend.close();
        Services services = Robolectric.setupActivity(Services.class);
        int[] fields = {R.id.editText1, R.id.editText2, R.id.editText3, R.id.editText4, R.id.editText5,
                R.id.editText6, R.id.editText7};
        // Every entry passes validation, so the only failure left is the network.
        String[] entries = {"Plumbing", "Asha", "asha@mail.in", "9876543210", "Model Town", "Monday", ""};
        for (int i = 0; i < fields.length; i++) {
            type(services, fields[i], entries[i]);
        }
        assertEquals("Connection Error", submit(services, R.id.button1, "Connection Error"));
        // The input survives the failure, so the user can send again without retyping.
        assertEquals("Plumbing", ((EditText) services.findViewById(R.id.editText1)).getText().toString());
    }
}
