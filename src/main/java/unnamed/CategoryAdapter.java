/*
 * Lists categories or subcategories, and tapping a row opens VideoListActivity for the chosen one.
 * The listType string given to the constructor picks the fields. "subcat_adapter" rows show the
 * subcategory image and also pass the subcategory id. Rows of any other type show the category
 * image, and rows with a null or blank name are blanked. RecyclerView creates each row through
 * onCreateViewHolder and createHolder, then fills it through onBindViewHolder and bindItem, which
 * reads the caller's list by position.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnemex.gsd.Activity.VideoListActivity;
import com.selnemex.gsd.Model.CategoryModel;
import com.selnemex.gsd.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private LayoutInflater inflater;
    private View currentView;
    /**
     * Compared as a string in bindItem. Only the exact value "subcat_adapter" selects the
     * subcategory branch.
     */
    private final String listType;
    List<CategoryModel> categories = new ArrayList<>();


    public CategoryAdapter(Activity activity, List<CategoryModel> categories, String listType) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.categories = categories;
        this.listType = listType;


        // These log calls dereference the list, so a null list fails here, at construction.
        Log.v("ZZZ", "+++++" + categories.size());
        Log.v("ZZZ", "=====" + listType);

    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public CategoryHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, since RecyclerView adds
        // the row itself.
        currentView = inflater.inflate(R.layout.row_cat_list, parent, false);
        CategoryHolder holder = new CategoryHolder(
                currentView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Safe only because onCreateViewHolder always builds CategoryHolder rows.
        bindItem((CategoryHolder) viewHolder, position);
    }

    public void bindItem(final CategoryHolder holder, final int position) {

        if (listType.equals("subcat_adapter")) {

            Log.v("ZZZZ", "image" + categories.get(position).getSubCategoryImage());
            // Subcategory rows set the name without the blank check used by the top-level branch.
            holder.titleView.setText(categories.get(position).getName());

            // Both callbacks hide the image spinner, so it stops whether or not the image loads.
            ImageLoader.getInstance().load(categories.get(position).getSubCategoryImage()).into(holder.banner, new ImageCallback() {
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

            // The position is captured at bind time, and rebinding replaces the listener, so a
            // recycled row opens its current item.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(activity, VideoListActivity.class);
                    intent.putExtra("id", categories.get(position).getId());
                    // Subcategory rows send sub_cat_id alongside id and name.
                    intent.putExtra("sub_cat_id", categories.get(position).getSubCategoryId());
                    intent.putExtra("name", categories.get(position).getName());
                    activity.startActivity(intent);
                }
            });

            System.gc();
        } else {
            // Top-level rows with a null or blank name get no title, image or click handler; a
            // recycled holder's earlier ones are cleared.
            if (categories.get(position).getName() != null && categories.get(position).getName().trim().length() > 0) {
                holder.titleView.setText(categories.get(position).getName());
                // Uses the category image, not the subcategory image read in the other branch.
                ImageLoader.getInstance().load(categories.get(position).getCategoryImage()).into(holder.banner, new ImageCallback() {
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

                // Top-level rows send only id and name, with no sub_cat_id extra.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(activity, VideoListActivity.class);
                        intent.putExtra("id", categories.get(position).getId());
                        intent.putExtra("name", categories.get(position).getName());
                        activity.startActivity(intent);
                    }
                });

            } else {
                holder.titleView.setText("");
                // Clearing the drawable and the listener makes a recycled blank row neither show
                // nor open an earlier item.
                holder.banner.setImageDrawable(null);
                holder.itemView.setOnClickListener(null);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter. The three views are looked
     * up once per inflated row.
     */
    public class CategoryHolder extends RecyclerView.ViewHolder {
        private final ImageView banner;
        private final TextView titleView;
        private final ProgressBar imageProgress;

        public CategoryHolder(View view) {
            super(view);
            banner = (ImageView) view.findViewById(R.id.imgBanner);
            titleView = (TextView) view.findViewById(R.id.txtTitle);
            imageProgress = (ProgressBar) view.findViewById(R.id.probr);
        }
    }

}
