/*
 * Downloads an image from a URL into a given file off the main thread, then offers it through the
 * system share chooser with the stored share message as text. onPreExecute shows a non-cancelable
 * progress dialog, doInBackground runs downloadImage, and onPostExecute dismisses the dialog and
 * calls shareImage. Whether the download worked is read from the file's existence, not from the
 * returned value.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class ShareImageTask extends AsyncTask {

    private final Activity activity;
    private final String url;
    private final File file;
    private ProgressDialog progressDialog;

    public ShareImageTask(Activity activity, File file, String url) {
        this.activity = activity;
        this.url = url;
        this.file = file;
    }

    /**
     * Copies the stream to the file in 2048-byte chunks and never decodes a Bitmap, so it always
     * returns null. On an error the partly written file is deleted, so nothing is shared.
     */
    protected Bitmap downloadImage(String... strings) {

        try {
            InputStream in = new URL(url).openStream();

            // An existing file at this path is overwritten.
            OutputStream op = new FileOutputStream(file);

            byte[] buffer = new byte[2048];
            int length;
            // Only the bytes actually read are written: a final read of 500 bytes writes 500, not
            // 2048.
            while ((length = in.read(buffer)) != -1) {
                op.write(buffer, 0, length);
            }

            in.close();
            op.close();
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
        }


        return null;
    }

    protected void shareImage(Bitmap result) {
        super.onPostExecute(result);
        progressDialog.dismiss();
        // A failed download left no file: the error is shown instead of a share.
        if (!this.file.exists()) {
            AppHelper.showNotifyDialog(activity, Constants.APP_NAME, Constants.ERROR_MESSAGE);
            return;
        }

        try {

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            Uri fileUri = Uri.fromFile(this.file);

            shareIntent.putExtra(Intent.EXTRA_SUBJECT, Constants.APP_NAME);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setDataAndType(FileProvider.getUriForFile(activity.getApplicationContext(), "com.selnemex.gsd", this.file), "image/jpg");
                // This replaces the file URI put into EXTRA_STREAM above with the content URI just
                // set as data.
                shareIntent.putExtra(Intent.EXTRA_STREAM, shareIntent.getData());

            } else {

                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);

            }

            // This empty subject replaces the one set above.
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
            shareIntent.putExtra(Intent.EXTRA_TEXT, AppHelper.getAppShareMessage(activity));
            activity.startActivity(Intent.createChooser(shareIntent, "Share"));


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The params are ignored; the URL and file come from the constructor.
        return downloadImage();
    }

    @Override
    protected void onPostExecute(Object result) {
        shareImage((Bitmap) result);
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(this.activity);
        progressDialog.setTitle(Constants.APP_NAME);
        progressDialog.setMessage("Please Wait");
        progressDialog.setCancelable(false);
        // A finishing activity gets no dialog shown, though dismiss still runs later.
        if (!activity.isFinishing()) {
            progressDialog.show();
        }

    }

}
