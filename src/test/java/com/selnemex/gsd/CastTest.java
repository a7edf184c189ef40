/*
 * Robolectric tests of the cast screens against the test API. They cover the cast list opened from
 * the drawer and from a home section, the cast details screen with its header, paged video grid
 * and description page, and the empty state. Helpers open the list and details screens from
 * intents and read a row's title by adapter position. They can also force a grid to lay out all
 * its rows, so positions past the first screen have view holders.
 */
package com.selnemex.gsd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnemex.gsd.Activity.CastDetailsActivity;
import com.selnemex.gsd.Activity.MainActivity;
import com.selnemex.gsd.Activity.TopCastListActivity;
import com.selnemex.gsd.Model.ResponseModel;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class CastTest {

    /** The drawer's Cast lists all cast, a top cast section's "next" lists its type, and each cast row opens its details. */
    @Test
    public void topCastListsFromDrawerAndSectionNext() {
        Host.api();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout sections = main.findViewById(R.id.loutInflate);
        Host.await(() -> sections.getChildCount() > 0);

        main.findViewById(R.id.navCast).performClick();
        RecyclerView all = castList(shadowOf(main).getNextStartedActivity());
        // The drawer's entry lists every cast, which is five in the server's data.
        assertEquals(5, all.getAdapter().getItemCount());

        // Child 3 is the top singers section, after the banner slider, categories and top actors.
        // Its next arrow opens the list filtered by cast_type "2".
        View singers = sections.getChildAt(3);
        assertEquals("Top singers", ((TextView) singers.findViewById(R.id.txtTitle)).getText().toString());
        singers.findViewById(R.id.imgNext).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("2", next.getStringExtra("cast_type"));
        RecyclerView typed = castList(next);
        assertEquals(2, typed.getAdapter().getItemCount());
        assertEquals("Singer One", title(typed, 0));
        assertEquals("Singer Two", title(typed, 1));

        // Clicking the second row passes that cast's id and title to the details screen. The
        // started intent is read from the list's own activity, not from MainActivity.
        typed.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.loutMain).performClick();
        Intent details = shadowOf((TopCastListActivity) typed.getContext()).getNextStartedActivity();
        assertEquals(CastDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("5", details.getStringExtra("CastId"));
        assertEquals("Singer Two", details.getStringExtra("Casttitle"));
    }

    /** Cast details show the header, page 1 of the grid, the next page when the last row is bound, and the cast's page, whose own-host links the WebView loads and whose host-less links the screen takes; a reply without a total still lists its videos. */
    @Test
    public void castDetailsShowHeaderPagesAndDescription() {
        ApiServer api = Host.api();
        int before = api.posted("get_video_list").size();
        CastDetailsActivity a = open("4", "Singer One");
        RecyclerView grid = a.findViewById(R.id.rcList);
        // Eight items appear only after two pages have loaded, so this wait covers both
        // get_video_list posts.
        Host.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 8);
        List<Map<String, String>> forms = api.posted("get_video_list");
        // Counting from before keeps this check apart from posts made by earlier tests. The first
        // new post asks for page 1, and the second asks for page 2 of cast 4.
        assertEquals(before + 2, forms.size());
        assertEquals("1", forms.get(before).get("page"));
        assertEquals("4", forms.get(before + 1).get("cast_id"));
        assertEquals("2", forms.get(before + 1).get("page"));
        // Positions 3 and 4 sit on either side of the page boundary: the last video of page 1 and
        // the first of page 2.
        layOut(grid);
        assertEquals("Morning prayer five", title(grid, 3));
        assertEquals("Evening prayer one", title(grid, 4));

        // The header's progress bar goes away once the cast's profile has loaded. Only then are
        // the title and the video count of 8 checked.
        Host.await(() -> a.findViewById(R.id.probrProfile).getVisibility() == View.GONE);
        TextView title = a.getSupportActionBar().getCustomView().findViewById(R.id.action_bar_title);
        assertEquals("Singer One", title.getText().toString());
        assertEquals("8 " + a.getString(R.string.videos), ((TextView) a.findViewById(R.id.txtVideoCount)).getText().toString());

        a.findViewById(R.id.loutHeaderDescription).performClick();
        WebView web = a.findViewById(R.id.webView);
        // Opening the description loads the cast's page from the server's base URL.
        assertEquals(api.baseUrl() + "pages/cast-4.html", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // false lets the WebView itself load a link on the server's host. true means the screen
        // takes a link that has no host, such as mailto.
        assertFalse(client.shouldOverrideUrlLoading(web, api.baseUrl() + "pages/about.html"));
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:cast@example.com"));

        // Binding a reply that has a currentPage but no total replaces the grid with its single
        // video.
        a.bindCastDetails(a, new Gson().fromJson("{\"status\":\"1\",\"message\":\"Success\",\"currentPage\":\"1\","
                + "\"mainData\":[{\"videoId\":\"9\",\"videoTitle\":\"Only one\"}]}", ResponseModel.class));
        layOut(grid);
        assertEquals("Only one", title(grid, 0));
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    /** A cast without videos shows the empty state with its message. */
    @Test
    public void castWithoutVideosShowsEmptyState() {
        Host.api();
        CastDetailsActivity a = open("3", "Actor Three");
        // The grid's progress bar hides once the reply has been handled, so the empty-state views
        // are checked only after that.
        Host.await(() -> a.findViewById(R.id.probr).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.loutNodata).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.txtMessage).getVisibility());
    }

    private static RecyclerView castList(Intent intent) {
        assertEquals(TopCastListActivity.class.getName(), intent.getComponent().getClassName());
        TopCastListActivity a = Robolectric.buildActivity(TopCastListActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.rcList);
        // Waits for at least one laid-out row, so callers can read positions right away.
        Host.await(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out. Callers lay
     * out the list first for positions past the first screen.
     */
    private static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txtTitle)).getText().toString();
    }

    private static void layOut(RecyclerView list) {
        // A height spec of 0 is UNSPECIFIED mode, so the list measures tall enough to hold every
        // row. The layout then uses that measured height.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), 0);
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getTop() + list.getMeasuredHeight());
    }

    private static CastDetailsActivity open(String id, String title) {
        Intent intent = new Intent().putExtra("CastId", id).putExtra("Casttitle", title);
        return Robolectric.buildActivity(CastDetailsActivity.class, intent).setup().get();
    }
}
