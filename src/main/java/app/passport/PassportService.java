/*
 * Singleton entry point the app uses for passport login. init sets up the HTTP client, image
 * loader and app contexts, then starts passport setup on a background thread. There,
 * PassportInitTask builds the SDK configuration from the thirdparty2 adapters and reports to the
 * init callback. Account getters read from PassportDataHelper and PassportSdk. Login and logout
 * arrive as EventBus events on the main thread; they log the player service in or release it, and
 * publish a LoginState to observers.
 */
package app.passport;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.edit.publish.flow.PublishQueue;
import app.identity.DeviceIdentity;
import app.keyboard.CaptchaUtils;
import app.login.thirdparty2.EventBusPoster;
import app.login.thirdparty2.PassportActionHandler;
import app.login.thirdparty2.PassportConfigImpl;
import app.login.thirdparty2.PassportDataHelper;
import app.login.thirdparty2.PassportHostImpl;
import app.login.thirdparty2.PassportRequestSender;
import app.login.thirdparty2.UiColorConfig;
import app.net.api.SnapApi;
import app.net.client.OkHttpEngine;
import app.net.client.OkHttpProvider;

import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.service.player.QiyiCppVideoPlayerService;
import com.iqiyi.snap.service.player.VideoPlayerService;
import com.velreren.fingerprint.FingerPrintModule;
import com.velreren.net.core.NetEngine;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.basecore.context.BaseCoreContext;
import org.velreren.basecore.db.DatabaseInitializer;
import org.velreren.basecore.image.ImageLoader;
import org.velreren.basecore.image.ImageLoaderConfig;
import org.velreren.video.module.icommunication.ModuleManager;

