// Stand-in for Cleveroad SlidingTutorial-Android (com.cleveroad:slidingtutorial, not served): a page: its
// layout and the views that move while it scrolls.
package com.cleveroad.slidingtutorial;

public final class PageOptions {
    final int layoutResId;
    final int position;
    final TransformItem[] transformItems;

    private PageOptions(int layoutResId, int position, TransformItem[] transformItems) {
        this.layoutResId = layoutResId;
        this.position = position;
        this.transformItems = transformItems;
    }

    public static PageOptions create(int layoutResId, int position, TransformItem... transformItems) {
        return new PageOptions(layoutResId, position, transformItems.clone());
    }
}
