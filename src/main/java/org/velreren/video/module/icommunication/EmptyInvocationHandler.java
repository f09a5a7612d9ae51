/*
 * Answers every call on an empty proxy with EmptyModuleFactory's default for the method's return
 * type and ignores the arguments.
 */
package org.velreren.video.module.icommunication;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

final class EmptyInvocationHandler implements InvocationHandler {
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        return EmptyModuleFactory.defaultValue(method.getReturnType());
    }
}
