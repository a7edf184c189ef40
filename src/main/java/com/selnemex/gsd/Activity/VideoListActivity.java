/*
 * Shows one category's videos as a paged, two-column grid inside a scrolling page, with an
 * optional subcategory row and one promotional card for each loaded page. onCreate reads the
 * category from the intent and calls initViews, which sets up the toolbar and views and asks
 * loadPage for page 1. loadPage builds a RequestModel and hands it to VideoListLoader.
 * populateList appends one inflated block per response to subCatContainer, and a scroll listener
 * requests the next page when the bottom is reached. The page counters are static, and the
 * visibility of pageProgressBar serves as the flag that a page request is in flight.
 */
package com.selnemex.gsd.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.selnemex.gsd.Analytic.MyApplication;
import com.selnemex.gsd.Model.CategoryModel;
import com.selnemex.gsd.Model.RequestModel;
import com.selnemex.gsd.Model.ResponseModel;
import com.selnemex.gsd.R;
import com.selnemex.gsd.Utility.font.SemiBoldTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import unnamed.CastVideoAdapter;
import unnamed.CategoryAdapter;
import unnamed.ImageCallback;
import unnamed.ImageLoader;
import unnamed.AppHelper;
import unnamed.FavouriteDbHelper;
import unnamed.LocaleContextWrapper;
import unnamed.VideoListLoader;

public class VideoListActivity extends AppCompatActivity {

    /**
     * Static, so these outlive any one activity instance; onCreate resets currentPage to 1, while
     * totalPages keeps its old value until populateList parses a new response (0 in a fresh
     * process, so no next page is requested before then).
     */
    public static int totalPages, currentPage = 1, totalVideos, pageLimit;
    public RelativeLayout noDataLayout;
    public ProgressBar progressBar;
    public ProgressBar pageProgressBar;
    public SemiBoldTextView messageText;
    /**
     * Opened in onResume; populateList queries it by ad id before deciding whether to show the ad
     * card, and the close button writes to it.
     */
    FavouriteDbHelper historyDb = new FavouriteDbHelper(VideoListActivity.this);
    RequestModel request;
    CastVideoAdapter videoAdapter;
    ScrollView nestedScrollView;
    private LinearLayout subCatContainer;
    private String categoryId = "", subCategoryId = "", categoryName = "";
    private TextView actionBarTitle;
    private Toolbar toolbar;

