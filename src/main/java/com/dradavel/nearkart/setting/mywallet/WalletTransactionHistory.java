/*
 * Shows a user's wallet transactions as a paged list, with a row of status tabs above it. onCreate
 * binds the views, sets up the toolbar and layout manager, adds a scroll listener, and requests
 * the first page; each later page is requested when the last row becomes fully visible. Requests
 * go through NetworkHandler, and the reply comes back to handler with arg1 103 or 104. A
 * successful reply is parsed into TransactionDto rows appended to transactionsList, and then the
 * adapter is rebuilt. Tapping a tab stores its type, redraws the tabs, empties the list and
 * requests page 1 of that type; serviceFlag and discardReply keep one request in flight and drop a
 * stale reply.
 */
package com.dradavel.nearkart.setting.mywallet;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.setting.mywallet.dto.TransactionDto;
import com.dradavel.nearkart.setting.mywallet.fragment.FilterDto;
import com.dradavel.nearkart.setting.mywallet.fragment.TransactionListAdapter;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WalletTransactionHistory extends SubModuleActivity {
    private static final String TAG = WalletTransactionHistory.class.getSimpleName();
    Context context = this;
    private ArrayList<TransactionDto> transactionsList;
    private ArrayList<FilterDto> filterList;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set when a request is sent, and checked by getTransactionsList so that only one request runs
     * at a time. Its reply clears it.
     */
    private boolean serviceFlag;
    /**
     * Set by restartPagination while a request is in flight, so that its reply is dropped and the
     * current tab is requested instead.
     */
    private boolean discardReply;
    /**
     * Index just past the last visible row when the bottom was reached. populateListView scrolls
     * back to it after swapping in a new adapter, so appending a page keeps the user's place.
     */
    private int scrollSelectedPosition;
    private TransactionListAdapter transactionListAdapter;
    /**
     * The tabs are built from the first successful response only. After that, tab taps rebuild
     * them through rePopulateFilterList.
     */
    private boolean isStatusSet;
    private SkeletonScreen skeletonScreen;

    // Views are bound by WalletTransactionHistory$$ViewBinder
    Toolbar mToolbar;
    LinearLayout rootView;
    TextView tvNoTransaction;
    RecyclerView lvList;
    HorizontalScrollView hsvMain;
    LinearLayout lnStatusGroup;

    /**
     * Row count once the last page is known. 0 means not known yet, which getTransactionsList
     * treats as more to fetch.
     */
    public int totalCount;
    /**
     * limit is the page size sent to the server. startPage is the 1-based page number derived from
     * the rows already held.
     */
    private int limit = 10,startPage;
    /**
     * Type of the chosen tab, sent as the type query parameter; it stays 0 until a tab is tapped.
     */
    private int selectedStatusType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_transaction_history);
        ButterKnife.bind(this);
        initToolbar();
        initialiseProgressBar(R.id.progressBar);
        // Must run before handleUiElement and getTransactionsList, because it creates the layout
        // manager the scroll listener reads and the list whose size sets the page number.
        bindSkeletonView();
        handleUiElement();
        getTransactionsList();
    }

    /**
     * Adds the listener that triggers loading of the next page.
     */
    private void handleUiElement() {
        lvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int count = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                Rect recyclerViewRect = new Rect();
                lvList.getGlobalVisibleRect(recyclerViewRect);

                Log.i("firstItemPosition", "" + firstItemPosition);
                Log.i("lastItemPosition", "" + lastItemPosition);
                Log.i("totalItemCount", "" + totalItemCount);

                // The visible range reaches the end of the adapter when the first visible index
                // plus the visible child count is at least the item count, e.g. 3 + 7 >= 10.
                if ((count + firstItemPosition) >= totalItemCount) {
                    // findFirstVisibleItemPosition returns -1 (NO_POSITION) when no item is shown,
                    // so an empty list never gets here.
                    if (firstItemPosition >= 0) {
                        scrollSelectedPosition = lastItemPosition + 1;
                        int percentage;

                        // Load the next page once the last item is fully visible
                        Rect lastItemRect = new Rect();
                        // This rect holds the last visible item's on-screen bounds.
                        linearLayoutManager.findViewByPosition(lastItemPosition).getGlobalVisibleRect(lastItemRect);
                        // Measures what share of the last row's height lies inside the list's
                        // visible rect. If the row reaches past the list's bottom, it measures
                        // from the row's top to the list's bottom; otherwise from the list's top
                        // to the row's bottom. E.g. a 200px row whose top is 100px above the
                        // list's bottom gives 100 * 100 / 200 = 50, so nothing loads yet. Integer
                        // division rounds down.
                        if (lastItemRect.bottom >= recyclerViewRect.bottom) {
                            percentage = (100 * (recyclerViewRect.bottom - lastItemRect.top)) / (linearLayoutManager.findViewByPosition(lastItemPosition).getHeight());
                        } else {
                            percentage = (100 * (lastItemRect.bottom - recyclerViewRect.top)) / (linearLayoutManager.findViewByPosition(lastItemPosition).getHeight());
                        }
                        // getTransactionsList still checks connectivity, the in-flight flag and
                        // the total. Repeated scroll events at the bottom therefore send at most
                        // one request at a time.
                        if (percentage >= 100) {
                            getTransactionsList();
                        }
                    }
                }
            }
        });
    }

    /**
     * Titles the toolbar, flips the back icon and layout direction for Arabic, and makes the
     * navigation icon act as back. An exception is printed, and the steps after it are skipped.
     */
    private void initToolbar() {
        try {
            mToolbar.setTitle(Html.fromHtml(getResources().getString(R.string.transaction_history)));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            mToolbar.setNavigationIcon(ContextCompat.getDrawable(context, (languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC) ? R.drawable.ic_action_back_rtl : R.drawable.ic_action_back));
            mToolbar.setLayoutDirection((languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC) ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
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

    /**
     * Sets up the vertical layout manager that the scroll listener reads, and the empty list that
     * page numbers are computed from.
     */
    private void bindSkeletonView() {
        try {
            this.linearLayoutManager = new LinearLayoutManager(this);
            this.linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            lvList.setLayoutManager(this.linearLayoutManager);
            transactionsList = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getTransactionsList() {
        try {
            // Sends only when online, when no other request is in flight, and when more rows may
            // exist. More rows may exist while there are fewer rows than totalCount, or while
            // totalCount is still 0.
            if (NearkartUtils.isConnectedToInternet(context) && !serviceFlag && (transactionsList.size() < totalCount || totalCount == 0)) {
                serviceFlag = true;
                // Pages are 1-based and counted from the rows held. 0 rows gives page 1 and 10
                // rows gives page 2; 15 rows also gives page 2, because integer division gives 1.
                startPage = transactionsList.size() / limit;
                startPage++;
                // The placeholder stays up until the handler receives either reply code.
                showSkeletonView();
                String url = NearKartUrlManager.getAPIUrl() + "nk/userWalletHistory?lngId=" + languageId + "&token=" + token + "&type=" + selectedStatusType + "&startPage=" + startPage + "&limit=" + limit;
                // arg1 103 sends the reply to parsing and 104 to the failure path in handler.
                NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_GET, 103, 104, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A Handler built with no Looper argument uses the Looper of the thread that creates it. As a
     * field initializer it is created with the activity, so messages run on the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 103:
                    hideSkeletonView();
                    // Cleared first so that getTransactionsList can send again, including the
                    // re-request just below.
                    serviceFlag = false;
                    // A tab was tapped while this request was in flight. Its rows belong to the
                    // old tab, so they are dropped and page 1 of the current tab is requested.
                    if (discardReply) {
                        discardReply = false;
                        getTransactionsList();
                        break;
                    }
                    parseTransactionHistoryResponse((JSONObject) msg.obj);
                    break;
                case 104:
                    hideSkeletonView();
                    serviceFlag = false;
                    // A discarded failure is not checked for 401; the request for the current tab
                    // is sent instead.
                    if (discardReply) {
                        discardReply = false;
                        getTransactionsList();
                        break;
                    }
                    handleInvalidToken(msg);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only a 401 in arg2 logs the user out and closes the screen. Other failure codes leave the
     * screen open with the placeholder hidden.
     */
    private void handleInvalidToken(Message msg) {
        try {
            int responseCode = msg.arg2;
            Log.i("responseCode", responseCode + "");
            if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) { //401
                CommonClass.logoutSession(context);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the reply's rows to transactionsList, refills filterList, builds the tabs on the
     * first success, then redraws the list. A null result, a false status or a missing data field
     * leaves the list and views unchanged. An exception part way through keeps the rows already
     * added but skips the redraw.
     */
    private void parseTransactionHistoryResponse(JSONObject result) {
        Log.e(TAG, "" + result);
        if (result != null) {
            try {
                boolean status = result.getBoolean("status");
                if (status) {
                    // Each page is added to the list; restartPagination empties it for a new tab.
                    if (result.has("data") && !result.isNull("data")) {
                        // decryptDecompress turns the reply into the JSONObject that holds
                        // transactionList and filterList.
                        JSONObject data = CommonClass.decryptDecompress(context, result);
                        Log.e("HistoryResponse", "" + data);
                        if (data.has("transactionList") && !data.isNull("transactionList")) {
                            JSONArray transactionList = data.getJSONArray("transactionList");
                            for (int i = 0; i < transactionList.length(); i++) {
                                JSONObject transactionObject = transactionList.getJSONObject(i);
                                TransactionDto transactionDto = new TransactionDto();

                                // Each field except time falls back to 0, "" or 0.00 when it is
                                // absent or JSON null. time is left unset in that case.
                                if (transactionObject.has("currencyId") && !transactionObject.isNull("currencyId")) {
                                    transactionDto.setCurrencyId(transactionObject.getInt("currencyId"));
                                } else {
                                    transactionDto.setCurrencyId(0);
                                }

                                if (transactionObject.has("title") && !transactionObject.isNull("title")) {
                                    transactionDto.setTitle(transactionObject.getString("title"));
                                } else {
                                    transactionDto.setTitle("");
                                }

                                if (transactionObject.has("imageUrl") && !transactionObject.isNull("imageUrl")) {
                                    transactionDto.setImage(transactionObject.getString("imageUrl"));
                                } else {
                                    transactionDto.setImage("");
                                }

                                if (transactionObject.has("creditOrDebit") && !transactionObject.isNull("creditOrDebit")) {
                                    transactionDto.setCreditOrDebit(transactionObject.getInt("creditOrDebit"));
                                } else {
                                    transactionDto.setCreditOrDebit(0);
                                }

                                if (transactionObject.has("transactionType") && !transactionObject.isNull("transactionType")) {
                                    transactionDto.setTransactionType(transactionObject.getInt("transactionType"));
                                } else {
                                    transactionDto.setTransactionType(0);
                                }

                                if (transactionObject.has("transactionStatus") && !transactionObject.isNull("transactionStatus")) {
                                    transactionDto.setTransactionStatus(transactionObject.getInt("transactionStatus"));
                                } else {
                                    transactionDto.setTransactionStatus(0);
                                }

                                if (transactionObject.has("currencyName") && !transactionObject.isNull("currencyName")) {
                                    transactionDto.setCurrencyName(transactionObject.getString("currencyName"));
                                } else {
                                    transactionDto.setCurrencyName("");
                                }

                                if (transactionObject.has("userId") && !transactionObject.isNull("userId")) {
                                    transactionDto.setUserId(transactionObject.getInt("userId"));
                                } else {
                                    transactionDto.setUserId(0);
                                }

                                if (transactionObject.has("time") && !transactionObject.isNull("time")) {
                                    // The time string is parsed into a calendar value by
                                    // CommonClass.getCalendarObject.
                                    transactionDto.setTransactionDateTime(CommonClass.getCalendarObject(transactionObject.getString("time")));
                                }

                                if (transactionObject.has("closingBalance") && !transactionObject.isNull("closingBalance")) {
                                    transactionDto.setClosingBalance(transactionObject.getDouble("closingBalance"));
                                } else {
                                    transactionDto.setClosingBalance(0.00);
                                }


                                if (transactionObject.has("amount") && !transactionObject.isNull("amount")) {
                                    transactionDto.setAmount(transactionObject.getDouble("amount"));
                                } else {
                                    transactionDto.setAmount(0.00);
                                }

                                if (transactionObject.has("transactionNo") && !transactionObject.isNull("transactionNo")) {
                                    transactionDto.setTransactionNo(transactionObject.getString("transactionNo"));
                                } else {
                                    transactionDto.setTransactionNo("");
                                }

                                // The item's own status key is stored as orderStatus, separate
                                // from transactionStatus above.
                                if (transactionObject.has("status") && !transactionObject.isNull("status")) {
                                    transactionDto.setOrderStatus(transactionObject.getInt("status"));
                                } else {
                                    transactionDto.setOrderStatus(0);
                                }

                                if (transactionObject.has("subTitle") && !transactionObject.isNull("subTitle")) {
                                    transactionDto.setSubString(transactionObject.getString("subTitle"));
                                } else {
                                    transactionDto.setSubString("");
                                }

                                transactionsList.add(transactionDto);
                            }
                            // A short page is the last one.
                            if (transactionList.length() < limit) {
                                // E.g. 25 rows in pages of 10: the third page has 5, so totalCount
                                // becomes 25 and getTransactionsList stops requesting. If the
                                // total is an exact multiple of 10, one more request returns an
                                // empty page, which sets totalCount the same way.
                                totalCount = transactionsList.size();
                            }

                            //Status List
                            if (data.has("filterList") && !data.isNull("filterList")) {
                                JSONArray filterList = data.getJSONArray("filterList");
                                // Each reply that carries filterList replaces the whole list. Tabs
                                // are drawn from it only on the first success or after a tap.
                                this.filterList = new ArrayList<>();
                                for (int i = 0; i < filterList.length(); i++) {
                                    JSONObject obj = filterList.getJSONObject(i);
                                    FilterDto filterDto = new FilterDto();

                                    if (obj.has("type") && !obj.isNull("type")) {
                                        filterDto.setType(obj.getInt("type"));
                                    } else {
                                        filterDto.setType(0);
                                    }

                                    if (obj.has("typeName") && !obj.isNull("typeName")) {
                                        filterDto.setStatusTitle(obj.getString("typeName"));
                                    } else {
                                        filterDto.setStatusTitle("");
                                    }

                                    if (obj.has("defaultType") && !obj.isNull("defaultType")) {
                                        filterDto.setDefaultType(obj.getInt("defaultType"));
                                    } else {
                                        filterDto.setDefaultType(0);
                                    }

                                    this.filterList.add(filterDto);
                                }
                            }
                        }

                        //Populate Status
                        if (!isStatusSet) {
                            populateFilterList();
                        }

                        //Populate List
                        populateListView();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a new adapter over the whole list on every reply, then scrolls to
     * scrollSelectedPosition so an appended page keeps the user's place. An empty list hides the
     * RecyclerView and shows the no-transactions text.
     */
    private void populateListView() {
        try {
            if (transactionsList != null && !transactionsList.isEmpty()) {
                lvList.setVisibility(View.VISIBLE);
                tvNoTransaction.setVisibility(View.GONE);
                transactionListAdapter = new TransactionListAdapter(context, transactionsList);
                lvList.setNestedScrollingEnabled(false);
                lvList.setAdapter(transactionListAdapter);

                if (transactionsList != null) {
                    // After a tab change scrollSelectedPosition still holds the old tab's value. A
                    // first page of 10 rows therefore skips a saved value of 25.
                    if (transactionsList.size() >= scrollSelectedPosition) {
                        lvList.getLayoutManager().scrollToPosition(scrollSelectedPosition);
                    }
                }
            } else {
                lvList.setVisibility(View.GONE);
                tvNoTransaction.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the tabs from filterList inside hsvMain, one inflated item per entry. The screen
     * width less a 40px margin is split three ways with three or more tabs, two ways with two, and
     * used whole with one.
     */
    private void populateFilterList() {
        try {
            isStatusSet = true;
            int margin = 40;


            int width = CommonClass.getScreenWidth(WalletTransactionHistory.this);

            LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Both containers are emptied so that lnStatusGroup can be added back into hsvMain at
            // the end. Repeat calls from rePopulateFilterList then replace the tabs instead of
            // stacking them.
            hsvMain.removeAllViews();
            lnStatusGroup.removeAllViews();

            // E.g. a 1080px screen with four tabs gives (1080 - 40) / 3 = 346px each, so the row
            // must be scrolled sideways to reach the fourth.
            if (this.filterList.size() >= 3) {
                width = width - margin;
                width = width / 3;

            } else if (this.filterList.size() >= 2) {
                width = width - margin;
                width = width / 2;

            } else {
                width = width - margin;
            }


            for (FilterDto filterDto : this.filterList) {
                LinearLayout mainLayout = (LinearLayout) vi.inflate(R.layout.transaction_history_status_item_tmpl, null);

                LinearLayout lnMain = mainLayout.findViewById(R.id.ln_main);
                LinearLayout lnStatus = mainLayout.findViewById(R.id.ln_status);
                TextView tvStatusTitle = mainLayout.findViewById(R.id.tv_status_title);

                lnStatus.requestLayout();
                ViewGroup.LayoutParams params = lnStatus.getLayoutParams();
                // The width is written into the item's existing LayoutParams and takes effect when
                // the item is laid out after being added.
                params.width = width;

                tvStatusTitle.setText("" + filterDto.getStatusTitle());
                // The type is stored as the tag and read back in the tap listener below.
                lnMain.setTag(filterDto.getType());


                // defaultType 1 marks the selected tab with a bottom border; the others get no
                // background.
                if (filterDto.getDefaultType() == 1) {
                    lnMain.setBackground(getResources().getDrawable(R.drawable.boundary_bottom_black));
                    tvStatusTitle.setTextColor(getResources().getColor(R.color.primary));
                } else {
                    lnMain.setBackground(null);
                    tvStatusTitle.setTextColor(getResources().getColor(R.color.primary));
                    tvStatusTitle.setTypeface(Typeface.create(tvStatusTitle.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                }

                mainLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Order matters. Store the type, move the highlight, reset paging, then
                        // request page 1 (or after the reply of a request still in flight).
                        int selectedTypeValue = (int) v.getTag();
                        selectedStatusType = selectedTypeValue;
                        rePopulateFilterList(selectedStatusType);
                        restartPagination();
                        getTransactionsList();
                    }
                });
                lnStatusGroup.addView(mainLayout);
            }

            hsvMain.addView(lnStatusGroup);
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets defaultType to 1 on the tab whose type equals value and to 0 on all others, then
     * redraws the tabs. The same FilterDto objects are changed in place and copied into a new
     * list.
     */
    private void rePopulateFilterList(int value) {
        ArrayList<FilterDto> temp = new ArrayList<>();
        for (FilterDto filterDto : this.filterList) {
            if (filterDto.getType() == value) {
                filterDto.setDefaultType(1);
            } else {
                filterDto.setDefaultType(0);
            }
            temp.add(filterDto);
        }
        this.filterList = new ArrayList<>(temp);
        populateFilterList();
    }

    /**
     * Overlays a placeholder loading layout on rootView. The returned screen is kept so that
     * hideSkeletonView can remove it when a reply arrives.
     */
    private void showSkeletonView() {
        try {
            Log.e("showSkeletonView", "showSkeletonView");
            skeletonScreen = Skeleton.bind(rootView).load(R.layout.skeleton_charity_search_item_tmpl).color(R.color.black_transparent_16).duration(1000).angle(10).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The null check covers a reply arriving when showSkeletonView never assigned a screen.
     */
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
     * Prepares for page 1 of a new tab: totalCount 0 means unknown, and an empty list gives
     * startPage 1. The new list is not yet handed to the adapter, so the old rows stay on screen
     * until the next reply.
     */
    private void restartPagination() {
        try {
            totalCount = 0;
            startPage = 0;
            transactionsList = new ArrayList<>();
            // If a request is in flight, its reply must be dropped. The getTransactionsList call
            // that follows a tap then does nothing, because serviceFlag is still set; the handler
            // requests the new tab once the old reply arrives.
            discardReply = serviceFlag;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
