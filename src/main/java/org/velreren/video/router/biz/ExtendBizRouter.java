package org.velreren.video.router.biz;

import android.content.Context;

import org.velreren.video.router.intent.QYIntent;

/**
 * A router of a business that opens its own pages: asked first, before the route table.
 */
public interface ExtendBizRouter {
    /** Opens the page of the intent and returns true, or returns false when it is not its own. */
    boolean start(Context context, QYIntent intent);
}
