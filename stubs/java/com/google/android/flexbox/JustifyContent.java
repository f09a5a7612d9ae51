/* Stand-in for Google flexbox-layout: the served flexbox 3.x is built on AndroidX, the app on the support library. Only what the app calls. */
package com.google.android.flexbox;

public interface JustifyContent {
    int FLEX_START = 0;
    int FLEX_END = 1;
    int CENTER = 2;
    int SPACE_BETWEEN = 3;
    int SPACE_AROUND = 4;
}
