/*
 * Supplies the delegate that ContextHolder's static methods forward to.
 */
package app.context.delegate;

public interface ContextDelegateProvider {
    ContextDelegate getDelegate();
}
