package com.selnemex.gsd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selnemex.gsd.Activity.NavMyFavoriteActivity;
import com.selnemex.gsd.Activity.NavWatchLaterActivity;
import com.selnemex.gsd.Activity.VideoDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.AppHelper;
import unnamed.Constants;
import unnamed.FavouriteDbHelper;

@RunWith(RobolectricTestRunner.class)
public class SavedVideosTest {

    /** Lists the favourites, opens one, removes them (the same video stays in watch later), then shows the message and asks for an ad. */
    @Test
    public void favouritesListOpenAndRemove() {
        Context context = RuntimeEnvironment.getApplication();
        int ads = nativeAdRequests();
        AppHelper.saveShowAdd(context, "1");
        FavouriteDbHelper db = new FavouriteDbHelper(context);
        db.addVideo("101", "Morning prayer one", "thumb101", Constants.TYPE_FAVOURITE);
        db.addVideo("201", "Harvest song one", "thumb201", Constants.TYPE_FAVOURITE);
        db.addVideo("101", "Morning prayer one", "thumb101", Constants.TYPE_WATCH_LATER);
        NavMyFavoriteActivity favourites = Robolectric.buildActivity(NavMyFavoriteActivity.class).setup().get();
        RecyclerView list = favourites.findViewById(R.id.rc_favourite);
        assertEquals(Arrays.asList("Morning prayer one", "Harvest song one"), titles(list));

        rows(list).get(1).performClick();
        Intent intent = shadowOf(favourites).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("201", intent.getStringExtra("videoid"));
        assertEquals("Harvest song one", intent.getStringExtra("videotitle"));
        assertEquals("thumb201", intent.getStringExtra("videothumb"));

        rows(list).get(0).findViewById(R.id.iv_favourite).performClick();
        assertEquals(Collections.singletonList("Harvest song one"), titles(list));
        rows(list).get(0).findViewById(R.id.iv_favourite).performClick();
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.txtMessage).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        Host.await(() -> nativeAdRequests() == ads + 1);

        NavWatchLaterActivity watchLater = Robolectric.buildActivity(NavWatchLaterActivity.class).setup().get();
        assertEquals(Collections.singletonList("Morning prayer one"), titles(watchLater.findViewById(R.id.rc_watchlist)));
    }

    /** Lists watch later, removes from it, and reloads on return to the screen. */
    @Test
    public void watchLaterRemoveAndReloadOnReturn() {
        Host.api();
        Context context = RuntimeEnvironment.getApplication();
        FavouriteDbHelper db = new FavouriteDbHelper(context);
        db.addVideo("101", "Morning prayer one", "thumb101", Constants.TYPE_WATCH_LATER);
        ActivityController<NavWatchLaterActivity> controller = Robolectric.buildActivity(NavWatchLaterActivity.class).setup();
        NavWatchLaterActivity watchLater = controller.get();
        RecyclerView list = watchLater.findViewById(R.id.rc_watchlist);
        TextView message = watchLater.findViewById(R.id.txtMessage);
        assertEquals(Collections.singletonList("Morning prayer one"), titles(list));
        assertEquals(View.GONE, message.getVisibility());

        rows(list).get(0).findViewById(R.id.iv_favourite).performClick();
        assertEquals(0, db.getVideo("101", Constants.TYPE_WATCH_LATER).getCount());
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        db.addVideo("102", "Morning prayer two", "thumb102", Constants.TYPE_WATCH_LATER);
        controller.pause().stop().restart().start().resume();
        assertEquals(View.GONE, message.getVisibility());
        assertEquals(Collections.singletonList("Morning prayer two"), titles(list));
    }

    private static int nativeAdRequests() {
        return (int) Host.api().posted("display_ad").stream().filter(f -> "3".equals(f.get("ad_type"))).count();
    }

    private static List<View> rows(RecyclerView list) {
        int any = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        list.measure(any, any);
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(list)) {
            titles.add(((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
        }
        return titles;
    }
}
