// Stand-in for Cleveroad SlidingTutorial-Android's page indicator view: a plain View that
// TutorialSupportFragment draws the indicator on (as its background).
package com.cleveroad.slidingtutorial;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TutorialPageIndicator extends View {
    public TutorialPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
