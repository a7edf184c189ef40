/*
 * Fills a RecyclerView with suggested apps and hides any row whose package name is blank or
 * reported as installed. A visible row shows a banner when the model has a banner URL; otherwise
 * it shows an icon with an optional title. Each image loads asynchronously, and its progress
 * spinner is hidden on success or error. Every row, visible or not, gets a click listener that
 * opens the model's app URL with ACTION_VIEW. The list passed to the constructor is stored by
 * reference, not copied.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnemex.gsd.Model.CategoryModel;
import com.selnemex.gsd.R;

import java.util.ArrayList;
import java.util.List;

public class SuggestedAppAdapter extends RecyclerView.Adapter<SuggestedAppAdapter.ViewHolder> {

    /**
     * Replaced by the constructor's list, so changes the caller makes to that list show up here
     * once the adapter is notified.
     */
    List<CategoryModel> apps = new ArrayList<>();
    private LayoutInflater inflater;
    private Activity activity;

    public SuggestedAppAdapter(Activity activity, ArrayList<CategoryModel> apps) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.apps = apps;
    }

    @Override
    public int getItemCount() {

        // Hidden apps still count: their rows exist, but their main layout is GONE.
        return apps.size();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.suggested_app_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {


        final CategoryModel model = apps.get(position);

        // A package name of "  " trims to length 0, so that row is hidden like a missing one.
        if (model.getPackageName() != null && model.getPackageName().trim().length() > 0) {
            if (!AppHelper.isPackageInstalled(activity, model.getPackageName())) {
                holder.mainLayout.setVisibility(View.VISIBLE);

                // A banner takes priority over the icon, and the title is not touched in this
                // branch.
                if (model.getBannerUrl() != null && model.getBannerUrl().trim().length() > 0) {
                    holder.iconLayout.setVisibility(View.GONE);
                    holder.bannerLayout.setVisibility(View.VISIBLE);
                    holder.bannerImage.setVisibility(View.VISIBLE);
                    holder.bannerProgress.setVisibility(View.VISIBLE);

                    ImageLoader.getInstance().load(model.getBannerUrl()).into(holder.bannerImage, new ImageCallback() {
                        @Override
                        public void onSuccess() {
                            // Success and error both hide the banner spinner.
                            if (holder.bannerProgress != null) {
                                holder.bannerProgress.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            if (holder.bannerProgress != null) {
                                holder.bannerProgress.setVisibility(View.GONE);
                            }
                        }


                    });

                } else {
                    holder.bannerLayout.setVisibility(View.GONE);
                    holder.iconLayout.setVisibility(View.VISIBLE);
                    holder.iconImage.setVisibility(View.VISIBLE);
                    holder.iconProgress.setVisibility(View.VISIBLE);

                    // The icon and spinner are made visible first; the spinner is then hidden by
                    // the load callbacks or, when there is no URL, right away.
                    if (model.getIconUrl() != null && model.getIconUrl().trim().length() > 0) {

                        ImageLoader.getInstance().load(model.getIconUrl()).into(holder.iconImage, new ImageCallback() {
                            @Override
                            public void onSuccess() {
                                if (holder.iconProgress != null) {
                                    holder.iconProgress.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onError(Exception e) {
                                if (holder.iconProgress != null) {
                                    holder.iconProgress.setVisibility(View.GONE);
                                }
                            }


                        });
                    } else {
                        // No icon to load: the spinner stops and a recycled row's icon is cleared.
                        holder.iconProgress.setVisibility(View.GONE);
                        holder.iconImage.setImageDrawable(null);
                    }

                    // A blank title hides the text view rather than showing empty text.
                    if (model.getTitle() != null && model.getTitle().trim().length() > 0) {
                        holder.titleText.setVisibility(View.VISIBLE);
                        holder.titleText.setText(model.getTitle());
                    } else {
                        holder.titleText.setVisibility(View.GONE);
                    }

                }


            } else {
                holder.mainLayout.setVisibility(View.GONE);
            }
        } else {
            holder.mainLayout.setVisibility(View.GONE);
        }

        // The listener is set again on every bind, so a recycled row always opens the app at its
        // current position.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing or blank URL makes the click do nothing.
                if (model.getAppUrl() != null && model.getAppUrl().trim().length() > 0) {
                    // startActivity throws when no app can handle the URI, and the catch only logs
                    // it.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(model.getAppUrl()));
                        activity.startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });


    }

    /**
     * Looks up the row's views once, when the row is created, so binding does not repeat
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        LinearLayout mainLayout;
        LinearLayout iconLayout;
        LinearLayout bannerLayout;
        ImageView bannerImage;
        ImageView iconImage;
        TextView titleText;
        private final ProgressBar iconProgress;
        private final ProgressBar bannerProgress;

        public ViewHolder(View view) {
            super(view);


            mainLayout = (LinearLayout) view.findViewById(R.id.loutMain);
            iconLayout = (LinearLayout) view.findViewById(R.id.loutIcon);
            bannerLayout = (LinearLayout) view.findViewById(R.id.loutBanner);
            bannerImage = (ImageView) view.findViewById(R.id.imgBanner);
            iconImage = (ImageView) view.findViewById(R.id.imgIcon);
            titleText = (TextView) view.findViewById(R.id.txtTitle);
            iconProgress = (ProgressBar) view.findViewById(R.id.probr);
            bannerProgress = (ProgressBar) view.findViewById(R.id.probrBanner);
        }
    }

}
