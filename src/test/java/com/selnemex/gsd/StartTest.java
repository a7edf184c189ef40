/*
 * Covers app start-up: the splash registering the device with a get_device post, the offline error
 * dialog and its retries, token refresh through the Firebase service, and notification payloads
 * handed to the splash. Recorded posts accumulate, so each check takes a count first and looks
 * only at posts made after it. splashToHome fixes the order the splash tests rely on. It resets
 * the share count and waits until the registration reply sets it. It then steps the looper by
 * exact times to catch the delayed hand-off to MainActivity.
 */
package com.selnemex.gsd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.selnemex.gsd.Activity.MainActivity;
import com.selnemex.gsd.Activity.SplashScreenActivity;
import com.selnemex.gsd.Activity.VideoDetailsActivity;
import com.selnemex.gsd.Firebase.MyFirebaseInstanceIDService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import apistub.ApiServer;
import unnamed.AppHelper;
import unnamed.Constants;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Returns the get_device posts from index from onward. from must not exceed the current count,
     * or subList throws.
     */
    private static List<Map<String, String>> devicePosts(ApiServer api, int from) {
        List<Map<String, String>> all = api.posted("get_device");
        return all.subList(from, all.size());
    }

    private static Intent splashToHome(Intent start) {
        // The share count is reset to 0 so the wait below can detect the registration reply, which
        // is expected to store 3.
        AppHelper.saveAppShareCount(RuntimeEnvironment.getApplication(), 0);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, start).setup().get();
        Host.await(() -> AppHelper.getAppShareCount(splash) == 3);
        // Idling 1199 ms and then 1 ms pins the hand-off to exactly 1200 ms: nothing has started
        // at 1199, and the splash is finishing at 1200.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1199));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Start: the splash registers the device with the token made after the old one's deletion, stores the reply's settings, opens the home screen; both screens are tracked. */
    @Test
    public void splashRegistersStoresSettingsAndOpensHome() {
        ApiServer api = Host.api();
        int before = api.posted("get_device").size();
        // The token is captured before the splash runs. The stored token must differ from it
        // afterwards, because the splash is expected to replace it.
        String old = FirebaseInstanceId.getInstance().getToken();
        Intent home = splashToHome(new Intent());
        Context app = RuntimeEnvironment.getApplication();
        // The first post after the earlier count is the one this splash made.
        Map<String, String> form = devicePosts(api, before).get(0);
        assertEquals("test-device", form.get("device_id"));
        assertNotEquals(old, AppHelper.getDeviceToken(app));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), AppHelper.getDeviceToken(app));
        assertEquals(AppHelper.getDeviceToken(app), form.get("device_token"));
        assertEquals("1", AppHelper.getShowAdd(app));
        assertEquals(api.baseUrl() + "pages/privacy.html", AppHelper.getPrivacyPolicy(app));
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

        Robolectric.buildActivity(MainActivity.class, home).setup();
        List<String> screens = GoogleAnalytics.getInstance(app).getDispatchedScreens();
        // Only the last two dispatched screens are compared, since the list may hold entries from
        // before this test.
        assertEquals(List.of("SplashScreenActivity", "MainActivity"), screens.subList(screens.size() - 2, screens.size()));
    }

    /** Start without network: the error dialog shows; Retry offline shows it again, Retry online registers the device, with a new token when none is stored. */
    @Test
    public void noNetworkShowsErrorDialogAndRetryRegisters() {
        Context app = RuntimeEnvironment.getApplication();
        int before = Host.api().posted("get_device").size();
        // The first round starts with whatever token is stored. It must end with a non-empty token
        // and exactly one new registration.
        String token = retryOnline();
        assertNotEquals("", token);
        assertEquals(1, devicePosts(Host.api(), before).size());

        // A unique stored token, built from nanoTime, checks that a stored token is reused by the
        // second registration rather than replaced.
        AppHelper.saveDeviceToken(app, "retry-" + System.nanoTime());
        assertEquals(AppHelper.getDeviceToken(app), retryOnline());
        assertEquals(2, devicePosts(Host.api(), before).size());
    }

    /** Starts the splash offline, checks its dialogs, retries online; returns the token the device registered with. */
    private static String retryOnline() {
        ApiServer api = Host.api();
        Context app = RuntimeEnvironment.getApplication();
        int before = api.posted("get_device").size();
        ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class);
        // The active network is read before it is cleared, so it can be restored for the online
        // retry.
        ConnectivityManager cm = (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // The network is removed before setup, so the splash finds no connection on its first
        // check.
        shadowOf(cm).setActiveNetworkInfo(null);
        controller.setup();

        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        assertEquals(Constants.networkErrorTitle, ((TextView) first.findViewById(R.id.txtTitle)).getText().toString());
        // Retrying while still offline must dismiss the first dialog and show a new one, not reuse
        // it.
        first.findViewById(R.id.btnSubmit).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());

        shadowOf(cm).setActiveNetworkInfo(network);
        second.findViewById(R.id.btnSubmit).performClick();
        assertFalse(second.isShowing());
        // Waits for a get_device post carrying the currently stored token. The token is read again
        // on each poll because registration may store a new one.
        Host.await(() -> devicePosts(api, before).stream().anyMatch(f -> AppHelper.getDeviceToken(app).equals(f.get("device_token"))));
        return AppHelper.getDeviceToken(app);
    }

    /** Token refresh: the Firebase service stores the new token and registers the device with it. */
    @Test
    public void tokenRefreshStoresTokenAndRegisters() throws Exception {
        ApiServer api = Host.api();
        // Deleting the instance id first means the service has a fresh token to store.
        FirebaseInstanceId.getInstance().deleteInstanceId();
        int before = api.posted("get_device").size();
        // The service is started with the instance-id event action, then create and one
        // startCommand run it.
        Robolectric.buildService(MyFirebaseInstanceIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT"))
                .create().startCommand(0, 1);
        String token = AppHelper.getDeviceToken(RuntimeEnvironment.getApplication());
        assertEquals(FirebaseInstanceId.getInstance().getToken(), token);
        Host.await(() -> devicePosts(api, before).stream()
                .anyMatch(f -> token.equals(f.get("device_token")) && "test-device".equals(f.get("device_id"))));
    }

    /** Notification: the splash's bundle leads to that video's details over the home screen; bad JSON opens none. */
    @Test
    public void notificationOpensVideoDetailsOverHome() {
        Host.api();
        // The videoId, title and image of this payload are expected in the details intent extras
        // below.
        String json = "{\"image\":\"thumb.png\",\"title\":\"Story two\",\"message\":\"New\","
                + "\"videoId\":\"302\",\"redirectScreen\":\"video\",\"notificationID\":\"7\"}";
        Intent home = splashToHome(new Intent().putExtra("bundle", json));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("302", details.getStringExtra("videoid"));
        assertEquals("Story two", details.getStringExtra("videotitle"));
        assertEquals("thumb.png", details.getStringExtra("videothumb"));

        // Malformed JSON must still reach home, but MainActivity then starts no details screen.
        home = splashToHome(new Intent().putExtra("bundle", "{not json"));
        main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
