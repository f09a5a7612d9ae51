/*
 * Stateless predicate that lets a Boolean item through only when its value is true, through the
 * shared INSTANCE.
 */
package app.edit.publish.flow;

final class BooleanIdentityPredicate<T> implements io.reactivex.functions.Predicate {

    public static final BooleanIdentityPredicate INSTANCE = new BooleanIdentityPredicate();

    BooleanIdentityPredicate() {
    }

    public final Boolean passThrough(Boolean bool) {
        return bool;
    }

    @Override
    public boolean test(Object obj) {
        // Unboxing fails with NullPointerException for null and ClassCastException for any
        // non-Boolean item.
        return passThrough((Boolean) obj).booleanValue();
    }
}
