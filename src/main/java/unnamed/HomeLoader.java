/*
 * Fetches the home screen content with a fixed action and no parameters, then hands it to
 * MainActivity. The constructor starts the request, and a non-null body goes to handleResponse.
 * That method binds the sections on a success status and shows the server's message on a failure
 * status. A missing body or a failed call shows a generic error dialog. The activity must be a
 * MainActivity, or the cast throws and is only logged.
 */
package unnamed;

import android.app.Activity;

import com.selnemex.gsd.Activity.MainActivity;
import com.selnemex.gsd.Model.ResponseModel;
import com.selnemex.gsd.Utility.ApiInterface;

import org.json.JSONObject;

public class HomeLoader {
    private Activity activity;
    private JSONObject json;


    public HomeLoader(Activity activity) {
        this.activity = activity;


        try {
            json = new JSONObject();

            ApiInterface apiService = ApiClient.getInstance().create(ApiInterface.class);
            ApiCall<ResponseModel> call = apiService.GetHome("get_home");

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
                        AppHelper.showNotifyDialog(activity, Constants.APP_NAME, Constants.ERROR_MESSAGE);
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleResponse(ResponseModel response) {

        try {

            // Any other status leaves the screen unchanged.
            if (response.getStatus().equals(Constants.STATUS_SUCCESS)) {
                ((MainActivity) activity).bindHomeSections(activity, response);
            } else if (response.getStatus().equals(Constants.STATUS_FAILURE)) {

                // The dialog shows the server's own text from the reply.
                AppHelper.showNotifyDialogWithAction(activity, Constants.APP_NAME, response.getMessage(), "");

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
