/*
 * Robolectric test that the privacy policy and about-us screens load the address saved through
 * AppHelper, and that back walks the web history before closing the screen. checkPage reads the
 * activity's WebView through its Robolectric shadow, which records loads and goBack calls and lets
 * the test set whether there is history.
 */
package com.selnemex.gsd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.selnemex.gsd.Activity.NavAboutUsPageActivity;
import com.selnemex.gsd.Activity.NavPrivacyPolicyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import unnamed.AppHelper;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /** Privacy policy and About us: the stored page loads, and back walks the page history before closing. */
    @Test
    public void pagesLoadAndBackWalksHistory() {
        Context context = RuntimeEnvironment.getApplication();
        String privacy = Host.api().baseUrl() + "pages/privacy.html";
        String about = Host.api().baseUrl() + "pages/about.html";
        // The addresses are saved before the activities are built, because checkPage expects the
        // page to be loaded once setup returns.
        AppHelper.savePrivacyPolicy(context, privacy);
        AppHelper.saveAboutUs(context, about);

        checkPage(Robolectric.buildActivity(NavPrivacyPolicyActivity.class).setup().get(), privacy);
        checkPage(Robolectric.buildActivity(NavAboutUsPageActivity.class).setup().get(), about);
    }

    private static void checkPage(Activity activity, String url) {
        WebView webView = activity.findViewById(R.id.webview);
        ShadowWebView web = shadowOf(webView);
        assertEquals(url, web.getLastLoadedUrl());

        web.setCanGoBack(true);
        // With history, a back press should go back one page, report the key as handled and leave
        // the activity open.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // Without history, the press must close the screen instead of calling goBack again.
        web.setCanGoBack(false);
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, down);
        // Activity.onKeyDown starts tracking on the down event object, not on this new up event.
        // FLAG_TRACKING is therefore set by hand so that onKeyUp treats this as a completed back
        // press and finishes.
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, KeyEvent.changeFlags(
                new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK), KeyEvent.FLAG_TRACKING));
        assertEquals(1, web.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }
}
