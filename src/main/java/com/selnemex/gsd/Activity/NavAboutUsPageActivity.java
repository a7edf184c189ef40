/*
 * Shows the about-us page in a WebView under a custom back-arrow toolbar, with a banner ad load
 * started at creation. onCreate starts the ad load, then initViews finds the views and calls
 * setupActionBar, which also configures the WebView and loads the URL from AppHelper.getAboutUs.
 * PageWebViewClient keeps link clicks inside the WebView and toggles the progress bar and page
 * while loading. The back key walks the WebView history before leaving.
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

public class NavAboutUsPageActivity extends AppCompatActivity {

    private Toolbar toolbar;
    WebView webView;
    ProgressBar progressBar;
    private ResponseModel responseModel = new ResponseModel();
    private RequestModel requestModel = new RequestModel();
    LinearLayout bannerAdContainer;

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        webView = (WebView) findViewById(R.id.webview);
        bannerAdContainer = (LinearLayout) findViewById(R.id.bannerad);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        setupActionBar("About Us");
    }

    /**
     * Besides the toolbar, this sets up and loads the WebView, so webView must already be found
     * before it is called; the title shown comes from a string resource, not the argument.
     */
    public void setupActionBar(String title) {
        View view = LayoutInflater.from(this).inflate(R.layout.actionbar_home, null);
        TextView txtTitle = (TextView) view.findViewById(R.id.action_bar_title);
        txtTitle.setText(getResources().getString(R.string.about_us));
        ImageView navIcon = (ImageView) view.findViewById(R.id.imgNavigation);
        navIcon.setImageResource(R.drawable.icon_back);
        getSupportActionBar().setCustomView(view);
        navIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // WebView
        webView.setWebViewClient(new PageWebViewClient());
        // JavaScript is on, and the page is laid out at its wide viewport width and zoomed out to
        // fit the screen.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDisplayZoomControls(true);

        webView.loadUrl(AppHelper.getAboutUs(this));

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav_about_us_page);
        MyApplication.getInstance().trackScreen("NavAboutUsPageActivity");
        // Ad type "2" is requested before the views are looked up.
        requestModel.setAdType("2");
        new AdLoader(this, requestModel, "");
        initViews();
    }

    // Web View Client to open Links
    class PageWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Once a page finishes, the banner container and page become visible and the spinner
            // hides.
            bannerAdContainer.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Link taps hide the page and show the spinner, then load in this same WebView;
            // returning true stops the system from opening another app, and onPageFinished
            // restores the view.
            progressBar.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            view.loadUrl(url);
            return true;
        }
    }

    // Web View Control Keys
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView history first; only with no history left does the default
        // handling close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