import passport.api.cache.AuthDialogLauncher;
import passport.api.cache.UserInfoStore;
import passport.api2.PassportSdk;
import passport.core.PassportConfig;
import passport.module.InitHolder;
import passport.module.InitTask;
import passport.module.PassportBootstrap;
import passport.module.PassportFullApi;
import passport.module.PassportModule3;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public final class PassportService {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final PassportService instance = new PassportService();

    public enum LoginState {
        Login,
        UserInfoChanged,
        Logout
    }

    public interface PassportInitCallback {
        void onInitFinished();
    }

    /**
     * A PublishSubject replays nothing, so an observer sees only the states emitted after it
     * subscribes.
     */
    private final PublishSubject<LoginState> loginStateSubject =
            PublishSubject.create();

    /**
     * Held weakly so the service does not keep the caller alive. It is cleared after the callback
     * fires once.
     */
    private WeakReference<PassportInitCallback> callbackRef;

    private PassportService() {
    }

    public static PassportService getInstance() {
        return instance;
    }

    /**
     * The app contexts are set before initPassport because PassportConfigImpl reads
     * DeviceIdentity.appContext. init should run once only, because a second call would register
     * this object with EventBus again, which EventBus rejects with an exception.
     */
    public void init(Application app, String pid, PassportInitCallback callback) {
        this.callbackRef = new WeakReference<>(callback);
        initHttpClient(app);
        initImageLoader(app);
        BaseCoreContext.appContext = app;
        DeviceIdentity.appContext = app;
        initModules(app);
        initPassport(app, pid);
        ModuleManager.getInstance().registerModule("passport", PassportModule3.getExtraModule());
        ModuleManager.getInstance().registerModule("fingerprint", FingerPrintModule.getInstance());
        EventBus.getDefault().register(this);
    }

    private void initModules(Application app) {
        new AuthDialogLauncher(app);
        new DatabaseInitializer(app);
    }

    private void initHttpClient(Context context) {
        final OkHttpProvider provider = new OkHttpProvider();
        provider.init(context);

        // The provider's OkHttp client backs NetEngine's stack, and the same provider also serves
        // as its client builder.
        NetEngine.getInstance()
                .setStackAdapter(new OkHttpEngine(provider.getClient()))
                .setClientBuilder(provider).start(context);
    }

    private void initImageLoader(Context app) {
        ImageLoaderConfig config = new ImageLoaderConfig.Builder(app).build();
        ImageLoader.initialize(config);
    }

    private void initPassport(Context app, String pid) {
        // The task is placed in InitHolder before the "initPassport" thread that calls
        // PassportBootstrap.initOnce is started.
        InitHolder.task = new PassportInitTask(app, pid);
        new Thread(() -> PassportBootstrap.initOnce(false), "initPassport")
                .start();

    }

    public String getAuthToken() {
        return PassportDataHelper.getStringData105();
    }

    public void openLoginHalfScreen(Activity activity) {
        Logger.logInfo("PassportService", "toLoginHalfScreen");
        LiteAccountActivity.launch(activity, 1);
    }

    public void openFeedback(Activity activity) {
        CaptchaUtils.startPhoneAccount(
                activity,
                37,
                false,
                -1
        );
    }

    public final Observable<LoginState> observeLoginState() {
        return loginStateSubject;
    }

    public String getDeviceCode() {
        return PassportDataHelper.getStringData106();
    }

    public String getNickname() {
        return PassportDataHelper.getStringData104();
    }

    public String getPhoneNumber() {
        return passport.api2.UserInfoHelper.getPhone();
    }

    public String getUserId() {
        return PassportDataHelper.getLoginUserId();
    }

    // Falls back to 0 when the user id is missing or not numeric.
    public long getUserIdLong() {
        long userId = 0;
        try {
            // For example, "12345" gives 12345. A null, "abc" or out-of-range id throws and is
            // caught, which leaves 0.
            userId = Long.parseLong(getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userId;
    }

    public String getUserIcon() {
        return PassportDataHelper.getStringData106();
    }

    // The account's own intro; empty when not logged in.
    public String getSelfIntro() {
        com.iqiyi.passportsdk.model.UserInfo info = PassportSdk.getCurrentUserInfo();
        return info == null || info.getLoginResponse() == null ? "" : info.getLoginResponse().selfIntro;
    }

    public boolean isLoggedIn() {
        return PassportSdk.isLoggedIn();
    }

    public void logout() {
        PassportSdk.logout();
    }

    /**
     * Starts the user-stats request, logs the player service in with the current user id and auth
     * token, and only then emits Login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        SnapApi.getInstance()
                .getUserStats(new LoginResponseCallback(this));

        QiyiCppVideoPlayerService cppVideoPlayerService =
                (QiyiCppVideoPlayerService) VideoPlayerService.createService(
                        VideoPlayerService.ServiceCategory.Qiyi
                );
        cppVideoPlayerService.login(
                getUserId(),
                getAuthToken(),
                QiyiCppVideoPlayerService.getBusinessType()
        );

        loginStateSubject.onNext(LoginState.Login);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        QiyiCppVideoPlayerService cppVideoPlayerService =
                (QiyiCppVideoPlayerService) VideoPlayerService.createService(
                        VideoPlayerService.ServiceCategory.Qiyi
                );
        cppVideoPlayerService.release();

        // Observers hear Logout before the publish queue is cleared.
        loginStateSubject.onNext(LoginState.Logout);
        PublishQueue.instance.clearItems();
    }

    /**
     * Event types posted through EventBus. This class subscribes only to LoginEvent and
     * LogoutEvent.
     */
    public static class LoginEvent {
    }

    public static class LogoutEvent {}

    public static class UserInfoChangedEvent {}

    /**
     * An inner, non-static class, so doInit can read and clear the service's callbackRef. context
     * and name are fields inherited from InitTask.
     */
    private class PassportInitTask extends InitTask {

        public PassportInitTask(Context context, String pid) {
            this.context = context;
            this.name = pid;
        }

        @Override
        public void doInit() {
            final PassportConfig config = new PassportConfig.Builder()
                    .setDevice(new PassportConfigImpl())
                    .setSettings(new PassportRequestSender())
                    .setController(new PassportActionHandler())
                    .setWebHelper(new PassportHostImpl())
                    .setTheme(new UiColorConfig())
                    .setUserInfo(new UserInfoStore())
                    .build();
            // The pid given to init reaches PassportFullApi.init as this task's name.
            PassportFullApi.init(context, config, new EventBusPoster(), name);

            // The callback is skipped if the caller has already been collected. Clearing the
            // reference afterwards means it fires at most once.
            PassportInitCallback callback = callbackRef != null ? callbackRef.get() : null;
            if (callback != null) {
                callback.onInitFinished();
            }
            callbackRef = null;
        }
    }



}
