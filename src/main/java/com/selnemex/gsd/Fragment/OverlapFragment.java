/*
 * Shows one category item as a banner page that opens the item's video details. The item arrives
 * as a JSON string in the fragment arguments, and onCreate keeps it in categoryJson. onCreateView
 * parses it into category, loads its thumbnail into the banner and hooks up the play button. The
 * click listener reads category when it fires, so newInstance, onCreate and onCreateView must run
 * in that order before a click can work.
 */
package com.selnemex.gsd.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import com.selnemex.gsd.Activity.VideoDetailsActivity;
import com.selnemex.gsd.Model.CategoryModel;
import com.selnemex.gsd.R;
import com.selnemex.gsd.Utility.RoundishImageView;
import com.google.gson.Gson;

import unnamed.ImageCallback;
import unnamed.ImageLoader;

public class OverlapFragment extends Fragment {
    CategoryModel category;
    String categoryJson;

    /**
     * Stores the JSON under "ARG_RES_ID", the key onCreate reads back; arguments set here are kept
     * when the system re-creates the fragment.
     */
    public static OverlapFragment newInstance(String categoryJson) {
        OverlapFragment overlapFragment = new OverlapFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ARG_RES_ID", categoryJson);
        overlapFragment.setArguments(bundle);
        return overlapFragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A fragment built with the plain constructor instead of newInstance has no arguments, so
        // getArguments() is null and this line throws.
        this.categoryJson = getArguments().getString("ARG_RES_ID");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.homeslider_item_view, viewGroup, false);
        RoundishImageView roundishImageView = (RoundishImageView) inflate.findViewById(R.id.imgBanner);
        final Button button = (Button) inflate.findViewById(R.id.btnPlay);
        // The button starts hidden and only onSuccess shows it, so a failed image load leaves the
        // page with no play button.
        button.setVisibility(View.GONE);
        final ProgressBar progressBar = (ProgressBar) inflate.findViewById(R.id.progress_bar);
        this.category = new CategoryModel();
        // That object is discarded here. Gson returns null for null or empty JSON, and the
        // thumbnail lookup below would then throw.
        this.category = new Gson().fromJson(this.categoryJson, CategoryModel.class);
        // The play button is only shown once the banner image has loaded
        ImageLoader.getInstance().load(this.category.getVideoThumb()).into(roundishImageView, new ImageCallback() {
            @Override
            public void onSuccess() {
                // findViewById returns null when the inflated layout has no view with this id,
                // hence the check.
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                button.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Exception exc) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        // The listener reads the category field at click time, so it uses the model parsed in the
        // latest onCreateView.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OverlapFragment.this.getActivity(), VideoDetailsActivity.class);
                // The three fields go as separate string extras rather than as the JSON.
                intent.putExtra("videotitle", OverlapFragment.this.category.getVideoTitle());
                intent.putExtra("videoid", OverlapFragment.this.category.getVideoId());
                intent.putExtra("videothumb", OverlapFragment.this.category.getVideoThumb());
                OverlapFragment.this.getActivity().startActivity(intent);
            }
        });
        return inflate;
    }
}
