/*
 * Shows a pull-to-refresh recycler list of online devices, fetched through MdeviceApiNew while a
 * loading bar is up, with the reply going to OnlineDeviceCallback. The fetch runs when the view is
 * created and again each time the fragment is shown after being hidden. showDeviceDetail ends the
 * hosting activity with a result that carries one device's name and id.
 */
package app.account.security;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import app.login.pages.BaseAccountFragment;
import app.passport.sdk.res.IdRes;
import app.passport.sdk.res.LayoutRes;
import app.passport.sdk.res.StringRes;
import app.passport.settings.PingbackSender2;
import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import org.velreren.android.video.ui.account.PageType;
import org.velreren.basecore.widget.ptr.widget.PtrSimpleRecyclerView;

public class OnlineDeviceFragment extends BaseAccountFragment {

    private View rootView = null;
    protected PtrSimpleRecyclerView recyclerView;

    @Override
    protected int getLayoutRes() {
        return LayoutRes.psdk_online_device;
    }

    private String getPageTag() {
        return "devonline";
    }

    private void initRecyclerView() {
        // rootView must already be set here; onViewCreated assigns it before calling this.
        recyclerView = (PtrSimpleRecyclerView) rootView.findViewById(IdRes.rcv_online_device);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    protected void loadOnlineDevices() {
        activity.showLoginLoadingBar(activity.getString(StringRes.psdk_loading_wait));
        MdeviceApiNew.getOnlineDevice(new OnlineDeviceCallback(this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.rootView = view;
        initRecyclerView();
        // The page tag names this screen in the show pingback, which is sent once per view
        // creation.
        PingbackSender2.sendActPingback(getPageTag());
        loadOnlineDevices();
    }

    @Override
    public void onHiddenChanged(boolean isVisibleToUser) {
        super.onHiddenChanged(isVisibleToUser);
        // The framework passes true when the fragment becomes hidden, so the list is rebuilt and
        // reloaded only when the fragment becomes visible again.
        if (isVisibleToUser) return;
        initRecyclerView();
        loadOnlineDevices();
    }

    void showDeviceDetail(OnlineDeviceInfoNew.Device deviceInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("deviceName", deviceInfo.deviceName);
        bundle.putString("deviceId", deviceInfo.deviceId);
        // The same bundle is stored as result data and also passed with the ONLINE_DETAIL ordinal
        // as the result code.
        activity.setResultData(bundle);
        activity.setResultAndFinish(PageType.ONLINE_DETAIL.ordinal(), bundle);
    }
}
