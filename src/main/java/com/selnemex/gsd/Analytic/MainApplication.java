/*
 * Wraps the base context with the language LocaleContextWrapper.getLanguage reads from it;
 * onCreate only defers to MyApplication.
 */
package com.selnemex.gsd.Analytic;

import android.content.Context;

import unnamed.LocaleContextWrapper;

public class MainApplication extends MyApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleContextWrapper.wrapWithLanguage(base, LocaleContextWrapper.getLanguage(base)));
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
