/*
 * Collects and checks the sign-up password, then moves on to the next step. The Next button and
 * the keyboard's Done action both run launchNextActivity. That method stores the trimmed password
 * in the host SignUpActivity's signUpDto and switches to the about fragment, but only when
 * validate passes. validate checks the fields in a fixed order and marks only the first failing
 * field with an error. handleResponse returns RESULT_OK to the caller, finishes the host and also
 * finishes LoginActivity.fa if it is set.
 */
package com.dradavel.nearkart.setting.signup.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.setting.signin.LoginActivity;
import com.dradavel.nearkart.setting.signup.SignUpActivity;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;

public class SignUpPasswordFragment extends Fragment {
    private static final String TAG = SignUpPasswordFragment.class.getSimpleName();

    @Bind(R.id.root_view)
    View rootView;
    @Bind(R.id.ln_password)
    LinearLayout lnPassword;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.et_confirm_password)
    EditText etConfirmPassword;
    @Bind(R.id.btn_next)
    Button btnNext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This local rootView shadows the field of the same name; the field itself is filled by
        // ButterKnife.bind from the R.id.root_view view.
        View rootView = inflater.inflate(R.layout.fragment_signup_password, container, false);
        Log.e("4", "SignUpPasswordFragment" );
        // Binding must come before designButton and handleUiElement, which use btnNext and
        // etConfirmPassword.
        ButterKnife.bind(this, rootView);
        designButton();
        handleUiElement();
        return rootView;
    }

    private void designButton() {
        try {
            btnNext.setBackground(CommonClass.setButtonGradientColor(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        try {
            etConfirmPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    Log.e("onEditorAction","onEditorAction");
                    // Only Done is consumed. The keyboard is hidden even if validation then fails,
                    // and any other action returns false so the default handling applies.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        Log.e("onEditorAction","done  -- onEditorAction");
                        hideKeyboard();
                        launchNextActivity();
                        return true;
                    }
                    return false;
                }
            });

            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchNextActivity();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchNextActivity() {
        try {
            if (validate()) {
                // Both fields are compared trimmed, so "  abcd  " passes as the four-character
                // password "abcd" and is stored that way.
                hideKeyboard();
                ((SignUpActivity) getActivity()).signUpDto.setPassword(etPassword.getText().toString().trim());
                ((SignUpActivity) getActivity()).changeFragment(NearKartConstant.SIGN_UP_ABOUT_FRAGMENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops at the first failing check. Examples: an empty password gets the required error; "abc"
     * (3 characters) or a 25-character string fails the 4 to 24 length check; "abcd" with
     * confirmation "abce" fails only at the match step.
     */
    private boolean validate() {
        if (etPassword.getText().toString().trim().length() == 0) {
            etPassword.setError(getActivity().getResources().getString(R.string.required));
            return false;
        } else if(etPassword.getText().toString().trim().length() < 4 || etPassword.getText().toString().trim().length() > 24) {
            etPassword.setError(getActivity().getResources().getString(R.string.password_length_validation));
            return false;
        } else if(!CommonClass.validatePassword(etPassword.getText().toString().trim())) {
            etPassword.setError(getActivity().getResources().getString(R.string.password_char_validation));
            return false;
        } else if (etConfirmPassword.getText().toString().trim().length() == 0) {
            etConfirmPassword.setError(getActivity().getResources().getString(R.string.required));
            return false;
        } else if (!etPassword.getText().toString().trim().equals(etConfirmPassword.getText().toString().trim())) {
            etConfirmPassword.setError(getActivity().getResources().getString(R.string.password_match_validation));
            return false;
        } else {
            return true;
        }
    }

    private void hideKeyboard() {
        try {
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an empty Intent as the result; LoginActivity.fa is checked for null, so no login
     * screen is finished when it is not set.
     */
    private void handleResponse() {
        try {
            Intent returnIntent = new Intent();
            getActivity().setResult(getActivity().RESULT_OK, returnIntent);
            getActivity().finish();
            if (LoginActivity.fa != null) {
                LoginActivity.fa.finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
