/*
 * Reads the stored favourites from FavouriteDbHelper and shows them as a one-column list, or shows
 * the empty-state views and requests a native ad. onCreate inflates the layout and calls
 * initViews, which sets up the back-arrow toolbar and then calls loadFavourites. loadFavourites
 * copies each cursor row into a FavouriteData object, binds the list to a FavouriteAdapter, and
 * closes the cursor and helper when done. The adapter is held in a static field, so it outlives a
 * single instance of this screen.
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

/**
 * Lists the rows stored under Constants.TYPE_FAVOURITE. With no rows it shows a message and a
 * native ad instead.
 */
public class NavMyFavoriteActivity extends AppCompatActivity {

    private ArrayList<FavouriteData> favourites;
    private FavouriteDbHelper database;
    public RecyclerView favouriteList;
    private Toolbar toolbar;
    /**
     * Static, so it is shared by every instance of this screen; each non-empty load replaces it
     * with a new adapter over the fresh list.
     */
    public static FavouriteAdapter favouriteAdapter;
    private TextView messageText;
    private ProgressBar progressBar;
    LinearLayout nativeAdContainer;
    private RequestModel requestModel = new RequestModel();

    private void initViews() {
        favouriteList = (RecyclerView) findViewById(R.id.rc_favourite);
        messageText = (TextView) findViewById(R.id.txtMessage);
        progressBar = (ProgressBar) findViewById(R.id.probr);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        nativeAdContainer = (LinearLayout) findViewById(R.id.nativead);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        setupActionBar("Favourite");
        loadFavourites();
    }

    public void setupActionBar(String title) {
        View view = LayoutInflater.from(this).inflate(R.layout.actionbar_home, null);
        TextView txtTitle = (TextView) view.findViewById(R.id.action_bar_title);
        txtTitle.setText(getResources().getString(R.string.my_favourite));
        ImageView navIcon = (ImageView) view.findViewById(R.id.imgNavigation);
        navIcon.setImageResource(R.drawable.icon_back);
        getSupportActionBar().setCustomView(view);
        navIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }

    /**
     * Opens a new helper on each call and rebuilds the list from scratch, so repeated calls do not
     * append duplicates. The cursor and helper are both closed at the end on either branch.
     */
    public void loadFavourites() {

        database = new FavouriteDbHelper(NavMyFavoriteActivity.this);
        Cursor cursor = database.getAllRecords(Constants.TYPE_FAVOURITE);
        // Positions on the first row before reading; the loop then reads exactly getCount rows and
        // advances after each.
        cursor.moveToFirst();
        favourites = new ArrayList<>();

        if (cursor.getCount() > 0) {
            progressBar.setVisibility(View.GONE);
            messageText.setVisibility(View.GONE);
            favouriteList.setVisibility(View.VISIBLE);
            nativeAdContainer.setVisibility(View.GONE);
            for (int i = 0; i < cursor.getCount(); i++) {

                FavouriteData favouriteData = new FavouriteData();

                // Reads the video_id, video_title and video_thumb columns by name for each row.
                favouriteData.video_id = cursor.getString(cursor.getColumnIndex("video_id"));
                favouriteData.video_title = cursor.getString(cursor.getColumnIndex("video_title"));
                favouriteData.video_thumb = cursor.getString(cursor.getColumnIndex("video_thumb"));
                favourites.add(favouriteData);
                cursor.moveToNext();
            }

            // A grid with span count 1 lays items out as a single vertical column.
            favouriteList.setLayoutManager(new GridLayoutManager(NavMyFavoriteActivity.this, 1));
            favouriteAdapter = new FavouriteAdapter(NavMyFavoriteActivity.this, favourites, Constants.TYPE_FAVOURITE);
            favouriteList.setAdapter(favouriteAdapter);
            favouriteAdapter.notifyDataSetChanged();
        } else {
            // The native ad (type "3") is loaded only when there are no favourites to show.
            requestModel.setAdType("3");
            new AdLoader(NavMyFavoriteActivity.this, requestModel, "");
            progressBar.setVisibility(View.GONE);
            nativeAdContainer.setVisibility(View.VISIBLE);
            messageText.setVisibility(View.VISIBLE);
            favouriteList.setVisibility(View.GONE);
        }
        // Closed only after the rows are copied into FavouriteData objects, so the adapter never
        // reads from the cursor.
        cursor.close();
        database.close();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav_my_favorite);
        MyApplication.getInstance().trackScreen("NavMyFavoriteActivity");
        initViews();
    }
}
