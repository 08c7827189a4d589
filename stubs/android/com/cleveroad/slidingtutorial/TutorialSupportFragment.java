// Stand-in for Cleveroad SlidingTutorial-Android (com.cleveroad:slidingtutorial, not served): a fragment
// that shows the tutorial pages in the ViewPager of its layout, moves their views at their own
// pace while they scroll, and draws the page indicator as the background of its indicator view.
package com.cleveroad.slidingtutorial;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public abstract class TutorialSupportFragment extends Fragment {
    private final List<OnTutorialPageChangeListener> pageChangeListeners = new ArrayList<>();

    /**
     * The context argument is ignored here and the builder is made with no arguments, while the
     * library's builder is made with the context.
     */
    public static TutorialOptions.Builder newTutorialOptionsBuilder(Context context) {
        return new TutorialOptions.Builder();
    }

    protected abstract TutorialOptions provideTutorialOptions();

    /** The layout, which holds the ViewPager and the indicator view. */
    protected abstract int getLayoutResId();

    protected abstract int getViewPagerResId();

    protected abstract int getIndicatorResId();

    public void addOnTutorialPageChangeListener(OnTutorialPageChangeListener listener) {
        if (!pageChangeListeners.contains(listener)) {
            pageChangeListeners.add(listener);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final TutorialOptions options = provideTutorialOptions();
        // The indicator is drawn as a background drawable on whatever view the indicator id finds;
        // without indicator options, or if that view is missing, no indicator is shown.
        final IndicatorDrawable indicator = options.indicatorOptions == null
                ? null : new IndicatorDrawable(options.indicatorOptions, options.pagesCount);
        View indicatorView = view.findViewById(getIndicatorResId());
        if (indicatorView != null && indicator != null) {
            indicatorView.setBackground(indicator);
        }
        ViewPager pager = view.findViewById(getViewPagerResId());
        pager.setAdapter(new PagesAdapter(options));
        pager.setPageTransformer(false, TutorialSupportFragment::transformPage);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.setSelected(position % options.pagesCount);
                }
                for (OnTutorialPageChangeListener listener : new ArrayList<>(pageChangeListeners)) {
                    listener.onPageChanged(position);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // the listeners are added again for the next view
        pageChangeListeners.clear();
        super.onDestroyView();
    }

    /** position: -1 (page left of the screen) .. 0 (on it) .. 1 (right of it). */
    private static void transformPage(View page, float position) {
        Object tag = page.getTag();
        if (!(tag instanceof PageOptions)) {
            return;
        }
        for (TransformItem item : ((PageOptions) tag).transformItems) {
            View view = page.findViewById(item.viewResId);
            if (view != null) {
                float sign = item.direction == Direction.LEFT_TO_RIGHT ? 1f : -1f;
                view.setTranslationX(sign * position * page.getWidth() * item.shiftCoefficient);
            }
        }
    }

    private static final class PagesAdapter extends PagerAdapter {
        private final TutorialOptions options;

        PagesAdapter(TutorialOptions options) {
            this.options = options;
        }

        @Override
        public int getCount() {
            return options.useInfiniteScroll ? Integer.MAX_VALUE : options.pagesCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PageOptions page = options.pageProvider.provide(position % options.pagesCount);
            View view = LayoutInflater.from(container.getContext()).inflate(page.layoutResId, container, false);
            view.setTag(page);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /** The page indicator: one element per page in a centred row, drawn by the Renderer. */
    private static final class IndicatorDrawable extends Drawable {
        private final IndicatorOptions options;
        private final int count;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF element = new RectF();
        private int selected;

        IndicatorDrawable(IndicatorOptions options, int count) {
            this.options = options;
            this.count = count;
        }

        void setSelected(int selected) {
            this.selected = selected;
            invalidateSelf();
        }

        @Override
        public void draw(Canvas canvas) {
            if (options.renderer == null) {
                return;
            }
            Rect bounds = getBounds();
            float size = options.elementSize;
            float rowWidth = count * size + (count - 1) * options.elementSpacing;
            float left = bounds.exactCenterX() - rowWidth / 2f;
            float top = bounds.exactCenterY() - size / 2f;
            for (int i = 0; i < count; i++) {
                element.set(left, top, left + size, top + size);
                paint.setColor(i == selected ? options.selectedElementColor : options.elementColor);
                options.renderer.draw(canvas, element, paint, i == selected);
                left += size + options.elementSpacing;
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
