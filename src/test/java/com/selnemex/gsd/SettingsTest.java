/*
 * Exercises the settings screen and the locale wrapper. A preference changed on one settings
 * instance is checked on a freshly built one. Each language change is followed through the finish
 * of the settings screen and into a new MainActivity, whose action-bar title shows the active
 * language. The second test uses LocaleContextWrapper directly on the application context.
 */
package com.selnemex.gsd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import com.selnemex.gsd.Activity.MainActivity;
import com.selnemex.gsd.Activity.NavSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import unnamed.AppHelper;
import unnamed.LocaleContextWrapper;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * This is the home title expected while Gujarati is active; it is compared against the
     * MainActivity action bar.
     */
    private static final String GUJARATI_HOME = "હોમ";

    /** Settings: the notification switch is kept, the cache is cleared, the version shows, the language switches. */
    @Test
    public void settingsScreen() throws Exception {
        Host.api();
        NavSettingActivity settings = Robolectric.buildActivity(NavSettingActivity.class).setup().get();
        Switch notifications = settings.findViewById(R.id.switch_notifcation);
        // The switch starts checked, and unchecking it must store the string "false" at once.
        assertTrue(notifications.isChecked());
        notifications.setChecked(false);
        assertEquals("false", AppHelper.getNoti(settings));
        assertEquals("1.0", ((TextView) settings.findViewById(R.id.tv_app_version_des)).getText().toString());

        // A file is planted in the cache directory to give the clear-cache click something to
        // delete.
        File cached = new File(settings.getCacheDir(), "thumb.tmp");
        assertTrue(cached.createNewFile());
        settings.findViewById(R.id.layout_clear_cache).performClick();
        assertFalse(cached.exists());
        assertEquals("Clear cache", ShadowToast.getTextOfLatestToast());

        // A rebuilt activity proves the notification choice was stored and read back, not only
        // held in the view.
        settings = Robolectric.buildActivity(NavSettingActivity.class).setup().get();
        assertFalse(((Switch) settings.findViewById(R.id.switch_notifcation)).isChecked());
        settings.findViewById(R.id.switch_language).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((RadioButton) dialog.findViewById(R.id.rdo_guj)).setChecked(true);
        // OK applies the radio choice: the stored language becomes gu and the screen finishes into
        // a new home screen.
        dialog.findViewById(R.id.tv_lan_ok).performClick();
        assertEquals("gu", LocaleContextWrapper.getLanguage(settings));
        assertEquals(GUJARATI_HOME, homeTitle(settings));

        // On a new screen, the language label reflects the stored language. The English and
        // Gujarati buttons are then tried as a second way to change it.
        settings = Robolectric.buildActivity(NavSettingActivity.class).setup().get();
        assertEquals("ગુજરાતી", ((TextView) settings.findViewById(R.id.switch_language)).getText().toString());
        settings.findViewById(R.id.btn_english).performClick();
        assertEquals("en", LocaleContextWrapper.getLanguage(settings));
        assertEquals("Home", homeTitle(settings));

        settings = Robolectric.buildActivity(NavSettingActivity.class).setup().get();
        settings.findViewById(R.id.btn_guj).performClick();
        assertEquals("gu", LocaleContextWrapper.getLanguage(settings));
        assertEquals(GUJARATI_HOME, homeTitle(settings));
    }

    /** A stored language makes a wrapped context resolve its strings in that language. */
    @Test
    public void wrappedContextFollowsStoredLanguage() {
        Context context = RuntimeEnvironment.getApplication();
        // The stored language is en before this test changes it.
        assertEquals("en", LocaleContextWrapper.getLanguage(context));
        assertEquals("Setting", LocaleContextWrapper.wrap(context).getString(R.string.setting));
        LocaleContextWrapper.setLocale(context, "gu");
        assertEquals("સેટિંગ", LocaleContextWrapper.wrap(context).getString(R.string.setting));
    }

    private static String homeTitle(NavSettingActivity settings) {
        // Idles the main looper so the finish and activity start posted by the language change
        // have run before they are asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.isFinishing());
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // MainActivity is built from the exact intent the settings screen started, so its title is
        // resolved under the new language.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        TextView title = main.getSupportActionBar().getCustomView().findViewById(R.id.action_bar_title);
        return title.getText().toString();
    }
}
