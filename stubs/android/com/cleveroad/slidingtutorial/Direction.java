// Stand-in for Cleveroad SlidingTutorial-Android (com.cleveroad:slidingtutorial, not served): the way a
// view moves while its page scrolls.
package com.cleveroad.slidingtutorial;

public enum Direction {
    LEFT_TO_RIGHT,
    RIGHT_TO_LEFT
}
