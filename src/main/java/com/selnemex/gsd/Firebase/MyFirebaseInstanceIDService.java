/*
 * On each token refresh, stores the Firebase instance ID token in Constants.deviceToken and
 * through AppHelper, then registers the device. With no stored token, a null new token is saved as
 * an empty string.
 */
package com.selnemex.gsd.Firebase;

import com.selnemex.gsd.Activity.SplashScreenActivity;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import unnamed.AppHelper;
import unnamed.Constants;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {


    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();


        // getToken() can return null; an already stored token is then kept
        if (AppHelper.getDeviceToken(getBaseContext()).trim().length() > 0) {

            Constants.deviceToken = FirebaseInstanceId.getInstance().getToken();
            if (Constants.deviceToken != null)
                AppHelper.saveDeviceToken(getBaseContext(), Constants.deviceToken);
        } else {

            Constants.deviceToken = FirebaseInstanceId.getInstance().getToken();
            if (Constants.deviceToken == null) Constants.deviceToken = "";
            AppHelper.saveDeviceToken(getBaseContext(), Constants.deviceToken);
        }

        // Runs in both branches, including when the new token was null.
        SplashScreenActivity.registerDevice(getBaseContext());
    }
}
