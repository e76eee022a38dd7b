/*
 * Runs the sign-up as a sequence of step fragments in one container, all sharing a single
 * SignUpDto. The DTO is handed to the framework before a configuration change and picked up again
 * in the next onCreate, so answers already given survive a rotation. changeFragment, showToast and
 * cancelConfirmation are public so they can be called from outside this class.
 */
package com.dradavel.nearkart.setting.signup;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.dradavel.nearkart.ModuleActivity;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.setting.signup.dto.SignUpDto;
import com.dradavel.nearkart.setting.signup.fragment.SignUpAboutFragment;
import com.dradavel.nearkart.setting.signup.fragment.SignUpConfirmMobileFragment;
import com.dradavel.nearkart.setting.signup.fragment.SignUpMobileFragment;
import com.dradavel.nearkart.setting.signup.fragment.SignUpOtpFragment;
import com.dradavel.nearkart.setting.signup.fragment.SignUpPasswordFragment;
import com.dradavel.nearkart.setting.signup.fragment.SignUpProfileFragment;
import com.dradavel.nearkart.setting.signup.fragment.SignUpTermsFragment;
import com.dradavel.nearkart.utils.NearKartConstant;

/**
 * Sign-up wizard. Shows one step fragment at a time, starting with the terms; the steps fill
 * signUpDto and move on through changeFragment. The last step finishes this screen with RESULT_OK.
 */
public class SignUpActivity extends ModuleActivity {

    /**
     * Shared by reference, so every step reads and writes the same instance; it is only assigned
     * in onCreate.
     */
    public SignUpDto signUpDto;
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // Non-null only when the activity is recreated after a configuration change; it then holds
        // the object returned by onRetainCustomNonConfigurationInstance.
        Object retained = getLastCustomNonConfigurationInstance();
        signUpDto = retained instanceof SignUpDto ? (SignUpDto) retained : new SignUpDto();
        initToolbar();
        // The terms step is added only on a fresh start, because after a configuration change the
        // fragment manager restores the step that was showing. If nothing was retained, the wizard
        // starts again from the terms step with an empty DTO.
        if (!(retained instanceof SignUpDto)) {
            changeFragment(NearKartConstant.SIGN_UP_TERMS_FRAGMENT);
        }
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return signUpDto;
    }

    private void initToolbar() {
        try {
            mToolbar = (Toolbar) findViewById(R.id.toolbar);
            mToolbar.setTitle(Html.fromHtml(getResources().getString(R.string.sign_up)));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            mToolbar.setNavigationIcon(ContextCompat.getDrawable(this, languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? R.drawable.ic_action_back_rtl : R.drawable.ic_action_back));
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

    /**
     * Replaces the shown step with the one numbered index (NearKartConstant.SIGN_UP_*_FRAGMENT).
     */
    public void changeFragment(int index) {
        Fragment fragment;
        switch (index) {
            case NearKartConstant.SIGN_UP_TERMS_FRAGMENT:
                fragment = new SignUpTermsFragment();
                break;
            case NearKartConstant.SIGN_UP_MOBILE_FRAGMENT:
                fragment = new SignUpMobileFragment();
                break;
            case NearKartConstant.SIGN_UP_OTP_FRAGMENT:
                fragment = new SignUpOtpFragment();
                break;
            case NearKartConstant.SIGN_UP_PROFILE_FRAGMENT:
                fragment = new SignUpProfileFragment();
                break;
            case NearKartConstant.SIGN_UP_PASSWORD_FRAGMENT:
                fragment = new SignUpPasswordFragment();
                break;
            case NearKartConstant.SIGN_UP_ABOUT_FRAGMENT:
                fragment = new SignUpAboutFragment();
                break;
            case NearKartConstant.SIGN_UP_CONFIRM_MOBILE_FRAGMENT:
                fragment = new SignUpConfirmMobileFragment();
                break;
            // An unknown index returns without a transaction, so the current step stays on screen.
            default:
                return;
        }
        // replace removes whatever step is in fl_container, and the transaction is not added to
        // the back stack, so Back does not return through earlier steps. commit applies the change
        // asynchronously.
        getFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
    }

    /**
     * Asks before abandoning the sign-up; Yes closes the screen without a result.
     */
    public void cancelConfirmation() {
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.cancel_confirmation))
                .setMessage(getResources().getString(R.string.cancel_sign_up))
                .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Finishing without setResult leaves the caller with RESULT_CANCELED. The
                        // No button has no listener and only closes the dialog.
                        finish();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no), null)
                .show();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
