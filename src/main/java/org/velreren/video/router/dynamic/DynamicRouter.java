/*
 * Base for a router whose dispatch receives a callback. DynamicCallback.EMPTY supplies a shared
 * empty instance.
 */
package org.velreren.video.router.dynamic;

public abstract class DynamicRouter {

    public abstract void dispatch(DynamicCallback<Void> register);

    public interface DynamicCallback<T> {
        DynamicCallback<Void> EMPTY = new EmptyDynamicCallback();
    }
}
