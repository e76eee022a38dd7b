package com.dradavel.nearkart.volley;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.Replies;
import com.dradavel.nearkart.testing.TestServer;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.PreferenceHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The protocol the screens rely on: encrypted calls within a session, and a stale session ending
 * on HTTP 401.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionProtocolTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void encryptedCallAfterSignInIsAnsweredEncrypted() throws Exception {
        // signIn saves the secretKey, and getEncryptedObject and decryptDecompress read it, so the
        // encrypted call only works after the sign-in.
        String token = TestServer.signIn(context, "+91", "9845012345", "kiran2024").getString("token");
        JSONObject search = new JSONObject().put("mobileIsd", "+1").put("mobileNumber", "2025550143");

        Replies replies = new Replies();
        NetworkHandler.serviceCall("test", replies, NearKartUrlManager.getAPIUrl() + "nk/searchCustomerDetails?lngId=1&token=" + token,
                2, 129, 130, CommonClass.getEncryptedObject(context, search));
        Message reply = replies.await();

        // 129 is the success code passed to serviceCall above, so the call was answered rather
        // than refused.
        assertEquals(129, reply.arg1);
        // The reply body is still encrypted; once decrypted, it holds the server's record for the
        // number searched.
        JSONObject details = CommonClass.decryptDecompress(context, (JSONObject) reply.obj).getJSONObject("details");
        assertEquals("101", details.getString("customerId"));
        assertEquals("Asha Rao", details.getString("customerName"));
    }

    @Test
    public void unknownTokenGets401AndLogoutKeepsOnlyTheLanguage() throws Exception {
        TestServer.start();
        PreferenceHelper preferenceHelper = new PreferenceHelper(context);
        preferenceHelper.saveIntValueToSharedPrefs("languageId", 2);
        preferenceHelper.saveValueToSharedPrefs("LANG", "th");
        preferenceHelper.saveValueToSharedPrefs("token", "expired-token");
        preferenceHelper.saveValueToSharedPrefs("cartItem", "{\"P1_\":{}}");

        // Handled as the screens do: HTTP 401 ends the local session.
        final int[] status = new int[1];
        // Records the status and logs out only when both the failure code 14 and status 401
        // arrive, so other failures leave the session alone.
        Handler screen = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                status[0] = message.arg2;
                if (message.arg1 == 14 && message.arg2 == 401) {
                    CommonClass.logoutSession(context);
                }
            }
        };
        NetworkHandler.serviceCall("test", screen, NearKartUrlManager.getAPIUrl() + "nk/logout?token=expired-token", 1, 13, 14, null);
        Await.network();

        assertEquals(401, status[0]);
        // After logout the token is empty and the cart is reset to an empty object, while
        // languageId and LANG keep the values saved before the call.
        assertEquals("", preferenceHelper.getValueFromSharedPrefs("token"));
        assertEquals(2, preferenceHelper.getIntFromSharedPrefs("languageId"));
        assertEquals("th", preferenceHelper.getValueFromSharedPrefs("LANG"));
        assertEquals("{}", preferenceHelper.getValueFromSharedPrefs("cartItem"));
    }
}
