/*
 * Checks the favourite and watch-later screens against rows written straight into
 * FavouriteDbHelper. Each test seeds its rows before building the activity and reads titles off
 * the laid-out RecyclerView. Row clicks and heart-icon clicks are performed directly. The test
 * then checks the started intents, the database rows, the visibility of the list and message, and
 * the ad requests posted to the API server.
 */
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

import java.util.Arrays;
import java.util.Collections;

import unnamed.AppHelper;
import unnamed.Constants;
import unnamed.FavouriteDbHelper;

@RunWith(RobolectricTestRunner.class)
public class SavedVideosTest {

    /** Lists the favourites, opens one, removes them (the same video stays in watch later), then shows the message and asks for an ad. */
    @Test
    public void favouritesListOpenAndRemove() {
        Context context = RuntimeEnvironment.getApplication();
        // The count is taken first, so the final wait looks for exactly one more type-3 ad post,
        // not an absolute number.
        int ads = nativeAdRequests();
        // The show-ad flag is set to "1" so that emptying the list is expected to request a native
        // ad.
        AppHelper.saveShowAdd(context, "1");
        FavouriteDbHelper db = new FavouriteDbHelper(context);
        db.addVideo("101", "Morning prayer one", "thumb101", Constants.TYPE_FAVOURITE);
        db.addVideo("201", "Harvest song one", "thumb201", Constants.TYPE_FAVOURITE);
        // Video 101 is saved under both types, so removing it from favourites must leave its
        // watch-later row, which is checked at the end.
        db.addVideo("101", "Morning prayer one", "thumb101", Constants.TYPE_WATCH_LATER);
        NavMyFavoriteActivity favourites = Robolectric.buildActivity(NavMyFavoriteActivity.class).setup().get();
        RecyclerView list = favourites.findViewById(R.id.rc_favourite);
        assertEquals(Arrays.asList("Morning prayer one", "Harvest song one"), Host.titles(list));

        // Row index 1 is the second insertion, video 201, so the extras below must carry its id,
        // title and thumbnail.
        Host.rows(list).get(1).performClick();
        Intent intent = shadowOf(favourites).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("201", intent.getStringExtra("videoid"));
        assertEquals("Harvest song one", intent.getStringExtra("videotitle"));
        assertEquals("thumb201", intent.getStringExtra("videothumb"));

        // Removing row 0 (video 101) leaves one row. The next click on the new row 0 removes 201
        // and empties the list.
        Host.rows(list).get(0).findViewById(R.id.iv_favourite).performClick();
        assertEquals(Collections.singletonList("Harvest song one"), Host.titles(list));
        Host.rows(list).get(0).findViewById(R.id.iv_favourite).performClick();
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.txtMessage).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        // The ad request reaches the server asynchronously, so the main looper runs until the
        // extra post is seen.
        Host.await(() -> nativeAdRequests() == ads + 1);

        NavWatchLaterActivity watchLater = Robolectric.buildActivity(NavWatchLaterActivity.class).setup().get();
        assertEquals(Collections.singletonList("Morning prayer one"), Host.titles(watchLater.findViewById(R.id.rc_watchlist)));
    }

    /** Lists watch later, removes from it, and reloads on return to the screen. */
    @Test
    public void watchLaterRemoveAndReloadOnReturn() {
        // This call sets the base URL and the device id before the screen starts.
        Host.api();
        Context context = RuntimeEnvironment.getApplication();
        FavouriteDbHelper db = new FavouriteDbHelper(context);
        db.addVideo("101", "Morning prayer one", "thumb101", Constants.TYPE_WATCH_LATER);
        // The controller is kept so the same activity can be taken through a stop and restart
        // later.
        ActivityController<NavWatchLaterActivity> controller = Robolectric.buildActivity(NavWatchLaterActivity.class).setup();
        NavWatchLaterActivity watchLater = controller.get();
        RecyclerView list = watchLater.findViewById(R.id.rc_watchlist);
        TextView message = watchLater.findViewById(R.id.txtMessage);
        assertEquals(Collections.singletonList("Morning prayer one"), Host.titles(list));
        assertEquals(View.GONE, message.getVisibility());

        Host.rows(list).get(0).findViewById(R.id.iv_favourite).performClick();
        assertEquals(0, db.getVideo("101", Constants.TYPE_WATCH_LATER).getCount());
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        db.addVideo("102", "Morning prayer two", "thumb102", Constants.TYPE_WATCH_LATER);
        // Video 102 was added while the list was empty, so seeing it here with the message hidden
        // shows that the list reloads on return, not only at creation.
        controller.pause().stop().restart().start().resume();
        assertEquals(View.GONE, message.getVisibility());
        assertEquals(Collections.singletonList("Morning prayer two"), Host.titles(list));
    }

    private static int nativeAdRequests() {
        // Counts the display_ad form posts recorded with ad_type "3". Each call also goes through
        // Host.api(), which sets the base URL again.
        return (int) Host.api().posted("display_ad").stream().filter(f -> "3".equals(f.get("ad_type"))).count();
    }
}
