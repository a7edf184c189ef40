/*
 * Loads one page of videos for a category and subcategory and hands it to VideoListActivity. The
 * constructor starts the request, and a non-null body goes to handleResponse, which fills the list
 * on a success status. On a failure status it shows the no-data layout and message view and hides
 * the progress bar, without showing a dialog. A missing body or a failed call shows a generic
 * error dialog.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.selnemex.gsd.Activity.VideoListActivity;
import com.selnemex.gsd.Model.RequestModel;
import com.selnemex.gsd.Model.ResponseModel;
import com.selnemex.gsd.Utility.ApiInterface;

public class VideoListLoader {
    private Activity activity;
    private RequestModel request;


    public VideoListLoader(Activity activity, RequestModel request) {
        this.activity = activity;
        this.request = request;


        try {
            ApiInterface apiService = ApiClient.getInstance().create(ApiInterface.class);
            // The category id, subcategory id and page all come from the request model.
            ApiCall<ResponseModel> call = apiService.GetVideoListAsync("get_video_list", request.getCatId(), request.getSubCatId(), request.getPage());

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

            // The activity must be a VideoListActivity; otherwise the cast throws and the catch
            // only logs it. A status equal to neither constant changes nothing.
            if (response.getStatus().equals(Constants.STATUS_SUCCESS)) {
                ((VideoListActivity) activity).populateList(activity, response);
            } else if (response.getStatus().equals(Constants.STATUS_FAILURE)) {

                ((VideoListActivity) activity).noDataLayout.setVisibility(View.VISIBLE);
                ((VideoListActivity) activity).progressBar.setVisibility(View.GONE);
                ((VideoListActivity) activity).messageText.setVisibility(View.VISIBLE);


            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
