package com.dradavel.nearkart.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.fcm.MyFirebaseMessagingService;
import com.dradavel.nearkart.item.ItemListActivity;
import com.dradavel.nearkart.server.Push;
import com.dradavel.nearkart.server.Session;
import com.dradavel.nearkart.server.Store;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.ListRows;
import com.dradavel.nearkart.testing.Replies;
import com.dradavel.nearkart.testing.TestServer;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.PreferenceHelper;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * What the branch operations tests share: the branch's staff member (Kiran, user 201) signed in, the
 * operations hub opened the way the staff reach it (the title of the branch's menu in staff mode), a
 * day picked in the date picker, and the rows, sheets and dialogs the screens show.
 */
public final class Operations {

    private Operations() {
    }

    /**
     * The intent the branch's staff open its menu with (the business manager's menu tile).
     */
    public static Intent staffMenu(Context context, String branchCode) {
        return new Intent(context, ItemListActivity.class).putExtra("branchCode", branchCode).putExtra("internalFlag", true);
    }

    /**
     * Kiran signs in, opens the branch's menu and taps its title: the hub, on its Orders tab.
     */
    public static OrderHomeActivity openHub(Context context, String branchCode) throws Exception {
        TestServer.signIn(context, "+91", "9845012345", "kiran2024");
        ItemListActivity menu = Robolectric.buildActivity(ItemListActivity.class, staffMenu(context, branchCode)).setup().get();
        Await.network();
        menu.findViewById(R.id.toolbar).performClick();
        Intent hub = shadowOf(menu).getNextStartedActivity();
        assertEquals(OrderHomeActivity.class.getName(), hub.getComponent().getClassName());
        return start(OrderHomeActivity.class, hub);
    }

    /**
     * What another device does meanwhile: a call (body encrypted) with that session's token; the
     * reply.
     */
    public static JSONObject elsewhere(Context context, String token, String path, JSONObject body) throws Exception {
        Replies replies = new Replies();
        NetworkHandler.serviceCall("elsewhere", replies, NearKartUrlManager.getAPIUrl() + path + "?lngId=1&token=" + token, 2, 1, 2,
                CommonClass.getEncryptedObject(context, body));
        Message reply = replies.await();
        assertEquals(1, reply.arg1);
        return (JSONObject) reply.obj;
    }

    /**
     * A customer (signed in on their own device) orders at the branch: the new order's number.
     */
    public static String customerOrders(Context context, String userId, JSONObject cart) throws Exception {
        Store store = TestServer.start().store();
        JsonObject customer = null;
        for (JsonElement user : store.list("users")) {
            customer = user.getAsJsonObject().get("userId").getAsString().equals(userId) ? user.getAsJsonObject() : customer;
        }
        // The customer's device shares this one's key, so the app's own encryption serves for both.
        Session session = store.openSession(customer, new PreferenceHelper(context).getValueFromSharedPrefs("secretKey"), "");
        JSONObject reply = elsewhere(context, session.token, "nk/placeOrder", cart);
        assertEquals(reply.toString(), true, reply.getBoolean("status"));
        return CommonClass.decryptDecompress(context, reply).getString("orderNo");
    }

    /**
     * The push service delivers the server's message of that type to this (the staff's) device.
     */
    public static void push(Context context, int type, JsonObject data) {
        Session staff = TestServer.start().store().session(token(context));
        Bundle message = new Bundle();
        message.putString("from", "push-service");
        Push.message(staff, type, "NearKart", "", data).forEach(message::putString);
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(message));
        shadowOf(Looper.getMainLooper()).idle();
        Await.network();
    }

    public static String token(Context context) {
        return new PreferenceHelper(context).getValueFromSharedPrefs("token");
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Await.network();
        return activity;
    }

    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Await.network();
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /**
     * Opens the date picker from the date shown, picks the day (month from 1) and confirms it.
     */
    public static void pickDate(Activity activity, int year, int month, int day) {
        tap(activity, R.id.tv_date);
        DatePickerDialog picker = (DatePickerDialog) activity.getFragmentManager().findFragmentByTag("DatePickerDialog");
        assertNotNull(picker);
        picker.onDayOfMonthSelected(year, month - 1, day);
        tap(picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok));
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static List<List<String>> rows(Activity activity, int listId) {
        return ListRows.texts((RecyclerView) activity.findViewById(listId));
    }

    /**
     * The row of the list that shows that text.
     */
    public static View row(Activity activity, int listId, String shown) {
        List<List<String>> rows = rows(activity, listId);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(shown)) {
                return ListRows.row((RecyclerView) activity.findViewById(listId), i);
            }
        }
        throw new AssertionError("No row shows " + shown + " in " + rows);
    }

    /**
     * The texts of the row that shows that text.
     */
    public static List<String> rowTexts(Activity activity, int listId, String shown) {
        for (List<String> row : rows(activity, listId)) {
            if (row.contains(shown)) {
                return row;
            }
        }
        throw new AssertionError("No row shows " + shown);
    }

    /**
     * The dialog or bottom sheet shown last.
     */
    public static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog;
    }

    /**
     * Whether the shown dialog offers that item.
     */
    public static boolean offers(int id) {
        View item = shownDialog().findViewById(id);
        return item != null && item.getVisibility() == View.VISIBLE;
    }

    public static void choose(int id) {
        tap(shownDialog().findViewById(id));
    }
}
