/*
 * Shows one cast member's profile with two switchable tabs: a two-column grid of videos and a
 * WebView that loads the cast's description link. onCreate reads the cast id and title from the
 * intent, and initViews finds every view before it requests page 1 through a CastDetailsLoader,
 * because loadPage changes view visibility. The public methods bindCastDetails and bindEmptyState
 * take a ResponseModel and fill in the title, description url, image, video count and grid items.
 * The tab handlers, the WebView client and both bind methods share url, categories and the static
 * pageNumber, videoCount, noDataLayout and messageText fields.
 */
package com.selnemex.gsd.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnemex.gsd.Analytic.MyApplication;
import com.selnemex.gsd.Model.CategoryModel;
import com.selnemex.gsd.Model.RequestModel;
import com.selnemex.gsd.Model.ResponseModel;
import com.selnemex.gsd.R;
import com.selnemex.gsd.Utility.CircularImageView;
import com.selnemex.gsd.Utility.font.SemiBoldTextView;

import java.util.ArrayList;

import unnamed.AppHelper;
import unnamed.CastDetailsLoader;
import unnamed.CastVideoAdapter;
import unnamed.Constants;
import unnamed.ImageCallback;
import unnamed.ImageLoader;
import unnamed.LocaleContextWrapper;

/**
 * This class is Cast details screen
 */
