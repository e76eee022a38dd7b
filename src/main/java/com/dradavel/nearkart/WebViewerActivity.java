package com.dradavel.nearkart;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;

import java.util.Locale;

/**
 * Shows the document in the "url" extra, titled with the optional "title" extra. A bare file name
 * is a document in the app's storage; a PDF is shown through the Google Docs viewer, anything else
 * is loaded as it is.
 */
public class WebViewerActivity extends SubModuleActivity {

    private Toolbar mToolbar;
    private View rootView;
    private WebView wbView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_viewer);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        rootView = findViewById(R.id.root_view);
        wbView = (WebView) findViewById(R.id.wb_view);
        initialiseProgressBar(R.id.progressBar);
        Intent intent = getIntent();
        initToolbar(intent.getStringExtra("title"));
        openDocument(intent.getStringExtra("url"));
    }

    private void initToolbar(String title) {
        try {
            mToolbar.setTitle(title == null ? "" : Html.fromHtml(title));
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

    private void openDocument(String url) {
        if (url == null || url.trim().isEmpty()) {
            return;
        }
        String address = url.startsWith("http://") || url.startsWith("https://") ? url : NearKartConstant.SERVER_STORAGE_PATH + url;
        if (Uri.parse(address).getPath().toLowerCase(Locale.ENGLISH).endsWith(".pdf")) {
            address = "https://docs.google.com/gview?url=" + Uri.encode(address) + "&embedded=true";
        }
        WebSettings settings = wbView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        wbView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissProgressBar();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                CommonClass.showToastMessage(WebViewerActivity.this, rootView, "" + description, Toast.LENGTH_SHORT);
                dismissProgressBar();
            }
        });
        showProgressBar();
        wbView.loadUrl(address);
    }
}
