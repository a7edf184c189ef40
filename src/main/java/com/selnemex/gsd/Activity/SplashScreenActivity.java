/*
 * Shows the splash screen, stores any notification payload from the launch extras, and registers
 * the device once a device token exists. With a network, a stored non-blank token is registered
 * straight away; otherwise a background thread deletes the Firebase instance id, fetches a new
 * token, saves it and registers. Without a network, a non-cancelable dialog offers Retry, which
 * repeats the same check. registerDevice gathers the Android ID, OS release, device model, saved
 * token and app version into the static requestModel and hands it to a DeviceRegistrar; the static
 * instance field supplies the activity when the caller's context is not one.
 */
package com.selnemex.gsd.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.selnemex.gsd.Analytic.MyApplication;
import com.selnemex.gsd.Model.RequestModel;
import com.selnemex.gsd.R;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;

import unnamed.AppHelper;
import unnamed.Constants;
import unnamed.DeviceRegistrar;
import unnamed.LocaleContextWrapper;

public class SplashScreenActivity extends AppCompatActivity {

    /**
     * Static and shared; each registerDevice call replaces it with a new model.
     */
    private static RequestModel requestModel;

    /**
     * Holds the most recently created splash activity. registerDevice hands this instance to
     * DeviceRegistrar when the context it was given is not an activity.
     */
    private static SplashScreenActivity instance;


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // Set before any registerDevice call, including those from background threads below.
        instance=this;
        MyApplication.getInstance().trackScreen("SplashScreenActivity");

        try {
            // getExtras() is null when the screen starts without extras; the resulting exception
            // lands in the catch and stores false. With extras but no "bundle" entry, neither
            // branch stores the flag.
            if(getIntent().getExtras().getString("bundle") != null){
                AppHelper.saveNotificationJson(SplashScreenActivity.this,getIntent().getExtras().getString("bundle"));
                AppHelper.saveIsFrom(SplashScreenActivity.this,true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppHelper.saveIsFrom(SplashScreenActivity.this,false);
        }

        if (AppHelper.isNetworkAvailable(SplashScreenActivity.this)) {
            // Blank counts as missing: a saved token of "  " trims to length 0 and takes the fetch
            // path.
            if (AppHelper.getDeviceToken(SplashScreenActivity.this).trim().length() > 0) {
                registerDevice(SplashScreenActivity.this);
            } else {
                try {
                    // deleteInstanceId blocks, so it runs on a background thread, and getToken runs
                    // there after it, so the token being deleted is never the one saved.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                FirebaseInstanceId.getInstance().deleteInstanceId();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // getToken may return null before a token is available; then nothing
                            // is saved or registered.
                            Constants.deviceToken = FirebaseInstanceId.getInstance().getToken();
                            if (Constants.deviceToken != null && Constants.deviceToken.trim().length() > 0) {
                                Constants.deviceToken = FirebaseInstanceId.getInstance().getToken();
                                AppHelper.saveDeviceToken(getBaseContext(), Constants.deviceToken);
                                // Runs on the background thread; registerDevice only builds the
                                // model and constructs a DeviceRegistrar.
                                registerDevice(SplashScreenActivity.this);
                            }
                        }
                    }).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            showErrorDialog(SplashScreenActivity.this, Constants.networkErrorTitle, Constants.networkErrorMessage);
        }
    }

    /**
     * Static so the Retry listener can call it again for the same activity when the network is
     * still down.
     */
    public static void showErrorDialog(final Activity mActivity, String title, String message) {
        if (mActivity != null) {
            final Dialog dialog = new Dialog(mActivity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialogue_notify);
            dialog.setCancelable(false);
            Button positiveButton = (Button) dialog.findViewById(R.id.btnSubmit);
            positiveButton.setText("Retry");
            TextView txttitle = (TextView) dialog.findViewById(R.id.txtTitle);
            TextView txtMessage = (TextView) dialog.findViewById(R.id.txtMessage);
            txttitle.setText(title);
            txtMessage.setText(message);

            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed before retrying; each failed retry opens a fresh
                    // dialog through the recursive call.
                    if (dialog != null && !mActivity.isFinishing()) {
                        dialog.dismiss();
                    }
                    if (AppHelper.isNetworkAvailable(mActivity)) {
                        if (AppHelper.getDeviceToken(mActivity).trim().length() > 0) {
                            registerDevice(mActivity);
                        } else {
                            // As at the start: the blocking delete and the new token stay off the
                            // UI thread, and a non-blank token is saved and registered.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        FirebaseInstanceId.getInstance().deleteInstanceId();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    Constants.deviceToken = FirebaseInstanceId.getInstance().getToken();
                                    if (Constants.deviceToken != null && Constants.deviceToken.trim().length() > 0) {
                                        AppHelper.saveDeviceToken(mActivity, Constants.deviceToken);
                                        registerDevice(mActivity);
                                    }
                                }
                            }).start();

                        }
                    } else {
                        showErrorDialog(mActivity, Constants.networkErrorTitle, Constants.networkErrorMessage);
                    }
                }
            });

            Display display = mActivity.getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            // Same 93% width rule as other dialogs, e.g. 720 pixels becomes 669.
            width = (int) (width - (width * 0.07));

            WindowManager.LayoutParams prms = new WindowManager.LayoutParams();
            prms.copyFrom(dialog.getWindow().getAttributes());
            prms.width = width;
            prms.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(prms);
            if (!mActivity.isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * The saved token is read back from AppHelper, so callers save a new token before calling
     * this.
     */
    public static void registerDevice(Context context) {
        requestModel = new RequestModel();

        // Identifies the device by Settings.Secure.ANDROID_ID.
        requestModel.setDeviceId(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        requestModel.setDeviceVersion(Build.VERSION.RELEASE);
        requestModel.setDeviceName(Build.MODEL);
        requestModel.setDeviceToken(AppHelper.getDeviceToken(context));
        try {
            // Reads this app's version name; if the lookup fails, the model is sent without an app
            // version.
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (pInfo != null) {
                requestModel.setAppVersion(pInfo.versionName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A service's context is not an activity, so the last splash instance is passed then.
        new DeviceRegistrar(context instanceof Activity ? (Activity) context : instance, requestModel);
    }

}
