/* Stand-in for Google flexbox-layout: the served flexbox 3.x is built on AndroidX, the app on the support library. Only what the app calls. */
package com.google.android.flexbox;

public interface FlexDirection {
    int ROW = 0;
    int ROW_REVERSE = 1;
    int COLUMN = 2;
    int COLUMN_REVERSE = 3;
}
