/*
 * Checks under Robolectric that screens request ads from the test API only while the stored
 * show-ads flag is "1". It opens the home, about, privacy and video details screens and counts the
 * display_ad posts by their ad_type field. MainActivity's Timer thread must end before the counts
 * are compared, so the timed request has had its chance to run.
 */
package com.selnemex.gsd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;

import com.selnemex.gsd.Activity.MainActivity;
import com.selnemex.gsd.Activity.NavAboutUsPageActivity;
import com.selnemex.gsd.Activity.NavPrivacyPolicyActivity;
import com.selnemex.gsd.Activity.VideoDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.Set;

import apistub.ApiServer;
import unnamed.AppHelper;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** Ads: each screen asks for its ad type when ads are shown, and none asks when they are not. */
    @Test
    public void screensAskForAdsOnlyWhenShown() throws Exception {
        ApiServer api = Host.api();
        Context context = RuntimeEnvironment.getApplication();
        AppHelper.saveShowAdd(context, "1");
        // Counts are taken before the screens open, because earlier posts may already be on
        // record. The test treats ad_type "2" as a banner and "1" as an interstitial.
        int banners = count(api, "2");
        int interstitials = count(api, "1");
        Thread timer = openScreens(context);
        // Each of the four screens adds one banner request, so the count reaches banners + 4. The
        // later assertEquals checks that it went no higher.
        Host.await(() -> count(api, "2") >= banners + 4);
        awaitEnd(timer);
        // The interstitial request is awaited only after the Timer thread has ended.
        Host.await(() -> count(api, "1") > interstitials);
        assertEquals(banners + 4, count(api, "2"));

        AppHelper.saveShowAdd(context, "0");
        int shownInterstitials = count(api, "1");
        int details = api.posted("get_video_detail").size();
        timer = openScreens(context);
        awaitEnd(timer);
        // With ads off, the video details post shows that the screens have made their requests. Ad
        // counts that are unchanged after it mean no ad was asked for.
        Host.await(() -> api.posted("get_video_detail").size() > details);
        assertEquals(banners + 4, count(api, "2"));
        assertEquals(shownInterstitials, count(api, "1"));
    }

    /** Opens the four screens that ask for ads; returns MainActivity's Timer thread, null if already ended. */
    private static Thread openScreens(Context context) {
        // Timer threads are named "Timer-" plus a number. The one MainActivity's setup starts is
        // found by comparing the thread set before and after setup.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        Robolectric.buildActivity(MainActivity.class).setup();
        Thread timer = null;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Timer-")) {
                timer = thread;
            }
        }
        Robolectric.buildActivity(NavAboutUsPageActivity.class).setup();
        Robolectric.buildActivity(NavPrivacyPolicyActivity.class).setup();
        Intent video = new Intent(context, VideoDetailsActivity.class).putExtra("videoid", "101");
        Robolectric.buildActivity(VideoDetailsActivity.class, video).setup();
        return timer;
    }

    private static void awaitEnd(Thread timer) throws InterruptedException {
        if (timer != null) {
            timer.join(10000);
            // A timer still running after ten seconds fails the test.
            assertFalse(timer.isAlive());
        }
    }

    private static int count(ApiServer api, String adType) {
        int count = 0;
        for (Map<String, String> form : api.posted("display_ad")) {
            count += adType.equals(form.get("ad_type")) ? 1 : 0;
        }
        return count;
    }
}
