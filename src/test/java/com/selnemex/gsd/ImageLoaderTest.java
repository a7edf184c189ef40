/*
 * Runs the image loader end to end, against the API server and a bundled asset. Each case makes a
 * fresh ImageView and loads a URL into it with a callback. It then runs the main looper until a
 * callback fires, and checks which callback ran and which bitmap, if any, the view holds.
 */
package com.selnemex.gsd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ImageCallback;
import unnamed.ImageLoader;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    /** Image loading: a served image and an asset image land in their views with onSuccess. */
    @Test
    public void loadsServedAndAssetImages() {
        Bitmap served = load(Host.api().baseUrl() + "images/any.png", "success");
        assertEquals(64, served.getWidth());
        Bitmap asset = load("file:///android_asset/test_image.png", "success");
        // The asset is expected to be 5 by 3, so it can be told apart from the 64-wide served
        // image.
        assertEquals(5, asset.getWidth());
        assertEquals(3, asset.getHeight());
    }

    /** A missing image and a blank url end in onError and leave the view empty. */
    @Test
    public void missingOrBlankUrlGivesError() {
        assertNull(load(Host.api().baseUrl() + "images/missing.jpg", "error"));
        // A whitespace-only URL must reach onError rather than throw, or the wait in load would
        // time out.
        assertNull(load("  ", "error"));
    }

    private static Bitmap load(String url, String expected) {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // This is a one-element array so the anonymous callback can hand its result back; null
        // means no callback has fired yet.
        String[] result = new String[1];
        ImageLoader.getInstance().load(url).into(view, new ImageCallback() {
            @Override
            public void onSuccess() {
                result[0] = "success";
            }

            @Override
            public void onError(Exception e) {
                result[0] = "error";
            }
        });
        Host.await(() -> result[0] != null);
        assertEquals(expected, result[0]);
        // A null drawable maps to null, so failed loads can be checked with assertNull.
        return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
    }
}
