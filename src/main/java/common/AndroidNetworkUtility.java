/*
 * Blocking HTTP helpers on Apache HttpClient. postForm builds a form POST and hands it to
 * getHttpResponse, which runs it on a fresh client and returns the reply body only for status 200.
 * Both block, so Android callers must run them off the main thread.
 */
package common;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.net.ProxySelector;
import java.util.Arrays;

public class AndroidNetworkUtility {

    /**
     * Runs the request and returns the body of a 200 reply, or null for any other status. The
     * JVM's proxy selector picks the route, so http.proxyHost is honoured.
     */
    public String getHttpResponse(HttpUriRequest request) throws IOException {
        // A new client per call, shut down in finally, so no connections are kept between
        // requests.
        DefaultHttpClient client = new DefaultHttpClient();
        client.setRoutePlanner(new ProxySelectorRoutePlanner(
                client.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
        try {
            HttpResponse response = client.execute(request);
            // The body is read before the status check. If the reply names no charset, it is
            // decoded as UTF-8.
            String body = EntityUtils.toString(response.getEntity(), "UTF-8");
            return response.getStatusLine().getStatusCode() == HttpStatus.SC_OK ? body : null;
        } finally {
            // Runs whether execute succeeds or throws. An IOException still reaches the caller
            // after the connections are released.
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * Posts the pairs as a UTF-8 form and returns the body of a 200 reply, or null.
     */
    public String postForm(String url, NameValuePair... form) throws IOException {
        HttpPost post = new HttpPost(url);
        // Pairs keep their given order in the body. For example, pairs a=1 and b="x y" give
        // a=1&b=x+y.
        post.setEntity(new UrlEncodedFormEntity(Arrays.asList(form), "UTF-8"));
        return getHttpResponse(post);
    }
}
