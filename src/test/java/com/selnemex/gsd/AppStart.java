/*
 * Walks the app's start path once and prints what happens instead of asserting it. The splash
 * screen registers the device, and the home screen is then built from the intent the splash
 * started. Each home section is printed as its title followed by the titles of its shown rows.
 */
package com.selnemex.gsd;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnemex.gsd.Activity.MainActivity;
import com.selnemex.gsd.Activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import unnamed.AppHelper;

/**
 * The README's start command, not a test: launches the manifest's launcher under Robolectric
 * against the API stand-in at Constants.BASE_URL and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        // A device has an id; the host gives this one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "example-device");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // A non-empty show-ads value marks that the registration reply has been stored.
        Host.await(() -> !AppHelper.getShowAdd(splash).isEmpty());
        System.out.println("Device registered; share count " + AppHelper.getAppShareCount(splash));
        // Advances the main looper's clock by 1.2 s so the splash screen's delayed start of the
        // home screen has run before the intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        Intent home = shadowOf(splash).getNextStartedActivity();

        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        LinearLayout sections = main.findViewById(R.id.loutInflate);
        Host.await(() -> sections.getChildCount() > 0);
        for (int i = 0; i < sections.getChildCount(); i++) {
            View section = sections.getChildAt(i);
            TextView title = section.findViewById(R.id.txtTitle);
            RecyclerView list = section.findViewById(R.id.rcList);
            // A section with no title view is the banner slider and has no row list to print.
            if (title == null) {
                System.out.println("Banner slider");
                continue;
            }
            StringBuilder items = new StringBuilder();
            // This counts the list's laid-out child views, not its adapter items, so only the rows
            // that were laid out get printed.
            for (int j = 0; j < list.getChildCount(); j++) {
                TextView item = list.getChildAt(j).findViewById(R.id.txtTitle);
                items.append(j == 0 ? "" : ", ").append(item.getText());
            }
            System.out.println(title.getText() + ": " + items);
        }
    }
}
