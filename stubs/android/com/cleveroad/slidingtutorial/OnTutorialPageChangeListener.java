// Stand-in for Cleveroad SlidingTutorial-Android (com.cleveroad:slidingtutorial, not served): told the pager
// position of each page that becomes the current one.
package com.cleveroad.slidingtutorial;

public interface OnTutorialPageChangeListener {
    void onPageChanged(int position);
}
