package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A load into an ImageView: sets the bitmap, then tells the callback.
 */
class ImageViewAction extends Action<ImageView> {

    ImageCallback callback;

    ImageViewAction(ImageLoader loader, ImageView target, Request request, String key,
                    ImageCallback callback) {
        super(loader, target, request, 0, 0, 0, null, key, null, false);
        this.callback = callback;
    }

    @Override
    void complete(Bitmap result, ImageLoader.LoadedFrom from) {
        ImageView target = getTarget();
        if (target == null) {
            return;
        }
        target.setImageBitmap(result);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    void error(Exception e) {
        if (callback != null) {
            callback.onError(e);
        }
    }

    // The callback usually holds a screen, so a cancelled load lets go of it
    @Override
    void cancel() {
        super.cancel();
        callback = null;
    }
}
