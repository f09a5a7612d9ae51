/*
 * Stateless predicate that passes text longer than 30 characters; text of exactly 30 fails.
 * Callers share INSTANCE.
 */
package app.edit.publish.flow;

final class TextOverLimitPredicate<T> implements io.reactivex.functions.Predicate<CharSequence> {

    public static final TextOverLimitPredicate INSTANCE = new TextOverLimitPredicate();

    TextOverLimitPredicate() {
    }

    @Override
    public final boolean test(CharSequence charSequence) {
        return charSequence.length() > 30;
    }
}
