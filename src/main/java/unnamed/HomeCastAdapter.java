/*
 * Shows cast members as rows with a name and a picture, and tapping a row opens
 * CastDetailsActivity with that member's id and name. RecyclerView inflates each row through
 * onCreateViewHolder and createHolder, then fills it through onBindViewHolder and bindItem. Only
 * the "Home" mode binds anything. With any other mode string, rows keep their inflated content and
 * have no click handler.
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
import com.selnemex.gsd.Model.CategoryModel;
import com.selnemex.gsd.R;

import java.util.ArrayList;
import java.util.List;

public class HomeCastAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private LayoutInflater inflater;
    private View currentView;
    /**
     * Mode string compared in bindItem. Only "Home" fills the row.
     */
    private final String listType;
    List<CategoryModel> actors = new ArrayList<>();


    public HomeCastAdapter(Activity activity, List<CategoryModel> actors, String listType) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.actors = actors;
        this.listType = listType;
    }

    @Override
    public int getItemCount() {
        // The count follows the caller's list, which the constructor stores as given.
        return actors.size();
    }

    public CastHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, since RecyclerView adds the
        // row.
        currentView = inflater.inflate(R.layout.row_home_actor, parent, false);
        CastHolder holder = new CastHolder(
                currentView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because createHolder always returns a CastHolder.
        bindItem((CastHolder) viewHolder, position);
    }

    public void bindItem(final CastHolder holder, final int position) {
        if (listType.equals("Home")){
            // Home rows never show the description view.
            holder.descriptionView.setVisibility(View.GONE);

            // A null or blank name leaves the title text as it already was.
            if (actors.get( position ).getName() != null && actors.get( position ).getName().trim().length() > 0) {
                holder.titleView.setText(actors.get( position ).getName());
            }

            // Loads the cast image. Both callbacks hide the spinner so it stops on success or
            // failure.
            ImageLoader.getInstance().load(actors.get( position ).getCastImage()).into(holder.banner, new ImageCallback() {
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

            // The listener captures the bind-time position and is replaced on each bind. It sends
            // CastId and Casttitle as extras.
            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity,CastDetailsActivity.class);
                    intent.putExtra("CastId",actors.get(position).getId());
                    intent.putExtra("Casttitle",actors.get(position).getName());
                    activity.startActivity(intent);
                }
            });


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    /**
     * An inner holder that looks up the row's five views once per inflation.
     */
    public class CastHolder extends RecyclerView.ViewHolder {
        private final LinearLayout mainLayout;
        private final ImageView banner;
        private final TextView titleView;
        private final TextView descriptionView;
        private final ProgressBar imageProgress;

        public CastHolder(View view) {
            super(view);
            mainLayout = (LinearLayout) view.findViewById(R.id.loutMain);
            banner = (ImageView) view.findViewById(R.id.imgBanner);
            titleView = (TextView) view.findViewById(R.id.txtTitle);
            descriptionView = (TextView) view.findViewById(R.id.txtdescription);
            imageProgress = (ProgressBar) view.findViewById(R.id.probr);
        }
    }


}
