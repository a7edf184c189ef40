/*
 * Shows a three-column grid of cast members for the type named by the intent extra. onCreate
 * builds a custom action bar with a back icon, finds the message, progress and list views, and
 * hands a page-1 request for that type to a TopCastLoader. The loader later passes its reply to
 * showCastList, which hides the progress and message views and fills the grid through
 * HomeCastAdapter.
 */
package com.selnemex.gsd.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnemex.gsd.Analytic.MyApplication;
import com.selnemex.gsd.Model.RequestModel;
import com.selnemex.gsd.Model.ResponseModel;
import com.selnemex.gsd.R;

import unnamed.HomeCastAdapter;
import unnamed.TopCastLoader;

/**
 * Grid of the cast of one type (the "cast_type" extra; every type when it is absent). Each cast
 * member opens CastDetailsActivity.
 */
public class TopCastListActivity extends BaseActivity {

    public TextView messageText;
    public ProgressBar progressBar;
    private RecyclerView castList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_cast_list);
        MyApplication.getInstance().trackScreen("TopCastListActivity");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The built-in title and up arrow are turned off because the custom view set in
        // setupActionBar supplies both the title and the back icon.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // This must run after setSupportActionBar, since setupActionBar installs its view through
        // getSupportActionBar.
        setupActionBar();

        messageText = (TextView) findViewById(R.id.txtMessage);
        progressBar = (ProgressBar) findViewById(R.id.probr);
        castList = (RecyclerView) findViewById(R.id.rcList);

        RequestModel request = new RequestModel();
        // getStringExtra gives null when the extra is absent, and that null is what goes into the
        // request.
        request.setCastType(getIntent().getStringExtra("cast_type"));
        // Only the first page is ever requested here; nothing in this class asks for later pages.
        request.setPage("1");
        // The loader instance is not kept; this screen sees the outcome only through showCastList.
        new TopCastLoader(this, request);
    }

    private void setupActionBar() {
        View view = LayoutInflater.from(this).inflate(R.layout.actionbar_home, null);
        TextView txtTitle = (TextView) view.findViewById(R.id.action_bar_title);
        txtTitle.setText(getResources().getString(R.string.cast));
        ImageView navIcon = (ImageView) view.findViewById(R.id.imgNavigation);
        navIcon.setImageResource(R.drawable.icon_back);
        getSupportActionBar().setCustomView(view);
        navIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon closes this screen, just like the system back key.
                finish();
            }
        });
    }

    /**
     * Called by TopCastLoader with a success reply.
     */
    public void showCastList(Activity activity, ResponseModel response) {
        progressBar.setVisibility(View.GONE);
        messageText.setVisibility(View.GONE);
        castList.setLayoutManager(new GridLayoutManager(activity, 3));
        // A new adapter replaces any earlier one on each call, so a repeated reply redraws the
        // grid rather than appending to it.
        castList.setAdapter(new HomeCastAdapter(activity, response.getCastData(), "Home"));
    }
}
