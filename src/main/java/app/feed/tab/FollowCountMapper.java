/*
 * Maps each login-state emission to a fresh followed-count request from FeedDataManager. Apart
 * from a null check, the login state itself is ignored.
 */
package app.feed.tab;

import app.feed.data.FeedDataManager;
import app.passport.PassportService;

import io.reactivex.functions.Function;
import io.reactivex.Single;

import kotlin.jvm.internal.Intrinsics;

final class FollowCountMapper<T, R> implements Function<PassportService.LoginState, Single<Integer>> {
    /**
     * Holds no state, so every stream can share this one instance.
     */
    public static final FollowCountMapper INSTANCE = new FollowCountMapper();

    FollowCountMapper() {
    }

    @Override
    public final Single<Integer> apply(PassportService.LoginState loginState) {
        Intrinsics.checkParameterIsNotNull(loginState, "it");
        FeedDataManager instance = FeedDataManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "FeedDataManager.getInstance()");
        return instance.fetchFollowedCount();
    }
}
