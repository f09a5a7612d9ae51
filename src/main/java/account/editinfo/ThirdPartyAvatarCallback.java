package account.editinfo;

import android.widget.EditText;
import android.widget.ImageView;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.base.BaseAccountActivity;

import java.lang.ref.SoftReference;

import app.passport.settings.StringUtils;
import auth.util.ToastUtils;
import lib.passport.sdk.R;
import passport.http.HttpCallback;

/**
 * Answer to reading the profile of a WeChat or QQ account: its "icon" becomes the account's avatar
 * (with its "nickname" offered for the name box). No icon, or no answer, ends with the upload
 * failure toast. Every reference may have been collected by then.
 */
class ThirdPartyAvatarCallback implements HttpCallback<JSONObject> {
    final SoftReference<BaseAccountActivity> activityRef;
    final SoftReference<EditView> pageRef;
    final SoftReference<ImageView> avatarViewRef;
    final SoftReference<EditText> nicknameViewRef;

    ThirdPartyAvatarCallback(SoftReference<BaseAccountActivity> activityRef, SoftReference<EditView> pageRef,
                             SoftReference<ImageView> avatarViewRef, SoftReference<EditText> nicknameViewRef) {
        this.activityRef = activityRef;
        this.pageRef = pageRef;
        this.avatarViewRef = avatarViewRef;
        this.nicknameViewRef = nicknameViewRef;
    }

    @Override
    public void onSuccess(JSONObject response) {
        String icon = response == null ? "" : response.optString("icon");
        if (StringUtils.isEmpty(icon)) {
            onError(null);
            return;
        }
        AvatarEditor.updateAvatarUrl(activityRef, pageRef, avatarViewRef, icon, nicknameViewRef, response.optString("nickname"));
    }

    @Override
    public void onError(Object error) {
        BaseAccountActivity activity = activityRef.get();
        if (activity != null) {
            activity.dismissLoadingBar();
            ToastUtils.showToast(activity, R.string.psdk_tips_upload_avator_failure);
        }
    }
}
