// Stand-in for com.gigamole.infinitecycleviewpager.HorizontalInfiniteCycleViewPager of
// InfiniteCycleViewPager (not served): a plain ViewPager; it does not cycle.
package com.gigamole.infinitecycleviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class HorizontalInfiniteCycleViewPager extends ViewPager {
    public HorizontalInfiniteCycleViewPager(Context context) {
        super(context);
    }

    public HorizontalInfiniteCycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The adapter position of the page shown. */
    public int getRealItem() {
        return getCurrentItem();
    }

    public void setOnInfiniteCyclePageTransformListener(final OnInfiniteCyclePageTransformListener listener) {
        setPageTransformer(false, listener == null ? null : (page, position) -> {
            listener.onPreTransform(page, position);
            listener.onPostTransform(page, position);
        });
    }
}
