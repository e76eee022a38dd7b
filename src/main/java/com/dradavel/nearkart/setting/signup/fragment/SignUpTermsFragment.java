/*
 * Shows the signup terms document inside a WebView and records the user's choice. onCreateView
 * binds the views, styles and wires the two buttons, then starts loading the document through a
 * web document viewer. While the document loads, a progress bar is shown and the window ignores
 * touches. When the page finishes, a script hides one element of the viewer, touches are restored
 * and the footer is shown. Agree asks the host SignUpActivity for the mobile step, and decline
 * asks it to cancel.
 */
package com.dradavel.nearkart.setting.signup.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.setting.signup.SignUpActivity;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;

public class SignUpTermsFragment extends Fragment
{
    private static final String TAG = SignUpTermsFragment.class.getSimpleName();

    //*****View element***//
    View rootView;
    WebView wbView;
    Button btnAgree;
    Button btnDecline;
    LinearLayout lnFooter;
    ProgressBar progressBar;

    public SignUpTermsFragment()
    {
        // Required empty public constructor
    }

    /**
     * The local rootView is the inflated layout returned to the system. The rootView field is a
     * separate view that ButterKnife binds from root_view, and it is the one the error toast uses.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState)
    {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_signup_terms, container,
                false);
        Log.e("1", "SignUpMobileFragment");
        ButterKnife.bind(this, rootView);

        designButton();
        handleUiElement();

        // Loads the terms PDF through the Google Docs viewer
        openWebViewMode("https://storage.googleapis.com/nearkart/nk_termsAndConditions_20191227.pdf");
        return rootView;
    }

    /**
     * Passes 0 for the agree button and 1 for the decline button to
     * CommonClass.setButtonGradientColor.
     */
    private void designButton()
    {
        try
        {
            btnAgree.setBackground(CommonClass.setButtonGradientColor(0));
            btnDecline.setBackground(CommonClass.setButtonGradientColor(1));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement()
    {
        try
        {
            btnAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchNextActivity();
                }
            });

            // Leaves the decision to the host, which must be SignUpActivity for the cast to
            // succeed.
            btnDecline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SignUpActivity)getActivity()).cancelConfirmation();
                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the host activity to the SIGN_UP_MOBILE_FRAGMENT step; the cast requires
     * SignUpActivity as the host.
     */
    private void launchNextActivity()
    {
        try
        {
            ((SignUpActivity)getActivity()).changeFragment(NearKartConstant.SIGN_UP_MOBILE_FRAGMENT);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps pdfUrl in a viewer URL by plain concatenation: prefix, then pdfUrl, then the embedded
     * flag, so pdfUrl is inserted without encoding. JavaScript must be enabled for the javascript:
     * URL that onPageFinished loads into the viewer page.
     */
    private void openWebViewMode(String pdfUrl)
    {
        try
        {
            String docs = "https://docs.google.com/gview?url=";
            String pdfTail = "&embedded=true";
            String fileUrl = docs + pdfUrl + pdfTail;

            wbView.setWebViewClient(new CustomWebViewClient());
            WebSettings webSettings = wbView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setAllowFileAccess(true);
            wbView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

            // Shown before loadUrl, so touches are blocked from the start of the load;
            // onPageFinished or onReceivedError lifts the block.
            showProgressBar();

            wbView.setWebViewClient(new WebViewClient() {
                // Loads clicked links in this same WebView; returning true tells the WebView that
                // the app handled the navigation.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view,
                                                        String url)
                {
                    Log.i(TAG, "Processing webview url click...");
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String u)
                {
                    Log.i(TAG, "Finished loading URL: " +u);
                    super.onPageFinished(view, u);
                    // The script hides only the first element that carries all of the listed class
                    // names.
                    wbView.loadUrl("javascript:(function() { document.getElementsByClassName('ndfHFb-c4YZDc-GSQQnc-LgbsSe ndfHFb-c4YZDc-to915-LgbsSe VIpgJd-TzA9Ye-eEGnhe ndfHFb-c4YZDc-LgbsSe')[0].style.display='none'; })()");

                    dismissProgressBar();
                    lnFooter.setVisibility(View.VISIBLE);
                }

                // Shows the error description in a toast on the bound rootView and lifts the touch
                // block, so the screen accepts input again after a failed load.
                @Override
                public void onReceivedError(WebView webView,
                                            int errorCode,
                                            String description,
                                            String fallingUrl)
                {
                    Log.e(TAG, "Error: " + description);

                    CommonClass.showToastMessage(getActivity(),rootView,""+description,Toast.LENGTH_SHORT);
                    dismissProgressBar();

                }
            });

            wbView.loadUrl(fileUrl);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps link navigation inside the WebView by loading the URL itself and returning true.
     */
    private class CustomWebViewClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Shows the bar and sets FLAG_NOT_TOUCHABLE on the host window, so no touch reaches any view
     * until dismissProgressBar clears the flag. Does nothing while progressBar is null.
     */
    public void showProgressBar(){
        try {
            if (progressBar!=null){
                progressBar.setVisibility(View.VISIBLE);
                getActivity().getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the touch block, then hides the bar. Both steps run only when progressBar is not
     * null, for example only after binding.
     */
    public void dismissProgressBar(){
        try {
            if (progressBar!=null) {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                progressBar.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
