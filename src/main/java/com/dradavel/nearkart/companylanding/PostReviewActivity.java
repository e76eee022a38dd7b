/*
 * Shows a rating form for one branch order, lets the user change each rating and add notes, and
 * posts the result. onCreate binds views, sets up the toolbar, reads the branch, order and any
 * existing review from the intent, wires the submit button, and then requests the rating
 * categories. Both the fetch and the submit go through NetworkHandler with this activity's
 * handler, which dispatches on msg.arg1 either to the parsers or to the 401 check. The parser
 * fills reviewMasterDtoArrayList, the adapter displays it, changeRating updates it, and
 * postReviewFeedback reads it into the request body.
 */
package com.dradavel.nearkart.companylanding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.companylanding.adapter.ReviewMasterAdapter;
import com.dradavel.nearkart.companylanding.dto.ReviewDto;
import com.dradavel.nearkart.companylanding.dto.ReviewMasterDto;
import com.dradavel.nearkart.companylanding.listener.RatingListener;
import com.dradavel.nearkart.customwidget.CustomEditText;
import com.dradavel.nearkart.customwidget.CustomRecyclerView;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostReviewActivity extends SubModuleActivity implements RatingListener {

    private String TAG = PostReviewActivity.class.getSimpleName();
    private Context context = PostReviewActivity.this;
    Toolbar mToolbar;
    ProgressBar progressBar;
    RelativeLayout rlMain;
    LinearLayout rootView;
    CustomRecyclerView lvReviewList;
    CustomEditText etNotes;
    Button btnSubmit;
    private String branchCode, orderNo;
    /**
     * Stays 0 unless the intent carries a reviewDto; the fetch URL then sends reviewId=0, and
     * postReviewFeedback leaves reviewId out of the body.
     */
    private int reviewId;
    /**
     * Filled only by parseReviewMasterResponse; the same instance is handed to the adapter, so
     * rating edits made through changeRating are what postReviewFeedback sends.
     */
    ArrayList<ReviewMasterDto> reviewMasterDtoArrayList;
    ReviewMasterAdapter reviewMasterAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_post_review);
        // Binding must come first because the toolbar, intent and submit-button steps below all
        // dereference the bound view fields; a failure inside them would be swallowed by their
        // catch blocks, leaving the screen half set up.
        ButterKnife.bind(PostReviewActivity.this);
        initialiseProgressBar(R.id.progressBar);
        initToolbar();
        getIntentValues();
        handleUiElement();
        // The fetch runs last so that branchCode and reviewId from the intent are already set when
        // they are put into the URL.
        getReviewItem();
    }

    private void initToolbar() {
        try {
            mToolbar.setTitle(Html.fromHtml(getResources().getString(R.string.review)));
            super.setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // languageId is inherited from the superclass; Arabic gets the mirrored back arrow and
            // a right-to-left toolbar, and every other language gets the left-to-right ones.
            mToolbar.setNavigationIcon(languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? ContextCompat.getDrawable(context, R.drawable.ic_action_back_rtl) : ContextCompat.getDrawable(context, R.drawable.ic_action_back));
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

    private void getIntentValues() {
        try {
            Intent intent = getIntent();
            branchCode = intent.getStringExtra("branchCode");
            orderNo = intent.getStringExtra("orderNo");
            // An existing review supplies its id and, when its comment is not blank, prefills the
            // notes; a comment of only spaces leaves the field empty.
            ReviewDto reviewDto = (ReviewDto) intent.getSerializableExtra("reviewDto");
            if (reviewDto != null) {
                reviewId = reviewDto.getReviewId();
                if (reviewDto.getComments() != null && reviewDto.getComments().trim().length() > 0) {
                    etNotes.setText(reviewDto.getComments());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getReviewItem() {
        try {
            // With no connection nothing is requested and no progress bar appears, so the list
            // stays as the layout defines it.
            if (NearkartUtils.isConnectedToInternet(context)) {
                showProgressBar();
                String url = NearKartUrlManager.getAPIUrl() + "nk/getReview?lngId=" + languageId + "&token=" + token + "&branchCode=" + branchCode + "&reviewId=" + reviewId;
                // 161 and 162 are the arg1 values the handler later matches: 161 goes to
                // parseReviewMasterResponse and 162 to the 401 check.
                NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_GET, 161, 162, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every listed case dismisses the progress bar before anything else; an arg1 that is not
     * listed is ignored and leaves the bar showing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                // review submitted
                case 163:
                    dismissProgressBar();
                    parseReviewResponse((JSONObject) msg.obj);
                    break;
                // review master loaded
                case 161:
                    dismissProgressBar();
                    parseReviewMasterResponse((JSONObject) msg.obj);
                    break;
                // service errors
                case 164:
                case 162:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    private void handleInvalidToken(Message msg) {
        try {
            int responseCode = msg.arg2;
            Log.i("responseCode", responseCode + "");
            // Only a 401 ends the session and closes the screen; any other error code leaves the
            // user on the form with the bar already dismissed.
            if (responseCode == 401) {
                CommonClass.logoutSession(context);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseReviewMasterResponse(JSONObject object) {
        try {
            Log.e("response", object.toString());
            if (object != null && object.getBoolean("status")) {
                // rootView is shown only when data is present; a false status or a missing data
                // object builds no list and leaves the layout as it was.
                if (object.has("data") && !object.isNull("data")) {
                    rootView.setVisibility(View.VISIBLE);
                    JSONObject dataObj = object.getJSONObject("data");
                    // A fresh list is made on every successful response, so a missing or null
                    // review array yields an empty list, and populateReviewData then hides the
                    // recycler.
                    reviewMasterDtoArrayList = new ArrayList<>();
                    if (dataObj.has("review") && !dataObj.isNull("review")) {
                        JSONArray jsonArray = dataObj.getJSONArray("review");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ReviewMasterDto reviewMasterDto = new ReviewMasterDto();
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // An absent or null ratingType or rating is left at the DTO's own
                            // default, while a missing name becomes an empty string.
                            if (jsonObject.has("ratingType") && !jsonObject.isNull("ratingType")) {
                                reviewMasterDto.setRatingType(jsonObject.getInt("ratingType"));
                            }
                            if (jsonObject.has("ratingName") && !jsonObject.isNull("ratingName"))
                                reviewMasterDto.setRatingName(jsonObject.getString("ratingName"));
                            else
                                reviewMasterDto.setRatingName("");
                            if (jsonObject.has("rating") && !jsonObject.isNull("rating")) {
                                reviewMasterDto.setFeedbackRating(jsonObject.getInt("rating"));
                            }
                            reviewMasterDtoArrayList.add(reviewMasterDto);
                        }
                    }
                    populateReviewData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateReviewData() {
        try {
            if (reviewMasterDtoArrayList != null && !reviewMasterDtoArrayList.isEmpty()) {
                lvReviewList.setVisibility(View.VISIBLE);
                // The activity is passed as the RatingListener so the adapter can report rating
                // changes back through changeRating.
                reviewMasterAdapter = new ReviewMasterAdapter(context, reviewMasterDtoArrayList, PostReviewActivity.this);
                lvReviewList.setAdapter(reviewMasterAdapter);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                lvReviewList.setLayoutManager(linearLayoutManager);
            }
            else
                lvReviewList.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        try {
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postReviewFeedback();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void postReviewFeedback() {
        try {
            if (NearkartUtils.isConnectedToInternet(context)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("branchCode",branchCode);
                jsonObject.put("orderNo", orderNo);
                // Example body: branchCode and orderNo from the intent, reviewId 12 when editing,
                // comments "Good", and rating [{"ratingType":1,"userRating":4}] when one category
                // was rated 4. The rating key is left out entirely when the list is null or empty.
                if (reviewId != 0)
                    jsonObject.put("reviewId", reviewId);
                jsonObject.put("comments", etNotes.getText().toString().trim());
                if (reviewMasterDtoArrayList != null && !reviewMasterDtoArrayList.isEmpty()) {
                    JSONArray ratingArray = new JSONArray();
                    for (ReviewMasterDto dto : reviewMasterDtoArrayList) {
                        JSONObject reviewObj = new JSONObject();
                        reviewObj.put("ratingType", dto.getRatingType());
                        reviewObj.put("userRating", dto.getFeedbackRating());
                        ratingArray.put(reviewObj);
                    }
                    jsonObject.put("rating", ratingArray);
                }
                // The plain object goes through CommonClass.getEncryptedObject, and only the
                // returned object is posted; the progress bar is shown after this step, so an
                // exception here leaves no spinner.
                JSONObject encryptedJson = CommonClass.getEncryptedObject(context, jsonObject);
                showProgressBar();
                String url = NearKartUrlManager.getAPIUrl() + "nk/submitRating?token=" + token + "&lngId=" + languageId;
                // 163 routes the reply to parseReviewResponse and 164 routes it to the 401 check.
                NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST, 163, 164, encryptedJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseReviewResponse(JSONObject jsonObject) {
        try {
            Log.e("Response", jsonObject.toString());
            if (jsonObject != null && jsonObject.getBoolean("status")) {
                Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                // On success the caller receives RESULT_OK with an empty intent; on a false status
                // nothing happens and the form stays open for another try.
                setResult(RESULT_OK, new Intent());
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void changeRating(int position, int rating) {
        try {
            // position indexes the same list the adapter displays; for example changeRating(2, 5)
            // sets the third category's feedbackRating to 5, which the next submit sends as
            // userRating.
            if (reviewMasterDtoArrayList != null && !reviewMasterDtoArrayList.isEmpty())
                reviewMasterDtoArrayList.get(position).setFeedbackRating(rating);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
