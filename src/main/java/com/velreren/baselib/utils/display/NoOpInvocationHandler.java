/*
 * Invocation handler that returns null for every call, backing the dynamic proxy that
 * ActivityOrientationHelper passes as a listener so its callbacks do nothing.
 */
package com.velreren.baselib.utils.display;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

final class NoOpInvocationHandler implements InvocationHandler {

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        return null;
    }
}
