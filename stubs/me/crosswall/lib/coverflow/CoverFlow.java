/*
 * Stand-in for the coverflow pager library's CoverFlow (no registry here serves it): its Builder
 * sets a ViewPager's page margin and a transformer that scales the side pages down and moves them
 * by a space.
 */
package me.crosswall.lib.coverflow;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CoverFlow implements ViewPager.PageTransformer {
    private final float scale;
    private final float spaceSize;

    CoverFlow(float scale, float spaceSize) {
        this.scale = scale;
        this.spaceSize = spaceSize;
    }

    /**
     * A page at position 0 is full size; one page away it is (1 - scale) of its size.
     */
    @Override
    public void transformPage(View page, float position) {
        float offset = Math.min(Math.abs(position), 1f);
        float size = 1f - scale * offset;
        page.setScaleX(size);
        page.setScaleY(size);
        page.setTranslationX(-Math.signum(position) * spaceSize * offset);
    }

    public static class Builder {
        private ViewPager pager;
        private float scale;
        private float pagerMargin;
        private float spaceSize;

        public Builder with(ViewPager pager) {
            this.pager = pager;
            return this;
        }

        public Builder scale(float scale) {
            this.scale = scale;
            return this;
        }

        public Builder pagerMargin(float pagerMargin) {
            this.pagerMargin = pagerMargin;
            return this;
        }

        public Builder spaceSize(float spaceSize) {
            this.spaceSize = spaceSize;
            return this;
        }

        /**
         * Applies the margin and the transformer to the pager.
         */
        public CoverFlow build() {
            CoverFlow transformer = new CoverFlow(scale, spaceSize);
            pager.setPageMargin((int) pagerMargin);
            pager.setPageTransformer(false, transformer);
            return transformer;
        }
    }
}
