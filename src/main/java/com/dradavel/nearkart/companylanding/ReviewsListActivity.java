/*
 * Shows the reviews posted for one branch, passed in by branch code, and lets a review be opened
 * for editing. onCreate binds the views, sets up the toolbar and fires one GET request whose reply
 * comes back through the handler. A success reply is parsed into ReviewDto objects, and a fresh
 * adapter is built over them. An invalid-token reply with code 401 ends the session and closes the
 * screen. editItem opens the edit screen for result, and a RESULT_OK reply triggers the same
 * request again, which rebuilds the list.
 */
package com.dradavel.nearkart.companylanding;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.companylanding.adapter.ReviewListAdapter;
import com.dradavel.nearkart.companylanding.dto.ReviewDto;
import com.dradavel.nearkart.companylanding.listener.ReviewListener;
import com.dradavel.nearkart.customwidget.CustomRecyclerView;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReviewsListActivity extends SubModuleActivity implements ReviewListener {

    /**
     * Passed to NetworkHandler.serviceCall along with each request.
     */
    private String TAG = ReviewsListActivity.class.getSimpleName();
    private Context context = this;

    RelativeLayout rlMain;

    LinearLayout rootView;

    /**
     * Read once from the launching intent; sent in the request URL and forwarded to the edit
     * screen.
     */
    private String branchCode;

    Toolbar mToolbar;

    ProgressBar progressBar;

    CustomRecyclerView lvReviewList;

    /**
     * Request code for the edit screen, matched again in onActivityResult.
     */
    private static final int INTENT_REVIEW = 1001;

    /**
     * Replaced by a new list on every successful parse, so a reload never appends to old entries.
     */
    ArrayList<ReviewDto> reviewListArray;
    ReviewListAdapter reviewListAdapter;

    /**
     * arg1 carries one of the two codes that getReviewsList hands to serviceCall, and any other
     * value is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 159: review list response, 160: invalid token
            if (msg.arg1 == 159) {
                // The progress bar is hidden before parsing, so it clears even if parsing then
                // fails.
                dismissProgressBar();
                parseReviewListDetails((JSONObject) msg.obj);
            } else if (msg.arg1 == 160) {
                dismissProgressBar();
                handleInvalidToken(msg);
            }
        }
    };

    /**
     * Only an HTTP 401 in arg2 logs out and closes the screen; any other code leaves the screen
     * open with no list update.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reviews_list);
        // Must run before initToolbar, which reads mToolbar.
        ButterKnife.bind(this);
        initToolbar();

        getIntentValue();
        // Set up before getReviewsList calls showProgressBar.
        initialiseProgressBar(R.id.progressBar);
        getReviewsList();

    }

    private void initToolbar() {
        try {
            // Html.fromHtml lets the title string resource carry simple markup.
            mToolbar.setTitle(Html.fromHtml(getResources().getString(R.string.reviews)));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            // For Arabic, both the back icon and the toolbar direction switch to their
            // right-to-left forms.
            Drawable drawableback = ContextCompat.getDrawable(context, languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? R.drawable.ic_action_back_rtl : R.drawable.ic_action_back);
            mToolbar.setNavigationIcon(drawableback);
            mToolbar.setLayoutDirection(languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void getIntentValue() {
        try {
            // getStringExtra returns null when the extra was not supplied.
            branchCode = getIntent().getStringExtra("branchCode");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getReviewsList() {
        try {
            // When offline, no request is sent, no progress is shown and the screen stays as it
            // is.
            if (NearkartUtils.isConnectedToInternet(context)) {
                try {
                    showProgressBar();
                    // Always asks for the first page with a limit of 10; this class never requests
                    // a later page.
                    String urlStr = NearKartUrlManager.getAPIUrl() + "nk/getBranchRating?lngId=" + languageId + "&token=" + token + "&branchCode=" + branchCode + "&startPage=1&limit=10";
                    // 159 marks the success reply and 160 the invalid-token reply, as seen in
                    // handleMessage; no request body is sent.
                    NetworkHandler.serviceCall(TAG, handler, urlStr, NearKartConstant.REST_CALL_GET, 159, 160, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseReviewListDetails(JSONObject jObj) {
        try {
            // A null reply or a false status leaves the screen unchanged.
            if (jObj != null && jObj.getBoolean("status")) {
                if (jObj.has("data") && !jObj.isNull("data")) {
                    rootView.setVisibility(View.VISIBLE);
                    JSONObject dataObj = jObj.getJSONObject("data");
                    Log.e("Response", "" + dataObj.toString());
                    reviewListArray = new ArrayList<>();
                    // A missing or null recentReviews yields an empty list, which populateList
                    // hides.
                    if (dataObj.has("recentReviews") && !dataObj.isNull("recentReviews")) {
                        JSONArray reviewsArray = dataObj.getJSONArray("recentReviews");
                        for (int i = 0; i < reviewsArray.length(); i++) {
                            ReviewDto reviewDto = new ReviewDto();
                            JSONObject reviewObj = reviewsArray.getJSONObject(i);
                            // Each absent or null field falls back to a default: 0 for the id and
                            // an empty string for the text fields.
                            if (reviewObj.has("reviewId") && !reviewObj.isNull("reviewId")) {
                                reviewDto.setReviewId(reviewObj.getInt("reviewId"));
                            } else {
                                reviewDto.setReviewId(0);
                            }
                            if (reviewObj.has("comments") && !reviewObj.isNull("comments")) {
                                reviewDto.setComments(reviewObj.getString("comments"));
                            } else {
                                reviewDto.setComments("");
                            }

                            if (reviewObj.has("createdDate") && !reviewObj.isNull("createdDate")) {
                                // The server date text is parsed into a Calendar, then formatted
                                // with serverDateTimeFormat and converted to appDateTimeFormat. A
                                // failure anywhere here skips populateList for the whole reply.
                                reviewDto.setCreatedDate(CommonClass.getDateTimeFromUtc(NearKartConstant.serverDateTimeFormat.format(CommonClass.getCalendarObject(reviewObj.getString("createdDate")).getTime()), NearKartConstant.appDateTimeFormat));
                            } else {
                                reviewDto.setCreatedDate("");
                            }

                            if (reviewObj.has("rating") && !reviewObj.isNull("rating")) {
                                // The rating is kept as text, not as a number.
                                reviewDto.setRating(reviewObj.getString("rating"));
                            } else {
                                reviewDto.setRating("");
                            }
                            if (reviewObj.has("responseMessage") && !reviewObj.isNull("responseMessage")) {
                                reviewDto.setResponseMessage(reviewObj.getString("responseMessage"));
                            } else {
                                reviewDto.setResponseMessage("");
                            }

                            if (reviewObj.has("responseDate") && !reviewObj.isNull("responseDate")) {
                                reviewDto.setResponseDate(CommonClass.getDateTimeFromUtc(NearKartConstant.serverDateTimeFormat.format(CommonClass.getCalendarObject(reviewObj.getString("responseDate")).getTime()), NearKartConstant.appDateTimeFormat));
                            } else {
                                reviewDto.setResponseDate("");
                            }
                            // There is no else branch here, so userId keeps the ReviewDto default
                            // when absent.
                            if (reviewObj.has("userId") && !reviewObj.isNull("userId")) {
                                reviewDto.setUserId(reviewObj.getString("userId"));
                            }
                            reviewListArray.add(reviewDto);
                        }
                    }
                    // Called even for an empty list, so an earlier list is hidden rather than left
                    // showing.
                    populateList();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateList() {
        try {
            if (reviewListArray != null && !reviewListArray.isEmpty()) {
                lvReviewList.setVisibility(View.VISIBLE);
                // A new adapter is built on each call, and the activity is passed in as its
                // ReviewListener.
                reviewListAdapter = new ReviewListAdapter(context, reviewListArray, ReviewsListActivity.this);
                lvReviewList.setAdapter(reviewListAdapter);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                lvReviewList.setLayoutManager(layoutManager);
            } else {
                lvReviewList.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * ReviewListener callback with the review to edit; the review travels as an extra, together
     * with the branch code.
     */
    @Override
    public void editItem(ReviewDto reviewDto) {
        try {
            Intent intent = new Intent(context, PostReviewActivity.class);
            intent.putExtra("branchCode", branchCode);
            intent.putExtra("reviewDto", reviewDto);
            // If the edit screen is already in the task, it is brought forward instead of creating
            // a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(intent, INTENT_REVIEW);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("resultCode", "" + resultCode);
        // Only a RESULT_OK reply to INTENT_REVIEW reloads the list; a cancelled edit leaves it
        // untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case INTENT_REVIEW:
                    // Fetches the first page again and rebuilds the list from scratch.
                    getReviewsList();
                    break;
            }
        }
    }
}
