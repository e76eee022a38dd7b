/*
 * Shows the user's bookmarked branches and lets them remove one. onResume fetches the list from
 * the server, and the reply reaches handler, which decrypts and parses it into BookmarkDto items
 * and then fills the RecyclerView or shows the no-data text. A row action calls takeActions, which
 * stores the row's position and branch code, asks for confirmation and, on yes, posts an encrypted
 * request; a successful reply drops the row and shows the server's message. Because requests
 * complete through handler, the position, the branch code and the isRemoved flag are kept in
 * fields between the tap and the reply.
 */
package com.dradavel.nearkart.companylanding;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.companylanding.adapter.BookmarkListAdapter;
import com.dradavel.nearkart.companylanding.dto.BookmarkDto;
import com.dradavel.nearkart.companylanding.listener.BookmarkListener;
import com.dradavel.nearkart.customwidget.CustomRecyclerView;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookmarkListActivity extends SubModuleActivity implements BookmarkListener {
    private String TAG = BookmarkListActivity.class.getSimpleName();
    private Context context = this;
    /**
     * takeActions sets branchCode and selectedPosition. saveBookmark sends branchCode, and the
     * reply handler removes the row at selectedPosition as it stands when the reply arrives.
     */
    private int branchCode;
    private int selectedPosition;
    /**
     * Read from the launching intent and passed to every BookmarkListAdapter that populateList
     * builds.
     */
    private boolean isLanding;
    /**
     * Set when the user confirms; parseSaveBookmarkDetails removes a row only while it is true.
     */
    private boolean isRemoved;

    ArrayList<BookmarkDto> bookmarkDtoArrayList;
    BookmarkListAdapter bookmarkListAdapter;

    CustomRecyclerView rvBookmarkList;
    LinearLayoutManager linearLayoutManager;
    TextView tvNoData;
    LinearLayout rootView;

    /**
     * msg.arg1 carries the code handed to NetworkHandler.serviceCall: 157 and 158 for the list
     * fetch, and 155 and 156 for the save. Each handled case hides the progress bar first, while
     * other codes are ignored and leave it showing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 157:
                    dismissProgressBar();
                    JSONObject jsonObjectBookmark = (JSONObject) msg.obj;
                    parseBookmarkDetails(jsonObjectBookmark);
                    break;
                case 158:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
                case 155:
                    dismissProgressBar();
                    JSONObject jsonObjectSetBookmark = (JSONObject) msg.obj;
                    parseSaveBookmarkDetails(jsonObjectSetBookmark);
                    break;
                case 156:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    private void handleInvalidToken(Message msg) {
        try {
            // arg2 holds the response code. Only 401 ends the session and closes the screen; any
            // other code leaves the screen as it is.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so the bound views exist, and isLanding
        // is read here before onResume triggers the first fetch.
        setContentView(R.layout.activity_bookmark_list);
        ButterKnife.bind(this);
        initialiseProgressBar(R.id.progressBar);
        initToolbar();
        getIntentValue();
    }

    /**
     * Initialize toolbar
     */
    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            // The title string passes through Html.fromHtml, so any markup in it is rendered
            // instead of shown as text.
            toolbar.setTitle(Html.fromHtml(getResources().getString(R.string.bookmarks)));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // Arabic uses the RTL back icon and right-to-left direction, and every other language
            // gets the LTR pair.
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? R.drawable.ic_action_back_rtl : R.drawable.ic_action_back));
            if (languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC)
                toolbar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            else
                toolbar.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getIntentValue() {
        try {
            isLanding = getIntent().getBooleanExtra("isLanding", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched on every resume, so returning to this screen reloads it and rebuilds
        // the adapter.
        getBookmarksList();
    }

    /**
     * Method to get list of bookmarks
     */
    private void getBookmarksList() {
        try {
            // Without a connection nothing is sent and no progress bar appears, so the screen
            // keeps whatever list it already showed.
            if (NearkartUtils.isConnectedToInternet(context)) {
                try {
                    showProgressBar();
                    String url = NearKartUrlManager.getAPIUrl() + "nk/getUserBranchbookMarks?token=" + token + "&lngId=" + languageId;
                    // Through handler, code 157 routes the reply to parseBookmarkDetails and code
                    // 158 routes it to handleInvalidToken.
                    NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_GET, 157, 158, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to parse bookmark details
     * @param response
     */
    private void parseBookmarkDetails(JSONObject response) {
        try {
            // A false status or absent data leaves the current list and views unchanged; only a
            // decoded response replaces the list.
            if (response != null && response.getBoolean("status")) {
                if (response.has("data") && !response.isNull("data")) {
                    JSONObject responseObj = CommonClass.decryptDecompress(context, response);
                    Log.e("Response", responseObj.toString());

                    bookmarkDtoArrayList = new ArrayList<>();

                    // Without bookmarkList the new list stays empty, so populateList shows the
                    // no-data text.
                    if (responseObj.has("bookmarkList") && !responseObj.isNull("bookmarkList")) {
                        JSONArray responseArray = responseObj.getJSONArray("bookmarkList");
                        for (int i = 0; i < responseArray.length(); i++) {
                            JSONObject jsonObject = responseArray.getJSONObject(i);
                            BookmarkDto bookmarkDto = new BookmarkDto();

                            // Each missing or null field falls back to 0 or an empty string. For
                            // example, {"branchCode": 12, "branchName": null} yields branch code
                            // 12, status 0, and an empty name, logo, company and address.
                            if (jsonObject.has("branchCode") && !jsonObject.isNull("branchCode"))
                                bookmarkDto.setBranchCode(jsonObject.getInt("branchCode"));
                            else
                                bookmarkDto.setBranchCode(0);

                            if (jsonObject.has("status") && !jsonObject.isNull("status"))
                                bookmarkDto.setStatus(jsonObject.getInt("status"));
                            else
                                bookmarkDto.setStatus(0);

                            if (jsonObject.has("branchLogo") && !jsonObject.isNull("branchLogo"))
                                bookmarkDto.setBranchLogo(jsonObject.getString("branchLogo"));
                            else
                                bookmarkDto.setBranchLogo("");

                            if (jsonObject.has("branchName") && !jsonObject.isNull("branchName"))
                                bookmarkDto.setBranchName(jsonObject.getString("branchName"));
                            else
                                bookmarkDto.setBranchName("");

                            if (jsonObject.has("companyName") && !jsonObject.isNull("companyName"))
                                bookmarkDto.setCompanyName(jsonObject.getString("companyName"));
                            else
                                bookmarkDto.setCompanyName("");

                            if (jsonObject.has("addressLine1") && !jsonObject.isNull("addressLine1"))
                                bookmarkDto.setAddressLine1(jsonObject.getString("addressLine1"));
                            else
                                bookmarkDto.setAddressLine1("");
                            bookmarkDtoArrayList.add(bookmarkDto);
                        }

                    }

                    // populateList runs only after the whole array is parsed; an exception
                    // part-way through skips it and leaves the old display.
                    populateList();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-empty list shows the RecyclerView and hides the no-data text, and a null or empty list
     * does the reverse.
     */
    private void populateList() {
        try {
            if (bookmarkDtoArrayList != null && !bookmarkDtoArrayList.isEmpty()) {
                rvBookmarkList.setVisibility(View.VISIBLE);
                tvNoData.setVisibility(View.GONE);
                // Each call creates a new adapter and a new layout manager, with this activity as
                // the BookmarkListener that receives row actions.
                bookmarkListAdapter = new BookmarkListAdapter(context, bookmarkDtoArrayList, BookmarkListActivity.this, isLanding);
                rvBookmarkList.setAdapter(bookmarkListAdapter);
                rvBookmarkList.setNestedScrollingEnabled(false);

                linearLayoutManager = new LinearLayoutManager(BookmarkListActivity.this);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rvBookmarkList.setLayoutManager(linearLayoutManager);
            } else {
                tvNoData.setVisibility(View.VISIBLE);
                rvBookmarkList.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation before removing the selected bookmark
     * @param position
     */
    @Override
    public void takeActions(int position) {
        try {
            selectedPosition = position;
            // A position outside the list throws here and is caught before the dialog opens, so
            // selectedPosition is already updated but no dialog appears.
            branchCode = bookmarkDtoArrayList.get(position).getBranchCode();
            bookmarkConfirmationDialog(getResources().getString(R.string.remove_bookmark), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirmation Alert Dialog
     * @param message
     * @param isRemove
     */
    private void bookmarkConfirmationDialog(String message, final boolean isRemove) {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BookmarkListActivity.this);
            alertDialogBuilder.setMessage(message);
            // The dialog is not cancelable, so it closes only through yes or no, and no leaves all
            // state unchanged.
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // isRemoved is set before the request so the reply handler knows to drop the
                    // row.
                    isRemoved = isRemove;
                    saveBookmark(isRemove);
                    dialog.dismiss();
                }
            });
            alertDialogBuilder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            alertDialogBuilder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to remove the bookmark of the selected branch
     * @param isRemove
     */
    private void saveBookmark(boolean isRemove) {
        try {
            if (NearkartUtils.isConnectedToInternet(context)) {
                try {
                    //passing json object of parameters
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("branchCode", branchCode);
                    // The request carries the stored branchCode with status 0.
                    jsonObject.put("status", 0);

                    Log.e("request object", "" + jsonObject);
                    JSONObject encryptedObject = CommonClass.getEncryptedObject(context, jsonObject);

                    // The progress bar is shown only after encryption succeeds, so a failure there
                    // does not leave it spinning.
                    showProgressBar();
                    String url = NearKartUrlManager.getAPIUrl() + "nk/SaveUserBranchbookMarks?token=" + token + "&lngId=" + languageId;
                    // Through handler, code 155 routes the reply to parseSaveBookmarkDetails and
                    // code 156 routes it to handleInvalidToken.
                    NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST, 155, 156, encryptedObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to remove bookmarks Item
     * @param response
     */
    private void parseSaveBookmarkDetails(JSONObject response) {
        try {
            // A false or absent status shows nothing and leaves the list as it is.
            if (response != null && response.getBoolean("status")) {
                Log.e("Response", response.toString());
                // The row is removed before the toast. If the reply lacks message, getString
                // throws after the removal and no toast appears.
                if (isRemoved)
                    removeItem(selectedPosition);
                CommonClass.showToastMessage(context, rootView, response.getString("message"), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to remove the bookmark item from the list
     * @param position
     */
    public void removeItem(int position) {
        try {
            // An invalid position throws on remove and is caught, so no notification is sent.
            bookmarkDtoArrayList.remove(position);
            bookmarkListAdapter.notifyItemRemoved(position);
            // The rows after it are bound again, so their taps act on their new positions.
            bookmarkListAdapter.notifyItemRangeChanged(position, bookmarkDtoArrayList.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
