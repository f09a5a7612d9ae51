/*
 * Eager singleton that sets up the IM SDK and logs the current passport user in. init registers a
 * ServiceStartCallback on IMService's binder and then initialises ImSdk with a config built from
 * device info and NetworkConfig hosts. When the service starts, the callback calls login, which
 * reads the user id and token from PassportService and passes them to sendRequest. Incoming
 * messages arrive through publishMessage and reach subscribers of observeEvents as payload-free
 * Unit signals on the Android main thread.
 */
package com.iqiyi.snap.service.im;

import im.connector.Connector;
import app.net.api.NetworkConfig;
import app.passport.PassportService;
import app.system.SystemInfoService;

import com.iqiyi.hcim.core.im.ImSdk;
import com.iqiyi.hcim.core.im.LoginConfig;
import com.iqiyi.hcim.core.im.LoginManager;
import com.iqiyi.hcim.entity.BaseMessage;
import com.iqiyi.hcim.entity.ClientInfo;
import com.iqiyi.hcim.entity.LoginInfo;
import com.iqiyi.hcim.service.IMService;
import com.iqiyi.snap.app.SnapApplication;

import io.reactivex.Observable;

import kotlin.Unit;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

public class ImManager {

    /**
     * Created during class initialisation, so getInstance needs no locking.
     */
    private static final ImManager instance = new ImManager();

    public static ImManager getInstance() {
        return instance;
    }

    private ImManager() {
    }

    /**
     * A PublishSubject replays nothing, so an observer sees only the events emitted after it
     * subscribes.
     */
    private final PublishSubject<Unit> eventSubject = PublishSubject.create();

    // 收到消息时, 会直接调用这个方法
    public void publishMessage(final BaseMessage msg) {
        // The message itself is not forwarded. Each call schedules one Unit emission on the main
        // thread, so subscribers run there regardless of which thread delivered the message.
        AndroidSchedulers.mainThread().scheduleDirect(() -> eventSubject.onNext(Unit.INSTANCE));
    }

    public void sendRequest(String uid, String token) {
        // The device model is sent as the client channel. The login is marked manual and uses
        // option mode 1.
        ClientInfo info = new ClientInfo().setChannel(SystemInfoService.getInstance().getDeviceModel());
        LoginInfo loginInfo = new LoginInfo(uid, token, LoginInfo.LoginType.manual);
        LoginInfo.LoginOption option = new LoginInfo.LoginOption();
        option.mode = 1;
        loginInfo.setOption(option);
        LoginManager.INSTANCE.login(loginInfo, info, new ImConnectCallback(this));
    }

    public void init() {
        // The start callback is registered before ImSdk.init, so it is already in place when the
        // SDK is initialised.
        IMService.getBinder().setStartCallback(new ServiceStartCallback(this));

        LoginConfig config = createConfig();

        ImSdk.init(SnapApplication.getInstance(), config);
    }

    public void login() {
        // Uses whatever user id and auth token PassportService holds at call time.
        sendRequest(PassportService.getInstance().getUserId(), PassportService.getInstance().getAuthToken());
    }

    private LoginConfig createConfig() {
        LoginConfig config = new LoginConfig();
        config.setDebuggerEnable(true);

        config.setResource("phone");
        config.setClientVersion(SystemInfoService.getInstance().getVersionName());
        config.setUniqueId(SystemInfoService.getInstance().getDeviceInfo());

        config.setBusiness("vlog");
        config.setDirectory("SnapIM");
        config.setAuthType(Connector.AuthType.PASSPORT);

        config.setServiceName("vlog");
        // Entries queued for sending are kept for up to 10 minutes. The connection is kept alive
        // at all times.
        config.setSenderQueueTimeout(10L, TimeUnit.MINUTES);
        config.setAlwaysKeepAlive(true);

        // The connector, api and history host names from NetworkConfig are passed to the SDK as
        // custom headers under these three keys.
        HashMap<String, String> map = new HashMap<>();
        map.put("connector", NetworkConfig.imConnHost);
        map.put("api", NetworkConfig.imApiHost);
        map.put("history", NetworkConfig.imHistHost);
        config.setCustomHeaders(map);

        return config;
    }

    public Observable<Unit> observeEvents() {
        // Returns the subject typed as an Observable, so callers subscribe to the events rather
        // than emit them.
        return eventSubject;
    }
}
