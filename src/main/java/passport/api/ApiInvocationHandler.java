/*
 * Sends every method call on an API proxy to ApiProxyFactory.buildRequest and returns the
 * HttpRequest it builds.
 */
package passport.api;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

final class ApiInvocationHandler implements InvocationHandler {

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        return ApiProxyFactory.buildRequest(method, args);
    }
}
