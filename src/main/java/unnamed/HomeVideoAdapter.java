/*
 * Shows videos in two modes, chosen by the viewType string. "Home" rows open VideoDetailsActivity.
 * "Videodetail" rows form the related list inside VideoDetailsActivity, and the host must be that
 * activity. Tapping a different video there switches it in place: the player cues it, the titles
 * change, and the favourite and watch-later buttons are rewired to it. Each switch raises a stored
 * click count, and once the count reaches the app's share threshold, taps show a share dialog
 * instead. RecyclerView creates rows through onCreateViewHolder and fills them through bindItem.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selnemex.gsd.Activity.VideoDetailsActivity;
import com.selnemex.gsd.Model.CategoryModel;
import com.selnemex.gsd.Model.FavouriteData;
import com.selnemex.gsd.Model.RequestModel;
import com.selnemex.gsd.R;

import java.util.ArrayList;
import java.util.List;

public class HomeVideoAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private LayoutInflater inflater;
    private View currentView;
    /**
     * The mode string. It is distinct from the int viewType parameter of createHolder and
     * onCreateViewHolder, which hides this field inside those methods.
     */
    private final String viewType;
    private final String origin;
    /**
     * The constructor replaces this with the caller's list object.
     */
    List<CategoryModel> videos = new ArrayList<>();
    FavouriteData favouriteData = new FavouriteData();


    public HomeVideoAdapter(Activity activity, ArrayList<CategoryModel> videos, String viewType, String origin) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.videos = videos;
        this.viewType = viewType;
        this.origin = origin;
        Log.e("ZZZZ", "AAAA" + origin);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public VideoHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params, left unattached for RecyclerView to add.
        currentView = inflater.inflate(R.layout.row_home_video, parent, false);
        VideoHolder holder = new VideoHolder(
                currentView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because createHolder only builds VideoHolder rows.
        bindItem((VideoHolder) viewHolder, position);
    }

    public void bindItem(final VideoHolder holder, final int position) {
        // Home rows read name and id. Videodetail rows read videoTitle and videoId from the same
        // model.
        if (viewType.equals("Home")) {
            holder.descriptionView.setVisibility(View.GONE);
            // A null or blank name leaves the title text unchanged.
            if (videos.get(position).getName() != null && videos.get(position).getName().trim().length() > 0) {
                holder.titleView.setText(videos.get(position).getName());
            }
            // Both callbacks hide the spinner, so it stops whether the thumbnail loads or not.
            ImageLoader.getInstance().load(videos.get(position).getVideoThumb()).into(holder.banner, new ImageCallback() {
                @Override
                public void onSuccess() {
                    if (holder.imageProgress != null) {
                        holder.imageProgress.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(Exception e) {
                    if (holder.imageProgress != null) {
                        holder.imageProgress.setVisibility(View.GONE);
                    }
                }
            });
            // Opens details with the name as title and getId as the video id, taken from the
            // bind-time position.
            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, VideoDetailsActivity.class);
                    intent.putExtra("videotitle", videos.get(position).getName());
                    intent.putExtra("videoid", videos.get(position).getId());
                    intent.putExtra("videothumb", videos.get(position).getVideoThumb());
                    activity.startActivity(intent);
                }
            });
        } else if (viewType.equals("Videodetail")) {
            // The description view is hidden in this mode, though its text is still filled below
            // when present.
            holder.descriptionView.setVisibility(View.GONE);
            if (videos.get(position).getVideoTitle() != null && videos.get(position).getVideoTitle().trim().length() > 0) {
                holder.titleView.setText(videos.get(position).getVideoTitle());
            }
            if (videos.get(position).getVideoDescription() != null && videos.get(position).getVideoDescription().trim().length() > 0) {
                holder.descriptionView.setText(videos.get(position).getVideoDescription());
            }
            // The same thumbnail load as the Home branch, with the spinner hidden on either
            // outcome.
            ImageLoader.getInstance().load(videos.get(position).getVideoThumb()).into(holder.banner, new ImageCallback() {
                @Override
                public void onSuccess() {
                    if (holder.imageProgress != null) {
                        holder.imageProgress.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(Exception e) {
                    if (holder.imageProgress != null) {
                        holder.imageProgress.setVisibility(View.GONE);
                    }
                }
            });

            // This listener drives the whole in-place switch, and every action in it casts the
            // host to VideoDetailsActivity.
            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only switch when a different video than the one playing is tapped
                    if (!videos.get(position).getVideoUrl().equals(((VideoDetailsActivity) activity).videoUrl)) {

                        // After enough switches the share dialog is shown instead
                        if (AppHelper.getClickCount(activity) >= AppHelper.getAppShareCount(activity)) {

                            ((VideoDetailsActivity) activity).showShareDialog(activity, "Share");

                        } else {

                            // Example with a share threshold of 5: taps switch the video while the
                            // count is 0 to 4, leaving the count at 5. Every later tap on a
                            // different video shows the share dialog, because nothing here lowers
                            // the count.
                            AppHelper.saveClickCount(activity, AppHelper.getClickCount(activity) + 1);
                            final FavouriteDbHelper favouriteDb = new FavouriteDbHelper(activity);

                            // Builds an ad request and hands it to AdLoader with this screen's
                            // tag. The loader instance is not kept, so any effect must start from
                            // its constructor.
                            RequestModel requestModel = new RequestModel();
                            requestModel.setAdType("2");
                            new AdLoader(activity, requestModel, "Videodetail");

                            // Whether a favourite row exists for this video id sets the button's
                            // starting icon: zero rows shows the inactive heart.
                            final Cursor cursor = favouriteDb.getVideo(videos.get(position).getVideoId(), Constants.TYPE_FAVOURITE);
                            int rows = cursor.getCount();
                            cursor.moveToFirst();

                            if (rows == 0) {
                                ((VideoDetailsActivity)activity).favouriteButton.setImageResource(R.drawable.ic_myfavorite);

                            } else {
                                ((VideoDetailsActivity)activity).favouriteButton.setImageResource(R.drawable.ic_myfavorite_active);
                            }

                            ((VideoDetailsActivity)activity).favouriteButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Re-queries on every click and closes that cursor, so the
                                    // toggle follows the current database state rather than the
                                    // count taken at switch time.
                                    cursor.moveToFirst();
                                    Cursor found = favouriteDb.getVideo(videos.get(position).getVideoId(), Constants.TYPE_FAVOURITE);
                                    int rows = found.getCount();
                                    found.close();
                                    // Example: the video is not yet saved, so it is added with the
                                    // active icon. Tapping again finds one row and removes it.
                                    if (rows == 0) {
                                        ((VideoDetailsActivity)activity).favouriteButton.setImageResource(R.drawable.ic_myfavorite_active);
                                        favouriteDb.addVideo(videos.get(position).getVideoId(), videos.get(position).getVideoTitle(), videos.get(position).getVideoThumb(), Constants.TYPE_FAVOURITE);
                                        Toast.makeText(activity, "Add to Favourite", Toast.LENGTH_SHORT).show();
                                    } else {
                                        ((VideoDetailsActivity)activity).favouriteButton.setImageResource(R.drawable.ic_myfavorite);
                                        favouriteDb.removeVideo(videos.get(position).getVideoId(), Constants.TYPE_FAVOURITE);
                                        Toast.makeText(activity, "Remove from Favourite", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                            ((VideoDetailsActivity)activity).shareButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            });

                            // The same starting-state check as for favourites, against the
                            // watch-later list.
                            final Cursor c = favouriteDb.getVideo(videos.get(position).getVideoId(), Constants.TYPE_WATCH_LATER);
                            int counts = c.getCount();
                            c.moveToFirst();

                            if (counts == 0) {
                                ((VideoDetailsActivity)activity).watchLaterButton.setImageResource(R.drawable.ic_watch_later);
                            } else {
                                ((VideoDetailsActivity)activity).watchLaterButton.setImageResource(R.drawable.ic_watch_later_active);
                            }

                            ((VideoDetailsActivity)activity).watchLaterButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Like the favourite toggle, each click re-queries and closes
                                    // its own cursor before deciding whether to add or remove.
                                    c.moveToFirst();
                                    Cursor found = favouriteDb.getVideo(videos.get(position).getVideoId(), Constants.TYPE_WATCH_LATER);
                                    int counts = found.getCount();
                                    found.close();
                                    // Zero rows adds the video to watch later and shows the active
                                    // icon. Otherwise the entry is removed.
                                    if (counts == 0) {
                                        ((VideoDetailsActivity)activity).watchLaterButton.setImageResource(R.drawable.ic_watch_later_active);
                                        favouriteDb.addVideo(videos.get(position).getVideoId(), videos.get(position).getVideoTitle(), videos.get(position).getVideoThumb(), Constants.TYPE_WATCH_LATER);
                                        Toast.makeText(activity, "Add to WatchList", Toast.LENGTH_SHORT).show();
                                    } else {
                                        ((VideoDetailsActivity)activity).watchLaterButton.setImageResource(R.drawable.ic_watch_later);
                                        favouriteDb.removeVideo(videos.get(position).getVideoId(), Constants.TYPE_WATCH_LATER);
                                        Toast.makeText(activity, "Remove from WatchList", Toast.LENGTH_SHORT).show();

                                    }


                                }
                            });
                            ((VideoDetailsActivity)activity).youTubePlayer.cueVideo(videos.get(position).getVideoUrl());
                            ((VideoDetailsActivity)activity).videoUrl = videos.get(position).getVideoUrl();
                            ((VideoDetailsActivity)activity).titleText.setText(videos.get(position).getVideoTitle());
                            ((VideoDetailsActivity)activity).actionBarTitle.setText(videos.get(position).getVideoTitle());
                            // Called after the activity's player, stored URL and titles already
                            // point to the new video. It receives that video's id and thumbnail.
                            VideoDetailsActivity.switchVideo(activity, videos.get(position).getVideoId(), videos.get(position).getVideoThumb());
                            // Rebinds every row, so each listener captures fresh positions and a
                            // tap on the now-current video fails the URL check.
                            notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * An inner holder caching the row's five views once per inflation. It keeps a reference to the
     * adapter.
     */
    public class VideoHolder extends RecyclerView.ViewHolder {
        private final ImageView banner;
        private final TextView titleView;
        private final TextView descriptionView;
        private final ProgressBar imageProgress;
        private final LinearLayout mainLayout;

        public VideoHolder(View view) {
            super(view);
            banner = (ImageView) view.findViewById(R.id.imgBanner);
            titleView = (TextView) view.findViewById(R.id.txtTitle);
            descriptionView = (TextView) view.findViewById(R.id.txtdescription);
            imageProgress = (ProgressBar) view.findViewById(R.id.probr);
            mainLayout = (LinearLayout) view.findViewById(R.id.layoutmain);
        }
    }

}
