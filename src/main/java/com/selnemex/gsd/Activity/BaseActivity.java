/*
 * Activity base class that hands the framework a base context passed through
 * LocaleContextWrapper.wrap instead of the raw one.
 */
package com.selnemex.gsd.Activity;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import unnamed.LocaleContextWrapper;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }


}
