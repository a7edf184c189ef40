/*
 * Robolectric tests of the home screen against the test API. They cover its sections and their
 * order, the first-run policy dialog, the drawer and back button, the links from sections and
 * drawer items, and the share, rate and contact actions. Helpers build a home screen and wait for
 * all six sections, click a view and check which screen the next started intent targets, fetch the
 * first row of a section's list, and unwrap share choosers. Section 0 is the banner slider, and
 * sections 1 to 5 carry titles.
 */
package com.selnemex.gsd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnemex.gsd.Activity.CastDetailsActivity;
import com.selnemex.gsd.Activity.MainActivity;
import com.selnemex.gsd.Activity.NavAboutUsPageActivity;
import com.selnemex.gsd.Activity.NavMyFavoriteActivity;
import com.selnemex.gsd.Activity.NavPrivacyPolicyActivity;
import com.selnemex.gsd.Activity.NavSettingActivity;
import com.selnemex.gsd.Activity.NavWatchLaterActivity;
import com.selnemex.gsd.Activity.TopCastListActivity;
import com.selnemex.gsd.Activity.VideoDetailsActivity;
import com.selnemex.gsd.Activity.VideoListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import me.crosswall.lib.coverflow.core.PagerContainer;
import unnamed.AppHelper;
import unnamed.Constants;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The Robolectric application, used to store preferences before a screen reads them.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private static MainActivity home() {
        Host.api();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout sections = activity.findViewById(R.id.loutInflate);
        // Six children are the banner slider plus the five titled sections. Waiting for fewer
        // would let a test reach a section that has not been added yet.
        Host.await(() -> sections.getChildCount() == 6);
        return activity;
    }

    private static View section(Activity activity, int index) {
        return ((ViewGroup) activity.findViewById(R.id.loutInflate)).getChildAt(index);
    }

    /**
     * The click must start exactly the given screen. The intent is taken off the activity's queue
     * of started intents, so each call reads the next one.
     */
    private static Intent open(Activity activity, View view, Class<?> screen) {
        view.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Returns the first row of a section's list, or the view with the given id inside that row. An
     * id of 0 returns the whole row.
     */
    private static View row(Activity activity, int section, int id) {
        RecyclerView list = section(activity, section).findViewById(R.id.rcList);
        // Rows are bound after the section is added, so this waits until position 0 has a view
        // holder.
        Host.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        return id == 0 ? row : row.findViewById(id);
    }

    /** The host draws no frames, so the drawer's slide is finished by hand. */
    private static void settle(DrawerLayout drawer) {
        // Advancing the clock by a second lets the drawer's settle animation post its steps.
        // computeScroll then applies the final position, and the last idle runs whatever that
        // queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString();
    }

    /**
     * Shares go through a chooser. This checks the wrapper and returns the inner ACTION_SEND
     * intent.
     */
    private static Intent sent(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    private static void assertEmailChooser(Intent chooser) {
        assertArrayEquals(new String[]{Constants.CONTACT_EMAIL}, sent(chooser).getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    /** Home: sections in the reply's order, the first-run policy dialog once, the drawer and the back rules. */
    @Test
    public void homeSectionsDialogDrawerAndBack() {
        AppHelper.saveAppPolicy(app, "Policy for tests");
        MainActivity activity = home();
        assertNotNull(section(activity, 0).findViewById(R.id.pager_container));
        String[] titles = new String[5];
        for (int i = 0; i < 5; i++) {
            titles[i] = ((TextView) section(activity, i + 1).findViewById(R.id.txtTitle)).getText().toString();
        }
        assertEquals(Arrays.asList("Categories", "Top actors", "Top singers", "Devotional", "Songs of Singer One"), Arrays.asList(titles));
        // The policy stored before the screen opened is shown in a dialog on the first home
        // screen.
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        assertEquals("Policy for tests", text(info));
        // A second home screen opens no new dialog, so the policy is shown only once.
        int shown = ShadowDialog.getShownDialogs().size();
        home();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        activity.getSupportActionBar().getCustomView().findViewById(R.id.imgNavigation).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // With the drawer open, back only closes the drawer and shows no exit toast.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNull(ShadowToast.getLatestToast());

        // The first back with the drawer closed shows a toast instead of finishing. After 2001 ms
        // the next back counts as a first press again. Only a back right after that one finishes
        // the screen.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.touch_again_to_exit), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Home links: banner play, category, cast and video rows and each section's "next" open the right screen. */
    @Test
    public void homeLinksOpenTheirScreens() {
        MainActivity activity = home();
        // The banner's first page shows its play button once its data is bound. Play passes the
        // video id, the title and the full thumbnail URL.
        View page = ((PagerContainer) section(activity, 0).findViewById(R.id.pager_container)).getViewPager().getChildAt(0);
        View play = page.findViewById(R.id.btnPlay);
        Host.await(() -> play.getVisibility() == View.VISIBLE);
        Intent intent = open(activity, play, VideoDetailsActivity.class);
        assertEquals("101", intent.getStringExtra("videoid"));
        assertEquals("Morning prayer one", intent.getStringExtra("videotitle"));
        assertEquals(Host.api().baseUrl() + "images/video101.png", intent.getStringExtra("videothumb"));

        // Rows come from sections 1, 2 and 4: a category opens its video list, a top actor opens
        // cast details, and a devotional video opens its details. In sections 2 and 4 the click
        // goes to an inner layout, not to the row itself.
        intent = open(activity, row(activity, 1, 0), VideoListActivity.class);
        assertEquals("1", intent.getStringExtra("id"));
        assertEquals("Devotional", intent.getStringExtra("name"));
        intent = open(activity, row(activity, 2, R.id.loutMain), CastDetailsActivity.class);
        assertEquals("1", intent.getStringExtra("CastId"));
        assertEquals("Actor One", intent.getStringExtra("Casttitle"));
        intent = open(activity, row(activity, 4, R.id.layoutmain), VideoDetailsActivity.class);
        assertEquals("101", intent.getStringExtra("videoid"));
        assertEquals("Morning prayer one", intent.getStringExtra("videotitle"));

        // Each section's next arrow opens that section's full listing: cast type 2 for top
        // singers, category 1 for devotional, and cast 4 for the singer's songs.
        intent = open(activity, section(activity, 3).findViewById(R.id.imgNext), TopCastListActivity.class);
        assertEquals("2", intent.getStringExtra("cast_type"));
        intent = open(activity, section(activity, 4).findViewById(R.id.imgNext), VideoListActivity.class);
        assertEquals("1", intent.getStringExtra("id"));
        assertEquals("Devotional", intent.getStringExtra("name"));
        intent = open(activity, section(activity, 5).findViewById(R.id.imgNext), CastDetailsActivity.class);
        assertEquals("4", intent.getStringExtra("CastId"));
        assertEquals("Singer One", intent.getStringExtra("Casttitle"));
    }

    /** Drawer items open their screens. */
    @Test
    public void drawerItemsOpenTheirScreens() {
        MainActivity activity = home();
        // The two arrays pair up by index, so they must keep the same length and order. The
        // disclaimer item opens the about-us screen.
        int[] items = {R.id.navMyFavorite, R.id.navWatchLater, R.id.navCast, R.id.navSetting, R.id.navPrivacyPolicy, R.id.navDisclaimer};
        Class<?>[] screens = {NavMyFavoriteActivity.class, NavWatchLaterActivity.class, TopCastListActivity.class,
                NavSettingActivity.class, NavPrivacyPolicyActivity.class, NavAboutUsPageActivity.class};
        for (int i = 0; i < items.length; i++) {
            open(activity, activity.findViewById(items[i]), screens[i]);
        }
        // The videos item opens the video list under the name Videos.
        assertEquals("Videos", open(activity, activity.findViewById(R.id.navVideos), VideoListActivity.class).getStringExtra("name"));
    }

    /** Share app: text share without an image; with one, permissions first, denial dialog, then the downloaded image shared. */
    @Test
    public void shareAppAsksPermissionsAndSharesImage() {
        MainActivity activity = home();
        View share = activity.findViewById(R.id.navShareApp);
        // With a share message stored and no share image yet, sharing sends plain text at once and
        // asks for no permission.
        AppHelper.saveAppShareMessage(app, "Share this app");
        share.performClick();
        Intent text = sent(shadowOf(activity).getNextStartedActivity());
        assertEquals("text/plain", text.getType());
        assertEquals("Share this app", text.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // The downloaded image is expected at this path under external storage.
        File image = new File(Environment.getExternalStorageDirectory(), "gsd/share.png.png");
        AppHelper.saveAppShareImage(app, Host.api().baseUrl() + "images/share.png");
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        share.performClick();
        // Once an image URL is stored, sharing first asks for both storage permissions.
        assertEquals(Arrays.asList(storage), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // Discards the next started intent, if there is one, so the later read gets the image
        // share.
        shadowOf(activity).getNextStartedActivity();
        // The result comes back with request code 73. Denying both permissions shows the
        // permission-denied dialog.
        activity.onRequestPermissionsResult(73, storage, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.permission_denied), text(ShadowDialog.getLatestDialog()));

        // The grant is recorded on the application as well as reported in the result array.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        activity.onRequestPermissionsResult(73, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The download runs off the main thread, so this waits for the share to start. It then
        // checks that the file has bytes and is shared as a content URI under the app's package
        // authority.
        Host.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(image.length() > 0);
        Uri stream = sent(shadowOf(activity).getNextStartedActivity()).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.selnemex.gsd", stream.getAuthority());
    }

    /** Rate app: the dialog's store icon opens the app's store page, its mail icon the email chooser. */
    @Test
    public void rateDialogOpensStoreAndMail() {
        MainActivity activity = home();
        activity.findViewById(R.id.navRateApp).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.icon_rateApp).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page is addressed by the app's package id.
        assertEquals("https://play.google.com/store/apps/details?id=com.selnemex.gsd", store.getDataString());
        // The rate dialog is opened a second time to reach the mail icon.
        activity.findViewById(R.id.navRateApp).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.icon_mail).performClick();
        assertEmailChooser(shadowOf(activity).getNextStartedActivity());
    }

    /** Contact us: the dialog shows the stored contact text and its OK opens the email chooser. */
    @Test
    public void contactUsShowsContentAndMails() {
        MainActivity activity = home();
        // The content is stored after the home screen opens but before the click, and the dialog
        // shows it.
        AppHelper.saveContactUsContent(app, "Mail us any time");
        activity.findViewById(R.id.navContactUs).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Mail us any time", text(dialog));
        // OK opens an email chooser addressed only to Constants.CONTACT_EMAIL.
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertEmailChooser(shadowOf(activity).getNextStartedActivity());
    }
}
