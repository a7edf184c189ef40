package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Keeps the app's chosen language and wraps contexts so their resources resolve in it.
 */
public class LocaleContextWrapper {
    private static final String PREFERENCES = "language";
    private static final String KEY_LANGUAGE = "language";

    /**
     * The stored language code, "en" until one is set.
     */
    public static String getLanguage(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        return preferences.getString(KEY_LANGUAGE, "en");
    }

    /**
     * Stores the language; screens created from then on resolve their resources in it.
     */
    public static void setLocale(Context context, String language) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        preferences.edit().putString(KEY_LANGUAGE, language).commit();
    }

    /**
     * The context in the stored language.
     */
    public static Context wrap(Context context) {
        return wrapWithLanguage(context, getLanguage(context));
    }

    public static Context wrapWithLanguage(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
