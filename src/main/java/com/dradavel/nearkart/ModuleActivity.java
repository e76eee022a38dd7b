package com.dradavel.nearkart;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.dradavel.nearkart.utils.PreferenceHelper;

/**
 * Base of every screen. onCreate loads the preferences, the chosen language id and the session
 * token ("" when signed out) before the subclass's own onCreate body runs. The progress bar,
 * keyboard and progress dialog helpers may be overridden.
 */
public class ModuleActivity extends AppCompatActivity {

    public int languageId;
    public String token;
    public PreferenceHelper preferenceHelper;
    public ProgressBar progressBar;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceHelper = new PreferenceHelper(this);
        languageId = preferenceHelper.getIntFromSharedPrefs("languageId");
        token = preferenceHelper.getValueFromSharedPrefs("token");
    }

    /**
     * Call after setContentView; the layout must hold a ProgressBar with that id.
     */
    public void initialiseProgressBar(int viewId) {
        progressBar = (ProgressBar) findViewById(viewId);
    }

    /**
     * Must be paired with dismissProgressBar, or the window keeps ignoring touches. Both do nothing
     * while progressBar is null.
     */
    public void showProgressBar() {
        try {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissProgressBar() {
        try {
            if (progressBar != null) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                progressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideKeyboard() {
        try {
            View view = getCurrentFocus();
            // Does nothing when no view has focus.
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-cancelable dialog titled msg; it closes only through dismissProgressDialog.
     */
    public void showProgressDialog(String msg) {
        try {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setTitle(msg);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
