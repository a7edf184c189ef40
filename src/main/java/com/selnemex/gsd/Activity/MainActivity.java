/*
 * Builds the home screen: a toolbar with a drawer button, a navigation drawer of links, and a
 * container that is filled with one row per section of a home response. onCreate calls initViews,
 * which wires the views, opens a video if a notification flag is set, and attaches the drawer
 * listeners. It then starts HomeLoader; bindHomeSections takes a ResponseModel and inflates a
 * banner pager, a category list, a cast list or a video list for each section by its type string.
 * The homeRequest model is shared by two ad loads: ad type "1" two seconds after creation and ad
 * type "2" on every resume. Back presses close the drawer first, then need a second press within
 * two seconds to leave.
 */
package com.selnemex.gsd.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selnemex.gsd.Analytic.MyApplication;
import com.selnemex.gsd.Fragment.OverlapFragment;
import com.selnemex.gsd.Model.CategoryModel;
import com.selnemex.gsd.Model.RequestModel;
import com.selnemex.gsd.Model.ResponseModel;
import com.selnemex.gsd.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import me.crosswall.lib.coverflow.CoverFlow;
import me.crosswall.lib.coverflow.core.PagerContainer;

import unnamed.AdLoader;
import unnamed.AppHelper;
import unnamed.CategoryAdapter;
import unnamed.Constants;
import unnamed.FavouriteDbHelper;
import unnamed.HomeCastAdapter;
import unnamed.HomeLoader;
import unnamed.HomeVideoAdapter;
import unnamed.LocaleContextWrapper;

public class MainActivity extends AppCompatActivity {

    private Toolbar toolbar;
    /**
     * Set by the first back press and cleared by a delayed runnable 2000 ms later; while true, the
     * next back press exits.
     */
    boolean exitPressed = false;
    /**
     * Replaced by the parsed notification payload in initViews when the notification flag is set;
     * the parse may yield null, which is checked before use.
     */
    CategoryModel savedCategory = new CategoryModel();
    FavouriteDbHelper dataStore = new FavouriteDbHelper(this);
    /**
     * One request object reused for every AdLoader this screen starts, so the ad type is set right
     * before each load rather than once.
     */
    private RequestModel homeRequest = new RequestModel();
    private DrawerLayout drawerLayout;
    private ImageView navIcon;
    private LinearLayout navMyFavorite, navWatchLater, navVideos, navCast, navSetting, navShareApp,
            navRateApp, navPrivacyPolicy, navDisclaimer, navContactUs;
    private LinearLayout inflateContainer, bannerAdContainer;
    private ProgressBar progressBar;
    SharedPreferences preferences;
    /**
     * Boolean key in the default shared preferences; once true, the first-run info dialog in
     * bindHomeSections is not shown again.
     */
    final String welcomeScreenKey = "welcomeScreenShown";
    /**
     * Assigned in onCreate only after initViews returns, so it is read later from click handlers
     * rather than during setup.
     */
    MainActivity mainActivity;
    View divider;

    /**
     * Forwards a category item to VideoDetailsActivity through three extras, "videoid",
     * "videotitle" and "videothumb", after logging the item as JSON and field by field.
     */
    private void openVideoDetails(CategoryModel categoryModel) {
        Gson gson = new Gson();

        Log.v("noti", "mainactivity" + gson.toJson(categoryModel));

        Log.v("noti", "getVideoId" + categoryModel.getVideoId());
        Log.v("noti", "getTitle" + categoryModel.getTitle());
        Log.v("noti", "getImage" + categoryModel.getImage());

        Intent intent = new Intent(this, VideoDetailsActivity.class);
        intent.putExtra("videoid", categoryModel.getVideoId());
        intent.putExtra("videotitle", categoryModel.getTitle());
        intent.putExtra("videothumb", categoryModel.getImage());

        startActivity(intent);

    }

    /**
     * Must run after setContentView, because every findViewById here depends on activity_main
     * being inflated; setupActionBar also needs the support action bar set just before it.
     */
    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        setupActionBar();

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navMyFavorite = (LinearLayout) findViewById(R.id.navMyFavorite);
        navWatchLater = (LinearLayout) findViewById(R.id.navWatchLater);
        bannerAdContainer = (LinearLayout) findViewById(R.id.bannerad);
        navVideos = (LinearLayout) findViewById(R.id.navVideos);
        navCast = (LinearLayout) findViewById(R.id.navCast);
        navSetting = (LinearLayout) findViewById(R.id.navSetting);
        navShareApp = (LinearLayout) findViewById(R.id.navShareApp);
        navRateApp = (LinearLayout) findViewById(R.id.navRateApp);
        navPrivacyPolicy = (LinearLayout) findViewById(R.id.navPrivacyPolicy);
        navDisclaimer = (LinearLayout) findViewById(R.id.navDisclaimer);
        navContactUs = (LinearLayout) findViewById(R.id.navContactUs);
        inflateContainer = (LinearLayout) findViewById(R.id.loutInflate);
        progressBar = (ProgressBar) findViewById(R.id.probr);

