/*
 * Final step of a save: handles the result of the icon change request.
 */
package c.i.k.a.pendant;

import passport.api2.PassportSdk;
import passport.http.HttpCallback;
import auth.util.ToastUtils;
import app.passport.sdk.res.StringRes;

class UploadAvatarCallback implements HttpCallback<Void> {

    final AvatarPendantFragment host;

    /**
     * The uploaded picture URL, handed to onAvatarPathChosen on success.
     */
    final String path;

    UploadAvatarCallback(AvatarPendantFragment host, String path) {
        this.host = host;
        this.path = path;
    }

    @Override
    public void onError(Object error) {
        if (!host.isAdded()) {
            return;
        }
        host.activity.dismissLoadingBar();
        // String errors are shown as they are and other errors get the generic failure text;
        // nothing happens once the fragment is detached.
        if (error instanceof String) {
            ToastUtils.showToast(PassportSdk.getContext(), (String) error);
        } else {
            ToastUtils.showToast(PassportSdk.getContext(),
                    this.host.activity.getString(StringRes.psdk_tips_upload_avator_failure));
        }
    }

    @Override
    public void onSuccess(Void t) {
        // onAvatarPathChosen shows success, sets the avatar URL and finishes the activity.
        host.onAvatarPathChosen(path);
    }
}
