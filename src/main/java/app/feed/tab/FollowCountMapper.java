package app.feed.tab;

import app.feed.data.FeedDataManager;
import app.passport.PassportService;

import d.a.d.f_2;
import d.a.w;

import kotlin.jvm.internal.Intrinsics;

/**
 * On each login state change, fetches the followed count. The state value is not used beyond being
 * checked.
 */
final class FollowCountMapper<T, R> implements f_2<PassportService.LoginState, w<Integer>> {
    public static final FollowCountMapper INSTANCE = new FollowCountMapper();

    FollowCountMapper() {
    }

    @Override
    public final w<Integer> apply(PassportService.LoginState loginState) {
        Intrinsics.checkParameterIsNotNull(loginState, "it");
        FeedDataManager instance = FeedDataManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "FeedDataManager.getInstance()");
        return instance.fetchFollowedCount();
    }
}
