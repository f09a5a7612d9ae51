/*
 * Route callback that only logs. Each hook writes its stage name and the intent URI through
 * RouterLogger.debug and changes nothing else.
 */
package org.velreren.video.router.callback;

import android.content.Context;
import android.support.annotation.Keep;

import org.velreren.video.router.utils.RouterLogger;

@Keep
public class SimpleRouteCallBack implements IRouteCallBack {

    @Override
    public void afterOpen(Context context, String intentUri) {
        RouterLogger.debug("SimpleRouteCallBack ->afterOpen:%s", intentUri);
    }

    @Override
    public void beforeOpen(Context context, String intentUri) {
        RouterLogger.debug("SimpleRouteCallBack ->beforeOpen:%s", intentUri);
    }

    /**
     * The log line holds only the URI; the Throwable is not included.
     */
    @Override
    public void error(Context context, String intentUri, Throwable e) {
        RouterLogger.debug("SimpleRouteCallBack ->error:%s", intentUri);
    }

    @Override
    public void notFound(Context context, String intentUri) {
        RouterLogger.debug("SimpleRouteCallBack ->not found:%s", intentUri);
    }
}
