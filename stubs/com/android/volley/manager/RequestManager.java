/*
 * Runs every request through one uncached Volley queue. It calls onRequest first, then either
 * onSuccess with the body decoded by the response charset (UTF-8 by default) or onError with the
 * error's text. The requestId is only passed back, and POST bodies are sent as UTF-8 JSON.
 */
package com.android.volley.manager;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Replacement for the request manager library (not served): hands GET and JSON POST requests on to
 * Volley, whose answers and errors reach the listener on the main thread. A null listener is
 * allowed; the outcome is then dropped.
 */
public class RequestManager {

    public interface RequestListener {
        void onRequest();

        void onSuccess(String response, Map<String, String> headers, String url, int requestId);

        void onError(String message, String url, int requestId);
    }

    private static RequestManager instance;
    private final RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));

    private RequestManager() {
        queue.start();
    }

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public void get(String url, RequestListener listener, int requestId) {
        send(Request.Method.GET, url, null, listener, requestId);
    }

    public void post(String url, String jsonBody, RequestListener listener, int requestId) {
        send(Request.Method.POST, url, jsonBody, listener, requestId);
    }

    private void send(int method, final String url, final String body, final RequestListener listener, final int requestId) {
        if (listener != null) {
            listener.onRequest();
        }
        queue.add(new Request<String>(method, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                    listener.onError(String.valueOf(error), url, requestId);
                }
            }
        }) {
            private Map<String, String> headers;

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                headers = response.headers;
                try {
                    String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                    return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    return Response.error(new VolleyError(e));
                }
            }

            @Override
            protected void deliverResponse(String response) {
                if (listener != null) {
                    listener.onSuccess(response, headers, url, requestId);
                }
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
            }
        });
    }
}
