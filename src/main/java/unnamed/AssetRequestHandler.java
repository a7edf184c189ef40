/*
 * Loads images packed in the app's assets for file URIs whose first path segment is android_asset.
 * It opens the asset stream and reports the result as a disk load.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.IOException;

class AssetRequestHandler extends RequestHandler {
    private static final int ASSET_PREFIX_LENGTH =
            (ContentResolver.SCHEME_FILE + ":///android_asset/").length();

    private final Context context;
    private final Object assetLock = new Object();

    private AssetManager assetManager;

    AssetRequestHandler(Context context) {
        this.context = context;
    }

    static String getAssetPath(Request request) {
        return request.uri.toString().substring(ASSET_PREFIX_LENGTH);
    }

    @Override
    public boolean canHandle(Request request) {
        Uri uri = request.uri;
        return ContentResolver.SCHEME_FILE.equals(uri.getScheme())
                && !uri.getPathSegments().isEmpty()
                && "android_asset".equals(uri.getPathSegments().get(0));
    }

    @Override
    public RequestResult load(Request request, int networkPolicy) throws IOException {
        // The asset manager is fetched lazily, under the lock, on the first load; later loads
        // reuse it.
        if (assetManager == null) {
            synchronized (assetLock) {
                if (assetManager == null) {
                    assetManager = context.getAssets();
                }
            }
        }

        String path = getAssetPath(request);
        SourceStream source = Sources.source(assetManager.open(path));

        return new RequestResult(source, ImageLoader.LoadedFrom.DISK);
    }
}
