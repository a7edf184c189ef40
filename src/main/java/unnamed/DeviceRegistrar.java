/*
 * Registers this device with the server and stores the settings the reply carries before moving to
 * the main screen. The constructor sends the device id, name, token, OS version and app version. A
 * success reply is kept whole as JSON, each optional setting is then saved if present, and after
 * 1.2 seconds MainActivity starts. A failure status shows the server's message, and a missing body
 * or a failed call shows a generic error dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.selnemex.gsd.Activity.MainActivity;
import com.selnemex.gsd.Model.RequestModel;
import com.selnemex.gsd.Model.ResponseModel;
import com.selnemex.gsd.R;
import com.selnemex.gsd.Utility.ApiInterface;
import com.google.gson.Gson;

import org.json.JSONObject;

public class DeviceRegistrar {
    private Activity activity;
    private RequestModel request;
    private JSONObject json;


    public DeviceRegistrar(Activity activity, RequestModel request) {
        this.activity = activity;
        this.request = request;


        try {
            json = new JSONObject();

            ApiInterface apiService = ApiClient.getInstance().create(ApiInterface.class);
            ApiCall<ResponseModel> call = apiService.DeviceRegister("get_device", request.getDeviceId(), request.getDeviceName(), request.getDeviceToken(), request.getDeviceVersion(), request.getAppVersion());

            // execute the call asynchronously. Get a positive or negative callback.
            call.enqueue(new ApiCallback<ResponseModel>() {

                @Override
                public void onFailure(ApiCall<ResponseModel> call, Throwable t) {

                    if (!call.isSuccessful()) {
                        AppHelper.showNotifyDialog(activity, Constants.APP_NAME, Constants.ERROR_MESSAGE);
                    }
                }

                @Override
                public void onResponse(ApiCall<ResponseModel> call, ApiResponse<ResponseModel> response) {


                    if (response.body() != null) {
                        handleResponse(response.body());
                    } else {
                        AppHelper.showNotifyDialog(activity, activity.getResources().getString(R.string.app_name), Constants.ERROR_MESSAGE);
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleResponse(ResponseModel response) {

        try {

            if (response.getStatus().equals(Constants.STATUS_SUCCESS)) {

                // The entire reply, not only its categories, is serialized with Gson and handed to
                // saveCategory.
                String content = new Gson().toJson(response);
                AppHelper.saveCategory(activity, content);

                // If the reply has no app-share object this line throws; the catch below then
                // skips every later save and the move to MainActivity.
                if (response.getAppShare().getShareImage() != null) {

                    AppHelper.saveAppShareImage(activity, response.getAppShare().getShareImage().trim());

                }

                if (response.getAppShare().getShareMessage() != null) {

                    AppHelper.saveAppShareMessage(activity, response.getAppShare().getShareMessage().trim());

                }

                if (response.getAppShare().getAppMessage() != null) {

                    AppHelper.saveAppMessage(activity, response.getAppShare().getAppMessage().trim());

                }

                // The count arrives as text: "12" is saved as 12, an empty string is skipped, and
                // "abc" makes parseInt throw, which skips the rest as above.
                if (response.getAppShareCount() != null && !response.getAppShareCount().equals("")) {

                    AppHelper.saveAppShareCount(activity, Integer.parseInt(response.getAppShareCount()));

                }

                // Blank text such as "  " is rejected, but the untrimmed value is what gets saved,
                // unlike the share fields above.
                if (response.getPrivacyPolicyPage() != null && response.getPrivacyPolicyPage().trim().length() > 0) {

                    AppHelper.savePrivacyPolicy(activity, response.getPrivacyPolicyPage());

                }

                if (response.getAboutUsPage() != null && response.getAboutUsPage().trim().length() > 0) {

                    AppHelper.saveAboutUs(activity, response.getAboutUsPage());

                }

                if (response.getAppPolicy() != null && response.getAppPolicy().trim().length() > 0) {

                    AppHelper.saveAppPolicy(activity, response.getAppPolicy());

                }

                // These two settings are saved whenever they are non-null, even when empty.
                if (response.getShowAdd() != null) {

                    AppHelper.saveShowAdd(activity, response.getShowAdd());

                }
                if (response.getContactUsContent() != null) {

                    AppHelper.saveContactUsContent(activity, response.getContactUsContent());

                }


                // new Handler() posts to the calling thread's Looper, so the delayed start runs on
                // that thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(activity, MainActivity.class);
                        activity.startActivity(intent);
                        // finishAffinity closes this activity and those below it in the task that
                        // share its affinity, so Back from MainActivity does not return here.
                        activity.finishAffinity();

                    }
                }, 1200);


            } else if (response.getStatus().equals(Constants.STATUS_FAILURE)) {

                AppHelper.showNotifyDialogWithAction(activity, Constants.APP_NAME, response.getMessage(), "");

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
