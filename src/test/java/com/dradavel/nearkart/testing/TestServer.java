package com.dradavel.nearkart.testing;

import android.content.Context;
import android.os.Message;

import com.dradavel.nearkart.server.StandInServer;
import com.dradavel.nearkart.utils.PreferenceHelper;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;
import com.google.firebase.iid.FirebaseInstanceId;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * The stand-in server for tests, started in-process once (per Robolectric sandbox) with the app's
 * base URL pointed at it.
 */
public final class TestServer {

    /**
     * Static, so the server is shared by every test in the same sandbox; later calls reuse it.
     */
    private static StandInServer server;

    private TestServer() {
    }

    /**
     * Starts the server on a free port the first time, and on every call sets nearkart.api.url to
     * it (several sandboxes may each have their own server) and lets Await.network() follow the
     * app's requests. Call it before starting a screen.
     */
    public static synchronized StandInServer start() {
        if (server == null) {
            try {
                // Port 0 lets the system choose a free port, and baseUrl() then reports the one
                // chosen.
                server = StandInServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException("The stand-in server did not start", e);
            }
        }
        System.setProperty("nearkart.api.url", server.baseUrl());
        Await.watchRequests();
        return server;
    }

    /**
     * Signs in through nk/login as LoginActivity does (push token, secretKey, the same preferences
     * saved) and returns the reply's userDetails.
     */
    public static JSONObject signIn(Context context, String mobileIsd, String mobileNumber, String password) throws JSONException {
        // Starting first makes getAPIUrl below point at this server and lets Replies.await rely on
        // Await.
        start();
        PreferenceHelper preferenceHelper = new PreferenceHelper(context);
        String gcmId = FirebaseInstanceId.getInstance().getToken();
        preferenceHelper.saveValueToSharedPrefs("gcmId", gcmId);
        // The secretKey is the first 32 characters of the push token; a token shorter than that
        // makes substring throw.
        preferenceHelper.saveValueToSharedPrefs("secretKey", gcmId.substring(0, 32));
        JSONObject body = new JSONObject()
                .put("mobileNumber", mobileNumber)
                .put("mobileIsd", mobileIsd)
                .put("password", password)
                .put("gcmId", gcmId)
                .put("secretKey", gcmId.substring(0, 32));
        Replies replies = new Replies();
        // The reply's arg1 is one of the two codes given here; the check below treats anything
        // other than 9 as a refusal, as it does a false status.
        NetworkHandler.serviceCall("TestServer", replies, NearKartUrlManager.getAPIUrl() + "nk/login", 2, 9, 10, body);
        // Blocks, idling the main looper, until the handler has received the reply or Await's
        // timeout ends the test.
        Message reply = replies.await();
        JSONObject response = (JSONObject) reply.obj;
        if (reply.arg1 != 9 || !response.getBoolean("status")) {
            throw new AssertionError("Sign-in refused: " + reply.obj);
        }
        // Every field read below must be present in userDetails: a missing key makes getString or
        // getInt throw JSONException.
        JSONObject user = response.getJSONObject("data").getJSONObject("userDetails");
        preferenceHelper.saveBooleanValueToSharedPrefs("isLoginFlag", true);
        preferenceHelper.saveValueToSharedPrefs("token", user.getString("token"));
        preferenceHelper.saveValueToSharedPrefs("displayName", user.getString("displayName"));
        preferenceHelper.saveValueToSharedPrefs("mobileIsd", user.getString("mobileIsd"));
        preferenceHelper.saveValueToSharedPrefs("mobileNo", user.getString("mobileNumber"));
        preferenceHelper.saveValueToSharedPrefs("email", user.getString("emailId"));
        preferenceHelper.saveValueToSharedPrefs("profilePicture", user.getString("profilePicture"));
        preferenceHelper.saveIntValueToSharedPrefs("isHost", user.getInt("hostFlag"));
        preferenceHelper.saveValueToSharedPrefs("userId", user.getString("userId"));
        preferenceHelper.saveValueToSharedPrefs("jobTitle", user.getString("jobTitle"));
        preferenceHelper.saveValueToSharedPrefs("organization", user.getString("organization"));
        preferenceHelper.saveValueToSharedPrefs("city", user.getString("city"));
        preferenceHelper.saveValueToSharedPrefs("about", user.getString("about"));
        preferenceHelper.saveValueToSharedPrefs("userLatitude", user.getString("latitude"));
        preferenceHelper.saveValueToSharedPrefs("userLongitude", user.getString("longitude"));
        preferenceHelper.saveIntValueToSharedPrefs("isCharity", user.getInt("isCharity"));
        preferenceHelper.saveIntValueToSharedPrefs("isHostDetails", user.getInt("isHostDetails"));
        preferenceHelper.saveIntValueToSharedPrefs("isServiceManager", user.getInt("isServiceManager"));
        preferenceHelper.saveValueToSharedPrefs("userCurrency", user.getString("userCurrency"));
        preferenceHelper.saveValueToSharedPrefs("userLoyaltyAmount", user.getString("userLoyaltyAmount"));
        return user;
    }
}
