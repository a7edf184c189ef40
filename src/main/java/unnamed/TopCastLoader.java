/*
 * Loads one page of the cast list for a cast type and hands it to TopCastListActivity. The
 * constructor starts the request, and a non-null body goes to handleResponse, which shows the list
 * on a success status. On a failure status it shows the message view, hides the progress bar and
 * shows the server's message in a dialog. A missing body or a failed call shows a generic error
 * dialog. The activity must be a TopCastListActivity, or the cast throws and is only logged.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.selnemex.gsd.Activity.TopCastListActivity;
import com.selnemex.gsd.Model.RequestModel;
import com.selnemex.gsd.Model.ResponseModel;
import com.selnemex.gsd.Utility.ApiInterface;

import org.json.JSONObject;

public class TopCastLoader {
    private Activity activity;
    private RequestModel request;
    private JSONObject json;


    public TopCastLoader(Activity activity, RequestModel request) {
        this.activity = activity;
        this.request = request;


        try {
            json = new JSONObject();

            ApiInterface apiService = ApiClient.getInstance().create(ApiInterface.class);
            // The cast type and page come from the request model.
            ApiCall<ResponseModel> call = apiService.GetCastListAsync("get_cast_list", request.getCastType(), request.getPage());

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

            // A status equal to neither constant leaves the screen as it is.
            if (response.getStatus().equals(Constants.STATUS_SUCCESS)) {
                ((TopCastListActivity) activity).showCastList(activity, response);
            } else if (response.getStatus().equals(Constants.STATUS_FAILURE)) {

                ((TopCastListActivity) activity).messageText.setVisibility(View.VISIBLE);
                ((TopCastListActivity) activity).progressBar.setVisibility(View.GONE);

                // The dialog shows the reply's own message.
                AppHelper.showNotifyDialogWithAction(activity, Constants.APP_NAME, response.getMessage(), "");

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
