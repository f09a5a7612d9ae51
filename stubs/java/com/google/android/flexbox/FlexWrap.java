/* Stand-in for Google flexbox-layout: the served flexbox 3.x is built on AndroidX, the app on the support library. Only what the app calls. */
package com.google.android.flexbox;

public interface FlexWrap {
    int NOWRAP = 0;
    int WRAP = 1;
    int WRAP_REVERSE = 2;
}
