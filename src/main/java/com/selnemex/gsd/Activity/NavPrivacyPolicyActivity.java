/*
 * Shows the privacy policy web page inside this activity's WebView, under a custom toolbar whose
 * back icon closes the screen. onCreate sets the layout, tracks the screen, constructs an AdLoader
 * with a request model of ad type "2", then calls initViews, which binds the views and reaches
 * setupActionBar, where the WebView is configured and the policy URL from AppHelper is loaded.
 * PolicyWebViewClient swaps a progress bar and the WebView while a page loads, and shows the
 * banner layout once a page finishes. The hardware Back key first steps back through the WebView's
 * history and only leaves the activity when none remains.
 */
package com.selnemex.gsd.Activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnemex.gsd.Analytic.MyApplication;
import com.selnemex.gsd.Model.RequestModel;
import com.selnemex.gsd.Model.ResponseModel;
import com.selnemex.gsd.R;

import unnamed.AdLoader;
import unnamed.AppHelper;
import unnamed.LocaleContextWrapper;

public class NavPrivacyPolicyActivity extends AppCompatActivity {

  	private Toolbar toolbar;
    private ResponseModel responseModel = new ResponseModel();
    /**
     * Handed to AdLoader in onCreate after its ad type is set.
     */
    private RequestModel requestModel = new RequestModel();

    ProgressBar progressBar;
    WebView webView;

    LinearLayout bannerAdLayout;

    /**
     * Must run after setContentView, because every findViewById here returns null before the
     * layout is set.
     */
    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        progressBar =(ProgressBar)findViewById(R.id.progressbar);
        webView = (WebView) findViewById(R.id.webview);
        bannerAdLayout = (LinearLayout)findViewById(R.id.bannerad);

        // setSupportActionBar has to come first, or getSupportActionBar below returns null.
        setSupportActionBar(toolbar);
        // Hides the default title so the inflated custom view is the only title shown.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        setupActionBar("Privacy Policy");
    }

    /**
     * Besides the bar, this sets up and starts the WebView, so webView must already be bound,
     * which initViews does before calling it. The shown text comes from R.string.privacy_policy.
     */
    public void setupActionBar(String title) {

        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.actionbar_home, null);
        TextView actionbarTV = (TextView) mCustomView.findViewById(R.id.action_bar_title);
        actionbarTV.setText(getResources().getString(R.string.privacy_policy));

        ImageView menuIcon = (ImageView) mCustomView.findViewById(R.id.imgNavigation);
        menuIcon.setImageResource(R.drawable.icon_back);
        getSupportActionBar().setCustomView(mCustomView);

            menuIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

        // The client is set before loadUrl so that the first page's onPageFinished also hides the
        // progress bar and reveals the WebView and banner.
        webView.setWebViewClient(new PolicyWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDisplayZoomControls(true);
        webView.loadUrl(AppHelper.getPrivacyPolicy(this));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every resource lookup in this activity goes through the context returned by
        // LocaleContextWrapper.wrap.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav_privacy_policy);
        MyApplication.getInstance().trackScreen("NavPrivacyPolicyActivity");

        // The ad type is set before AdLoader is constructed, because the loader receives this same
        // model.
        requestModel.setAdType("2");
        new AdLoader(this, requestModel, "");

        // Runs after setContentView so the view lookups inside initViews find their views.
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up to the default system behavior
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Inner, not static, so it can reach the activity's progressBar, webView and bannerAdLayout.
     */
    class PolicyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView viewweb, final String url) {
            super.onPageFinished(viewweb, url);
            // Reverses what shouldOverrideUrlLoading hid: progress off, page and banner on.
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            bannerAdLayout.setVisibility(View.VISIBLE);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView viewweb, String url) {
            // Returning true tells WebView the app handled the link; loading it here keeps
            // navigation inside this WebView while the progress bar shows until onPageFinished.
            progressBar.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            viewweb.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

    }

}
