/*
 * Shows the addresses the server returns for the session token in a RecyclerView, and lets the
 * user add, edit or remove one, or pick one when the screen is opened for selection. onCreate
 * binds the views, sets up the toolbar, the add button and the list layout, reads the intent
 * extras and then requests the list. Network replies arrive on the Handler, which dispatches on
 * the codes given to NetworkHandler.serviceCall. Add and edit go through
 * ReservationAddressActivity and come back in onActivityResult, which patches the list and then
 * fetches it again. Remove stores the row index in selectedPosition, asks for confirmation and
 * drops that row once the server reports success.
 */
package com.dradavel.nearkart.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.companylanding.ReservationAddressActivity;
import com.dradavel.nearkart.setting.adapter.AddressListAdapter;
import com.dradavel.nearkart.setting.dto.AddressDtoNew;
import com.dradavel.nearkart.setting.listener.AddressListener;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddressActivity extends SubModuleActivity implements AddressListener {

    /**
     * Request code shared by the add and edit launches. onActivityResult ignores any result that
     * does not carry it.
     */
    private static final int INTENT_ADD_ADDRESS = 1001;
    /**
     * These six views are assigned by ButterKnife.bind in onCreate, so they are null before that
     * call.
     */
    LinearLayout lnMessage;
    Button btnAdd;
    View rootView;
    RecyclerView lvList;
    Toolbar mToolbar;
    View rlMain;
    private String TAG = AddressActivity.class.getSimpleName();
    /**
     * The activity itself, used as the context for dialogs, toasts, the adapter and connectivity
     * checks.
     */
    private Context context = this;
    private LinearLayoutManager linearLayoutManager;


    /**
     * Backing list for the adapter. It is null until the first list reply is parsed, rebuilt on
     * each successful list reply, and edited in place by onActivityResult and by the delete reply.
     */
    private ArrayList<AddressDtoNew> addressList;
    private AddressListAdapter addressListAdapter;
    /**
     * Comes from the "isSelect" extra and is false when the extra is absent. It is handed to every
     * adapter this screen creates.
     */
    private boolean isSelect;
    /**
     * Comes from the "branchCode" extra and is passed unchanged to ReservationAddressActivity. It
     * is null when the extra is absent.
     */
    private String branchCode;
    /**
     * Index of the row whose deletion is pending. removeItem writes it and
     * parseDeleteAddressResponse reads it, so starting a second removal before the first reply
     * arrives overwrites it.
     */
    private int selectedPosition;
    /**
     * Set only by showSkeletonView, which runs just for the list request. hideSkeletonView runs on
     * delete replies too, so this may be null or already hidden then.
     */
    private SkeletonScreen skeletonScreen;

    /**
     * Built without a Looper argument, so it handles messages on the thread that created the
     * activity, the main thread, which lets the branches touch views. Codes 25 and 26 belong to
     * the list request and 27 and 28 to the delete request, and every branch hides the skeleton
     * before doing anything else.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // arg1 carries the request/response code passed to NetworkHandler.serviceCall
            switch (msg.arg1) {
                case 25:
                    hideSkeletonView();
                    parseAddressList((JSONObject) msg.obj);
                    break;
                // Both error codes are treated the same way. Only an HTTP 401 has any effect, and
                // the list stays as it was otherwise.
                case 26:
                    hideSkeletonView();
                    handleInvalidToken(msg);
                    break;
                case 27:
                    hideSkeletonView();
                    parseDeleteAddressResponse((JSONObject) msg.obj);
                    break;
                case 28:
                    hideSkeletonView();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    /**
     * arg2 holds the HTTP status of the failed call. For 401 it ends the session through
     * CommonClass.logoutSession and closes this screen. Any other status is only logged.
     */
    private void handleInvalidToken(Message msg) {
        try {
            int responseCode = msg.arg2;
            Log.i("responseCode", "" + responseCode);
            if (responseCode == 401) {
                CommonClass.logoutSession(context);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The order matters: ButterKnife.bind must come before every step that touches the bound
     * fields. getIntentValue must also run before the list reply can arrive, because
     * populateListView passes isSelect to the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);

        initToolbar();
        designButton();
        bindSkeletonView();
        getIntentValue();
        handleUiElement();
        getAddressList();
    }

    /**
     * The title comes from an HTML string resource. The back icon and the toolbar's layout
     * direction follow languageId, switching to right-to-left for Arabic, and tapping the
     * navigation icon acts like the back key.
     */
    private void initToolbar() {
        try {
            mToolbar.setTitle(Html.fromHtml(getResources().getString(R.string.menu_manage_address)));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            mToolbar.setNavigationIcon(ContextCompat.getDrawable(context, languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? R.drawable.ic_action_back_rtl : R.drawable.ic_action_back));
            mToolbar.setLayoutDirection(languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);

            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void designButton() {
        try {
            btnAdd.setBackground(CommonClass.setButtonGradientColor(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only attaches a vertical LinearLayoutManager to the list. The shimmer overlay itself is
     * created later, in showSkeletonView.
     */
    private void bindSkeletonView() {
        try {
            linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            lvList.setLayoutManager(linearLayoutManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Missing extras leave isSelect false and branchCode null.
     */
    private void getIntentValue() {
        try {
            Intent mIntent = getIntent();
            isSelect = mIntent.getBooleanExtra("isSelect", false);
            branchCode = mIntent.getStringExtra("branchCode");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        try {
            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null address with position -1 marks a new entry. onActivityResult reads -1
                    // back and appends the result instead of replacing a row.
                    launchAddAddressActivity(null, -1);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The address and its row index travel to the editor and back, so the result can be matched to
     * the right row. REORDER_TO_FRONT brings an existing editor instance forward rather than
     * stacking a new one, and the result returns under INTENT_ADD_ADDRESS.
     */
    private void launchAddAddressActivity(AddressDtoNew addressDtoNew, int position) {

        try {
            Intent mIntent = new Intent(context, ReservationAddressActivity.class);
            mIntent.putExtra("addressDto", addressDtoNew);
            mIntent.putExtra("position", position);
            mIntent.putExtra("branchCode", branchCode);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(mIntent, INTENT_ADD_ADDRESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When offline, it only shows a toast anchored on rootView: no skeleton appears and no request
     * is sent. When online, the skeleton covers rlMain until the handler hides it on the reply.
     */
    private void getAddressList() {
        try {
            if (NearkartUtils.isConnectedToInternet(context)) {
                try {
                    showSkeletonView();
                    // For example, with languageId 1 and token "abc" this builds the base API URL
                    // followed by "nk/getManageAddressNew?lngId=1&token=abc".
                    String uri = NearKartUrlManager.getAPIUrl() + "nk/getManageAddressNew"
                            + "?" + "lngId" + "=" + languageId
                            + "&" + "token" + "=" + token;
                    NetworkHandler.serviceCall(TAG, handler, uri, NearKartConstant.REST_CALL_GET, 25, 26, null);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                CommonClass.showToastMessage(context, rootView, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The payload is decrypted through CommonClass.decryptDecompress and parsed only when "status"
     * is true and "data" is present and not null. Otherwise the old list and the view visibility
     * stay unchanged. A missing "status" key throws, and the catch prints the exception.
     */
    private void parseAddressList(JSONObject response) {
        Log.e(TAG, response.toString());

        if (response != null) {
            try {
                boolean status = response.getBoolean("status");

                if (status) {
                    if (response.has("data") && !response.isNull("data")) {
                        JSONObject object = CommonClass.decryptDecompress(context, response);
                        Log.e(TAG, object.toString());

                        // A new list is built on every successful reply, so the reload after an
                        // add or edit replaces the locally patched rows with the server's copy.
                        addressList = new ArrayList<>();
                        // If "address" is absent or null, the list stays empty and showMessage
                        // then shows the empty-state message.
                        if (object.has("address") && !object.isNull("address")) {
                            JSONArray addressArray = object.getJSONArray("address");


                            for (int i = 0; i < addressArray.length(); i++) {
                                AddressDtoNew addressDtoNew = new AddressDtoNew();
                                JSONObject obj = addressArray.getJSONObject(i);

                                // addressId is the one field read without a presence check. If any
                                // row lacks it, getString throws and the whole parse drops to the
                                // catch before populateListView runs, so none of the rows reach
                                // the screen.
                                addressDtoNew.setAddressId(obj.getString("addressId"));

                                // Optional text fields fall back to "" when absent or JSON null,
                                // so the address object gets an empty string rather than null for
                                // them.
                                if (obj.has("lat") && !obj.isNull("lat"))
                                    addressDtoNew.setLatitude(obj.getString("lat"));
                                else
                                    addressDtoNew.setLatitude("");

                                if (obj.has("long") && !obj.isNull("long"))
                                    addressDtoNew.setLongitude(obj.getString("long"));
                                else
                                    addressDtoNew.setLongitude("");

                                if (obj.has("addressLine2") && !obj.isNull("addressLine2"))
                                    addressDtoNew.setAddressLine2(obj.getString("addressLine2"));
                                else
                                    addressDtoNew.setAddressLine2("");

                                if (obj.has("notes") && !obj.isNull("notes"))
                                    addressDtoNew.setNotes(obj.getString("notes"));
                                else
                                    addressDtoNew.setNotes("");

                                if (obj.has("fullName") && !obj.isNull("fullName"))
                                    addressDtoNew.setName(obj.getString("fullName"));
                                else
                                    addressDtoNew.setName("");

                                if (obj.has("mobileIsd") && !obj.isNull("mobileIsd"))
                                    addressDtoNew.setMobileIsd(obj.getString("mobileIsd"));
                                else
                                    addressDtoNew.setMobileIsd("");

                                if (obj.has("mobileNumber") && !obj.isNull("mobileNumber"))
                                    addressDtoNew.setMobileNo(obj.getString("mobileNumber"));
                                else
                                    addressDtoNew.setMobileNo("");

                                if (obj.has("phoneIsd") && !obj.isNull("phoneIsd"))
                                    addressDtoNew.setPhoneIsd(obj.getString("phoneIsd"));
                                else
                                    addressDtoNew.setPhoneIsd("");

                                if (obj.has("phoneNumber") && !obj.isNull("phoneNumber"))
                                    addressDtoNew.setPhoneNo(obj.getString("phoneNumber"));
                                else
                                    addressDtoNew.setPhoneNo("");


                                if (obj.has("emailId") && !obj.isNull("emailId"))
                                    addressDtoNew.setEmailId(obj.getString("emailId"));
                                else
                                    addressDtoNew.setEmailId("");

                                // The attachment list is set for every row and is empty when
                                // "attachments" is absent or null. Each element is read as a
                                // string.
                                ArrayList<String> attachments = new ArrayList<>();
                                if (obj.has("attachments") && !obj.isNull("attachments")) {
                                    JSONArray attachMentList = obj.getJSONArray("attachments");
                                    for (int j = 0; j < attachMentList.length(); j++) {
                                        attachments.add(attachMentList.getString(j));
                                    }
                                }
                                addressDtoNew.setAttachmentList(attachments);

                                if (obj.has("addressLine1") && !obj.isNull("addressLine1"))
                                    addressDtoNew.setAddressLine1(obj.getString("addressLine1"));
                                else
                                    addressDtoNew.setAddressLine1("");

                                if (obj.has("city") && !obj.isNull("city"))
                                    addressDtoNew.setCity(obj.getString("city"));
                                else
                                    addressDtoNew.setCity("");

                                if (obj.has("state") && !obj.isNull("state"))
                                    addressDtoNew.setState(obj.getString("state"));
                                else
                                    addressDtoNew.setState("");

                                if (obj.has("country") && !obj.isNull("country"))
                                    addressDtoNew.setCountry(obj.getString("country"));
                                else
                                    addressDtoNew.setCountry("");

                                if (obj.has("pinCode") && !obj.isNull("pinCode"))
                                    addressDtoNew.setPinCode(obj.getString("pinCode"));
                                else
                                    addressDtoNew.setPinCode("");

                                // Read as an int, with 0 used when the key is absent or null.
                                if (obj.has("setAsDefaultDeliveryAddress") && !obj.isNull("setAsDefaultDeliveryAddress"))
                                    addressDtoNew.setSetAsDefaultDeliveryAddress(obj.getInt("setAsDefaultDeliveryAddress"));
                                else
                                    addressDtoNew.setSetAsDefaultDeliveryAddress(0);


                                addressList.add(addressDtoNew);
                            }

                        }
                        // Builds the adapter first, then lets showMessage choose between the list
                        // and the empty message.
                        populateListView();
                        showMessage();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null or empty list shows the message and hides the list; otherwise the message is hidden
     * and the list shown. It is called after every change to addressList.
     */
    private void showMessage() {
        if (addressList == null || addressList.isEmpty()) {
            lnMessage.setVisibility(View.VISIBLE);
            lvList.setVisibility(View.GONE);
        } else {
            lnMessage.setVisibility(View.GONE);
            lvList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates a new adapter on every call instead of notifying the old one, which is why
     * onActivityResult uses it when no adapter exists yet. An empty list only hides the view and
     * leaves any earlier adapter attached.
     */
    private void populateListView() {
        try {
            if (addressList != null && !addressList.isEmpty()) {
                Log.e(TAG, "" + addressList.size());

                lvList.setVisibility(View.VISIBLE);
                addressListAdapter = new AddressListAdapter(context, addressList, this, isSelect);
                lvList.setAdapter(addressListAdapter);
            } else {
                lvList.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * AddressListener callback from the adapter. It returns the chosen address under "addressDto"
     * with RESULT_OK and closes this screen, so the caller receives it in its own
     * onActivityResult.
     */
    @Override
    public void selectItem(AddressDtoNew addressDto) {
        try {

            Intent mIntent = new Intent();
            mIntent.putExtra("addressDto", addressDto);
            setResult(RESULT_OK, mIntent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * "Yes" closes the dialog and then sends the delete request; "No" only closes it. Because the
     * dialog is cancelable, back or an outside tap also closes it without deleting.
     */
    private void removeAddressDialog(AddressDtoNew addressDto) {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setMessage(getResources().getString(R.string.delete_address));
            alertDialogBuilder.setCancelable(true);
            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    deleteAddressService(addressDto);
                }
            });
            alertDialogBuilder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When offline it does nothing, with no toast and no request. Online it sends a GET with
     * addressId in the query string, and the reply comes back under codes 27 or 28. No skeleton is
     * shown for this request.
     */
    private void deleteAddressService(AddressDtoNew addressDto) {
        if (NearkartUtils.isConnectedToInternet(context)) {
            try {
                String uri = NearKartUrlManager.getAPIUrl() + "nk/deleteAddress"
                        + "?" + "lngId" + "=" + languageId
                        + "&" + "token" + "=" + token
                        + "&" + "addressId" + "=" + addressDto.getAddressId();

                NetworkHandler.serviceCall(TAG, handler, uri, NearKartConstant.REST_CALL_GET, 27, 28, null);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The server's "message" is shown as a toast before "status" is checked, so it appears whether
     * the delete succeeded or not. On success the row at selectedPosition is removed and the
     * existing adapter is notified, with no reload from the server.
     */
    private void parseDeleteAddressResponse(JSONObject response) {
        Log.e("inside ", "" + response.toString());
        try {
            hideKeyboard();
            Toast.makeText(context, response.getString("message"), Toast.LENGTH_SHORT).show();
            if (response != null && response.getBoolean("status")) {
                // ArrayList.remove(int) shifts the later rows down by one. For example, removing
                // index 1 from three rows leaves the old row 2 at index 1.
                addressList.remove(selectedPosition);
                addressListAdapter.notifyDataSetChanged();

                showMessage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overlays rlMain with shimmering placeholder rows from the template layout, using a 1000 ms
     * shimmer cycle at a 10 degree angle. Each call replaces the stored skeletonScreen.
     */
    private void showSkeletonView() {
        try {
            Log.e("showSkeletonView", "showSkeletonView");
            skeletonScreen = Skeleton.bind(rlMain)
                    .load(R.layout.skeleton_address_list_item_tmpl)
                    .color(R.color.black_transparent_16)
                    .shimmer(true)
                    .duration(1000)
                    .angle(10)
                    .show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideSkeletonView() {
        try {
            if (skeletonScreen != null) {
                skeletonScreen.hide();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only on RESULT_OK for INTENT_ADD_ADDRESS. Position -1 appends the returned address; any
     * other position replaces that row. For example, editing row 2 sends position 2 out, and the
     * result then sets index 2. If there is no adapter yet, populateListView builds one. The
     * method finishes by requesting the list again, so the server's copy replaces these local
     * edits when that reply arrives.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("resultCode", "" + resultCode);

        if (resultCode == RESULT_OK && requestCode == INTENT_ADD_ADDRESS) {
            // The address comes back as a Serializable extra under the same "addressDto" key used
            // when launching the editor.
            AddressDtoNew addressDtoNew = (AddressDtoNew) data.getSerializableExtra("addressDto");
            int position = data.getIntExtra("position", -1);

            // When no list exists yet, it is created holding the returned address.
            if (addressList == null) {
                addressList = new ArrayList<>();
                addressList.add(addressDtoNew);
            }
            if (addressListAdapter != null) {
                if (position == -1) {
                    addressList.add(addressDtoNew);
                } else {
                    addressList.set(position, addressDtoNew);
                }

                addressListAdapter.notifyDataSetChanged();
            } else {
                populateListView();
            }
            showMessage();

            getAddressList();

        }
    }

    /**
     * AddressListener callback raised by the adapter for a row's action control. It opens the
     * action sheet for that row index.
     */
    @Override
    public void takeActions(int position) {
        try {
            openAlertDialog(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bottom sheet offering edit, remove and close. Each choice dismisses the sheet, and position
     * is captured so the listeners act on the row that opened it.
     */
    private void openAlertDialog(final int position) {
        try {
            final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);

            View sheetView = View.inflate(context, R.layout.address_action_tmpl, null);
            bottomSheetDialog.setContentView(sheetView);
            TextView tvEdit = (TextView) sheetView.findViewById(R.id.tv_edit);
            TextView tvRemove = (TextView) sheetView.findViewById(R.id.tv_remove);
            TextView tvClose = (TextView) sheetView.findViewById(R.id.tv_close_menu);

            tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editItem(position);
                    bottomSheetDialog.dismiss();
                }
            });

            tvRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    removeItem(position);
                    bottomSheetDialog.dismiss();
                }
            });

            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bottomSheetDialog.dismiss();
                }
            });
            bottomSheetDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the editor with the row's current address and its index, so the result replaces that
     * same row.
     */
    public void editItem(final int position) {
        try {
            launchAddAddressActivity(addressList.get(position), position);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The index is stored in the field before the dialog opens, because the delete reply reads it
     * later. The parameter has the same name as the field, so this.selectedPosition is needed to
     * reach the field.
     */
    public void removeItem(int selectedPosition) {
        try {
            this.selectedPosition = selectedPosition;
            removeAddressDialog(addressList.get(selectedPosition));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
