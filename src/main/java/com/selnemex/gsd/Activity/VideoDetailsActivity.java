/*
 * Drives the single-video screen from two loader replies. onCreate wires the views and starts two
 * independent loads: an ad through AdLoader, and the video through VideoDetailLoader tagged
 * "Main". showVideoDetails takes the Main reply and fills the player, titles, the two saved-list
 * toggles, share, related videos and suggested apps. switchVideo asks for a "Change" reply, which
 * refreshes only the description and related list through showRelatedVideos. Saved-list state
 * lives in FavouriteDbHelper and is read again on every tap.
 */
package com.selnemex.gsd.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubePlayerView;
import com.selnemex.gsd.Analytic.MyApplication;
import com.selnemex.gsd.Model.CategoryModel;
import com.selnemex.gsd.Model.RequestModel;
import com.selnemex.gsd.Model.ResponseModel;
import com.selnemex.gsd.R;

import unnamed.AdLoader;
import unnamed.AppHelper;
import unnamed.Constants;
import unnamed.FavouriteDbHelper;
import unnamed.HomeVideoAdapter;
import unnamed.SuggestedAppAdapter;
import unnamed.VideoDetailLoader;

/**
 * One video: the player, its title and description, the favourite, watch-later and share buttons,
 * its related videos and suggested apps. Opened with the "videoid", "videotitle" and "videothumb"
 * extras. Tapping a related video switches this screen to it (HomeVideoAdapter's "Videodetail"
 * mode).
 */
public class VideoDetailsActivity extends BaseActivity {

