package com.selnemex.gsd.Utility;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * ViewPager that reports single taps and can wrap its height to its pages.
 */
public class ClickableViewPager extends ViewPager {
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(int i);
    }

    public ClickableViewPager(Context context) {
        super(context);
        initGestureDetector();
    }

    public ClickableViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initGestureDetector();
    }

    private void initGestureDetector() {
        final GestureDetector gestureDetector = new GestureDetector(getContext(), new SingleTapListener());
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                gestureDetector.onTouchEvent(motionEvent);
                // Returning false lets the ViewPager still handle the event, so swiping keeps
                // working while the detector only observes.
                return false;
            }
        });
    }

    // Wraps the height to the tallest child when not given an exact height
    @Override
    public void onMeasure(int i, int i2) {
        int mode = MeasureSpec.getMode(i2);
        // 0 is UNSPECIFIED and Integer.MIN_VALUE is AT_MOST. An EXACTLY height skips the wrap
        // logic.
        if (mode == 0 || mode == Integer.MIN_VALUE) {
            // This first pass lets the pager populate its children so the loop has pages to
            // measure.
            super.onMeasure(i, i2);
            int i3 = 0;
            for (int i4 = 0; i4 < getChildCount(); i4++) {
                View childAt = getChildAt(i4);
                // Each child is measured with an unspecified height to get its natural height.
                // Only currently attached pages count.
                childAt.measure(i, MeasureSpec.makeMeasureSpec(0, 0));
                int measuredHeight = childAt.getMeasuredHeight();
                if (measuredHeight > i3) {
                    i3 = measuredHeight;
                }
            }
            // 1073741824 is EXACTLY. Pages of 200 and 320 px give an exact height of 320. With no
            // children the height is 0.
            i2 = MeasureSpec.makeMeasureSpec(i3, 1073741824);
        }
        super.onMeasure(i, i2);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener2) {
        this.itemClickListener = itemClickListener2;
    }

    class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
        private SingleTapListener() {
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            if (ClickableViewPager.this.itemClickListener != null) {
                ClickableViewPager.this.itemClickListener.onItemClick(ClickableViewPager.this.getCurrentItem());
            }
            // Consumes the tap. The index passed is the pager's current item, not a position
            // computed from the touch.
            return true;
        }
    }
}
