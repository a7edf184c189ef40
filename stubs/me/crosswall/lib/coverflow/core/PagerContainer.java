/*
 * Stand-in for the coverflow pager library's PagerContainer (no registry here serves it): a frame
 * holding one ViewPager, narrower than the frame, whose neighbouring pages show at its sides.
 */
package me.crosswall.lib.coverflow.core;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PagerContainer extends FrameLayout {
    private ViewPager pager;

    public PagerContainer(Context context) {
        this(context, null);
    }

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        pager = (ViewPager) getChildAt(0);
    }

    public ViewPager getViewPager() {
        return pager;
    }

    /**
     * When enabled, the pager draws the pages beside the current one outside its own bounds, so
     * they overlap the frame's edges; when disabled, they are clipped.
     */
    public void setOverlapEnabled(boolean enabled) {
        pager.setClipChildren(!enabled);
        pager.setClipToPadding(!enabled);
    }
}
