// Stand-in for com.gigamole.infinitecycleviewpager.OnInfiniteCyclePageTransformListener of
// InfiniteCycleViewPager (not served): told before and after each page is transformed.
package com.gigamole.infinitecycleviewpager;

import android.view.View;

public interface OnInfiniteCyclePageTransformListener {
    void onPreTransform(View page, float position);

    void onPostTransform(View page, float position);
}
