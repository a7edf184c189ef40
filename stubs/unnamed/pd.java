/*
 * Stand-in for the coverflow pager library's transformer (no registry here serves it), under the
 * name the app calls it by: the builder `a` sets a ViewPager's page margin and a transformer that
 * scales the side pages down and moves them by a space.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;

public class pd implements ViewPager.PageTransformer {
    private final float scale;
    private final float spaceSize;

    pd(float scale, float spaceSize) {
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

    public static class a {
        private ViewPager pager;
        private float scale;
        private float pagerMargin;
        private float spaceSize;

        public a a(ViewPager pager) {
            this.pager = pager;
            return this;
        }

        public a a(float scale) {
            this.scale = scale;
            return this;
        }

        public a b(float pagerMargin) {
            this.pagerMargin = pagerMargin;
            return this;
        }

        public a c(float spaceSize) {
            this.spaceSize = spaceSize;
            return this;
        }

        /**
         * Applies the margin and the transformer to the pager.
         */
        public pd a() {
            pd transformer = new pd(scale, spaceSize);
            pager.setPageMargin((int) pagerMargin);
            pager.setPageTransformer(false, transformer);
            return transformer;
        }
    }
}
