/*
 * Passes a Boolean item only when it is true by returning the item's own value; a null item throws
 * on unboxing.
 */
package app.edit.publish.flow;

final class TruePredicate<T> implements io.reactivex.functions.Predicate {

    public static final TruePredicate INSTANCE = new TruePredicate();

    TruePredicate() {
    }

    public final Boolean passThrough(Boolean bool) {
        return bool;
    }

    @Override
    public boolean test(Object obj) {
        return passThrough((Boolean) obj).booleanValue();
    }
}
