/*
 * Shows saved videos from either the favourites list or the watch-later list, and lets the user
 * open a video or remove it from that list. The listType string, matched against
 * Constants.TYPE_FAVOURITE or Constants.TYPE_WATCH_LATER, sets the row icon and the list that a
 * removal deletes from. After deleting a row in FavouriteDbHelper, the adapter does not edit its
 * own list: it casts the host to NavMyFavoriteActivity or NavWatchLaterActivity and calls that
 * activity's reload method. The host must therefore match the list type.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnemex.gsd.Activity.NavMyFavoriteActivity;
import com.selnemex.gsd.Activity.NavWatchLaterActivity;
import com.selnemex.gsd.Activity.VideoDetailsActivity;
import com.selnemex.gsd.Model.FavouriteData;
import com.selnemex.gsd.R;

import java.util.ArrayList;
import java.util.List;

public class FavouriteAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private LayoutInflater inflater;
    private View currentView;
    private String listType;
    List<FavouriteData> favourites = new ArrayList<>();
    /**
     * Reassigned on every bind. The remove listeners read this field when clicked, so they use the
     * helper from the latest bind rather than one of their own.
     */
    private FavouriteDbHelper favouriteDb;

    public FavouriteAdapter(Activity activity, List<FavouriteData> favourites, String listType) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.favourites = favourites;
        this.listType = listType;
    }

    @Override
    public int getItemCount() {
        // The count follows the caller's list, which only changes when the host reloads it.
        return favourites.size();
    }

    public FavouriteHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but left unattached, as RecyclerView
        // requires.
        currentView = inflater.inflate(R.layout.row_favourite_video, parent, false);
        FavouriteHolder holder = new FavouriteHolder(
                currentView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because createHolder only builds FavouriteHolder rows.
        bindItem((FavouriteAdapter.FavouriteHolder) viewHolder, position);
    }

    public void bindItem(final FavouriteHolder holder, final int position) {
        favouriteDb = new FavouriteDbHelper(activity);
        // A null or blank title clears the text, so a recycled row shows no earlier title.
        if (favourites.get(position).getVideoTitle() != null && favourites.get(position).getVideoTitle().trim().length() > 0) {
            holder.titleView.setText(favourites.get(position).getVideoTitle());
        } else {
            holder.titleView.setText("");
        }
        // The spinner is hidden on either outcome, so a failed thumbnail does not leave it
        // spinning.
        ImageLoader.getInstance().load(favourites.get(position).getVideoThumb()).into(holder.banner, new ImageCallback() {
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

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the details screen with the same videotitle, videoid and videothumb extras
                // that the other adapters send.
                Intent intent = new Intent(activity, VideoDetailsActivity.class);
                intent.putExtra("videotitle", favourites.get(position).getVideoTitle());
                intent.putExtra("videoid", favourites.get(position).getVideoId());
                intent.putExtra("videothumb", favourites.get(position).getVideoThumb());
                activity.startActivity(intent);
            }
        });

        // Any listType other than the two constants leaves the icon and its click listener as the
        // layout or an earlier bind set them.
        if (listType.equals(Constants.TYPE_FAVOURITE)){
            holder.favouriteIcon.setImageDrawable(activity.getDrawable(R.drawable.ic_myfavorite_active));
            holder.favouriteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removal is keyed by video id and list type, so the same video stays in the
                    // other list. The activity reload is what removes the row from the screen.
                    favouriteDb.removeVideo(favourites.get(position).getVideoId(), Constants.TYPE_FAVOURITE);
                    ((NavMyFavoriteActivity)activity).loadFavourites();

                }
            });
        }
        else if (listType.equals(Constants.TYPE_WATCH_LATER)){
            holder.favouriteIcon.setImageDrawable(activity.getDrawable(R.drawable.ic_watch_later_active));
            holder.favouriteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same flow for watch later: delete by id and type, then have
                    // NavWatchLaterActivity rebuild its list.
                    favouriteDb.removeVideo(favourites.get(position).getVideoId(), Constants.TYPE_WATCH_LATER);
                    ((NavWatchLaterActivity)activity).loadWatchList();

                }
            });
        }



    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    /**
     * An inner holder that caches the row's views once per inflation. It keeps a reference to the
     * adapter.
     */
    public class FavouriteHolder extends RecyclerView.ViewHolder {
        private final ImageView banner;
        private final ImageView favouriteIcon;
        private final TextView titleView;
        private final ProgressBar imageProgress;
        private final RelativeLayout mainLayout;

        public FavouriteHolder(View view) {
            super(view);
            banner = (ImageView) view.findViewById(R.id.imgBanner);
            favouriteIcon = (ImageView) view.findViewById(R.id.iv_favourite);
            titleView = (TextView) view.findViewById(R.id.txtTitle);
            imageProgress = (ProgressBar) view.findViewById(R.id.probr);
            mainLayout = (RelativeLayout)view.findViewById(R.id.layoutmain);
        }
    }


}
