/*
 * Loads one video's details and hands them to VideoDetailsActivity in one of two ways, chosen by
 * the type string. The constructor starts the request, and a non-null body goes to handleResponse.
 * On a failure status the data layout and progress bar are hidden, the message view is shown and
 * the server's message appears in a dialog. A missing body or a failed call shows a generic error
 * dialog.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.selnemex.gsd.Activity.VideoDetailsActivity;
import com.selnemex.gsd.Model.RequestModel;
import com.selnemex.gsd.Model.ResponseModel;
import com.selnemex.gsd.Utility.ApiInterface;

public class VideoDetailLoader {
    private Activity activity;
    private RequestModel request;
    private String type;


    public VideoDetailLoader(Activity activity, RequestModel request, String type) {
        this.activity = activity;
        this.request = request;
        this.type = type;

        try {
            ApiInterface apiService = ApiClient.getInstance().create(ApiInterface.class);
            // Only the video id from the request is sent.
            ApiCall<ResponseModel> call = apiService.GetVideoDetailAsync("get_video_detail", request.getVideoId());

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

            // A null status or a null type throws here or below, and the catch only logs it.
            if (response.getStatus().equals(Constants.STATUS_SUCCESS)) {

                // type picks the target: "Main" shows the details, "Change" shows related videos,
                // and any other value does nothing. The two strings differ, so at most one branch
                // runs.
                if (type.equals("Main")) {
                    ((VideoDetailsActivity) activity).showVideoDetails(activity, response);
                }
                if (type.equals("Change")) {
                    ((VideoDetailsActivity) activity).showRelatedVideos(activity, response);
                }
            } else if (response.getStatus().equals(Constants.STATUS_FAILURE)) {

                ((VideoDetailsActivity) activity).dataLayout.setVisibility(View.GONE);
                ((VideoDetailsActivity) activity).progressBar.setVisibility(View.GONE);
                ((VideoDetailsActivity) activity).messageText.setVisibility(View.VISIBLE);


                AppHelper.showNotifyDialogWithAction(activity, Constants.APP_NAME, response.getMessage(), "");

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