        try {

            // The flag is cleared before the payload is parsed, so a later creation of this screen
            // does not open the same video again even if parsing throws.
            if (AppHelper.getIsFrom(MainActivity.this)) {
                AppHelper.saveIsFrom(MainActivity.this, false);
                savedCategory = AppHelper.parseNotificationData(MainActivity.this);

                if (savedCategory != null)
                    openVideoDetails(savedCategory);
            }
        } catch (Exception e) {
            // Any failure while reading the notification payload is only printed, so the drawer
            // listeners below are still attached.
            e.printStackTrace();
        }

        // An empty listener still makes the container clickable, so taps on its background are
        // consumed here instead of reaching views underneath.
        inflateContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Runs after the views are looked up; each listener below dereferences fields assigned
        // above.
        setListeners();
    }

    /**
     * Each drawer item starts its screen or dialog and then calls drawerLayout.closeDrawer with the
     * left gravity.
     */
    private void setListeners() {

        navMyFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, NavMyFavoriteActivity.class);
                startActivity(intent);
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });

        navWatchLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, NavWatchLaterActivity.class);
                startActivity(intent);
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });

        navVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, VideoListActivity.class);
                intent.putExtra("name", "Videos");
                startActivity(intent);
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });

        navCast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, TopCastListActivity.class);
                startActivity(intent);
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });

        navSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, NavSettingActivity.class);
                startActivity(intent);
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });

        navShareApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Permissions are only requested when a share image is configured (non-blank after
                // trim) and the device is on API 23 or higher; otherwise sharing starts right
                // away.
                if (AppHelper.getAppShareImage(MainActivity.this).trim().length() > 0 && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {

                    int writePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    int readPermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);

                    if (readPermission != PackageManager.PERMISSION_GRANTED || writePermission != PackageManager.PERMISSION_GRANTED) {
                        // When either storage permission is missing, both are requested together
                        // and sharing waits for onRequestPermissionsResult.
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 73);
                    } else
                        AppHelper.shareAppWithImage(MainActivity.this);
                } else
                    AppHelper.shareAppWithImage(MainActivity.this);
                // Reached on every branch, so the drawer closes whether sharing started or a
                // permission prompt appeared.
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });

        navRateApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.showRateDialog(MainActivity.this);
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });

        navPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, NavPrivacyPolicyActivity.class);
                startActivity(intent);
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });

        navDisclaimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, NavAboutUsPageActivity.class);
                startActivity(intent);
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });

        navContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.showNotifyDialogWithAction(MainActivity.this, Constants.DIALOG_TITLE, AppHelper.getContactUsContent(mainActivity), "contactUs");
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
    }

    /**
     * Shows the app policy text in a dialog with an empty action string; called only on the first
     * run from bindHomeSections.
     */
    private void openInfoPage() {
        AppHelper.showNotifyDialogWithAction(this, Constants.DIALOG_TITLE, AppHelper.getAppPolicy(this), "");
    }

    /**
     * Resets the screen to a loading state, then, when a response is present, swaps to the filled
     * container and appends one row per home section in list order. Each section is matched
     * against "banner_slider", "cat_list", "top_cast" and "videos"; a section with any other type
     * adds nothing. The first-run check at the end runs even when the response is null.
     */
    public void bindHomeSections(final Activity context, final ResponseModel responseModel) {
        inflateContainer.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        bannerAdContainer.setVisibility(View.VISIBLE);
        // With a null response the container stays hidden and the progress bar keeps spinning.
        if (responseModel != null) {
            inflateContainer.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            // The ifs below are separate checks, but the type strings differ, so at most one row
            // is added per section.
            for (int i = 0; i < responseModel.getHomeDetails().size(); i++) {
                LayoutInflater inflater = LayoutInflater.from(context);


                // Only the banner row checks items for null and emptiness, since the pager adapter
                // calls items.size() in getCount.
                if (responseModel.getHomeDetails().get(i).getType().equals("banner_slider")
                        && responseModel.getHomeDetails().get(i).getItems() != null && responseModel.getHomeDetails().get(i).getItems().size() > 0) {

                    View itemView = inflater.inflate(R.layout.row_home_slider, null);
                    PagerContainer container = (PagerContainer) itemView.findViewById(R.id.pager_container);
                    container.setOverlapEnabled(true);

                    // Each banner section overwrites this field, so after the loop it holds the
                    // pager of the last banner row.
                    bannerPager = container.getViewPager();
                    BannerPagerAdapter ba = new BannerPagerAdapter(getSupportFragmentManager(), responseModel.getHomeDetails().get(i).getItems());
                    // The limit equals the page count, so every banner page stays alive beside the
                    // current one; with 5 items, 5 pages on each side are retained.
                    bannerPager.setOffscreenPageLimit(ba.getCount());
                    bannerPager.setAdapter(ba);
                    bannerPager.setClipChildren(false);

                    // Configures the pager's scale, margin and spacing for the cover-flow look;
                    // the result of build is not kept.
                    new CoverFlow.Builder()
                            .with(bannerPager)
                            .scale(0.3f)
                            .pagerMargin(getResources().getDimensionPixelSize(R.dimen.overlap_pager_margin))
                            .spaceSize(0.0f)
                            .build()
                            ;
                    inflateContainer.addView(itemView);
                }

                // Category rows hide both the divider and the see-all control, so they have no
                // click-through.
                if (responseModel.getHomeDetails().get(i).getType().equals("cat_list")) {

                    View item = inflater.inflate(R.layout.inflate_cat_list, null);
                    // Held in a field, so only the last category row's divider remains referenced
                    // after the loop.
                    divider = item.findViewById(R.id.view);
                    divider.setVisibility(View.GONE);
                    TextView txtTitle = (TextView) item.findViewById(R.id.txtTitle);
                    TextView imgNext = (TextView) item.findViewById(R.id.imgNext);
                    RecyclerView rc = (RecyclerView) item.findViewById(R.id.rcList);
                    imgNext.setVisibility(View.GONE);

                    txtTitle.setText(responseModel.getHomeDetails().get(i).getTitle());
                    rc.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                    CategoryAdapter categoryAdapter = new CategoryAdapter(context, responseModel.getHomeDetails().get(i).getItems(), "Home");
                    rc.setAdapter(categoryAdapter);

                    inflateContainer.addView(item);
                }


                if (responseModel.getHomeDetails().get(i).getType().equals("top_cast")) {

                    View item = inflater.inflate(R.layout.inflate_top_cast, null);
                    TextView txtTitle = (TextView) item.findViewById(R.id.txtTitle);
                    TextView imgNext = (TextView) item.findViewById(R.id.imgNext);
                    RecyclerView rc = (RecyclerView) item.findViewById(R.id.rcList);

                    txtTitle.setText(responseModel.getHomeDetails().get(i).getTitle());
                    rc.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                    HomeCastAdapter homeCastAdapter = new HomeCastAdapter(context, responseModel.getHomeDetails().get(i).getItems(), "Home");
                    rc.setAdapter(homeCastAdapter);

                    inflateContainer.addView(item);

                    // Copies the loop index into a final local so the click listener can read this
                    // section later.
                    final int finalI = i;
                    imgNext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, TopCastListActivity.class);
                            intent.putExtra("cast_type", responseModel.getHomeDetails().get(finalI).getCastType());
                            startActivity(intent);
                        }
                    });
                }

                if (responseModel.getHomeDetails().get(i).getType().equals("videos")) {

                    View item = inflater.inflate(R.layout.inflate_home_videos, null);
                    TextView txtTitle = (TextView) item.findViewById(R.id.txtTitle);
                    TextView imgNext = (TextView) item.findViewById(R.id.imgNext);
                    RecyclerView rc = (RecyclerView) item.findViewById(R.id.rcList);

                    txtTitle.setText(responseModel.getHomeDetails().get(i).getTitle());
                    rc.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                    HomeVideoAdapter adapter = new HomeVideoAdapter(context, responseModel.getHomeDetails().get(i).getItems(), "Home", "");
                    rc.setAdapter(adapter);

                    inflateContainer.addView(item);

                    Log.v("title", "title" + responseModel.getHomeDetails().get(i).getTitle());

                    final int finalI = i;
                    imgNext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = null;
                            String key = null, value = null;
                            // A non-blank cast id sends the see-all tap to CastDetailsActivity;
                            // otherwise it goes to VideoListActivity by category. For castId "12"
                            // the extras are CastId="12" and Casttitle; for castId "  " the
                            // trimmed length is 0, so extras are id and name.
                            if (responseModel.getHomeDetails().get(finalI).getCastId() != null && responseModel.getHomeDetails().get(finalI).getCastId().trim().length() > 0) {
                                intent = new Intent(context, CastDetailsActivity.class);
                                intent.putExtra("CastId", responseModel.getHomeDetails().get(finalI).getCastId());
                                key = "Casttitle";
                                value = responseModel.getHomeDetails().get(finalI).getCastTitle();
                            } else {
                                intent = new Intent(context, VideoListActivity.class);
                                intent.putExtra("id", responseModel.getHomeDetails().get(finalI).getCatId());
                                key = "name";
                                value = responseModel.getHomeDetails().get(finalI).getTitle();
                            }
                            // The title extra key depends on the branch taken, so it is added
                            // after the intent is chosen.
                            intent.putExtra(key, value);
                            startActivity(intent);
                        }
                    });
                }
            }
        }
        // First-run check: the flag is read from the default preferences, not from an app-specific
        // file.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        if (!preferences.getBoolean(welcomeScreenKey, false)) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(welcomeScreenKey, true);
            // commit writes synchronously, so the flag is stored before the dialog opens and a
            // quick second call does not show it again.
            editor.commit();

            // The notification setting is saved as the string "true", not as a boolean.
            AppHelper.saveNoti(MainActivity.this, String.valueOf(true));

            openInfoPage();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so resources resolve in the language chosen by
        // LocaleContextWrapper before any view is inflated.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }

    /**
     * Replaces the default title with the actionbar_home layout and makes its icon open the left
     * drawer.
     */
    public void setupActionBar() {
        View view = LayoutInflater.from(this).inflate(R.layout.actionbar_home, null);
        TextView txtTitle = (TextView) view.findViewById(R.id.action_bar_title);

        if (LocaleContextWrapper.getLanguage(this).equals("gu"))
            txtTitle.setText(getString(R.string.main_activity_title));
        else
            txtTitle.setText(getString(R.string.main_activity_title));
        navIcon = (ImageView) view.findViewById(R.id.imgNavigation);
        navIcon.setImageResource(R.drawable.icon_menu);
        getSupportActionBar().setCustomView(view);
        navIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer is looked up after this method runs in initViews, so the listener
                // checks it at tap time.
                if (drawerLayout != null) {
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
            }
        });
    }

    ViewPager bannerPager;

    @Override
    public void onBackPressed() {

        // When drawerLayout.isDrawerOpen reports true for the start edge, back goes to
        // drawerLayout.closeDrawer and does not count toward exiting.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            // Second press within the window: the default back handling runs and leaves the
            // screen.
            if (exitPressed) {
                super.onBackPressed();
            } else {
                exitPressed = true;
                Toast.makeText(this, getResources().getString(R.string.touch_again_to_exit), Toast.LENGTH_SHORT).show();
                // Example: press at 0 s shows the toast, a press at 1.5 s exits, but a press at
                // 2.5 s finds the flag reset and shows the toast again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitPressed = false;
                    }
                }, 2000);
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Log.v("Lan", " : " + LocaleContextWrapper.getLanguage(this));
        // initViews may start VideoDetailsActivity for a pending notification before the home
        // content is requested below.
        initViews();
        mainActivity = this;
        MyApplication.getInstance().trackScreen("MainActivity");
        // java.util.Timer runs its task on its own background thread, not the main thread, after
        // 2000 ms.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                homeRequest.setAdType("1");
                new AdLoader(MainActivity.this, homeRequest, "Home");
                // Cancels the timer after its single run so its thread ends.
                timer.cancel();
            }
        }, 2000);

        // Starts loading the home content; bindHomeSections takes a context and a response to fill
        // the screen.
        new HomeLoader(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // an interrupted request delivers empty results
        if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            // Results are in request order, index 0 for write and index 1 for read storage, and
            // both must be granted to share.
            AppHelper.shareAppWithImage(MainActivity.this);
        } else
            AppHelper.showNotifyDialogWithAction(MainActivity.this, Constants.DIALOG_TITLE, getResources().getString(R.string.permission_denied), "");
    }


    /**
     * One OverlapFragment per banner item. getCount() returns items.size(), so items must not be
     * null.
     */
    class BannerPagerAdapter extends FragmentStatePagerAdapter {
        ArrayList<CategoryModel> items;

        public BannerPagerAdapter(FragmentManager fm, ArrayList<CategoryModel> items) {
            super(fm);

            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each item is passed to its fragment as a JSON string, so the pager can recreate
            // pages from arguments alone.
            return OverlapFragment.newInstance(new Gson().toJson(items.get(position)));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also follows onCreate, so on first launch this ad load runs before the delayed
        // type "1" load.
        homeRequest.setAdType("2");
        new AdLoader(MainActivity.this, homeRequest, "Home");
    }
}
