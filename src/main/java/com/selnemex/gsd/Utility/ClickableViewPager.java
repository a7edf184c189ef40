/*
 * A ViewPager that reports single taps as clicks on the current page, and sizes itself to its
 * tallest child when its height is not fixed. A GestureDetector, fed every event by a touch
 * listener, confirms single taps and passes getCurrentItem() to the registered ItemClickListener.
 * The touch listener never consumes events, so swiping between pages still works.
 */
package com.selnemex.gsd.Utility;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class ClickableViewPager extends ViewPager {
    /**
     * Stays null until setOnItemClickListener is called, and taps are ignored until then.
     */
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(int position);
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
                // Returning false leaves each event to ViewPager's own touch handling, so the
                // detector only watches and paging by swipe is unaffected.
                return false;
            }
        });
    }

    // Wraps the height to the tallest child when not given an exact height
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        // An EXACTLY height skips the wrap logic.
        if (mode == MeasureSpec.UNSPECIFIED || mode == MeasureSpec.AT_MOST) {
            // This first call lets ViewPager attach its current pages, so the loop below has
            // children to measure.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // An UNSPECIFIED height lets each child report its natural height rather than one
                // capped by the pager; only attached pages are counted, not every page of the
                // adapter.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int measuredHeight = child.getMeasuredHeight();
                if (measuredHeight > height) {
                    height = measuredHeight;
                }
            }
            // Pages of 200 and 320 px give an exact height of 320. With no children the height is
            // 0.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * onSingleTapConfirmed fires only after the double-tap timeout passes with no second tap, so a
     * double tap produces no item click.
     */
    class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
        private SingleTapListener() {
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            if (ClickableViewPager.this.itemClickListener != null) {
                ClickableViewPager.this.itemClickListener.onItemClick(ClickableViewPager.this.getCurrentItem());
            }
            // Returning true only marks the tap as handled for the detector; the touch listener
            // still returns false to the pager.
            return true;
        }
    }
}
