/*
 * Static helpers used across screens: preference getters and setters, dialogs sized to the screen,
 * share and contact intents, and a network check. Most values live in their own named preferences
 * file, with a key that repeats the file name, and are written with commit. The notification JSON
 * and the isfrom flag go to the default preferences instead. The share and contact actions read
 * the stored share image and message, call isNetworkAvailable before going online, and fall back
 * to a dialog or toast when offline.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnemex.gsd.Model.CategoryModel;
import com.selnemex.gsd.Model.ResponseModel;
import com.selnemex.gsd.R;
import com.selnemex.gsd.Utility.ApiInterface;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AppHelper {
    /**
     * Set by each showRateDialog call, which overwrites them with the new dialog's views.
     */
    public static ImageView rateAppIcon;
    public static ImageView mailIcon;
    public static int counter;
    /**
     * Holds the model from the last successful parseNotificationData call.
     */
    private static CategoryModel notification;

    /**
     * Returns an empty string until saveNoti has stored a value.
     */
    public static String getNoti(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("noti", Context.MODE_PRIVATE);
        return sharedPreferences.getString("noti", "");
    }

    /**
     * Disables the view and re-enables it 1500 ms later, so repeated taps cannot start the same
     * action twice. Each call creates its own Timer, cancelled once its task has run.
     */
    public static void disableTemporarily(final Activity activity, final View view) {
        view.setEnabled(false);
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.setEnabled(true);
                    }
                });
                timer.cancel();
            }
        }, 1500);
    }
    /**
     * Sends the ad id and the device's ANDROID_ID without waiting for a result. Success and
     * failure are both ignored, so a failed request is not retried or reported.
     */
    public static void trackAdClick(final Activity activity,String adId) {
        String uniqueID = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
       ApiInterface apiInterface = ApiClient.getInstance().create(ApiInterface.class);
        ApiCall<ResponseModel> call = apiInterface.Insertadclick("ad_click",adId,uniqueID);
        call.enqueue(new ApiCallback<ResponseModel>() {
            @Override
            public void onResponse(ApiCall<ResponseModel> call, ApiResponse<ResponseModel> response) {
            }

            @Override
            public void onFailure(ApiCall<ResponseModel> call, Throwable t) {

            }
        });
    }
    /**
     * Shows a non-cancelable notice with one OK button that always finishes the activity, so it
     * suits screens that cannot continue. A null activity shows nothing.
     */
    public static void showNotifyDialog(final Activity activity, String title, String notifymessage) {
        if (activity != null) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialogue_notify);
            // Back presses and outside taps cannot close it, so OK is the only way out.
            dialog.setCancelable(false);
            Button btnYes = (Button) dialog.findViewById(R.id.btnSubmit);
            btnYes.setText("OK");
            TextView textViewTitle = (TextView) dialog.findViewById(R.id.txtTitle);
            textViewTitle.setText(title);
            ImageView imgIcone = (ImageView) dialog.findViewById(R.id.imgicone);
            imgIcone.setImageResource((R.drawable.no_internet));
            TextView notifyMessage = (TextView) dialog.findViewById(R.id.txtMessage);
            notifyMessage.setText(notifymessage);
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog != null) {
                        // The dismiss is skipped if the activity is already finishing, but finish
                        // runs in either case.
                        if (!activity.isFinishing()) {
                            dialog.dismiss();
                        }
                        activity.finish();
                    }
                }
            });
            Display display = activity.getWindowManager().getDefaultDisplay();
            int displayWidth = display.getWidth();
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            // The dialog is 93% of the display width. For example, a 1080 px display gives 1080 -
            // 75.6 = 1004.4, which is truncated to 1004; the height wraps the content.
            int dialogWindowWidth = (int) (displayWidth - displayWidth * 0.07);
            lp.width = dialogWindowWidth;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
            // Nothing is shown while the activity is finishing, so no window is attached to a
            // closing activity.
            if (!activity.isFinishing()) {
                dialog.show();
            }
        }
    }
    /**
     * Same dialog as showNotifyDialog, but OK does not finish the activity. name chooses the
     * action: "contactUs" dismisses and then opens a feedback email, and any other value only
     * dismisses. name must not be null, because equals is called on it.
     */
    public static void showNotifyDialogWithAction(final Activity activity, String title, String notifymessage,final String name) {
        if (activity != null) {

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialogue_notify);
            dialog.setCancelable(false);
            Button btnYes = (Button) dialog.findViewById(R.id.btnSubmit);
            btnYes.setText("OK");
            TextView textViewTitle = (TextView) dialog.findViewById(R.id.txtTitle);
            textViewTitle.setText(title);
            ImageView imgIcone = (ImageView) dialog.findViewById(R.id.imgicone);
            imgIcone.setImageResource((R.drawable.no_internet));
            TextView notifyMessage = (TextView) dialog.findViewById(R.id.txtMessage);
            notifyMessage.setText(notifymessage);
            if (name.equals("contactUs")) {
                btnYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!activity.isFinishing()) {
                            dialog.dismiss();
                        }
                        if (isNetworkAvailable(activity)) {
                            disableTemporarily(activity, view);
                            String emailId = Constants.CONTACT_EMAIL;
                            Intent contactUsIntent = new Intent(Intent.ACTION_SEND);
                            // Limits the send intent to one mail app package; the message/rfc822
                            // type marks the content as an email.
                            contactUsIntent.setPackage("com.google.android.gm");
                            contactUsIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailId});
                            contactUsIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
                            contactUsIntent.setType("message/rfc822");
                            activity.startActivity(Intent.createChooser(contactUsIntent, "Send Email Using: "));
                        } else {
                            // When offline the dialog is already gone, so only the toast tells the
                            // user.
                            Toast.makeText(activity, "Please connect your internet", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            } else {
                btnYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!activity.isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                });
            }
            Display display = activity.getWindowManager().getDefaultDisplay();
            int displayWidth = display.getWidth();
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            int dialogWindowWidth = (int) (displayWidth - displayWidth * 0.07);
            lp.width = dialogWindowWidth;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
            if (!activity.isFinishing()) {
                dialog.show();
            }
        }
    }
    /**
     * commit writes synchronously on the calling thread. Its boolean result is ignored here and in
     * every other setter in this class.
     */
    public static void saveClickCount(Context context, int count) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ClickCount", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("ClickCount", count);
        editor.commit();
    }

    /**
     * Saved in the default preferences under NDATA, which is where parseNotificationData reads it.
     */
    public static void saveNotificationJson(Context context, String json ) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("NDATA", json);
        editor.commit();
    }
    public static void saveIsFrom(Context context, boolean isFrom ) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isfrom", isFrom);
        editor.commit();
    }
    /**
     * Returns false for a null activity, a missing manager or no active network. It returns true
     * only when the active network is both available and connected.
     */
    public static boolean isNetworkAvailable(Activity appcompatActivity) {
        boolean isInternetAvail = false;
        if (appcompatActivity != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) appcompatActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null != connectivityManager && connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
                isInternetAvail = true;
            } else {
                isInternetAvail = false;
            }
        }
        return isInternetAvail;
    }
    /**
     * Returns false if saveIsFrom was never called.
     */
    public static Boolean getIsFrom(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Boolean isFrom = sharedPreferences.getBoolean("isfrom", false);
        return isFrom;
    }
    /**
     * When an image URL has been saved, shares that image together with the share message;
     * otherwise shares the message as plain text.
     */
    public static void shareAppWithImage(Activity activity) {
        if (AppHelper.getAppShareImage(activity).trim().length() > 0) {
            // The image is cached in a gsd folder on external storage, which is created on first
            // use.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/gsd/");
            if (!file.exists()) file.mkdirs();
            String appShareImg = AppHelper.getAppShareImage(activity).trim();
            String[] imageName = appShareImg.split("/");
            // The cached file name is the last URL segment plus .png; for example, a URL ending in
            // img/banner.jpg gives banner.jpg.png.
            final File mediaFile = new File(file, (imageName[(imageName.length - 1)] + ".png"));
            // If the file is not cached yet and the device is online, ShareImageTask receives the
            // file and the image URL. If offline, a notice with an empty message is shown, and its
            // OK only dismisses.
            if (!mediaFile.exists()) {
                if (isNetworkAvailable(activity)) {
                    ShareImageTask shareImageTask = new ShareImageTask(activity, mediaFile, AppHelper.getAppShareImage(activity));
                    shareImageTask.execute();
                } else {
                    AppHelper.showNotifyDialogWithAction(activity, Constants.APP_TITLE, "", "");
                }
            } else {
                try {
                    final Uri screenshotUri = Uri.fromFile(mediaFile);
                    final Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, Constants.APP_TITLE);
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, AppHelper.getAppShareMessage(activity));
                    // From Android N a file URI cannot be passed to another app, so a FileProvider
                    // URI is used, with the package name as authority; that authority must match
                    // the declared provider. Older versions get the plain file URI.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri imageUri = FileProvider.getUriForFile(activity, activity.getPackageName(), mediaFile);
                        sharingIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    } else {
                        sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                    }
                    sharingIntent.setType("image/*");
                    activity.startActivity(Intent.createChooser(sharingIntent, "Share"));
                } catch (Exception e) {
                    // A failure to open the chooser is only printed, and the user is not told.
                    e.printStackTrace();
                }
            }
        } else {
            try {
                final Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, AppHelper.getAppShareMessage(activity));
                sharingIntent.setType("text/plain");
                activity.startActivity(Intent.createChooser(sharingIntent, "Share"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * getAppShareCount reads this back and returns 0 until it is set.
     */
    public static void saveAppShareCount(Context context, int count) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("AppShareCount", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("AppShareCount", count);
        editor.commit();
    }

    public static void saveNoti(Context context, String noticount) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("noti", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("noti", noticount);
        editor.commit();
    }
    /**
     * Any failed lookup of the package name counts as not installed. GET_ACTIVITIES only widens
     * the returned info, which is discarded here.
     */
    public static boolean isPackageInstalled(Activity activity, String packagename) {
        PackageManager pm = activity.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    /**
     * Returns an empty string for a null context or when no token has been saved.
     */
    public static String getDeviceToken(Context context) {
        String FCMregId = "";
        if (context != null) {
            SharedPreferences sharedPreference = context.getSharedPreferences("DEVICETOKEN", Context.MODE_PRIVATE);
            if (sharedPreference != null) {
                FCMregId = sharedPreference.getString("FCMregId", "");
            }
        }
        return FCMregId;
    }
    /**
     * A rate dialog with two icons. The rate icon opens the app's store page, built from the
     * package name. The mail icon starts a feedback email, but only when online.
     */
    public static void showRateDialog(final Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.ratedialoglayout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        AppHelper.rateAppIcon = (ImageView) dialog.findViewById(R.id.icon_rateApp);
        AppHelper.mailIcon = (ImageView) dialog.findViewById(R.id.icon_mail);
        AppHelper.rateAppIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String appPackageName = activity.getPackageName();
                String url = "https://play.google.com/store/apps/details?id=" + appPackageName;
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                // NEW_TASK and CLEAR_TOP start the store page in a task of its own; NO_ANIMATION
                // skips the transition.
                i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(i);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        AppHelper.mailIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Offline taps do nothing: there is no toast, and the dialog stays open.
                if (isNetworkAvailable(activity)) {
                    disableTemporarily(activity, view);
                    String emailId = Constants.CONTACT_EMAIL;
                    Intent contactUsIntent = new Intent(Intent.ACTION_SEND);
                    contactUsIntent.setPackage("com.google.android.gm");
                    contactUsIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailId});
                    contactUsIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
                    contactUsIntent.setType("message/rfc822");
                    activity.startActivity(Intent.createChooser(contactUsIntent, "Send Email Using: "));
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        });
        Display display = activity.getWindowManager().getDefaultDisplay();
        int displayWidth = display.getWidth();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        int dialogWindowWidth = (int) (displayWidth - displayWidth * 0.07);
        lp.width = dialogWindowWidth;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }
    /**
     * Shares plain text made of a watch link built from videoid, a blank line, and the stored
     * share message. Errors are only printed.
     */
    public static void shareVideo(Activity activity, String videoid) {
        try {
            final Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "Video : https://www.youtube.com/watch?v=" + videoid + "\n \n" + AppHelper.getAppShareMessage(activity));
            sharingIntent.setType("text/plain");
            activity.startActivity(Intent.createChooser(sharingIntent, "Share"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveDeviceToken(Context context, String FCMregId) {
        SharedPreferences sharedPreference = context.getSharedPreferences("DEVICETOKEN", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreference.edit();
        // A null token is stored as an empty string rather than skipped, so any older token is
        // still replaced.
        if (FCMregId != null) {
            editor.putString("FCMregId", FCMregId);
        } else {
            editor.putString("FCMregId", "");
        }
        editor.commit();
    }
    /**
     * A non-blank URL saved here switches shareAppWithImage to image mode, and the last segment of
     * the URL names the cached file.
     */
    public static void saveAppShareImage(Context context, String imageurl) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("appShareImage", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("appShareImage", imageurl);
        editor.commit();
    }
    /**
     * Returns 0 until saveClickCount has stored a value.
     */
    public static int getClickCount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ClickCount", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("ClickCount", 0);
    }
    /**
     * This text is added to every share this class starts.
     */
    public static void saveAppShareMessage(Context context, String article) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("AppShareMessage", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("AppShareMessage", article);
        editor.commit();
    }

    public static String getAppShareMessage(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("AppShareMessage", Context.MODE_PRIVATE);
        return sharedPreferences.getString("AppShareMessage", "");
    }
    public static void saveAppMessage(Context context, String article) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("AppMessage", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("AppMessage", article);
        editor.commit();
    }
    public static String getAppMessage(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("AppMessage", Context.MODE_PRIVATE);
        return sharedPreferences.getString("AppMessage", "");
    }
    public static void savePrivacyPolicy(Context context, String article) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("privacypolicy", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("privacypolicy", article);
        editor.commit();
    }
    public static String getPrivacyPolicy(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("privacypolicy", Context.MODE_PRIVATE);
        return sharedPreferences.getString("privacypolicy", "");
    }
    public static void saveAboutUs(Context context, String article) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("aboutus", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("aboutus", article);
        editor.commit();
    }
    public static String getAboutUs(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("aboutus", Context.MODE_PRIVATE);
        return sharedPreferences.getString("aboutus", "");
    }
    public static void saveAppPolicy(Context context, String article) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("apppolicy", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("apppolicy", article);
        editor.commit();
    }
    public static String getAppPolicy(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("apppolicy", Context.MODE_PRIVATE);
        return sharedPreferences.getString("apppolicy", "");
    }
    public static void saveCategory(Context context, String category) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Category", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("Category", category);
        editor.commit();
    }
    public static int getAppShareCount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("AppShareCount", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("AppShareCount", 0);
    }
    public static String getAppShareImage(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("appShareImage", Context.MODE_PRIVATE);
        return sharedPreferences.getString("appShareImage", "");
    }
    /**
     * The status is stored as a string; getShowAdd returns an empty string until it is set.
     */
    public static void saveShowAdd(Context context, String status) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("showadd", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("showadd", status);
        editor.commit();
    }
    public static String getShowAdd(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("showadd", Context.MODE_PRIVATE);
        return sharedPreferences.getString("showadd", "");
    }
    public static void saveContactUsContent(Context context, String content) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ContactUsContent", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("ContactUsContent", content);
        editor.commit();
    }

    /**
     * Unlike the other string getters here, this returns null rather than an empty string when
     * nothing was saved, so callers must check for null.
     */
    public static String getContactUsContent(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ContactUsContent", Context.MODE_PRIVATE);
        return sharedPreferences.getString("ContactUsContent", null);
    }
    /**
     * Rebuilds a notification from the JSON saved by saveNotificationJson. All six keys must be
     * present: image, title, message, videoId, redirectScreen and notificationID. A missing key or
     * text that does not parse, including the case where nothing was saved, is caught and gives
     * null. On success the model is also kept in the static notification field.
     */
    public static CategoryModel parseNotificationData(Context context) {
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            String NDATA = sharedPreferences.getString("NDATA", "");
            JSONObject jsonObject = new JSONObject(NDATA);
            String image = jsonObject.getString("image");
            String title = jsonObject.getString("title");
            String message = jsonObject.getString("message");
            String videoid = jsonObject.getString("videoId");
            String redirectScreen = jsonObject.getString("redirectScreen");
            String ID = jsonObject.getString("notificationID");
            notification = new CategoryModel();
            if (image != null) {
                notification.setImage(image);
            } else {
                notification.setImage("");
            }
            if (title != null) {
                notification.setTitle(title);
            } else {
                notification.setTitle("");
            }
            if (message != null) {
                notification.setMessage(message);
            } else {
                notification.setMessage("");
            }
            if (videoid != null) {
                notification.setVideoId(videoid);
            } else {
                notification.setVideoId("");
            }
            if (redirectScreen != null) {
                notification.setRedirectScreen(redirectScreen);
            } else {
                notification.setRedirectScreen("");
            }
            if (ID != null) {
                notification.setNotificationId(ID);
            } else {
                notification.setNotificationId("");
            }
            return notification;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
