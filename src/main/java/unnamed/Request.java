package unnamed;

import android.net.Uri;
import android.widget.ImageView;

/**
 * What to load, made by {@link ImageLoader#load(String)}. A null uri stands for a null or blank
 * url, which fails without touching the network.
 */
public class Request {

    final ImageLoader loader;
    final Uri uri;
    final ImageLoader.Priority priority = ImageLoader.Priority.NORMAL;

    Request(ImageLoader loader, Uri uri) {
        this.loader = loader;
        this.uri = uri;
    }

    /**
     * Loads the image into target off the main thread; the callback (may be null) hears the result
     * on the main thread. Call on the main thread: a newer load into the same view replaces this
     * one.
     */
    public void into(ImageView target, ImageCallback callback) {
        String key = uri == null ? null : uri.toString();
        loader.submit(new ImageViewAction(loader, target, this, key, callback));
    }
}
