/*
 * Sends a form request through Volley with the stored random token as a header, and gives the
 * listener the JSON body wrapped together with the reply's headers. Volley calls getParams and
 * getHeaders while performing the request, parseNetworkResponse on a network thread, and
 * deliverResponse on the main thread. A body that is not a JSON object never reaches the listener;
 * it goes to the error listener as a ParseError.
 */
package com.qualaren.getmoneywallett.utils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

// A form POST to the app's server; the listener gets {"data": <reply body>, "headers": {<reply headers>}}.
public class ApiRequest extends Request<JSONObject> {
    /**
     * Sent as the form body; Volley reads it through getParams, and a null or empty map means no
     * body is sent.
     */
    private final Map<String, String> params;
    private final Response.Listener<JSONObject> listener;

    public ApiRequest(int method, String url, Map<String, String> params,
                      Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.params = params;
        this.listener = listener;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map on each call, so this is the only header added; the token is read when Volley
        // performs the request, so a token stored after the request was queued is still the one
        // sent.
        Map<String, String> headers = new HashMap<>();
        headers.put("rendom", TokenStore.getRandomToken());
        return headers;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes with the charset named in the reply's Content-Type, and falls back to UTF-8
            // when none is named.
            String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            JSONObject headers = new JSONObject();
            for (Map.Entry<String, String> header : response.headers.entrySet()) {
                // Header names are lower-cased so callers can look one up whatever casing the
                // server used; if two names differ only in case, the one put last wins.
                headers.put(header.getKey().toLowerCase(Locale.ROOT), header.getValue());
            }
            JSONObject result = new JSONObject();
            // The body must parse as a JSON object; an array or plain text throws JSONException
            // and ends as a ParseError.
            result.put("data", new JSONObject(body));
            result.put("headers", headers);
            // The cache entry comes from the reply's own caching headers.
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        // Runs on the main thread, so the listener may touch views directly.
        listener.onResponse(response);
    }
}
