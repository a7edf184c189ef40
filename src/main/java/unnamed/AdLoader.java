/*
 * Asks the server for an ad of the request's ad type, but only when the stored show-ad setting is
 * "1"; any other value means no call is made. The request starts inside the constructor, and its
 * reply arrives later through the enqueued callback, which passes a non-null body to
 * handleResponse. A failed call shows a generic error dialog.
 */
package unnamed;

import android.app.Activity;

import com.selnemex.gsd.Model.RequestModel;
import com.selnemex.gsd.Model.ResponseModel;
import com.selnemex.gsd.Utility.ApiInterface;

public class AdLoader {
    private Activity activity;
    RequestModel request;
    String type;


    public AdLoader(Activity activity, RequestModel request, String type) {
        this.request = request;
        this.activity = activity;

        this.type = type;


        try {
            // A null setting makes equals throw; the catch below absorbs it and no request is
            // sent.
            if (AppHelper.getShowAdd(activity).equals("1")) {
                ApiInterface apiService = ApiClient.getInstance().create(ApiInterface.class);
                ApiCall<ResponseModel> call = apiService.GetAd("display_ad", request.getAdType());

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


                        // A reply with no body is ignored here, and no dialog is shown.
                        if (response.body() != null) {
                            handleResponse(response.body());
                        }
                    }
                });

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void handleResponse(ResponseModel response) {

        try {

            // A null status throws, and the catch only logs it.
            if (response.getStatus().equals(Constants.STATUS_SUCCESS)) {

            } else if (response.getStatus().equals(Constants.STATUS_FAILURE)) {


            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
