/*
 * Lets a signed-in user change their password. The three text fields are checked locally, then the
 * old and new passwords are wrapped in an encrypted JSON body and posted to the changePassword
 * endpoint along with the session token. The reply comes back through handler, which routes on
 * msg.arg1: one code parses the server's status and message, the other logs the user out on a 401.
 * The progress bar is shown just before the request and hidden by both handler branches. token and
 * languageId are not declared here and are inherited.
 */
package com.dradavel.nearkart.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import org.json.JSONObject;

public class ChangePasswordActivity extends SubModuleActivity{

    private static final String TAG = ChangePasswordActivity.class.getSimpleName();
    private Context context = this;
    private Toolbar mToolbar;

    /**
     * Assigned by the generated view binder during ButterKnife.bind, and null until onCreate
     * reaches that call.
     */
    LinearLayout lnOldPassword;
    EditText etOldPassword;
    LinearLayout lnNewPassword;
    EditText etNewPassword;
    LinearLayout lnConfirmPassword;
    EditText etConfirmPassword;
    Button btnSubmit;
    LinearLayout lnProgressBar;

    /**
     * Receives what NetworkHandler.serviceCall posts back. arg1 holds one of the two codes passed
     * to that call; any other value is ignored and the progress bar stays up.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                // change password response
                case 15:
                    dismissProgressBar();
                    // obj is cast straight to JSONObject; a null obj reaches parsePasswordChange,
                    // which then does nothing.
                    parsePasswordChange((JSONObject) msg.obj);
                    break;

                // invalid access token
                case 16:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    /**
     * The response code is read from arg2. Only 401 ends the session and closes the screen; any
     * other code is just logged, and the form stays open for another try.
     */
    private void handleInvalidToken(Message msg) {
        try {
            int responseCode = msg.arg2;
            Log.i("responseCode", responseCode+"");
            if(responseCode == 401){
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
        setContentView(R.layout.activity_change_password);
        // Must run before the helpers below, since designButton and handleUiElement dereference
        // btnSubmit. Without it they would throw inside their try blocks, and the button would
        // silently get no style or click action.
        ButterKnife.bind(this);

        initToolbar();
        designButton();
        initialiseProgressBar(R.id.progressBar);

        handleUiElement();
    }

    private void initToolbar() {
        try {

            mToolbar = (Toolbar) findViewById(R.id.toolbar);
            mToolbar.setTitle(Html.fromHtml(getResources().getString(R.string.change_password_title)));
            setSupportActionBar(mToolbar);

            getSupportActionBar().setDisplayShowHomeEnabled(true);

            // Arabic gets the mirrored back arrow and a right-to-left toolbar; every other
            // language id uses the left-to-right pair.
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
            btnSubmit.setBackground(CommonClass.setButtonGradientColor(0));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        try {
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the keyboard first, then validates and sends; nothing is sent if
                    // validation fails.
                    hideKeyboard();
                    changePasswordService();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void changePasswordService()
    {
        try {
            // Nothing goes out unless every field check passes. Offline users get a toast instead,
            // and the progress bar is never shown.
            if(validate()) {
                if(NearkartUtils.isConnectedToInternet(context)) {
                    try {
                        JSONObject requestObj = new JSONObject();
                        // Old and new passwords are sent trimmed. Note that the confirm field is
                        // compared trimmed in validate as well.
                        requestObj.put("oldPassword", etOldPassword.getText().toString().trim());
                        requestObj.put("newPassword", etNewPassword.getText().toString().trim());
                        JSONObject secureObject = CommonClass.getEncryptedObject(context,requestObj);

                        // Shown only after the body is built and encrypted, so a failure in put or
                        // getEncryptedObject leaves no spinner behind; the handler branches hide
                        // it again.
                        showProgressBar();
                        // The token travels in the query string, outside the encrypted body.
                        String requestUrl=NearKartUrlManager.getAPIUrl() + "nk/changePassword?token="+token;
                        // 15 and 16 are the success and invalid-token message codes handled above
                        NetworkHandler.serviceCall(TAG, handler, requestUrl, NearKartConstant.REST_CALL_POST, 15, 16, secureObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else {
                    Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the server's message whatever the outcome, and closes the screen only when status is
     * true. For example, {"status":false,"message":"..."} shows the toast and keeps the form open.
     * A reply without message throws before status is read, so nothing is shown and the screen
     * stays.
     */
    private void parsePasswordChange(JSONObject jsonObject)
    {
        Log.e(TAG,String.valueOf(jsonObject));
        if(jsonObject!= null)
        {
            try {
                Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                if(jsonObject.getBoolean("status"))
                {
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one field shows an error
     * at a time and the result is false. An exception from any check leaves valid as it was and
     * returns that value.
     */
    private boolean validate()
    {
        boolean valid = true;
        try
        {
            if (etOldPassword.getText().toString().trim().length()==0) {
                etOldPassword.setError(getResources().getString(R.string.required));
                valid = false;
            }
            else if (etNewPassword.getText().toString().length() == 0) {
                etNewPassword.setError(getResources().getString(R.string.required));
                valid = false;
            }
            else if(etNewPassword.getText().toString().trim().length()<4 || etNewPassword.getText().toString().trim().length()>24 ) {
                etNewPassword.setError(getResources().getString(R.string.password_length_validation));
                valid = false;
            }
            else if (!CommonClass.validatePassword(etNewPassword.getText().toString().trim())) {
                etNewPassword.setError(getResources().getString(R.string.password_char_validation));
                valid = false;
            }
            else if (etConfirmPassword.getText().toString().length() == 0) {
                etConfirmPassword.setError(getResources().getString(R.string.required));
                valid = false;
            }

            else if (!etNewPassword.getText().toString().trim().equals(etConfirmPassword.getText().toString().trim()))
            {
                etConfirmPassword.setError(getResources().getString(R.string.new_password_match_validation));
                valid = false;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return valid;
    }

}
