/*
 * Bundles a list item's view with its position and id.
 */
package org.velreren.basecore.widget.ptr.internal;

import android.view.View;

public class ItemInfo {
    public View view;
    public int position;
    public long id;
}
