/*
 * Stateless RxJava predicate that passes a Boolean item only when it is true; every caller shares
 * the INSTANCE.
 */
package app.edit.publish.flow;

final class BooleanGatePredicate<T> implements io.reactivex.functions.Predicate {

    public static final BooleanGatePredicate INSTANCE = new BooleanGatePredicate();

    BooleanGatePredicate() {
    }

    public final Boolean passThrough(Boolean bool) {
        return bool;
    }

    @Override
    public boolean test(Object obj) {
        // A null item throws NullPointerException when unboxed, and a non-Boolean item throws
        // ClassCastException.
        return passThrough((Boolean) obj).booleanValue();
    }
}
