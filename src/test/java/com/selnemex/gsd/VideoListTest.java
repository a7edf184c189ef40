/*
 * Robolectric tests that drive VideoListActivity against the ApiServer returned by Host.api() and
 * check three things: what the activity lays out in the inflate2 container, which forms it posts,
 * and which screens it starts. Each test opens the activity through open(). Its id, sub_cat_id and
 * name extras pick a category, a sub-category or every video. The test then waits with Host.await
 * for the blocks that the replies add. The grid, row and last helpers read the container's lists
 * and the server's recorded forms. scrollToEnd plays the user scrolling to the bottom, and the
 * activity answers that by asking for the next page.
 */
package com.selnemex.gsd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selnemex.gsd.Activity.VideoDetailsActivity;
import com.selnemex.gsd.Activity.VideoListActivity;
import com.selnemex.gsd.Model.ResponseModel;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import apistub.ApiServer;
import unnamed.AppHelper;
import unnamed.FavouriteDbHelper;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    /** A category shows its first page with the sub-category strip, pages on scrolling to its last page (once per page while it loads), and its rows open their screens. */
    @Test
    public void categoryListPagesToTheLastPage() {
        ApiServer api = Host.api();
        VideoListActivity a = open("1", null, "Devotional");
        LinearLayout blocks = a.findViewById(R.id.inflate2);
        // The container starts with two children: the sub-category strip at 0 and the first page's
        // grid at 1. Each later page adds one more grid, so page n sits at block n.
        Host.await(() -> blocks.getChildCount() == 2);
        RecyclerView strip = blocks.getChildAt(0).findViewById(R.id.rcList);
        assertEquals(2, strip.getAdapter().getItemCount());
        assertEquals(4, grid(blocks, 1).getAdapter().getItemCount());

        // Tapping the strip's second entry should start VideoListActivity again, narrowed to
        // sub-category 12 of the same category.
        row(strip, 1).performClick();
        Intent sub = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), sub.getComponent().getClassName());
        assertEquals("1", sub.getStringExtra("id"));
        assertEquals("12", sub.getStringExtra("sub_cat_id"));
        assertEquals("Evening prayers", sub.getStringExtra("name"));

        // Only the loutMain view inside a grid row is clicked, so the row's click handler is
        // expected there. The details screen gets the video's id, title and thumbnail address.
        row(grid(blocks, 1), 0).findViewById(R.id.loutMain).performClick();
        Intent video = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("101", video.getStringExtra("videoid"));
        assertEquals("Morning prayer one", video.getStringExtra("videotitle"));
        // The stub's url() puts baseUrl() in front of a relative image path, so this checks that
        // the thumbnail address passes through exactly as the server sent it.
        assertEquals(api.baseUrl() + "images/video101.png", video.getStringExtra("videothumb"));

        // Counting from the forms already posted keeps the checks below independent of any earlier
        // posts to the same server.
        int before = api.posted("get_video_list").size();
        // Two scrolls come before the reply lands. The second falls while page 2 is still loading,
        // and the count below expects it to send nothing.
        scrollToEnd(a);
        scrollToEnd(a);
        Host.await(() -> blocks.getChildCount() == 3);
        assertEquals(before + 1, api.posted("get_video_list").size());
        Map<String, String> second = last(api.posted("get_video_list"));
        assertEquals("1", second.get("cat_id"));
        assertEquals("2", second.get("page"));
        // Page 3 holds a single video and adds the fourth block.
        scrollToEnd(a);
        Host.await(() -> blocks.getChildCount() == 4);
        assertEquals(1, grid(blocks, 3).getAdapter().getItemCount());
        // A scroll past the last page must neither show the paging spinner nor post again, so the
        // count stays at two more than before.
        scrollToEnd(a);
        assertEquals(View.GONE, a.findViewById(R.id.probrpage).getVisibility());
        assertEquals(before + 2, api.posted("get_video_list").size());
        assertEquals("3", last(api.posted("get_video_list")).get("page"));
    }

    /** A sub-category lists only its own videos; the drawer's form (no id) lists every video without a strip. */
    @Test
    public void subCategoryAndAllVideosForms() {
        ApiServer api = Host.api();
        // Same category, narrowed to sub-category 11. The strip is still block 0, page 1 is block
        // 1, and page 2, with one video, is block 2.
        VideoListActivity a = open("1", "11", "Morning prayers");
        LinearLayout blocks = a.findViewById(R.id.inflate2);
        Host.await(() -> blocks.getChildCount() == 2);
        assertEquals("11", last(api.posted("get_video_list")).get("sub_cat_id"));
        scrollToEnd(a);
        Host.await(() -> blocks.getChildCount() == 3);
        assertEquals(1, grid(blocks, 2).getAdapter().getItemCount());
        assertEquals("Morning prayer five", ((TextView) row(grid(blocks, 2), 0).findViewById(R.id.txtTitle)).getText().toString());

        // Null id and null sub_cat_id is the form that lists every video.
        VideoListActivity all = open(null, null, "Videos");
        LinearLayout allBlocks = all.findViewById(R.id.inflate2);
        Host.await(() -> allBlocks.getChildCount() > 0);
        // There is only one child because, with no category, the reply carries no sub-categories.
        // So there is no strip, and the first grid is block 0.
        assertEquals(1, allBlocks.getChildCount());
        // The stub's parseForm drops empty values, so cat_id reads as null whether the app sent it
        // empty or left it out.
        assertNull(last(api.posted("get_video_list")).get("cat_id"));
        assertEquals(4, grid(allBlocks, 0).getAdapter().getItemCount());
    }

    /** The native ad is shown on the first sighting only; its install button counts the click and opens its link. */
    @Test
    public void nativeAdShownOnceAndInstallCountsClick() {
        ApiServer api = Host.api();
        // The ad only shows with the ads setting at "1", so the setting is stored before the first
        // page arrives.
        AppHelper.saveShowAdd(RuntimeEnvironment.getApplication(), "1");
        VideoListActivity a = open("1", null, "Devotional");
        LinearLayout blocks = a.findViewById(R.id.inflate2);
        Host.await(() -> blocks.getChildCount() == 2);
        // The first page's block holds the native ad view. It is expected to show the stub's type
        // 3 ad titled Sponsor Three.
        View ad = blocks.getChildAt(1).findViewById(R.id.relativenative);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals("Sponsor Three", ((TextView) ad.findViewById(R.id.texttitle)).getText().toString());

        // The count is read before the click so that the wait below looks for exactly one new
        // ad_click post.
        int clicks = api.adClicks("3");
        ad.findViewById(R.id.btninstall).performClick();
        Intent link = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("market://details?id=com.example.sponsor.three", link.getDataString());
        // The click is counted by a post that lands later, so the test waits here instead of
        // asserting straight away.
        Host.await(() -> api.adClicks("3") == clicks + 1);

        // A second opening of the same category expects the ad to be hidden, because it has
        // already been seen once.
        VideoListActivity again = open("1", null, "Devotional");
        LinearLayout againBlocks = again.findViewById(R.id.inflate2);
        Host.await(() -> againBlocks.getChildCount() == 2);
        assertEquals(View.GONE, againBlocks.getChildAt(1).findViewById(R.id.relativenative).getVisibility());
    }

    /** With the ads setting off, or with an empty ad list, the page shows no ad. */
    @Test
    public void adHiddenWhenSettingOffOrListEmpty() {
        Host.api();
        // Setting "0" hides the ad even though the server still sends type 3 ads.
        AppHelper.saveShowAdd(RuntimeEnvironment.getApplication(), "0");
        VideoListActivity a = open("1", null, "Devotional");
        LinearLayout blocks = a.findViewById(R.id.inflate2);
        Host.await(() -> blocks.getChildCount() == 2);
        assertEquals(View.GONE, blocks.getChildAt(1).findViewById(R.id.relativenative).getVisibility());

        // The stub leaves adsData out when it has no ads, so an empty list can only be tested by
        // feeding populateList directly. Called on the test thread, it adds block 2 at once, with
        // no waiting.
        AppHelper.saveShowAdd(RuntimeEnvironment.getApplication(), "1");
        a.populateList(a, new Gson().fromJson("{\"status\":\"1\",\"totalPages\":\"1\",\"totalItems\":\"1\",\"perPage\":\"4\","
                + "\"mainData\":[{\"videoId\":\"9\",\"videoTitle\":\"Only one\"}],\"adsData\":[]}", ResponseModel.class));
        assertEquals(3, blocks.getChildCount());
        assertEquals(View.GONE, blocks.getChildAt(2).findViewById(R.id.relativenative).getVisibility());
    }

    /** Closing the ad hides it and records the close for today; the first close on a new day clears earlier closes. */
    @Test
    public void closedAdHiddenAndClearedOnNewDay() {
        Host.api();
        AppHelper.saveShowAdd(RuntimeEnvironment.getApplication(), "1");
        VideoListActivity a = open("1", null, "Devotional");
        LinearLayout blocks = a.findViewById(R.id.inflate2);
        Host.await(() -> blocks.getChildCount() == 2);
        View ad = blocks.getChildAt(1).findViewById(R.id.relativenative);
        FavouriteDbHelper db = new FavouriteDbHelper(a);
        assertEquals(View.VISIBLE, ad.getVisibility());
        // This records a close of ad 4 under an old day and sets the stored date to that same day.
        // The next close is then the first one of a new day.
        db.insertClosedAd("4", "4", "01-01-2000");
        a.getSharedPreferences("todaydate", 0).edit().putString("date", "01-01-2000").commit();

        // Closing should hide the ad, drop ad 4's old row, record ad 3 and store today's date in
        // dd-MM-yyyy form.
        ad.findViewById(R.id.imgclose).performClick();
        assertEquals(View.GONE, ad.getVisibility());
        assertEquals(0, db.getClosedAd("4").getCount());
        assertEquals(1, db.getClosedAd("3").getCount());
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        assertEquals(today, a.getSharedPreferences("todaydate", 0).getString("date", null));
        // A second close on the same day adds a row without clearing, so ad 3 then has two rows.
        ad.findViewById(R.id.imgclose).performClick();
        assertEquals(2, db.getClosedAd("3").getCount());
    }

    /** A category without videos shows the empty state. */
    @Test
    public void emptyCategoryShowsEmptyState() {
        Host.api();
        // Whether category 4 is missing from the data or has no videos, the stub replies with
        // status 0 and No Record Found. For an empty list, paged() finds (0 + 4 - 1) / 4 = 0 pages
        // at four a page, so page 1 is out of range, and the activity should answer with the
        // no-data layout.
        VideoListActivity a = open("4", null, "Festivals");
        View message = a.findViewById(R.id.txtMessage);
        Host.await(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.loutNodata).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.probr).getVisibility());
    }

    /**
     * Any extra may be null. setup() takes the activity through create, start and resume before it
     * is returned.
     */
    private static VideoListActivity open(String id, String subCatId, String name) {
        Intent intent = new Intent().putExtra("id", id).putExtra("sub_cat_id", subCatId).putExtra("name", name);
        return Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
    }

    private static RecyclerView grid(LinearLayout blocks, int block) {
        return blocks.getChildAt(block).findViewById(R.id.rcList);
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a position with no bound view, so only
        // rows already laid out can be read.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Map<String, String> last(List<Map<String, String>> forms) {
        // Returns the newest form. An empty list throws IndexOutOfBoundsException.
        return forms.get(forms.size() - 1);
    }

    private static void scrollToEnd(VideoListActivity a) {
        ScrollView s = a.findViewById(R.id.nestedscroll);
        // Scrolls so that the content's bottom meets the view's bottom. For example, content
        // ending at 2000 in an 800-high view gives scrollY 1200.
        s.scrollTo(0, s.getChildAt(0).getBottom() - s.getHeight());
        // Scroll-changed listeners on the view tree observer are normally told during a draw pass,
        // which the test never runs. Calling the hidden dispatch method notifies them now.
        ReflectionHelpers.callInstanceMethod(s.getViewTreeObserver(), "dispatchOnScrollChanged");
    }
}
