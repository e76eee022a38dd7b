package com.dradavel.nearkart.volley;

import android.os.Handler;
import android.os.Message;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dradavel.nearkart.utils.ApplicationManager;
import com.dradavel.nearkart.utils.NearKartConstant;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the app's requests through the Volley queue of ApplicationManager, tagged with the
 * caller's tag, and hands each result to the caller's Handler on the main thread. Success: arg1 =
 * the success code, obj = the reply. Failure: arg1 = the fail code, arg2 = the HTTP status (0
 * without a reply), obj = the error text.
 */
public class NetworkHandler {

    public static final String DEVICE_AGENT = "device-agent";
    public static final String DEVICE_AGENT_VALUE = "android";
    private static final int ATTACHMENT_UPLOAD_SUCCESS = 5;
    private static final int ATTACHMENT_UPLOAD_FAIL = 6;
    private static final int TIMEOUT_MS = 30000;

    /**
     * method 1 (NearKartConstant.REST_CALL_GET) sends a GET without a body; any other value a POST
     * of body as JSON. Replies are never taken from the cache and failed requests are not retried,
     * so a POST reaches the server once.
     */
    public static void serviceCall(String tag, final Handler handler, String url, int method, final int successCode, final int failCode, JSONObject body) {
        int volleyMethod = method == NearKartConstant.REST_CALL_GET ? Request.Method.GET : Request.Method.POST;
        JsonObjectRequest request = new JsonObjectRequest(volleyMethod, url, body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                send(handler, successCode, 0, response);
            }
        }, errorListener(handler, failCode)) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return deviceHeaders();
            }
        };
        queue(request, tag);
    }

    /**
     * Posts file as the multipart part "attachment", with its name in the text part "fileName".
     * Success: arg1 5, obj = the NetworkResponse; failure: arg1 6.
     */
    public static void uploadAttachment(String tag, final Handler handler, File file, String url) {
        final MultipartEntity entity = new MultipartEntity();
        try {
            entity.addPart("attachment", new FileBody(file));
            entity.addPart("fileName", new StringBody(file.getName()));
        } catch (IOException e) {
            send(handler, ATTACHMENT_UPLOAD_FAIL, 0, e.toString());
            return;
        }
        Request<NetworkResponse> request = new Request<NetworkResponse>(Request.Method.POST, url, errorListener(handler, ATTACHMENT_UPLOAD_FAIL)) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return deviceHeaders();
            }

            @Override
            public String getBodyContentType() {
                return entity.getContentType().getValue();
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try {
                    entity.writeTo(body);
                } catch (IOException e) {
                    throw new AuthFailureError("The attachment could not be read", e);
                }
                return body.toByteArray();
            }

            @Override
            protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
                return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            protected void deliverResponse(NetworkResponse response) {
                send(handler, ATTACHMENT_UPLOAD_SUCCESS, 0, response);
            }
        };
        queue(request, tag);
    }

    private static Map<String, String> deviceHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put(DEVICE_AGENT, DEVICE_AGENT_VALUE);
        return headers;
    }

    private static void queue(Request<?> request, String tag) {
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        ApplicationManager.getInstance().addToRequestQueue(request, tag);
    }

    /**
     * The error text is the reply's "message" when the server sent one, else Volley's description.
     */
    private static Response.ErrorListener errorListener(final Handler handler, final int failCode) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                String text = error.toString();
                if (response != null && response.data != null) {
                    try {
                        text = new JSONObject(new String(response.data, "UTF-8")).getString("message");
                    } catch (Exception e) {
                        // Not a JSON reply with a message: Volley's description stays.
                    }
                }
                send(handler, failCode, response != null ? response.statusCode : 0, text);
            }
        };
    }

    private static void send(Handler handler, int code, int httpStatus, Object obj) {
        Message message = handler.obtainMessage();
        message.arg1 = code;
        message.arg2 = httpStatus;
        message.obj = obj;
        handler.sendMessage(message);
    }
}
