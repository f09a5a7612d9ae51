/* Stand-in for Google flexbox-layout: the served flexbox 3.x is built on AndroidX, the app on the support library. Only what the app calls. */
package com.google.android.flexbox;

public interface AlignItems {
    int FLEX_START = 0;
    int FLEX_END = 1;
    int CENTER = 2;
    int BASELINE = 3;
    int STRETCH = 4;
}
