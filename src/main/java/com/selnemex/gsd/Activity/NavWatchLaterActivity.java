/*
 * Lists the videos saved as watch-later. loadWatchList reads every TYPE_WATCH_LATER record through
 * FavouriteDbHelper, copies video_id, video_title and video_thumb into FavouriteData objects, and
 * shows them in a one-column grid through FavouriteAdapter. When no rows exist it shows a message
 * and the native ad layout instead and constructs an AdLoader with ad type "3". The list is loaded
 * once from onCreate and again from onRestart, so changes made on other screens show when the user
 * returns. Each load opens and closes its own helper and cursor.
 */
package com.selnemex.gsd.Activity;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnemex.gsd.Analytic.MyApplication;
import com.selnemex.gsd.Model.FavouriteData;
import com.selnemex.gsd.Model.RequestModel;
import com.selnemex.gsd.R;

import java.util.ArrayList;

import unnamed.AdLoader;
import unnamed.Constants;
import unnamed.FavouriteAdapter;
import unnamed.FavouriteDbHelper;
import unnamed.LocaleContextWrapper;

public class NavWatchLaterActivity extends AppCompatActivity {

    private Toolbar toolbar;
    /**
     * Holds the cursor of the current load only; it is closed at the end of loadWatchList.
     */
    public Cursor cursor;
    public RecyclerView watchList;
    /**
     * Every non-empty load replaces it.
     */
    public FavouriteAdapter watchAdapter;
    /**
     * Rebuilt as a new list on every load.
     */
    public ArrayList<FavouriteData> favourites;
    private FavouriteDbHelper dbHelper;
    private TextView messageText;
    RequestModel requestModel = new RequestModel();

    private ProgressBar progressBar;
    LinearLayout nativeAdLayout;

    /**
     * The list, message, progress bar and ad layout are bound before loadWatchList, which changes
     * their visibility.
     */
    private void initViews() {
        watchList = (RecyclerView) findViewById(R.id.rc_watchlist);
        messageText =(TextView)findViewById(R.id.txtMessage);
        progressBar =(ProgressBar)findViewById(R.id.probr);
        nativeAdLayout =(LinearLayout)findViewById(R.id.nativead) ;

        loadWatchList();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        setupActionBar("WatchList");
    }

    public void setupActionBar(String title) {

        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.actionbar_home, null);
        TextView actionbarTV = (TextView) mCustomView.findViewById(R.id.action_bar_title);
        actionbarTV.setText(getResources().getString(R.string.watch_later));

        ImageView menuIcon = (ImageView) mCustomView.findViewById(R.id.imgNavigation);
        menuIcon.setImageResource(R.drawable.icon_back);
        getSupportActionBar().setCustomView(mCustomView);

            menuIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav_watch_later);

        MyApplication.getInstance().trackScreen("NavWatchLaterActivity");
        initViews();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadWatchList();
    }

    public void loadWatchList() {

        // A new helper per load; it is closed together with the cursor at the end.
        dbHelper = new FavouriteDbHelper(NavWatchLaterActivity.this);

        cursor = dbHelper.getAllRecords(Constants.TYPE_WATCH_LATER);
        // Moves to the first row before reading; the loop then reads getCount rows, moving forward
        // once after each.
        cursor.moveToFirst();
        favourites =new ArrayList<>();

        if(cursor.getCount() > 0){
            progressBar.setVisibility(View.GONE);
            messageText.setVisibility(View.GONE);
            nativeAdLayout.setVisibility(View.GONE);
            watchList.setVisibility(View.VISIBLE);

            // For 3 rows, i runs 0 to 2, reading rows 0, 1 and 2; the final moveToNext leaves the
            // cursor past the end, which is not read.
            for (int i = 0; i < cursor.getCount(); i++) {
                FavouriteData favouriteData = new FavouriteData();
                favouriteData.video_id = cursor.getString(cursor
                        .getColumnIndex("video_id"));
                favouriteData.video_title = cursor
                        .getString(cursor.getColumnIndex("video_title"));
                favouriteData.video_thumb = cursor.getString(cursor
                        .getColumnIndex("video_thumb"));
                favourites.add(favouriteData);
                cursor.moveToNext();
            }
            // A span count of 1 gives a single column.
            watchList.setLayoutManager(new GridLayoutManager(NavWatchLaterActivity.this,1));
            watchAdapter = new FavouriteAdapter(NavWatchLaterActivity.this, favourites,Constants.TYPE_WATCH_LATER);
            watchList.setAdapter(watchAdapter);
            watchAdapter.notifyDataSetChanged();
        }
        else{
            // Only the empty case constructs an AdLoader, with ad type "3", every time the list
            // loads empty.
            requestModel.setAdType("3");
            new AdLoader(NavWatchLaterActivity.this, requestModel, "");

            progressBar.setVisibility(View.GONE);
            messageText.setVisibility(View.VISIBLE);
            watchList.setVisibility(View.GONE);
            nativeAdLayout.setVisibility(View.VISIBLE);
        }
        // Safe to close here because every value needed was copied into favourites above.
        cursor.close();
        dbHelper.close();

    }

}