    public LinearLayout dataLayout;
    public ProgressBar progressBar;
    public TextView messageText;
    public ImageView favouriteButton;
    public ImageView watchLaterButton;
    public Button shareButton;
    public TextView titleText;
    public TextView actionBarTitle;
    public YouTubePlayerView youTubePlayer;
    /**
     * The id of the video in the player; HomeVideoAdapter compares taps against it.
     */
    public String videoUrl = "";
    private TextView descriptionText;
    private RecyclerView relatedList;
    private RecyclerView suggestedList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);
        MyApplication.getInstance().trackScreen("VideoDetailsActivity");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // Until the reply arrives, the action bar shows the title from the intent;
        // showVideoDetails later overwrites it through actionBarTitle, which is assigned inside
        // setupActionBar.
        setupActionBar(getIntent().getStringExtra("videotitle"));

        dataLayout = (LinearLayout) findViewById(R.id.loutData);
        progressBar = (ProgressBar) findViewById(R.id.probr);
        messageText = (TextView) findViewById(R.id.txtMessage);
        youTubePlayer = (YouTubePlayerView) findViewById(R.id.youtube_player);
        titleText = (TextView) findViewById(R.id.txtTitle);
        descriptionText = (TextView) findViewById(R.id.txtDescription);
        favouriteButton = (ImageView) findViewById(R.id.imgFavourite);
        watchLaterButton = (ImageView) findViewById(R.id.imgWatchLater);
        shareButton = (Button) findViewById(R.id.btnShare);
        relatedList = (RecyclerView) findViewById(R.id.rcRelated);
        relatedList.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, the related list does not pass nested scrolls to a parent.
        relatedList.setNestedScrollingEnabled(false);
        suggestedList = (RecyclerView) findViewById(R.id.rcSuggested);
        // Suggested apps sit in a single horizontal row.
        suggestedList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        RequestModel adRequest = new RequestModel();
        adRequest.setAdType("2");
        // The ad load runs separately from the video load, and neither one waits for the other.
        new AdLoader(this, adRequest, "Videodetail");

        RequestModel request = new RequestModel();
        // A missing "videoid" extra puts null into the request.
        request.setVideoId(getIntent().getStringExtra("videoid"));
        new VideoDetailLoader(this, request, "Main");
    }

    private void setupActionBar(String title) {
        View view = LayoutInflater.from(this).inflate(R.layout.actionbar_home, null);
        actionBarTitle = (TextView) view.findViewById(R.id.action_bar_title);
        actionBarTitle.setText(title);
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

    /**
     * Called by VideoDetailLoader with the "Main" reply: cues the video and shows it with its
     * related videos and suggested apps.
     */
    public void showVideoDetails(final Activity activity, ResponseModel response) {
        final CategoryModel video = response.getVideoData();
        progressBar.setVisibility(View.GONE);
        messageText.setVisibility(View.GONE);
        dataLayout.setVisibility(View.VISIBLE);

        // videoUrl is stored before the player is cued, so taps compared against it see the
        // current video.
        videoUrl = video.getVideoUrl();
        youTubePlayer.cueVideo(videoUrl);
        titleText.setText(video.getVideoTitle());
        actionBarTitle.setText(video.getVideoTitle());

        // Both toggles use the same logic and differ only in list type, icons and the list name
        // shown in the toast.
        bindToggle(favouriteButton, video, Constants.TYPE_FAVOURITE, R.drawable.ic_myfavorite, R.drawable.ic_myfavorite_active, "Favourite");
        bindToggle(watchLaterButton, video, Constants.TYPE_WATCH_LATER, R.drawable.ic_watch_later, R.drawable.ic_watch_later_active, "WatchList");
        // The listener captures this reply's video, so it keeps sharing that video until
        // showVideoDetails runs again; showRelatedVideos does not rebind it.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.shareVideo(activity, video.getVideoUrl());
            }
        });

        // The Main and Change replies fill the description and related list through the same
        // method.
        showRelatedVideos(activity, response);
        // When the reply has no suggested apps, the row keeps whatever adapter it had, which is
        // none on first load.
        if (response.getSuggestedApps() != null) {
            suggestedList.setAdapter(new SuggestedAppAdapter(activity, response.getSuggestedApps()));
        }
    }

    /**
     * Shows whether the video is saved in the list of the given type; each tap adds or removes it.
     */
    private void bindToggle(final ImageView button, final CategoryModel video, final String type,
                            final int offIcon, final int onIcon, final String listName) {
        // Each toggle gets its own helper, which its click listener holds for as long as the
        // button lives.
        final FavouriteDbHelper favouriteDb = new FavouriteDbHelper(this);
        // The starting icon reflects the database at bind time.
        button.setImageResource(isSaved(favouriteDb, video.getVideoId(), type) ? onIcon : offIcon);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State is queried again on each tap instead of being kept in a flag, so the icon
                // follows the database. For example, on an unsaved video the first tap finds no
                // row, turns the icon on, saves the video and toasts "Add to Favourite"; the
                // second tap finds the row, removes it and toasts "Remove from Favourite".
                if (!isSaved(favouriteDb, video.getVideoId(), type)) {
                    button.setImageResource(onIcon);
                    favouriteDb.addVideo(video.getVideoId(), video.getVideoTitle(), video.getVideoThumb(), type);
                    Toast.makeText(VideoDetailsActivity.this, "Add to " + listName, Toast.LENGTH_SHORT).show();
                } else {
                    button.setImageResource(offIcon);
                    favouriteDb.removeVideo(video.getVideoId(), type);
                    Toast.makeText(VideoDetailsActivity.this, "Remove from " + listName, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private static boolean isSaved(FavouriteDbHelper favouriteDb, String videoId, String type) {
        Cursor cursor = favouriteDb.getVideo(videoId, type);
        try {
            // The table has a unique (video_id, type) pair, so the count here is 0 or 1.
            return cursor.getCount() > 0;
        } finally {
            // The cursor is closed in finally even when getCount throws.
            cursor.close();
        }
    }

    /**
     * Shows the reply's video description and lists its related videos; called with the "Main"
     * reply and, after a switch, with the "Change" reply.
     */
    public void showRelatedVideos(Activity activity, ResponseModel response) {
        // The reply must carry video data; its description replaces the previous one.
        descriptionText.setText(response.getVideoData().getVideoDescription());
        // When a reply has no related videos, the previous list stays on screen.
        if (response.getRelatedVideos() != null) {
            relatedList.setAdapter(new HomeVideoAdapter(activity, response.getRelatedVideos(), "Videodetail", "VideoDetailsActivity"));
        }
    }

    /**
     * Asks for the details of the video switched to, for its related videos. The player and titles
     * were already switched by the caller, whose row shows the thumbnail.
     */
    public static void switchVideo(Activity activity, String videoId, String thumb) {
        RequestModel request = new RequestModel();
        request.setVideoId(videoId);
        // The request carries only the video id; the "Change" tag is what separates this reply
        // from the first load.
        new VideoDetailLoader(activity, request, "Change");
    }

    /**
     * Shown instead of a switch once the stored share count is reached: the stored app message
     * with a button that shares the app.
     */
    public void showShareDialog(final Activity activity, String title) {
        // A fresh dialog is built on each call.
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialogue_notify);
        ((TextView) dialog.findViewById(R.id.txtTitle)).setText(title);
        ((TextView) dialog.findViewById(R.id.txtMessage)).setText(AppHelper.getAppMessage(activity));
        Button shareAppButton = (Button) dialog.findViewById(R.id.btnSubmit);
        shareAppButton.setText(getResources().getString(R.string.share));
        shareAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first so it does not stay on screen behind the share
                // flow.
                dialog.dismiss();
                AppHelper.shareAppWithImage(activity);
            }
        });
        // Showing a dialog over an activity that is finishing can fail for lack of a valid window,
        // so the dialog is skipped in that case.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }
}
