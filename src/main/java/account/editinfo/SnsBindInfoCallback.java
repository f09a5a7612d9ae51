package account.editinfo;

import com.iqiyi.passportsdk.bean.SnsBindInfo;

import java.util.List;

import passport.http.HttpCallback;

/**
 * Reply to loading the WeChat/QQ bindings before the avatar menu opens: a non-empty list replaces
 * the kept one, and the avatar change goes on either way.
 */
class SnsBindInfoCallback implements HttpCallback<List<SnsBindInfo>> {
    final PhoneEditPersonalInfoPage page;

    SnsBindInfoCallback(PhoneEditPersonalInfoPage page) {
        this.page = page;
    }

    @Override
    public void onSuccess(List<SnsBindInfo> list) {
        if (list != null && !list.isEmpty()) {
            SnsBindInfo.bindItems = list;
        }
        proceed();
    }

    @Override
    public void onError(Object error) {
        proceed();
    }

    private void proceed() {
        if (!page.isAdded()) return;
        page.activity.dismissLoadingBar();
        page.onAvatarClick();
    }
}
