/*
 * Loads one page of videos for a cast member and hands the result to CastDetailsActivity. The
 * constructor starts the request at once, and the enqueued callback sends a non-null body to
 * handleResponse. That method binds the results on a success status or shows the empty state on a
 * failure status. A missing body or a failed call shows a generic error dialog instead. The
 * activity passed in must be a CastDetailsActivity, or the cast in handleResponse throws and is
 * only logged.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.selnemex.gsd.Activity.CastDetailsActivity;
import com.selnemex.gsd.Model.RequestModel;
import com.selnemex.gsd.Model.ResponseModel;
import com.selnemex.gsd.Utility.ApiInterface;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CastDetailsLoader {
    private Activity activity;
    private RequestModel request;
    private JSONObject json;


    public CastDetailsLoader(Activity activity, RequestModel request) {
        this.activity = activity;
        this.request = request;


        try {
            json = new JSONObject();

            ApiInterface apiService = ApiClient.getInstance().create(ApiInterface.class);
            ApiCall<ResponseModel> call = apiService.GetCastDetailsAsync("get_video_list", request.getCastId(), request.getPage());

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
                        // The whole body is logged as JSON after it has been handled.
                        Log.e("res", "res" + new Gson().toJson(response.body()));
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

            // A status equal to neither constant changes nothing on screen.
            if (response.getStatus().equals(Constants.STATUS_SUCCESS)) {
                ((CastDetailsActivity) activity).bindCastDetails(activity, response);
            } else if (response.getStatus().equals(Constants.STATUS_FAILURE)) {

                // These two views are static fields of the activity class, not reached through the
                // instance.
                CastDetailsActivity.noDataLayout.setVisibility(View.VISIBLE);
                CastDetailsActivity.messageText.setVisibility(View.VISIBLE);
                ((CastDetailsActivity) activity).bindEmptyState(activity, response);
            }


        } catch (Exception e) {
            Log.e("error", "error" + e.getMessage());
            e.printStackTrace();
        }

    }

}
