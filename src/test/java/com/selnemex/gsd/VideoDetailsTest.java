/*
 * Tests the video details screen opened on video 101. It covers the cued player video, the titles,
 * the related and suggested lists, the favourite and watch-later toggles, and sharing. It also
 * covers related-video taps, which count clicks toward a share-the-app prompt. open() builds the
 * activity from an intent and runs the looper until the player has a cued video, so every check
 * after it sees the loaded detail reply.
 */
package com.selnemex.gsd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnemex.gsd.Activity.VideoDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import unnamed.AppHelper;
import unnamed.Constants;
import unnamed.FavouriteDbHelper;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailsTest {

    /** Shows the video with its related videos and suggested apps, saves it, shares it. */
    @Test
    public void showsSavesAndSharesTheVideo() {
        Host.api();
        // Marks this package as installed, so the middle suggested-app row is expected to hide its
        // main layout while the other two stay visible (checked at the end).
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.suggested.two";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        VideoDetailsActivity activity = open();

        // A cued id is stubVid0 followed by the video id, the same pattern used below for 102 and
        // 103.
        assertEquals("stubVid0101", activity.youTubePlayer.getCuedVideo());
        assertEquals("Morning prayer one", activity.titleText.getText().toString());
        assertEquals("Morning prayer one", activity.actionBarTitle.getText().toString());
        // The eight related titles are expected in this order and exclude the video being shown.
        assertEquals(Arrays.asList("Morning prayer two", "Morning prayer three", "Morning prayer four",
                "Morning prayer five", "Evening prayer one", "Evening prayer two", "Evening prayer three",
                "Temple bells"), Host.titles(activity.findViewById(R.id.rcRelated)));

        FavouriteDbHelper db = new FavouriteDbHelper(activity);
        // Each entry holds the button, the saved type, the off icon and the on icon. The first
        // click must save the video and show the on icon; the second must delete it and restore
        // the off icon.
        Object[][] toggles = {
                {activity.favouriteButton, Constants.TYPE_FAVOURITE, R.drawable.ic_myfavorite, R.drawable.ic_myfavorite_active},
                {activity.watchLaterButton, Constants.TYPE_WATCH_LATER, R.drawable.ic_watch_later, R.drawable.ic_watch_later_active}};
        for (Object[] toggle : toggles) {
            ImageView button = (ImageView) toggle[0];
            button.performClick();
            assertEquals(1, db.getVideo("101", (String) toggle[1]).getCount());
            assertEquals(toggle[3], shadowOf(button.getDrawable()).getCreatedFromResId());
            button.performClick();
            assertEquals(0, db.getVideo("101", (String) toggle[1]).getCount());
            assertEquals(toggle[2], shadowOf(button.getDrawable()).getCreatedFromResId());
        }

        activity.shareButton.performClick();
        // The started activity is a chooser; its EXTRA_INTENT holds the actual ACTION_SEND, whose
        // text must include the video id.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("stubVid0101"));

        List<View> apps = Host.rows(activity.findViewById(R.id.rcSuggested));
        assertEquals(3, apps.size());
        assertEquals(View.VISIBLE, apps.get(0).findViewById(R.id.loutMain).getVisibility());
        assertEquals(View.GONE, apps.get(1).findViewById(R.id.loutMain).getVisibility());
        assertEquals(View.VISIBLE, apps.get(2).findViewById(R.id.loutMain).getVisibility());
    }

    /** Related taps switch the video and its description in place until the click count reaches the share count, then ask to share the app. */
    @Test
    public void relatedTapsSwitchUntilTheShareCount() {
        Host.api();
        // A share count of 3 means the prompt is due once three related taps have been counted,
        // not before.
        AppHelper.saveAppShareCount(RuntimeEnvironment.getApplication(), 3);
        AppHelper.saveAppMessage(RuntimeEnvironment.getApplication(), "Share the app with friends");
        VideoDetailsActivity activity = open();
        RecyclerView related = activity.findViewById(R.id.rcRelated);
        TextView description = activity.findViewById(R.id.txtDescription);
        assertEquals("A calm morning prayer.", description.getText().toString());
        // Each entry holds the id, title and description expected after tapping the second related
        // row. Going 103, then 102, then 103 shows the list changing with the video shown.
        String[][] taps = {{"103", "Morning prayer three", "Sung with a small choir."},
                {"102", "Morning prayer two", "A second morning prayer."},
                {"103", "Morning prayer three", "Sung with a small choir."}};
        for (int n = 0; n < taps.length; n++) {
            // The adapter is kept so the wait below can detect the list being replaced when the
            // new detail reply arrives.
            RecyclerView.Adapter<?> before = related.getAdapter();
            int requests = Host.api().posted("get_video_detail").size();
            View row = Host.rows(related).get(1);
            // The inner layoutmain view is what counts the click and switches the video in place.
            row.findViewById(R.id.layoutmain).performClick();
            assertEquals("stubVid0" + taps[n][0], activity.youTubePlayer.getCuedVideo());
            assertEquals(taps[n][1], activity.titleText.getText().toString());
            assertEquals(taps[n][1], activity.actionBarTitle.getText().toString());
            assertEquals(n + 1, AppHelper.getClickCount(activity));

            // A click on the row itself must neither count again nor open the dialog.
            row.performClick();
            assertEquals(n + 1, AppHelper.getClickCount(activity));
            assertNull(ShadowDialog.getLatestDialog());

            // The adapter is swapped when the reply arrives. The request must carry the tapped id,
            // and the new list must hold video 101 but not the one now playing.
            Host.await(() -> related.getAdapter() != before);
            List<Map<String, String>> posted = Host.api().posted("get_video_detail");
            assertEquals(requests + 1, posted.size());
            assertEquals(taps[n][0], posted.get(requests).get("video_id"));
            List<String> titles = Host.titles(related);
            assertTrue(titles.contains("Morning prayer one"));
            assertFalse(titles.contains(taps[n][1]));
            assertEquals(taps[n][2], description.getText().toString());
        }

        // With the count already at the share count of 3, this tap leaves 103 cued and the count
        // at 3, and shows the share dialog instead.
        Host.rows(related).get(0).performClick();
        assertEquals("stubVid0103", activity.youTubePlayer.getCuedVideo());
        assertEquals(3, AppHelper.getClickCount(activity));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Share the app with friends", ((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString());
        // Submitting must start a chooser and dismiss the dialog.
        dialog.findViewById(R.id.btnSubmit).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertFalse(dialog.isShowing());
    }

    private static VideoDetailsActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class)
                .putExtra("videoid", "101").putExtra("videotitle", "Morning prayer one").putExtra("videothumb", "thumb");
        VideoDetailsActivity activity = Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get();
        // Waits for the cued video rather than a fixed time, since the detail reply arrives off
        // the main thread.
        Host.await(() -> activity.youTubePlayer.getCuedVideo() != null);
        return activity;
    }
}
