/*
 * Wraps a remote follow or unfollow call for a batch of user ids and reduces its Retrofit answer
 * to one boolean for an optional callback. One shared instance is reached through getInstance.
 * follow hands the ids and the flag to SnapApi.updateFeedLikes, and the anonymous Retrofit
 * Callback turns either outcome into a single onResult call.
 */
package lib.infra.platform.core.user;

import com.iqiyi.snap.service.data.bean.ResponseBean;

import app.net.api.SnapApi;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用户关系接口：关注或取消关注一组用户，结果以是否成功回调。
 */
public class UserApi {

    public interface FollowCallback {
        void onResult(boolean succ);
    }

    /**
     * Created when the class loads, so getInstance needs no locking and always returns the same
     * object.
     */
    private static final UserApi instance = new UserApi();

    public static UserApi getInstance() {
        return instance;
    }

    /**
     * follow true follows the uids, false unfollows them. Success needs status 200 and a true data
     * flag; a failed request reports false.
     */
    public void follow(long[] uids, boolean follow, final FollowCallback callback) {
        SnapApi.getInstance().updateFeedLikes(uids, follow, new Callback<ResponseBean<Boolean>>() {
            @Override
            public void onResponse(Call<ResponseBean<Boolean>> call, Response<ResponseBean<Boolean>> response) {
                // The body is null-checked before data is read from it. A null data also fails,
                // since Boolean.TRUE.equals(null) is false: code 200 with data null gives false.
                boolean succ = response.code() == 200 && response.body() != null
                        && Boolean.TRUE.equals(response.body().data);
                // A null callback is allowed; the result is then dropped.
                if (callback != null) {
                    callback.onResult(succ);
                }
            }

            @Override
            public void onFailure(Call<ResponseBean<Boolean>> call, Throwable t) {
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        });
    }
}
