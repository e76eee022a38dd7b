/*
 * Loads one page of wallet transaction history for the type, token and language passed in the
 * fragment arguments, and shows it in a RecyclerView, or shows a no-transactions message when the
 * list is empty. onCreateView binds the views, reads the arguments and starts the request. The
 * reply comes back as a Message to the handler, which either parses the JSON into TransactionDto
 * rows for TransactionListAdapter or logs the user out on a 401. A "newOrder" broadcast repeats
 * the fetch, and the progress bar blocks touches on the whole window while a request is in flight.
 */
package com.dradavel.nearkart.setting.mywallet.fragment;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.setting.mywallet.dto.TransactionDto;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TransactionFragment extends Fragment {

    /**
     * Also passed as the request tag to NetworkHandler.serviceCall.
     */
    private static final String TAG = TransactionFragment.class.getSimpleName();
    /**
     * Package-visible, not private, because TransactionFragment$$ViewBinder assigns these four
     * fields directly.
     */
    View rootView;
    ProgressBar progressBar;
    TextView tvNoTransaction;
    RecyclerView lvList;
    /**
     * Filled from the arguments in getIntentValues and placed in the request URL; they stay 0 or
     * null if the arguments could not be read.
     */
    private int languageId;
    private String token;
    private int type;
    /**
     * Replaced by a new list on every successful reply, and null until the first one;
     * populateListView needs it non-null.
     */
    private ArrayList<TransactionDto> transactionsList;
    private TransactionListAdapter transactionListAdapter;

    /**
     * msg.arg2 carries the HTTP status. Only 401 ends the session and closes the host activity;
     * any other code is just logged, leaving the screen as it was.
     */
    private void handleInvalidToken(Message msg) {
        try {
            int responseCode = msg.arg2;
            Log.i("responseCode", "" + responseCode);
            if (responseCode == 401) {
                CommonClass.logoutSession(getActivity());
                getActivity().finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 103: normal response, 104: invalid token
    Handler handler = new Handler() {
        // Handler() binds to the Looper of the thread that constructs the fragment, so these
        // callbacks and their view updates run there. An arg1 other than 103 or 104 is ignored and
        // leaves the progress bar showing.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 103:
                    dismissProgressBar();
                    // msg.obj is cast to JSONObject, so the reply for code 103 must be a
                    // JSONObject or null; null is skipped in the parser.
                    parseTransactionHistoryResponse((JSONObject) msg.obj);
                    break;
                case 104:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order below matters: views are bound before the request so showProgressBar finds
        // progressBar, and arguments are read before the request because the URL is built from
        // them.
        View view = inflater.inflate(R.layout.fragment_all_transaction, container, false);
        ButterKnife.bind(this, view);
        getIntentValues();
        getTransactionsList();
        // Every later "newOrder" broadcast triggers a refetch until onDestroy unregisters this
        // receiver.
        getActivity().registerReceiver(orderRegister, new IntentFilter("newOrder"));
        return view;
    }

    //get values passed in the fragment arguments
    private void getIntentValues() {
        try {
            // If there are no arguments, b is null and the exception is only logged. Type and
            // languageId then stay 0, and the null token is concatenated into the URL as the text
            // "null".
            Bundle b = getArguments();
            this.type = b.getInt("type");
            this.token = (b.getString("token"));
            this.languageId = b.getInt("languageId");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getTransactionsList() {
        try {
            // When offline nothing is sent, no progress bar appears, and whatever list is already
            // shown stays.
            if (NearkartUtils.isConnectedToInternet(getActivity())) {
                showProgressBar();
                // Only the first page of at most 50 rows is requested. For example, languageId 1
                // and type 2 give
                // "...nk/userWalletHistory?lngId=1&token=<token>&type=2&startPage=1&limit=50".
                String url = NearKartUrlManager.getAPIUrl() + "nk/userWalletHistory?lngId=" + languageId + "&token=" + token + "&type=" + type + "&startPage=1&limit=50";
                // 103 and 104 are the arg1 values the handler switches on for this call's reply.
                NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_GET, 103, 104, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseTransactionHistoryResponse(JSONObject response) {
        Log.e(TAG, String.valueOf(response));
        if (response != null) {
            try {
                // A missing top-level "status" throws before a new list exists, so the catch below
                // redraws the previous list, if any. A false status changes nothing on screen.
                boolean isResponseSuccess = response.getBoolean("status");
                if (isResponseSuccess) {
                    transactionsList = new ArrayList<>();
                    // With no "data", the list stays empty and populateListView shows the
                    // no-transactions text.
                    if (response.has("data") && !response.isNull("data")) {
                        JSONObject data1 = CommonClass.decryptDecompress(getActivity(), response);
                        Log.e("HistoryResponse", "" + (data1 != null));
                        // If decryptDecompress returns null, this call throws, and the catch still
                        // shows the empty list created above.
                        if (data1.has("transactionList") && !data1.isNull("transactionList")) {

                            JSONArray jsonArray = data1.getJSONArray("transactionList");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject historyObject = jsonArray.getJSONObject(i);
                                TransactionDto dto = new TransactionDto();
                                // Each row field falls back to 0 or "" when its key is absent or
                                // JSON null, so one sparse row doesn't abort the whole list.
                                if (historyObject.has("currencyId") && !historyObject.isNull("currencyId")) {
                                    dto.setCurrencyId(historyObject.getInt("currencyId"));
                                } else {
                                    dto.setCurrencyId(0);
                                }
                                if (historyObject.has("title") && !historyObject.isNull("title")) {
                                    dto.setTitle(historyObject.getString("title"));
                                } else {
                                    dto.setTitle("");
                                }
                                if (historyObject.has("imageUrl") && !historyObject.isNull("imageUrl")) {
                                    dto.setImage(historyObject.getString("imageUrl"));
                                } else {
                                    dto.setImage("");
                                }
                                if (historyObject.has("creditOrDebit") && !historyObject.isNull("creditOrDebit")) {
                                    dto.setCreditOrDebit(historyObject.getInt("creditOrDebit"));
                                } else {
                                    dto.setCreditOrDebit(0);
                                }
                                if (historyObject.has("transactionType") && !historyObject.isNull("transactionType")) {
                                    dto.setTransactionType(historyObject.getInt("transactionType"));
                                } else {
                                    dto.setTransactionType(0);
                                }
                                if (historyObject.has("transactionStatus") && !historyObject.isNull("transactionStatus")) {
                                    dto.setTransactionStatus(historyObject.getInt("transactionStatus"));
                                } else {
                                    dto.setTransactionStatus(0);
                                }

                                if (historyObject.has("currencyName") && !historyObject.isNull("currencyName")) {
                                    dto.setCurrencyName(historyObject.getString("currencyName"));
                                } else {
                                    dto.setCurrencyName("");
                                }
                                if (historyObject.has("userId") && !historyObject.isNull("userId")) {
                                    dto.setUserId(historyObject.getInt("userId"));
                                } else {
                                    dto.setUserId(0);
                                }


                                // Unlike the other fields, "time" gets no default, so the DTO
                                // keeps whatever date value it starts with; the adapter formats
                                // this value for the date column.
                                if (historyObject.has("time") && !historyObject.isNull("time")) {
                                    dto.setTransactionDateTime(CommonClass.getCalendarObject(historyObject.getString("time")));
                                }
                                if (historyObject.has("closingBalance") && !historyObject.isNull("closingBalance")) {
                                    dto.setClosingBalance(historyObject.getDouble("closingBalance"));
                                } else {
                                    dto.setClosingBalance(0);
                                }
                                if (historyObject.has("amount") && !historyObject.isNull("amount")) {
                                    dto.setAmount(historyObject.getDouble("amount"));
                                } else {
                                    dto.setAmount(0);
                                }

                                if (historyObject.has("transactionNo") && !historyObject.isNull("transactionNo")) {
                                    dto.setTransactionNo(historyObject.getString("transactionNo"));
                                } else {
                                    dto.setTransactionNo("");
                                }
                                // This is the row's own "status" number, which the adapter turns
                                // into the successful, processed or failure label. It is separate
                                // from the boolean top-level "status" read above.
                                if (historyObject.has("status") && !historyObject.isNull("status")) {
                                    dto.setOrderStatus(historyObject.getInt("status"));
                                } else {
                                    dto.setOrderStatus(0);
                                }
                                if (historyObject.has("subTitle") && !historyObject.isNull("subTitle")) {
                                    dto.setSubString(historyObject.getString("subTitle"));
                                } else {
                                    dto.setSubString("");
                                }


                                transactionsList.add(dto);
                            }

                        }
                    }
                    // Runs for an empty list too, so the empty-state text is shown.
                    populateListView();


                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // A failure partway through keeps the rows already added. For example, a
                // non-numeric "amount" in the third row still displays the first two.
                if (transactionsList != null) {
                    try {
                        populateListView();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * A new adapter over the same list is attached on every call. Exactly one of the list and the
     * empty-state text is visible afterwards.
     */
    private void populateListView() {
        transactionListAdapter = new TransactionListAdapter(getActivity(), transactionsList);
        lvList.setAdapter(transactionListAdapter);
        lvList.setVisibility(transactionsList.isEmpty() ? View.GONE : View.VISIBLE);
        tvNoTransaction.setVisibility(transactionsList.isEmpty() ? View.VISIBLE : View.GONE);
    }


    private BroadcastReceiver orderRegister = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The extra must parse as a JSON object; otherwise the exception skips the
                // refetch, and without a "data" extra nothing happens.
                if (intent.hasExtra("data")) {
                    String data = intent.getStringExtra("data");
                    JSONObject jsonData = new JSONObject(data);
                    Log.e(TAG, jsonData.toString());
                    getTransactionsList();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (orderRegister != null) {
                // Unregistering a receiver that is not registered throws, which is caught here so
                // onDestroy still completes.
                getActivity().unregisterReceiver(orderRegister);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showProgressBar() {
        try {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
                // FLAG_NOT_TOUCHABLE makes the whole window ignore touches until
                // dismissProgressBar clears it. A request that never gets a handled reply leaves
                // the screen untouchable.
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissProgressBar() {
        try {
            if (progressBar != null) {
                // The flag is cleared only when progressBar is bound, the same condition under
                // which showProgressBar set it.
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                progressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
