/*
 * Fixed addresses for sample requests that return a JSON object, a JSON array, a plain string
 * response and an image.
 */
package common;

public class Const {
    public static final String URL_JSON_OBJECT = "http://api.androidhive.info/volley/person_object.json";

    public static final String URL_STRING_REQ = "http://api.androidhive.info/volley/string_response.html";

    public static final String URL_JSON_ARRAY = "http://api.androidhive.info/volley/person_array.json";

    // Server image url
    public static final String URL_IMAGE = "http://api.androidhive.info/volley/volley-image.jpg";
}
