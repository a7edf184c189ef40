/*
 * Sets the text face once, at construction: each constructor calls init, which picks a weight-600
 * face where the platform supports it and plain bold otherwise.
 */
package com.selnemex.gsd.Utility.font;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView in the default font at weight 600; before API 28, which cannot pick a weight, in bold.
 */
public class SemiBoldTextView extends TextView {

    public SemiBoldTextView(Context context) {
        super(context);
        init();
    }

    public SemiBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SemiBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The weight-taking Typeface.create overload exists only from API 28; the false
            // argument means the face is not italic.
            setTypeface(Typeface.create(Typeface.DEFAULT, 600, false));
        } else {
            setTypeface(Typeface.DEFAULT_BOLD);
        }
    }
}
