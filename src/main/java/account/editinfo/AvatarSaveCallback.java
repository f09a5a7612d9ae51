package account.editinfo;

import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import org.velreren.android.video.ui.account.base.BaseAccountActivity;

import java.lang.ref.SoftReference;

import auth.util.ToastUtils;
import lib.passport.sdk.R;
import passport.http.HttpCallback;

/**
 * Answer to saving an imported icon as the account's avatar: on success the back end has it
 * (AvatarEditor.backFinish), the avatar view shows it, the page hears the new avatar, and the
 * imported nickname fills the name box (when there is one).
 */
class AvatarSaveCallback implements HttpCallback<Void> {
    final SoftReference<BaseAccountActivity> activityRef;
    final String avatarUrl;
    final SoftReference<ImageView> avatarViewRef;
    final SoftReference<EditView> pageRef;
    final SoftReference<EditText> nicknameViewRef;
    final String nickname;

    AvatarSaveCallback(SoftReference<BaseAccountActivity> activityRef, String avatarUrl, SoftReference<ImageView> avatarViewRef,
                       SoftReference<EditView> pageRef, SoftReference<EditText> nicknameViewRef, String nickname) {
        this.activityRef = activityRef;
        this.avatarUrl = avatarUrl;
        this.avatarViewRef = avatarViewRef;
        this.pageRef = pageRef;
        this.nicknameViewRef = nicknameViewRef;
        this.nickname = nickname;
    }

    @Override
    public void onSuccess(Void response) {
        AvatarEditor.backFinish = true;
        BaseAccountActivity activity = activityRef.get();
        if (activity != null) {
            activity.dismissLoadingBar();
        }
        if (avatarViewRef.get() != null) {
            avatarViewRef.get().setImageURI(Uri.parse(avatarUrl));
        }
        if (pageRef.get() != null) {
            pageRef.get().onAvatarPathChosen(avatarUrl);
        }
        if (nicknameViewRef != null) {
            AvatarEditor.updateText(nicknameViewRef.get(), nickname);
        }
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
