/*
 * Shows a feedback form for a notification passed in the launching intent: a rating bar, a text
 * box and a signature pad, or, when feedback already exists, those fields read-only with the
 * stored signature image. onCreate binds views, styles the toolbar and button, reads the intent,
 * then attaches listeners, in that order. Submitting either saves the drawn signature as a PNG,
 * uploads it and sends the returned URL with the feedback, or sends the feedback with an empty
 * signature URL. The feedback POST answers through handler, and a true status closes the screen
 * with RESULT_OK.
 */
package com.dradavel.nearkart.companylanding.whatmate;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.notification.dto.NotificationDto;
import com.dradavel.nearkart.utils.ApplicationManager;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.volley.MultipartServiceRequest;
import com.dradavel.nearkart.volley.NetworkHandler;
import com.dradavel.nearkart.volley.WhatMateUrlManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.json.JSONObject;

public class HelpdeskFeedbackActivity extends SubModuleActivity {

    /**
     * Also used as the Volley request tag in uploadSignature and passed to
     * NetworkHandler.serviceCall.
     */
    private String TAG = HelpdeskFeedbackActivity.class.getSimpleName();
    /**
     * The activity itself, used for toasts, permission checks, image loading and logout.
     */
    private Context context = HelpdeskFeedbackActivity.this;
    /**
     * Read from the intent extra. Most fields sent by submitFeedback come from it, and its
     * feedback status picks the read-only or editable layout.
     */
    private NotificationDto notificationDto;
    /**
     * Whole-star rating to send. It starts at 5 in getIntentValue and is replaced by the truncated
     * bar value on each change, so 3.5 stars is sent as 3.
     */
    private int feedBackRating;


    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.root_view)
    View rootView;
    @Bind(R.id.sc_view)
    ScrollView scView;
    @Bind(R.id.rb_rating)
    RatingBar rbRating;
    @Bind(R.id.et_feedback)
    EditText etFeedback;
    @Bind(R.id.tv_clear)
    TextView tvClear;
    @Bind(R.id.tv_header)
    TextView tvHeader;
    @Bind(R.id.signature_view)
    GestureOverlayView signatureView;
    @Bind(R.id.iv_signature)
    ImageView ivSignature;
    @Bind(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Created on the UI thread with no looper argument, so handleMessage runs on the main thread.
     * It dispatches on arg1 against the codes 145 and 146 that submitFeedback passes to
     * NetworkHandler.serviceCall.
     */
    Handler handler = new Handler() {

        public void handleMessage(android.os.Message message) {
            switch (message.arg1) {
                case 145:
                    dismissProgressBar();
                    // obj is cast to the JSONObject response of the feedback request.
                    parseSubmitFeedback((JSONObject) message.obj);
                    break;
                case 146:
                    dismissProgressBar();
                    handleInvalidToken(message);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Handles the failure code from the feedback request.
     */
    private void handleInvalidToken(Message message) {
        try {
            // arg2 carries the HTTP status. Only 401 (unauthorized) logs the session out and
            // closes this screen; any other failure is only logged.
            int responseCode = message.arg2;
            Log.i("responseCode", responseCode + "");
            if (responseCode == 401) {
                CommonClass.logoutSession(context);
                finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Set by onGestureStarted: false when a gesture begins with a move event, true otherwise.
     */
    private boolean gestureTouch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helpdesk_feedback);
        // Binding must come first because every step below uses the bound view fields.
        ButterKnife.bind(this);
        initToolbar();
        designButton();
        // getIntentValue may call finish(), but that does not return from onCreate, so
        // handleUiElement still runs. Because it runs before handleUiElement, a rating set in
        // populateUiElement happens before the change listener exists and does not touch
        // feedBackRating.
        getIntentValue();
        handleUiElement();
    }

    /**
     * Sets the translated title, makes the toolbar the action bar and turns its navigation icon
     * into a back button. Any exception is caught and only logged.
     */
    private void initToolbar() {
        try{
            mToolbar.setTitle(Html.fromHtml(getResources().getString(R.string.feedback)));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // Arabic gets the right-to-left back icon and layout direction; any other language id
            // gets the left-to-right ones.
            mToolbar.setNavigationIcon(ContextCompat.getDrawable(context, languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? R.drawable.ic_action_back_rtl : R.drawable.ic_action_back));
            mToolbar.setLayoutDirection(languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void designButton() {
        try {
            btnSubmit.setBackground(CommonClass.setButtonGradientColor(0));
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the notification from the intent and fills the screen from it, or closes the screen
     * when it is absent.
     */
    private void getIntentValue() {
        try{
            // The extra must be a serialized NotificationDto under the key notificationDto.
            notificationDto = (NotificationDto) getIntent().getSerializableExtra("notificationDto");
            if (notificationDto != null){
                // Default rating submitted when the user never moves the rating bar.
                feedBackRating = 5;
                populateUiElement();
            }else {
                finish();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Chooses between the read-only and the editable form from the notification's feedback status.
     */
    private void populateUiElement() {
        try{
            // A feedback status of 1 shows the earlier submission read-only. The header, submit
            // button, signature pad and clear link are hidden, and the signature is shown as an
            // image instead.
            if(notificationDto.getFeedbackStatus() == 1){
                tvHeader.setVisibility(View.GONE);
                btnSubmit.setVisibility(View.GONE);
                ivSignature.setVisibility(View.VISIBLE);
                signatureView.setVisibility(View.GONE);
                tvClear.setVisibility(View.GONE);
                // A rating of 0 or less leaves the bar at its layout default.
                if (notificationDto.getRating()>0){
                    rbRating.setRating(notificationDto.getRating());
                }
                // The text box is only filled and locked when there is stored feedback text; with
                // none it keeps its default state.
                if (notificationDto.getFeedback()!=null && !notificationDto.getFeedback().equalsIgnoreCase("")) {
                    etFeedback.setText(notificationDto.getFeedback());
                    etFeedback.setEnabled(false);
                }
                if (notificationDto.getFeedbackSign() != null && notificationDto.getFeedbackSign().length() != 0) {
                    try {
                        Log.e("signature",notificationDto.getFeedbackSign());
                        // The stored sign value is a path appended to a fixed storage URL. Picasso
                        // loads it asynchronously into ivSignature.
                        String url = "https://storage.googleapis.com/ezeone/"+notificationDto.getFeedbackSign();
                        Picasso.with(context).load(url).into(ivSignature);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                rbRating.setEnabled(false);

            }else{
                rbRating.setEnabled(true);
                tvHeader.setVisibility(View.VISIBLE);
                // The drawing cache is what saveGestureSignature turns into a bitmap, so it must
                // be enabled here before a signature can be saved.
                signatureView.setDrawingCacheEnabled(true);
                signatureView.setAlwaysDrawnWithCacheEnabled(true);
                signatureView.setHapticFeedbackEnabled(false);
                signatureView.cancelLongPress();
                signatureView.cancelClearAnimation();
                // Storage permission is only requested on the editable form, the one that writes a
                // signature file.
                getWriteStoragePermission();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Attaches listeners for the signature pad, rating bar, clear link and submit button. It runs
     * after the form is populated.
     */
    private void handleUiElement() {
        try{
            signatureView.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    Log.e("Touch","Touch");
                    scView.setSmoothScrollingEnabled(false);
                    // Returning false leaves the touch unconsumed, so the overlay still receives
                    // it and records the stroke.
                    return false;
                }
            });
            signatureView.addOnGestureListener(new GestureOverlayView.OnGestureListener() {
                public void onGestureStarted(GestureOverlayView overlay,
                                             MotionEvent event) {
                    Log.e("event","event");
                    // Only a gesture whose first event is a move disables the scroll view; any
                    // other start action just sets gestureTouch to true.
                    if(event.getAction()==MotionEvent.ACTION_MOVE){
                        scView.setEnabled(false);
                        gestureTouch = false;
                        Log.e("GestureStarted","GestureStarted");
                    }else gestureTouch = true;
                }

                public void onGesture(GestureOverlayView overlay, MotionEvent event) {
                }

                public void onGestureEnded(GestureOverlayView overlay, MotionEvent event) {
                }

                public void onGestureCancelled(GestureOverlayView overlay, MotionEvent event) {
                }
            });
            rbRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    // The cast drops the fraction, so 4.5 becomes 4, because feedBackRating holds
                    // whole stars.
                    int s = (int) rating;
                    Log.i("rating", "" + s);
                    feedBackRating = s;
                }
            });

            tvClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Cancels any running fade first, then clears the strokes with animation.
                    signatureView.cancelClearAnimation();
                    signatureView.clear(true);
                }
            });

            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideKeyboard();
                    // A null gesture (nothing drawn) or one of zero length skips the upload and
                    // submits with an empty signature URL.
                    if (signatureView.getGesture() != null && signatureView.getGesture().getLength()!= 0){
                        saveGestureSignature();
                    }else {
                        submitFeedback("");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the signature to signature.png at the external storage root, replacing any earlier
     * file. On any failure nothing is uploaded or submitted, and the user is told so.
     */
    private void saveGestureSignature() {
        try{
            // getDrawingCache relies on the cache enabled in populateUiElement's editable branch.
            Bitmap signatureBitmap = Bitmap.createBitmap(signatureView.getDrawingCache());
            Log.e("signatureView save ","signatureView save");
            File signatureFile = new File(Environment.getExternalStorageDirectory()
                    + File.separator + "signature.png");
            signatureFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(signatureFile);
            try {
                // PNG is lossless, so the quality value 100 does not change the output. The
                // finally block closes the stream even if compression throws.
                signatureBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } finally {
                fos.close();
            }
            Log.e("ffffffffffff", signatureFile.length() + "");
            // The upload starts only after the file is fully written and closed.
            uploadSignature(signatureFile);
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(context, "unable to request ", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the signature file as a multipart request. The result arrives in imageUploadSuccess or
     * imageUploadFail.
     */
    private void uploadSignature(File file) {
        try {
            // This progress dialog is dismissed by both the success and the failure listener.
            showProgressDialog("Uploading...");
            Log.e("uploadAttachedImage", "uploadAttachedImage");
            Log.i("uploadfile", file.getPath());
            Log.i("uploadfile", file.length() + "");
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(NetworkHandler.DEVICE_AGENT, NetworkHandler.DEVICE_AGENT_VALUE);
            String url = WhatMateUrlManager.getAPIUrl() + "service_attachment";
            MultipartServiceRequest multipartRequest = new MultipartServiceRequest(url, imageUploadFail(), imageUploadSuccess(), file, "");
            multipartRequest.setShouldCache(false);
            // Volley waits 300000 ms (five minutes) per attempt and retries up to 3 times. A
            // backoff multiplier of 1 keeps each retry's timeout at five minutes.
            multipartRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 3, 1f));
            // TAG identifies this request in the application-wide request queue.
            ApplicationManager.getInstance().addToRequestQueue(multipartRequest, TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the success listener. The log line runs when the request is built, not when the
     * response arrives.
     */
    private Response.Listener<String> imageUploadSuccess() {
        Log.e(TAG, "response upload");
        return new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    dismissProgressDialog();
                    // The body must be a JSON object with a boolean status and, on success, a data
                    // object holding a_url; that URL becomes the feedbackSign sent by
                    // submitFeedback.
                    JSONObject responseObj = new JSONObject(response);
                    if (response != null) {
                        Log.e(TAG, "response upload" + responseObj.toString());
                        // A false status or a missing a_url ends the flow after the dialog is
                        // dismissed, and no feedback is sent.
                        if (responseObj.getBoolean("status")) {
                            JSONObject dataObject = responseObj.getJSONObject("data");
                            if (dataObject.has("a_url")) {
                                submitFeedback(dataObject.getString("a_url"));
                            }
                        }
                    } else {
                        Toast.makeText(context, "unable to request ", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }
    /**
     * Posts the feedback with the given signature URL, which is empty when no signature was drawn.
     */
    private void submitFeedback(String feedbackUrl) {
        // Without a connection no request is sent and nothing is shown to the user.
        if (NearkartUtils.isConnectedToInternet(context)) {
            try {
                JSONObject params = new JSONObject();
                // Sales announcements map to the sales form id; every other notification type is
                // sent as a help desk form.
                params.put("formId",notificationDto.getNotificationType() == NearKartConstant.ANNOUNCEMENT_TYPE_SALES?NearKartConstant.FORM_TYPE_SALES:NearKartConstant.FORM_TYPE_HELP_DESK);
                params.put("parentId",notificationDto.getParentId());
                params.put("groupId",notificationDto.getGroupId());
                params.put("requirement","");
                // The feedback text is trimmed, so an empty or blank box sends an empty string.
                params.put("feedback",etFeedback.getText().toString().trim());
                params.put("rating",feedBackRating);
                params.put("feedbackSign",feedbackUrl);
                params.put("nkFlag",1);
                params.put("whatmateId",notificationDto.getWhatmateId());
                params.put("notificationType",notificationDto.getNotificationType());
                // The session token goes in the query string, and the JSON params form the POST
                // body.
                String url = WhatMateUrlManager.getAPIUrl() + "v1.1/helloEZE/app/feedback?token=" + token;
                // 145 and 146 are the codes handler switches on, routing to parseSubmitFeedback or
                // handleInvalidToken.
                NetworkHandler.serviceCall(TAG, handler, url,NearKartConstant.REST_CALL_POST,145,146,params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    private void parseSubmitFeedback(JSONObject response) {
        Log.e(TAG, response.toString());
        try {
            if (response != null) {
                // Only a true status shows the server message and closes the screen; a false
                // status leaves the form open with no message.
                if (response.getBoolean("status")) {
                    Toast.makeText(context, "" + response.getString("message"), Toast.LENGTH_SHORT).show();
                    handleResponse();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports success to the activity that started this one and closes it.
     */
    private void handleResponse() {
        try{
            Intent intent = new Intent();
            // RESULT_OK with an empty intent tells the caller, through onActivityResult, that the
            // feedback was accepted.
            setResult(RESULT_OK,intent);
            finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Builds the upload error listener, which maps the Volley error type to a toast after
     * dismissing the dialog.
     */
    private Response.ErrorListener imageUploadFail() {
        return new Response.ErrorListener() {

            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
                // TimeoutError is checked first. Server and auth failures share one message,
                // network and no-connection errors another, and any other error gets the generic
                // one.
                if (error instanceof TimeoutError) {
                    Toast.makeText(context, "Connection timeout. Please try again", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError || error instanceof AuthFailureError) {
                    Toast.makeText(context, "Unable to connect server. Please try later", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError || error instanceof NoConnectionError) {
                    Toast.makeText(context, "Network is unreachable ", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "unable to request ", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Request code that onRequestPermissionsResult matches to recognise this permission request.
     */
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 1000;
    /**
     * Makes sure the storage directory exists, asking for write permission first where the
     * platform requires it.
     */
    private void getWriteStoragePermission() {
        try {
            // Runtime permission requests exist from API 23. Older versions hold the permission
            // from install, so the directory is created at once.
            if (Build.VERSION.SDK_INT >= 23) {
                if (ActivityCompat.checkSelfPermission(context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_WRITE_EXTERNAL_STORAGE);
                } else {
                    Log.e("insidelower", "permission");
                    CommonClass.createDirectoryInStorage();
                }
            } else {
                Log.e("insidelower", "permission");
                CommonClass.createDirectoryInStorage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is not read, so the directory creation is attempted for this request code
        // whether or not access was granted.
        switch (requestCode) {
            case REQUEST_WRITE_EXTERNAL_STORAGE:
                try {
                    Log.e("inside", "permission");
                    CommonClass.createDirectoryInStorage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

}
