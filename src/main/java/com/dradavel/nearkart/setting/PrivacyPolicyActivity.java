/*
 * Shows a document, whose address comes from the launching Intent, in a WebView through the Google
 * Docs viewer. onCreate binds the views, reads the title and url extras, builds the toolbar from
 * the title and then loads the page. The WebViewClient dismisses the progress bar once the page
 * finishes or fails.
 */
package com.dradavel.nearkart.setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;

public class PrivacyPolicyActivity extends SubModuleActivity {
	Toolbar mToolbar;
	//  Context declaration.
	private Context context = this;
	//Developer's Log tag
	private String TAG = PrivacyPolicyActivity.class.getSimpleName();
	View rootView;
	private String title;
	private String url;
	WebView wbView;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy_policy);
		ButterKnife.bind(this);
		// initialising Progress Bar
		initialiseProgressBar(R.id.progressBar);
		// The extras are read first because initToolbar needs title and openWebViewMode needs url;
		// an absent extra leaves its field null.
		getIntentValue();
		initToolbar();
		openWebViewMode(url);
	}

	// Method to get intent values from previous activity
	private void getIntentValue(){
		try{
			Intent i = getIntent();
			title = i.getStringExtra("title");
			url = i.getStringExtra("url");
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Method to init toolbar
	 */
	private void initToolbar(){
		// Any exception stops the rest of the toolbar setup at that point and is only printed, so
		// the screen still opens.
		try{
			mToolbar.setTitle(Html.fromHtml(title));
			setSupportActionBar(mToolbar);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			// languageId is inherited; Arabic gets the mirrored back arrow and a right-to-left
			// toolbar, every other language the left-to-right pair.
			mToolbar.setNavigationIcon(ContextCompat.getDrawable(context, languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? R.drawable.ic_action_back_rtl : R.drawable.ic_action_back));
			mToolbar.setLayoutDirection(languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
			mToolbar.setNavigationOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v){
					onBackPressed();
				}
			});
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private void openWebViewMode(String maybeUrl){
		try{
			// The document is always shown through the Google Docs viewer.
			String  urlPath = "https://docs.google.com/gview?url=" + Uri.encode(maybeUrl) + "&embedded=true";

			wbView.setWebViewClient(new CustomWebViewClient());
			WebSettings settings = wbView.getSettings();
			settings.setJavaScriptEnabled(true);
			settings.setBuiltInZoomControls(true);
			settings.setDisplayZoomControls(false);
			settings.setPluginState(WebSettings.PluginState.ON);
			settings.setAllowFileAccess(false);
			wbView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

			showProgressBar();
			wbView.setWebViewClient(new WebViewClient(){
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url){
					Log.i(TAG, "Processing webview url click...");
					// Loading the clicked link here and returning true keeps navigation inside
					// this WebView instead of handing it to another app.
					view.loadUrl(url);
					return true;
				}

				@Override
				public void onPageFinished(WebView view, String url){
					Log.i(TAG, "Finished loading URL: " + url);
					super.onPageFinished(view, url);
					// Runs a script in the loaded page that hides the first element carrying this
					// class list; with no match, [0] is undefined and the script fails inside the
					// page, not here.
					wbView.loadUrl("javascript:(function() { document.getElementsByClassName('ndfHFb-c4YZDc-GSQQnc-LgbsSe ndfHFb-c4YZDc-to915-LgbsSe VIpgJd-TzA9Ye-eEGnhe ndfHFb-c4YZDc-LgbsSe')[0].style.display='none'; })()");
					dismissProgressBar();
				}

				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl){
					Log.e(TAG, "Error: " + description);
					// The empty-string prefix turns a null description into the text "null"
					// instead of passing null on.
					CommonClass.showToastMessage(context, rootView, "" + description, Toast.LENGTH_SHORT);
					dismissProgressBar();
				}
			});
			wbView.loadUrl(urlPath);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private class CustomWebViewClient extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url){
			view.loadUrl(url);
			return true;
		}
	}
}