    /**
     * Initialize all Views
     */
    private void initViews() {

        // Must run after setContentView and after the category fields are read from the intent,
        // since it looks up views and passes categoryName and categoryId on.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title is drawn by the custom view from setupActionBar, so the built-in title and
        // home arrow are turned off.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        setupActionBar(categoryName);

        noDataLayout = findViewById(R.id.loutNodata);
        subCatContainer = findViewById(R.id.inflate2);
        progressBar = findViewById(R.id.probr);
        pageProgressBar = findViewById(R.id.probrpage);
        nestedScrollView = findViewById(R.id.nestedscroll);
        messageText = findViewById(R.id.txtMessage);
        request = new RequestModel();
        request.setCatId(categoryId);
        // With currentPage reset in onCreate this is page 1, which also clears the container and
        // shows the full-screen spinner.
        loadPage(currentPage);
        // Paging is driven by the outer ScrollView rather than the RecyclerView, because each
        // page's grid has nested scrolling off and sits inside the scroll content.
        nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Distance from the bottom of the last child to the bottom of the visible area;
                // only exactly 0 counts as the end. Example: child bottom 2400, height 1600,
                // scrollY 800 gives 0; scrollY 790 gives 10 and nothing happens.
                int diff = (nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1).getBottom() - (nestedScrollView.getHeight() + nestedScrollView.getScrollY()));
                if (diff == 0) {
                    // Requests the next page only while pages remain and the footer spinner shows
                    // no page still loading. currentPage is incremented before the request, so it
                    // always names the page last asked for.
                    if (currentPage < totalPages && pageProgressBar.getVisibility() != View.VISIBLE) {
                        pageProgressBar.setVisibility(View.VISIBLE);
                        loadPage(++currentPage);
                    }

                    // Once the last page is requested the footer spinner is hidden in the same
                    // callback. Example with totalPages 3: at currentPage 2 the bottom requests
                    // page 3, currentPage becomes 3, and this check hides the spinner.
                    if (currentPage == totalPages) {
                        if (pageProgressBar != null)
                            pageProgressBar.setVisibility(View.GONE);
                    }

                }

            }
        });
    }

    /**
     * populate Video data
     *
     * @param activity
     * @param response
     */
    public void populateList(final Activity activity, ResponseModel response) {
        // Hiding the footer spinner clears the in-flight flag the scroll listener checks, so the
        // next bottom-of-scroll can request another page; this happens for a null response too.
        if (pageProgressBar != null)
            pageProgressBar.setVisibility(View.GONE);
        if (response != null) {
            progressBar.setVisibility(View.GONE);
            messageText.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            // The counts arrive as strings and go through Integer.parseInt, which throws
            // NumberFormatException if one is null or not a number.
            totalPages = Integer.parseInt(response.getTotalPages());
            totalVideos = Integer.parseInt(response.getTotalItems());
            pageLimit = Integer.parseInt(response.getPerPage());

            // Each response gets its own inflated block, a grid plus an ad card, appended below
            // earlier pages rather than merged into one adapter.
            View view = LayoutInflater.from(VideoListActivity.this).inflate(R.layout.video_list_inflater, null);
            RecyclerView rcList = view.findViewById(R.id.rcList);
            ImageView imglogo = view.findViewById(R.id.imglogo);
            ImageView imgclose = view.findViewById(R.id.imgclose);
            ImageView adimage = view.findViewById(R.id.adimage);
            VideoView advideo = view.findViewById(R.id.advideo);
            ProgressBar probr = view.findViewById(R.id.probr);
            TextView texttitle = view.findViewById(R.id.texttitle);
            TextView textdescription = view.findViewById(R.id.textdescription);
            Button btninstall = view.findViewById(R.id.btninstall);
            final RelativeLayout relativenative = view.findViewById(R.id.relativenative);


            relativenative.setVisibility(View.VISIBLE);


            // Added only while handling page 1; because currentPage is raised before later
            // requests, pages 2 and on skip it. It is added before the grid block, so it sits on
            // top.
            if (response.getData() != null && currentPage == 1) {


                View inflate = LayoutInflater.from(VideoListActivity.this).inflate(R.layout.inflate_cat_list, null);
                TextView textView = inflate.findViewById(R.id.txtTitle);
                RecyclerView rcList2 = inflate.findViewById(R.id.rcList);
                textView.setText(response.getItem());
                rcList2.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                CategoryAdapter adapter = new CategoryAdapter(activity, response.getData(), "subcat_adapter");
                rcList2.setAdapter(adapter);
                subCatContainer.addView(inflate);
            }


            if (AppHelper.getShowAdd(activity).equals("1")) {

                relativenative.setVisibility(View.VISIBLE);
            } else {
                relativenative.setVisibility(View.GONE);
            }
            // An ad is shown only when the ads setting is on and the list holds one.
            if (response.getAdsData() != null && !response.getAdsData().isEmpty() && AppHelper.getShowAdd(activity).equals("1")) {
                relativenative.setVisibility(View.VISIBLE);

                // Only the first entry is used.
                final CategoryModel category = response.getAdsData().get(0);
                // For an app already installed the card is hidden and none of its views or
                // handlers are set up.
                if (!AppHelper.isPackageInstalled(activity, category.getPackageName())) {
                    // Visibility depends on two lookups by ad id: a closed record hides the card,
                    // and the card is shown only when no shown record exists yet, which is then
                    // written. Example: a first load with no records shows it and inserts the
                    // shown record; a later page or visit finds that record and hides it.
                    Cursor closedAd = historyDb.getClosedAd(category.getId());
                    if (closedAd.getCount() != 0) {
                        relativenative.setVisibility(View.GONE);
                    }


                    Cursor shownAd = historyDb.getShownAd(category.getId());
                    if (shownAd.getCount() == 0) {

                        if (closedAd.getCount() == 0) {
                            relativenative.setVisibility(View.VISIBLE);
                        }
                        // not recorded yet, so insert it
                        historyDb.insertShownAd(category.getId(), category.getAdValue());
                    } else {
                        relativenative.setVisibility(View.GONE);
                    }

                    Cursor cursor = historyDb.getAllAds();
                    cursor.moveToFirst();
                    for (int i = 0; i < cursor.getCount(); i++) {

                        cursor.moveToNext();
                    }
                    // All three cursors are closed only after their counts have been read above.
                    cursor.close();
                    shownAd.close();
                    closedAd.close();

                    imgclose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Calendar cal = Calendar.getInstance();
                            String todaydate = new SimpleDateFormat("dd-MM-yyyy").format(cal.getTime());
                            SharedPreferences shared = getSharedPreferences("todaydate", MODE_PRIVATE);
                            SharedPreferences.Editor editor = shared.edit();

                            String savedate = shared.getString("date", null);

                            // Closed records are kept per day: the date is stored as dd-MM-yyyy
                            // under "date" in the todaydate preferences, and on the first close of
                            // a new day every closed record is cleared and the new date saved
                            // before this ad is recorded.
                            if (!todaydate.equals(savedate)) {

                                historyDb.clearClosedAds();
                                editor.putString("date", todaydate);  // here i put current date
                                // commit writes synchronously, so the new date is stored before
                                // the closed record is inserted.
                                editor.commit();
                            }
                            historyDb.insertClosedAd(category.getId(), category.getAdValue(), todaydate);


                            relativenative.setVisibility(View.GONE);

                        }
                    });


                    if (category.getTitle() != null) {
                        texttitle.setText(category.getTitle());
                    }

                    // A blank or whitespace-only description hides the field instead of leaving an
                    // empty gap.
                    if (category.getDescription() != null && category.getDescription().trim().length() > 0) {
                        textdescription.setVisibility(View.VISIBLE);
                        textdescription.setText(category.getDescription());
                    } else {
                        textdescription.setVisibility(View.GONE);
                    }


                    // The card here always uses the image view, never the video view.
                    adimage.setVisibility(View.VISIBLE);
                    advideo.setVisibility(View.GONE);
                    // Both image loads hide the card's own probr spinner on success or failure, so
                    // whichever finishes first hides it.
                    ImageLoader.getInstance().load(category.getLogoUrl()).into(imglogo, new ImageCallback() {
                        @Override
                        public void onSuccess() {

                            if (probr != null) {
                                probr.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            if (probr != null) {
                                probr.setVisibility(View.GONE);
                            }
                        }
                    });

                    ImageLoader.getInstance().load(category.getImageUrl()).into(adimage, new ImageCallback() {
                        @Override
                        public void onSuccess() {
                            if (probr != null) {
                                probr.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            if (probr != null) {
                                probr.setVisibility(View.GONE);
                            }
                        }
                    });

                    btninstall.setText(category.getButtonText());
                    btninstall.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click is reported through AppHelper.trackAdClick before the link
                            // is opened with ACTION_VIEW.
                            AppHelper.trackAdClick(VideoListActivity.this, category.getId());
                            String link = category.getLinkUrl();
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(link));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            activity.startActivity(intent);
                        }
                    });
                } else {
                    relativenative.setVisibility(View.GONE);

                }
            } else {
                relativenative.setVisibility(View.GONE);
            }


            // Two columns; nested scrolling is turned off so scrolling is handled by the outer
            // ScrollView, which the paging listener watches.
            final GridLayoutManager manager = new GridLayoutManager(activity, 2);
            rcList.setLayoutManager(manager);
            rcList.setNestedScrollingEnabled(false);
            rcList.setLayoutManager(manager);
            // Each page gets a new CastVideoAdapter over that page's items; the field keeps only
            // the latest one.
            videoAdapter = new CastVideoAdapter(activity, response.getMainData(), "VideoList");
            rcList.setAdapter(videoAdapter);

            subCatContainer.addView(view);
        } else {

            // A null response shows the no-data layout with its message and adds no block.
            noDataLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            messageText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Actionbar setup
     *
     * @param title
     */
    public void setupActionBar(String title) {
        // Replaces the toolbar's custom view; the text shown comes from the categoryName field,
        // and the back icon finishes the activity.
        View inflate = LayoutInflater.from(VideoListActivity.this).inflate(R.layout.actionbar_home,null);

        actionBarTitle =  inflate.findViewById(R.id.action_bar_title);
        actionBarTitle.setText(categoryName);
        ImageView img =  inflate.findViewById(R.id.imgNavigation);
        img.setImageResource(R.drawable.icon_back);

        getSupportActionBar().setCustomView(inflate);

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapped context becomes the activity's base context, so resources are read through
        // what LocaleContextWrapper.wrap returns.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }

    /**
     * Page loading
     *
     * @param page
     */
    public void loadPage(int page) {
        // Page 1 starts over: earlier blocks are removed and the full-screen spinner shown; later
        // pages keep what is there and use the footer spinner.
        if (page == 1) {
            subCatContainer.removeAllViews();
            noDataLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            messageText.setVisibility(View.GONE);
        }

        // A new RequestModel is built on every call, separate from the request field set in
        // initViews.
        RequestModel request = new RequestModel();
        if (subCategoryId != null) {

            request.setCatId(categoryId);
            request.setSubCatId(subCategoryId);
        } else {

            request.setCatId(categoryId);
        }
        // The page is sent as a string, so page 2 becomes "2".
        request.setPage(page + "");

        // The loader receives this activity and the request; the instance is not stored.
        new VideoListLoader(this, request);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        MyApplication.getInstance().trackScreen("VideoListActivity");
        // currentPage is static, so it is reset here to start each new list at page 1.
        currentPage = 1;
        // subCategoryId is set only when the extra is present; id and name are read again just
        // below in every case.
        if (getIntent().getStringExtra("sub_cat_id") != null) {
            categoryId = getIntent().getStringExtra("id");
            subCategoryId = getIntent().getStringExtra("sub_cat_id");
            categoryName = getIntent().getStringExtra("name");

        }
        categoryId = getIntent().getStringExtra("id");
        categoryName = getIntent().getStringExtra("name");
        Log.e("name","name"+categoryName);
        // initViews runs last because it needs the content view and the category fields set above.
        initViews();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Opened on each resume; the ad checks in populateList and the close button query and
        // write it.
        historyDb.open();
    }
}
