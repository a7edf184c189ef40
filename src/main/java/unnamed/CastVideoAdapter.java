/*
 * Shows a list of videos as rows with a title and a thumbnail, and tapping a row opens
 * VideoDetailsActivity for that video. The adapter keeps the list object its caller passes in and
 * reads it at bind time. RecyclerView calls onCreateViewHolder, which inflates a row and caches
 * its views in a CastVideoHolder, then onBindViewHolder, which fills them through bindItem. In
 * "TopCast" mode, binding the last row while CastDetailsActivity reports more videos than are
 * listed asks that activity to load the next page, so in that mode the host activity must be a
 * CastDetailsActivity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnemex.gsd.Activity.CastDetailsActivity;
import com.selnemex.gsd.Activity.VideoDetailsActivity;
import com.selnemex.gsd.Model.CategoryModel;
import com.selnemex.gsd.Model.FavouriteData;
import com.selnemex.gsd.R;

import java.util.ArrayList;
import java.util.List;

public class CastVideoAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private LayoutInflater inflater;
    private View currentView;
    /**
     * Mode string. Rows in "TopCast" and "VideoList" mode open details on tap, and only "TopCast"
     * pages. With any other value the rows are drawn but taps do nothing.
     */
    private final String listType;
    /**
     * The constructor replaces this empty list with the caller's list object, so later changes to
     * that list show up here once the caller notifies the adapter.
     */
    List<CategoryModel> castList = new ArrayList<>();
    private FavouriteData favouriteData = new FavouriteData();


    public CastVideoAdapter(Activity activity, List<CategoryModel> castList, String listType) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.castList = castList;
        this.listType = listType;
    }

    @Override
    public int getItemCount() {
        return castList.size();
    }

    public CastVideoHolder createHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets the right layout params, and attachToRoot is false
        // because RecyclerView attaches the row itself.
        currentView = inflater.inflate(R.layout.row_cast_video_list, parent, false);
        CastVideoHolder holder = new CastVideoHolder(
                currentView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns CastVideoHolder instances.
        bindItem((CastVideoHolder) viewHolder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Keeps the default view type, so every row shares the one row layout.
        return super.getItemViewType(position);
    }


    public void bindItem(final CastVideoHolder holder, final int position) {
        // A null or blank title clears the text view, so a recycled row shows no earlier title.
        if (castList.get( position ).getVideoTitle() != null && castList.get( position ).getVideoTitle().trim().length() > 0) {
            holder.titleView.setText(castList.get( position ).getVideoTitle());
        } else {
            holder.titleView.setText("");
        }

        // The progress bar is hidden on both success and failure, so a bad thumbnail URL does not
        // leave a spinner running. The null check covers a layout without that view, since
        // findViewById then returns null.
        ImageLoader.getInstance().load(castList.get( position ).getVideoThumb()).into(holder.banner, new ImageCallback() {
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
        System.gc();


        // The listener captures the position at bind time and is replaced on every bind, so a
        // recycled row always opens its current item.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listType.equals("TopCast")){
                    Intent intent = new Intent(activity, VideoDetailsActivity.class);
                    intent.putExtra("videotitle", castList.get(position).getVideoTitle());
                    intent.putExtra("videoid", castList.get(position).getVideoId());
                    intent.putExtra("videothumb", castList.get(position).getVideoThumb());
                    activity.startActivity(intent);
                }
                else if (listType.equals("VideoList")){
                    Intent intent = new Intent(activity, VideoDetailsActivity.class);
                    intent.putExtra("videotitle", castList.get(position).getVideoTitle());
                    intent.putExtra("videoid", castList.get(position).getVideoId());
                    intent.putExtra("videothumb", castList.get(position).getVideoThumb());
                    activity.startActivity(intent);
                }
            }
        });

        // Example: with 10 rows loaded and videoCount 25, binding position 9 shows the loader and
        // requests more. With videoCount 10, the else branch hides the loader.
        if (listType.equals("TopCast")) {
            // Last row shown while more videos remain: request the next page
            if (position == getItemCount() - 1 && CastDetailsActivity.videoCount > getItemCount()) {

                holder.loader.setVisibility(View.VISIBLE);
                if (AppHelper.isNetworkAvailable(activity)) {
                    // The page number is one past the activity's static current page: after page 2
                    // has loaded, page 3 is requested.
                    int pageNo = CastDetailsActivity.pageNumber + 1;
                    final View rowView = inflater.inflate(R.layout.row_ad_layout, null);
                    // The ad row is inflated without a parent and replaces the container's earlier
                    // children, so repeated binds of the last row do not stack ads.
                    holder.adContainer.removeAllViews();
                    holder.adContainer.addView(rowView);
                    ((CastDetailsActivity)activity).loadPage(pageNo);
                }
                else {
                    // When offline, no page is requested and the loader stays visible.
                    AppHelper.showNotifyDialogWithAction(activity, Constants.NO_INTERNET_TITLE, Constants.NO_INTERNET_MESSAGE, "");
                }

            } else {
                // Hiding the loader here is needed because a recycled holder may still show it
                // from an earlier last-row bind.
                holder.loader.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    /**
     * A static nested holder, so it keeps no reference to the adapter. Each view is looked up once
     * per inflated row.
     */
    public static class CastVideoHolder extends RecyclerView.ViewHolder {
        private final LinearLayout mainLayout;
        private final ImageView banner;
        private final TextView titleView;
        private final ProgressBar imageProgress;
        private final ProgressBar loader;
        public final LinearLayout adContainer;

        public CastVideoHolder(View view) {
            super(view);
            mainLayout = (LinearLayout) view.findViewById(R.id.loutMain);
            banner = (ImageView) view.findViewById(R.id.imgBanner);
            titleView = (TextView) view.findViewById(R.id.txtTitle);
            imageProgress = (ProgressBar) view.findViewById(R.id.probr);
            loader = (ProgressBar) view.findViewById(R.id.loder);
            adContainer = (LinearLayout) view.findViewById(R.id.inflate);

        }
    }


}
