/*
 * Stateless predicate that passes text whose length exceeds 30; a length of 30 or less fails.
 * Callers share INSTANCE.
 */
package app.edit.publish.flow;

final class TitleOverLimitPredicate<T> implements io.reactivex.functions.Predicate<CharSequence> {

    public static final TitleOverLimitPredicate INSTANCE = new TitleOverLimitPredicate();

    TitleOverLimitPredicate() {
    }

    @Override
    public final boolean test(CharSequence charSequence) {
        return charSequence.length() > 30;
    }
}
