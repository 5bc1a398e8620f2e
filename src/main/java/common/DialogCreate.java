/*
 * Static helper for one-button alert dialogs. Each call builds and shows a new dialog, so the
 * context must be an activity that is still showing.
 */
package common;

import android.app.AlertDialog;
import android.content.Context;

public class DialogCreate {

    /**
     * Shows an alert with an OK button that closes it. status tells a success (info icon) from a
     * failure (alert icon).
     */
    public static void showAlertDialog(Context context, String title, String message, boolean status) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setIcon(status ? android.R.drawable.ic_dialog_info : android.R.drawable.ic_dialog_alert)
                .setPositiveButton("OK", null)
                .show();
    }
}