public class CastDetailsActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private CircularImageView profileImage;
    private LinearLayout mainLayout;
    private ProgressBar profileProgress;
    private ImageView videoIcon;
    private SemiBoldTextView videoCountText;
    private ImageView descriptionIcon;
    private SemiBoldTextView detailsText;
    private RecyclerView castList;
    CastVideoAdapter castAdapter;
    private RelativeLayout descriptionLayout;
    private WebView webView;
    private TextView actionBarTitle;
    private ProgressBar webviewProgress;
    private LinearLayout headerDescriptionLayout, headerVideoLayout;
    /**
     * Static, so each new instance's initViews overwrites them with its own views.
     */
    public static RelativeLayout noDataLayout;
    public static SemiBoldTextView messageText;
    private LinearLayout videoLayout;
    public ProgressBar progressBar;
    private String castId = "";
    private String castTitle = "";
    /**
     * Static and shared by every instance: initViews resets pageNumber to 1, and bindCastDetails
     * replaces it with the response's current page and sets videoCount from its total items.
     */
    public static int pageNumber = 1, videoCount;
    /**
     * Items in the video grid: page 1 replaces this list with the response's main data and later
     * pages append to it. Whether it is empty decides if the video tab shows the no-data layout.
     */
    ArrayList<CategoryModel> categories = new ArrayList<>();
    /**
     * Cast description link. It stays empty until a bind method receives a non-blank link, and
     * while it is empty the description tab ignores clicks. shouldOverrideUrlLoading also compares
     * link hosts against it.
     */
    public String url = "";
    LinearLayout videoDesLayout;
    LinearLayout videoDesMainLayout;
    TextView videoCountLabel;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cast_details);

        // Getting values from previous activity
        Intent intent = getIntent();

        // 1)Cast Id
        castId = intent.getStringExtra("CastId");

        // 2)Cast Title
        castTitle = intent.getStringExtra("Casttitle");

        MyApplication.getInstance().trackScreen("CastDetailsActivity");
        initViews();
    }

    /*
* Initialize views
*/
    private void initViews() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title comes from the custom view that setupActionBar installs, so the built-in title
        // and home button are turned off.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        setupActionBar(castTitle);

        mainLayout = (LinearLayout) findViewById(R.id.loutMain);
        profileProgress = (ProgressBar) findViewById(R.id.probrProfile);

        profileImage = (CircularImageView) findViewById(R.id.imgProfile);
        videoIcon = (ImageView) findViewById(R.id.imgVideo);
        videoCountText = (SemiBoldTextView) findViewById(R.id.txtVideoCount);
        descriptionIcon = (ImageView) findViewById(R.id.imgDescription);
        detailsText = (SemiBoldTextView) findViewById(R.id.txtDetails);
        videoLayout = (LinearLayout) findViewById(R.id.loutVideo);
        castList = (RecyclerView) findViewById(R.id.rcList);
        castList.setNestedScrollingEnabled(false);
        descriptionLayout = (RelativeLayout) findViewById(R.id.loutDescription);
        webView = (WebView) findViewById(R.id.webView);
        // JavaScript is enabled for the description page loaded from url.
        webView.getSettings().setJavaScriptEnabled(true);
        noDataLayout = (RelativeLayout) findViewById(R.id.loutNodata);
        headerDescriptionLayout = (LinearLayout) findViewById(R.id.loutHeaderDescription);
        headerVideoLayout = (LinearLayout) findViewById(R.id.loutHeaderVideo);
        progressBar = (ProgressBar) findViewById(R.id.probr);
        webviewProgress = (ProgressBar) findViewById(R.id.probrWebview);
        messageText = (SemiBoldTextView) findViewById(R.id.txtMessage);
        videoDesLayout = (LinearLayout) findViewById(R.id.loutcast_video_des);
        videoDesMainLayout = (LinearLayout) findViewById(R.id.loutcast_video_des_main);
        videoCountLabel = (TextView) findViewById(R.id.txtVideoCount1);

        //Initialize with default page number 1
        pageNumber = 1;

        // call load page
        loadPage(pageNumber);

        // Press header description
        headerDescriptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click does nothing until url holds a non-blank link. After that, every click
                // highlights this tab, hides the video and no-data layouts and loads the page
                // again.
                if (url.trim().length() > 0) {
                    headerDescriptionLayout.setBackgroundResource(R.drawable.bg_rightcorner_yellow);
                    headerVideoLayout.setBackgroundResource(R.drawable.bg_leftcorner_blacklight);
                    descriptionIcon.setColorFilter(getResources().getColor(R.color.black));
                    videoIcon.setColorFilter(getResources().getColor(R.color.white));
                    videoCountText.setTextColor(getResources().getColor(R.color.white));
                    detailsText.setTextColor(getResources().getColor(R.color.black));
                    descriptionLayout.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                    videoLayout.setVisibility(View.GONE);
                    webView.loadUrl(url);
                }
            }
        });

        // Press header video
        headerVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                headerDescriptionLayout.setBackgroundResource(R.drawable.bg_rightcorner_blacklight);
                headerVideoLayout.setBackgroundResource(R.drawable.bg_leftcorner_yellow);
                descriptionIcon.setColorFilter(getResources().getColor(R.color.white));
                videoIcon.setColorFilter(getResources().getColor(R.color.black));
                videoCountText.setTextColor(getResources().getColor(R.color.black));
                detailsText.setTextColor( getResources().getColor(R.color.white));
                descriptionLayout.setVisibility(View.GONE);
                videoLayout.setVisibility(View.VISIBLE);
                // The no-data layout covers the video area only while categories is empty, for
                // example after page 1 returned no items.
                noDataLayout.setVisibility(categories.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });

        // The client is installed only if the network is up when the screen opens. Otherwise the
        // WebView is hidden, an error dialog is shown, and later description loads run without
        // these callbacks.
        if (AppHelper.isNetworkAvailable(this)) {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    webviewProgress.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // Each page start shows the WebView progress bar, and onPageFinished hides it
                    // again.
                    noDataLayout.setVisibility(View.GONE);
                    webviewProgress.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // A load error hides the WebView and shows the same error dialog that is used
                    // when the network is unavailable at start-up.
                    webView.setVisibility(View.GONE);
                    AppHelper.showNotifyDialog(CastDetailsActivity.this, Constants.ERROR_DIALOG_TITLE, Constants.ERROR_DIALOG_MESSAGE);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // When offline, the link is not loaded and the WebView is hidden. The host
                    // comparison below runs either way and still decides the return value.
                    if (AppHelper.isNetworkAvailable(CastDetailsActivity.this)) {
                        if (url != null && url.trim().length() > 0) {
                            noDataLayout.setVisibility(View.GONE);
                            view.loadUrl(url);
                            webView.setVisibility(View.VISIBLE);
                        }

                    } else {
                        webView.setVisibility(View.GONE);
                    }

                    Uri uri = Uri.parse(url);
                    String hostname = uri.getHost();
                    // A link off the cast page's host, or with no host (mail, phone), is handled
                    // here; one on the same host is left to the WebView.
                    if (!Uri.parse(CastDetailsActivity.this.url).getHost().equals(hostname)) {
                        return true;
                    }
                    return false;

                }
            });
        } else {
            webView.setVisibility(View.GONE);
            AppHelper.showNotifyDialog(CastDetailsActivity.this, Constants.ERROR_DIALOG_TITLE, Constants.ERROR_DIALOG_MESSAGE);
        }
    }

    /**
     * Method for call load page api
     *
     * @param pageNumber
     */
    public void loadPage(int pageNumber) {

        // Only the first page blanks the main layout and shows the spinner inside the no-data
        // layout with its message hidden. Later pages leave the current content on screen.
        if (pageNumber == 1) {
            mainLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            messageText.setVisibility(View.GONE);
        }
        RequestModel requestModel = new RequestModel();
        requestModel.setCastId(castId);
        // The page number is sent as a string, so 2 becomes "2".
        requestModel.setPage("" + pageNumber);
        // The loader instance is not kept, and nothing in this method stores or waits for its
        // result.
        new CastDetailsLoader(this, requestModel);
    }

    /**
     * Method to Bind Empty State
     *
     * @param context
     * @param model
     */
    public void bindEmptyState(Activity context, ResponseModel model) {

        // With a response, the main layout is shown with the video list hidden. The no-data layout
        // stays only when the status equals Constants.NO_DATA_STATUS. The title, link and image
        // are then applied as in bindCastDetails, and the count label reads the no-videos string.
        if (model != null) {
            progressBar.setVisibility(View.GONE);
            messageText.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);

            if (Constants.NO_DATA_STATUS.equals(model.getStatus())) {
                noDataLayout.setVisibility(View.VISIBLE);
            } else {
                noDataLayout.setVisibility(View.GONE);

            }
            if (model.getCastTitle() != null && model.getCastTitle().trim().length() > 0) {
                setupActionBar(model.getCastTitle());
            }
            if (model.getCastDetailLink() != null && model.getCastDetailLink().trim().length() > 0) {
                url = model.getCastDetailLink();
            }
            videoCountLabel.setText(getResources().getString(R.string.no_videos));
            if (model.getCastImage() != null && model.getCastImage().trim().length() > 0) {
                // Both callbacks hide the profile spinner, so it disappears whether the image
                // loads or fails.
                ImageLoader.getInstance().load(model.getCastImage()).into(profileImage, new ImageCallback() {
                    @Override
                    public void onSuccess() {

                        if (profileProgress != null) {
                            profileProgress.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Exception e) {

                        if (profileProgress != null) {
                            profileProgress.setVisibility(View.GONE);
                        }
                    }
                });
            }
        } else {
            // A null response hides the content and shows the no-data message with the spinner
            // off.
            mainLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            messageText.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Method to Bind Cast Details
     *
     * @param context
     * @param model
     */
    public void bindCastDetails(Activity context, ResponseModel model) {

        if (model != null) {
            Log.e("count", "count" + model.getMessage());
            // When both a description link and a total are present, the main header shows the
            // count; for example, total "12" gives "12 " followed by the videos string. Otherwise
            // the alternate layout shows the count, unless the message is "No Record Found", in
            // which case only the label is set to the no-videos text.
            if (model.getCastDetailLink() != null && model.getTotalItems() != null && model.getCastDetailLink().trim().length() > 0) {
                videoDesLayout.setVisibility(View.GONE);
                videoDesMainLayout.setVisibility(View.VISIBLE);
                Log.e("count", "if");

                videoCountText.setText(model.getTotalItems() + " " + getResources().getString(R.string.videos));
            } else {
                if (model.getMessage().equals("No Record Found")) {
                    videoCountLabel.setText(getResources().getString(R.string.no_videos));
                 } else {
                    Log.e("count", "else");
                    videoDesMainLayout.setVisibility(View.GONE);
                    videoDesLayout.setVisibility(View.VISIBLE);
                    videoCountLabel.setText(model.getTotalItems() + " " + getResources().getString(R.string.videos));
                }

            }

            if (model != null && model.getMessage().equals("No Record Found")) {
                noDataLayout.setVisibility(View.VISIBLE);
                messageText.setVisibility(View.VISIBLE);
            } else {
                noDataLayout.setVisibility(View.GONE);
                messageText.setVisibility(View.GONE);
            }

            // Whatever the message was, the spinner, the message and the no-data layout all end up
            // hidden and the main layout shown.
            progressBar.setVisibility(View.GONE);
            messageText.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);

            // Both values come from response strings and are parsed with Integer.parseInt, so
            // non-numeric text throws NumberFormatException; e.g. "3" gives page 3. A response
            // without a total counts 0 videos, so no further page is asked for.
            pageNumber = Integer.parseInt(model.getCurrentPage());
            videoCount = model.getTotalItems() != null ? Integer.parseInt(model.getTotalItems()) : 0;

            // Page 1 builds a new two-column grid and adapter around the response's items, so a
            // reload starts over. Any other page appends to categories and notifies the existing
            // adapter, which needs page 1 to have been bound first because castAdapter is only
            // created here.
            if (pageNumber == 1) {
                categories = new ArrayList<>();

                categories = model.getMainData();

                castList.setLayoutManager(new GridLayoutManager(context, 2));
                castAdapter = new CastVideoAdapter(context, categories, "TopCast");
                castList.setAdapter(castAdapter);
            } else {
                categories.addAll(model.getMainData());
                castAdapter.notifyDataSetChanged();
            }

            // Cast Name
            if (model.getCastTitle() != null && model.getCastTitle().trim().length() > 0) {
                setupActionBar(model.getCastTitle());
            }
            // Cast description link
            if (model.getCastDetailLink() != null && model.getCastDetailLink().trim().length() > 0) {
                // A later page that has no link keeps the url stored earlier.
                url = model.getCastDetailLink();
            }
            // Cast Image
            if (model.getCastImage() != null && model.getCastImage().trim().length() > 0) {
                // The profile spinner is hidden on success or failure, the same way as in
                // bindEmptyState.
                ImageLoader.getInstance().load(model.getCastImage()).into(profileImage, new ImageCallback() {
                    @Override
                    public void onSuccess() {

                        if (profileProgress != null) {
                            profileProgress.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Exception e) {

                        if (profileProgress != null) {
                            profileProgress.setVisibility(View.GONE);
                        }
                    }
                });
            }
        } else {
            mainLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            messageText.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Method to set action bar with tittle and back button
     *
     * @param title - title shown in the action bar
     */
    public void setupActionBar(String title) {
        // Each call inflates a fresh custom view and replaces the action bar's current one, so a
        // title from the response swaps the whole bar, back button included. It needs
        // setSupportActionBar to have run first, as it does at the start of initViews.
        LayoutInflater inflater = LayoutInflater.from(this);
        View mCustomView = inflater.inflate(R.layout.actionbar_home, null);

        actionBarTitle = (TextView) mCustomView.findViewById(R.id.action_bar_title);

        actionBarTitle.setText(title);
        ImageView imgNavigation = (ImageView) mCustomView.findViewById(R.id.imgNavigation);
        imgNavigation.setImageResource(R.drawable.icon_back);
        getSupportActionBar().setCustomView(mCustomView);

        imgNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back icon closes this screen.
                finish();

            }
        });
    }
}
