/*
 * Small static helpers: a short-toast shortcut and a UTF-8 encoder for text placed in a query
 * string.
 */
package common;

import android.content.Context;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Util {

    /**
     * Shows a short toast.
     */
    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Encodes search text for a query string: white space becomes '+', and characters such as
     * '&' or '=' are escaped so they stay inside the value.
     */
    public static String replaceWhiteSpace(String text) {
        try {
            // Does not trim, so " a b&c" becomes +a+b%26c. Any trimming must happen before this
            // call.
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this is not expected to happen. It is
            // rethrown unchecked so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
