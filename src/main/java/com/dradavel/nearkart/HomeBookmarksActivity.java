/*
 * Shows the user's bookmarked branches in a three-column grid with a search box, and opens a
 * branch's landing screen when one is tapped. Each onResume sends a GET request for the bookmarks.
 * NetworkHandler posts the reply to the handler field, whose arg1 picks the path: a success goes
 * through parseBookmarkDetails, which unpacks the payload, builds bookmarkList and hands it to
 * populateList, while a failure checks for a 401. The search listener filters through the adapter
 * that populateList creates, and rebuilds that adapter from bookmarkList when the query is
 * cleared. token, languageId and preferenceHelper are inherited, not declared here.
 */
package com.dradavel.nearkart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.dradavel.nearkart.adapter.HomeBookmarksListAdapter;
import com.dradavel.nearkart.companylanding.CompanyLandingActivity;
import com.dradavel.nearkart.companylanding.dto.BookmarkDto;
import com.dradavel.nearkart.customwidget.CustomLinearLayout;
import com.dradavel.nearkart.customwidget.CustomSearchView;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.utils.PreferenceHelper;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeBookmarksActivity extends SubModuleActivity {

    /**
     * Besides logging, TAG is passed as the request tag to NetworkHandler.serviceCall.
     */
    private String TAG = HomeBookmarksActivity.class.getSimpleName();
    private Context context;
    Toolbar mToolbar;
    ProgressBar progressBar;
    CustomSearchView svSearch;
    GridView gdBookmarks;
    TextView tvNoItem;
    CustomLinearLayout rootView;

    /**
     * Stays null until the first successful response; every later success replaces it with a new
     * list.
     */
    private ArrayList<BookmarkDto> bookmarkList;
    /**
     * Replaced by a new instance on each populateList call, so the search listener always filters
     * the latest one. It stays null until a non-empty list has been shown.
     */
    private HomeBookmarksListAdapter homeBookmarksListAdapter;

    public HomeBookmarksActivity() {
        // Holds the activity itself, so the inner listeners and helpers can use context instead of
        // HomeBookmarksActivity.this.
        context = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_bookmarks);
        // Fills the view fields through HomeBookmarksActivity$$ViewBinder. It must follow
        // setContentView, and every step below uses those fields.
        ButterKnife.bind(this);
        // Passes the id of this layout's bar to the inherited progress helpers that
        // getBookmarksList and the handler call.
        initialiseProgressBar(R.id.progressBar);
        initToolBar();
        initClassReference();
        handleUiElement();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here, not in onCreate, refreshes the grid every time the screen comes back into
        // view.
        getBookmarksList();
    }

    private void initToolBar(){
        try {
            mToolbar.setTitle(getResources().getString(R.string.bookmarks));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // language id 3 is laid out right to left
            mToolbar.setNavigationIcon(ContextCompat.getDrawable(context, languageId==NearKartConstant.LANGUAGE_TYPE_ARABIC?R.drawable.ic_action_back_rtl:  R.drawable.ic_action_back));
            // Layout direction follows the same language check as the icon, so the back arrow sits
            // on the leading edge for right-to-left text.
            mToolbar.setLayoutDirection(languageId==NearKartConstant.LANGUAGE_TYPE_ARABIC ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The toolbar arrow behaves like the system back key.
                    onBackPressed();
                }
            });
        }catch (Exception e){
            // A failure while setting up the toolbar is only logged; the screen still opens.
            e.printStackTrace();
        }
    }

    private void initClassReference(){
        try {
            preferenceHelper=new PreferenceHelper(context);
            // Read into the inherited languageId field, which is later sent as lngId in the
            // bookmarks request.
            languageId=preferenceHelper.getIntFromSharedPrefs("languageId");
            Log.e(TAG + "languageId", "" + languageId);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void handleUiElement(){
        try{
            svSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false leaves the default submit handling to the SearchView; this
                    // listener only closes the keyboard.
                    hideKeyboard();
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // There are three cases. Text with an adapter filters the grid, so typing "ph"
                    // narrows the shown bookmarks. Empty text rebuilds the full list. Text with no
                    // adapter yet, meaning nothing has been loaded, shows the empty message.
                    if (newText.length()>0&&homeBookmarksListAdapter!=null) {
                        Log.e("inin",""+newText);
                        homeBookmarksListAdapter.getFilter().filter(newText);
                    }else if(newText.length()==0){
                        if(homeBookmarksListAdapter!=null){
                            // populateList makes a fresh adapter over the whole bookmarkList,
                            // which also drops any earlier filter.
                            populateList();
                        }

                    }else {
                        gdBookmarks.setVisibility(View.GONE);
                        tvNoItem.setVisibility(View.VISIBLE);
                    }
                    return false;
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    private void getBookmarksList(){
        try {
            // When offline, no request is sent and no progress bar shows, so the grid keeps
            // whatever it last displayed.
            if(NearkartUtils.isConnectedToInternet(context)) {
                try {
                    showProgressBar();
                    // The request is only sent here. Its reply arrives later as a Message on
                    // handler, and the progress bar stays up until that message is handled.
                    String url = NearKartUrlManager.getAPIUrl() + "nk/getUserBranchbookMarks?token=" +
                            token + "&lngId=" + languageId;
                    // 157 is the success request code, 158 the error request code
                    NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_GET, 157, 158, null);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    private void parseBookmarkDetails(JSONObject jsonObject){
        try {
            // A false status or missing data leaves bookmarkList and the grid as they were. A
            // missing status key makes getBoolean throw, and the catch below handles it.
            if (jsonObject != null && jsonObject.getBoolean("status") && jsonObject.has("data") &&
                    !jsonObject.isNull("data")) {
                // The readable fields sit in the object returned by CommonClass.decryptDecompress,
                // which replaces the raw response.
                jsonObject = CommonClass.decryptDecompress(context, jsonObject);
                Log.e("Response", jsonObject.toString());
                // The new list is created before bookmarkList is checked, so a reply without that
                // array empties the list and shows the empty message.
                bookmarkList = new ArrayList<>();
                if(jsonObject.has("bookmarkList") &&
                        !jsonObject.isNull("bookmarkList")){
                    JSONArray jsonArray = jsonObject.getJSONArray("bookmarkList");
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject itemJsonObject = jsonArray.getJSONObject(i);
                        BookmarkDto bookmarkDto = new BookmarkDto();
                        // Each field falls back to 0 or an empty string when it is absent or JSON
                        // null, so every BookmarkDto field set here is non-null.
                        if(itemJsonObject.has("branchCode") &&
                                !itemJsonObject.isNull("branchCode")){
                            bookmarkDto.setBranchCode(itemJsonObject.getInt("branchCode"));
                        }else {
                            bookmarkDto.setBranchCode(0);
                        }

                        if(itemJsonObject.has("status") &&
                                !itemJsonObject.isNull("status")){
                            bookmarkDto.setStatus(itemJsonObject.getInt("status"));
                        }else {
                            bookmarkDto.setStatus(0);
                        }

                        if(itemJsonObject.has("branchLogo") &&
                                !itemJsonObject.isNull("branchLogo")){
                            bookmarkDto.setBranchLogo(itemJsonObject.getString("branchLogo"));
                        }else {
                            bookmarkDto.setBranchLogo("");
                        }

                        if(itemJsonObject.has("branchName") &&
                                !itemJsonObject.isNull("branchName")){
                            bookmarkDto.setBranchName(itemJsonObject.getString("branchName"));
                        }else {
                            bookmarkDto.setBranchName("");
                        }

                        if(itemJsonObject.has("branchName2") &&
                                !itemJsonObject.isNull("branchName2")){
                            // branchName2 is stored as the short name.
                            bookmarkDto.setShortName(itemJsonObject.getString("branchName2"));
                        }else {
                            bookmarkDto.setShortName("");
                        }

                        if(itemJsonObject.has("companyName") &&
                                !itemJsonObject.isNull("companyName")){
                            bookmarkDto.setCompanyName(itemJsonObject.getString("companyName"));
                        }else {
                            bookmarkDto.setCompanyName("");
                        }

                        if(itemJsonObject.has("addressLine1") &&
                                !itemJsonObject.isNull("addressLine1")){
                            bookmarkDto.setAddressLine1(itemJsonObject.getString("addressLine1"));
                        }else {
                            bookmarkDto.setAddressLine1("");
                        }
                        // An exception on any item jumps to the catch and skips populateList. The
                        // grid then keeps its previous adapter, while bookmarkList holds only the
                        // items read so far.
                        bookmarkList.add(bookmarkDto);
                    }
                }
                populateList();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void populateList(){
        try {
            if(bookmarkList!=null&&!bookmarkList.isEmpty()){
                gdBookmarks.setVisibility(View.VISIBLE);
                tvNoItem.setVisibility(View.GONE);
                gdBookmarks.setNumColumns(3);
                // A new adapter over the full list is created on each call, and the search
                // listener filters through it.
                homeBookmarksListAdapter=new HomeBookmarksListAdapter(context,bookmarkList);
                gdBookmarks.setAdapter(homeBookmarksListAdapter);
                gdBookmarks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The item is read through the adapter rather than bookmarkList, so the
                        // position is resolved against whatever the adapter currently holds.
                        BookmarkDto bookmarkDto = (BookmarkDto) adapterView.getItemAtPosition(i);
                        launchCompanyLandingActivity(bookmarkDto);
                    }
                });

            }else {
                // Reached for a null or empty list.
                gdBookmarks.setVisibility(View.GONE);
                tvNoItem.setVisibility(View.VISIBLE);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void launchCompanyLandingActivity(BookmarkDto bookmarkDto){
        try {
            Intent companyLandingIntent = new Intent(context,CompanyLandingActivity.class);
            // branchCode is sent as a String, so 42 becomes "42" and a missing code arrives as
            // "0". The landing screen must read it with getStringExtra.
            companyLandingIntent.putExtra("branchCode",""+bookmarkDto.getBranchCode());
            companyLandingIntent.putExtra("branchName",bookmarkDto.getBranchName());
            // REORDER_TO_FRONT brings an existing CompanyLandingActivity in the task to the front
            // instead of stacking a second one.
            companyLandingIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(companyLandingIntent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    private void handleInvalidToken(Message msg) {
        try {
            // arg2 carries the HTTP status of the failed call. A 401 (Unauthorized) ends the
            // session and closes this screen; other codes only hide the progress bar.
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
     * The no-argument Handler binds to the Looper of the thread that constructs the activity,
     * which is the main thread, so handleMessage can update views.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // arg1 holds the request code given to serviceCall; any other value is ignored.
            switch (msg.arg1) {

                case 157:
                    dismissProgressBar();
                    parseBookmarkDetails((JSONObject) msg.obj);
                    break;
                case 158:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;

            }
        }
    };
}
