/*
 * Stateless predicate that returns the Boolean item's own value, so only true items pass; callers
 * share INSTANCE.
 */
package app.edit.publish.flow;

final class BooleanPassPredicate<T> implements io.reactivex.functions.Predicate {

    public static final BooleanPassPredicate INSTANCE = new BooleanPassPredicate();

    BooleanPassPredicate() {
    }

    public final Boolean passThrough(Boolean bool) {
        return bool;
    }

    @Override
    public boolean test(Object obj) {
        // A null item throws NullPointerException on unboxing, and a non-Boolean item throws
        // ClassCastException.
        return passThrough((Boolean) obj).booleanValue();
    }
}
