/*
 * Static entry point of the passport SDK. In every process, init stores the application context
 * and sets the UserInfoDispatcher factory. Only in the main process does it also install the user
 * info holder, register the host's controller and helpers plus two service interfaces with
 * ServiceLocator, start AuthChecker and send a sign-in pingback. Most other methods forward to
 * ServiceLocator, LoginManager or UserInfoManager, so they rely on init having run first. Reads of
 * the current user are routed by process, and a receiver registered on demand turns passport
 * logout pushes into a popup through logoutCallback.
 */
package passport.api2;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import auth.util.AuthChecker;
import auth.util.PopupHandler;
import app.passport.settings.DebugLog;
import app.passport.settings.ExceptionLogger;
import app.passport.settings.PingbackSender2;
import app.passport.settings.StringUtils;
import account.helper.LoginCallback;
import passport.api.PassportHttpProxy;
import passport.core.CacheProvider;
import passport.core.DeviceInfo;
import passport.core.LifecycleCallback;
import passport.api.cache.UserInfoStore;
import passport.core.PassportConfig;
import passport.core.PassportController;
import passport.core.WebHelper;
import passport.http.RequestExecutor;
import passport.login.LoginManager;
import passport.module.PassportBootstrap;
import app.passport.module.manager.ServiceLocator;
import app.passport.module.manager.UserInfoManager;
import passport.settings.ConfigHolder;
import passport.settings.ThemeConfig;

import com.iqiyi.passportsdk.interflow.api.IInterflowApi;
import com.iqiyi.passportsdk.internal.ipc.PsdkContentProvider;
import com.iqiyi.passportsdk.model.ContextHolder;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.psdk.base.iface.IPBAPI;

import org.velreren.video.module.userinfo.UserInfoDispatcher;

/**
 * Passport API facade.
 */
public class PassportSdk {

	/**
	 * Set by init; until then getContext falls back to ContextHolder.context.
	 */
	private static Context appContext;
	/**
	 * Non-null only while a LogoutReceiver is registered; it guards against registering or
	 * unregistering twice.
	 */
	private static LogoutReceiver pecReceiver;

	/**
	 * Set to 1 by init, and only when init runs in the main process.
	 */
	public static int initialized;
	/**
	 * Null until init records the caller's flag or isMainProcess works it out from the process
	 * name; once set, the value is reused.
	 */
	private static Boolean mainProcess;

	public static Context getContext() {
		return appContext == null ? ContextHolder.context : appContext;
	}

	/**
	 * PopUp body handler for logout event.
	 *
	 */
	public static PopupHandler logoutCallback;

	private static class LogoutReceiver extends BroadcastReceiver {
		private Activity activity;

		public LogoutReceiver(Activity a1) {
			activity = a1;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Acts only on intents whose pec_type extra is "passport". The pec_body text is shown
			// through logoutCallback when both the body and the callback are present; otherwise
			// the event is only logged.
			String pecType = StringUtils.getStringExtra(intent, "pec_type");
			if (!StringUtils.isEmpty(pecType) && "passport".equals(pecType)) {
				String bodyString = StringUtils.getStringExtra(intent, "pec_body");

				DebugLog.log("PB--->", "receive logout push msg, intent to show dialog and logout, body is : " + bodyString);
				if (!TextUtils.isEmpty(bodyString) && logoutCallback != null) {
					logoutCallback.showMessage(bodyString);
				} else {
					DebugLog.log("PB--->", "receive logout push msg, but body is null");
				}
			}
		}
	}

	/**
	 * The receiver is created and registered once. The activity passed on later calls does not
	 * replace the first one.
	 */
	public static void registerLogoutReceiver(Activity activity) {
		if (pecReceiver != null) {
			return;
		}
		LogoutReceiver receiver = new LogoutReceiver(activity);
		try {
			IntentFilter pecFilter = new IntentFilter("com.velreren.video.pec_message");
			// From API 33 the receiver is registered as not exported, so broadcasts sent by other
			// apps do not reach it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				PassportSdk.getContext().registerReceiver(receiver, pecFilter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				PassportSdk.getContext().registerReceiver(receiver, pecFilter);
			}
			// Recorded only after registration succeeds, so a failed attempt leaves the field null
			// and a later call tries again.
			pecReceiver = receiver;
		} catch (Exception e) {
			ExceptionLogger.logError("PB--->", e);
		}
	}

	public static void unregisterLogoutReceiver() {
		if (pecReceiver == null) {
			return;
		}
		try {
			PassportSdk.getContext().unregisterReceiver(pecReceiver);
			// Cleared only on success; if the system rejects the unregistration, the error is
			// logged and the field is kept.
			pecReceiver = null;
		} catch (IllegalArgumentException e) {
			ExceptionLogger.logError("PB--->", e);
		}
	}

	/**
	 * Initialize passport SDK
	 *
	 * @param context  application context
	 * @param settings passport settings
	 * @param listener login callback
	 * @param mainProc whether called in main process
	 */
	public static void init(Context context, PassportConfig settings, LifecycleCallback listener, boolean mainProc) {
		mainProcess = mainProc;

		// Stores the application context rather than the one passed in, so an Activity given here
		// is not kept by this field.
		appContext = context.getApplicationContext();

		if (mainProc) {
			// A host that hands no store of its own keeps the user's info in the SDK's UserInfoStore.
			UserInfoManager.getInstance().setUserInfo(settings.userInfo != null ? settings.userInfo : new UserInfoStore());
			ServiceLocator.getInstance().register(settings.controller);
			ServiceLocator.getInstance().register(new PassportHttpProxy());
			ServiceLocator.getInstance().register(settings.webHelper);
			ServiceLocator.getInstance().register(settings.themeConfig);
			ServiceLocator.getInstance().register(settings.deviceInfo);

			if (listener != null) {
				addLoginListener(listener);
			}

			registerService(IPBAPI.class);
			registerService(IInterflowApi.class);

			// The cast requires the application context to be an Application instance.
			AuthChecker.init((Application) appContext.getApplicationContext());
			initialized = 1;
			PassportBootstrap.initialized = true;
			PingbackSender2.sendSigninPingback();
			// Read only after the controller has been registered above, because getSettings
			// fetches the controller from ServiceLocator; a null theme leaves ConfigHolder
			// untouched.
			ThemeConfig theme = getSettings().getActions().getThemeConfig();
			if (theme != null) {
				ConfigHolder.getInstance().setConfig(theme);
			}
		}

		// Runs in every process, unlike the registrations above.
		UserInfoDispatcher.getInstance().setFactory(new PassportModuleProvider());
	}

	public static void addLoginListener(LifecycleCallback callback) {
		LoginManager.getInstance().setCallback(callback);
	}

	public static void addUserInfoListener(LoginCallback callback) {
		LoginManager.getInstance().restoreSession(callback);

	}

	public static void updateUserInfo(UserInfo userInfo) {
		// Saves without asking for a UI refresh.
		updateUserInfo(userInfo, false);
	}

	public static void updateUserInfo(UserInfo userInfo, boolean refreshUI) {
		UserInfoManager.getInstance().saveUserInfo(userInfo, refreshUI);
	}

	public static void registerService(Class service) {
		ServiceLocator.getInstance().register(service);
	}

	public static void sendRequest(String url, LoginCallback listener) {
		// Defaults to no key reset and an empty trace id.
		sendRequest(url, false, "", listener);
	}

	public static void sendRequest(String url, boolean resetKey, String traceId, LoginCallback listener) {
		LoginManager.getInstance().fetchUserInfo(url, resetKey, traceId, listener);
	}

	public static void logout(boolean notifyServer) {
		// logout() and logout(boolean) both end here with status LOGOUT; logout() also passes
		// notifyServer as false.
		logout(notifyServer, UserInfo.LoginStatus.LOGOUT);
	}

	public static void logout(boolean notifyServer, LoginCallback listener) {
		// This overload does not reach logout2; it calls LoginManager.checkInsecureAccount with
		// the listener instead.
		LoginManager.getInstance().checkInsecureAccount(notifyServer, listener);
	}

	public static void logout(boolean notifyServer, UserInfo.LoginStatus status) {
		LoginManager.getInstance().logout2(notifyServer, status);
	}

	public static WebHelper getConfig() {
		return ServiceLocator.getInstance().getWebHelper();
	}
	
	/**
	 * 获取服务
	 */
	public static <T> T getService(Class<T> className) {
		return ServiceLocator.getInstance().getService(className);
	}

	public static void sendRequest2(String url, LoginCallback listener) {
		LoginManager.getInstance().renewAuthCookieIfNeeded(url, listener, false);
	}

	/**
	 * 获得核心引擎，参见{@code PassportController}
	 *
	 * @return passport settings
	 */
	public static PassportController getSettings() {
		return ServiceLocator.getInstance().getController();
	}

	/**
	 * Get a copy of user information.
	 */
	public static UserInfo getUserInfoCopy() {
		// Returns the clone() of whatever getCurrentUserInfo yields for this process.
		return getCurrentUserInfo().clone();
	}

	/**
	 * Get current user information.
	 */
	public static UserInfo getCurrentUserInfo() {
		// Other processes query PsdkContentProvider, because init installs the UserInfoManager
		// holder only in the main process.
		if (PassportSdk.isMainProcess()) {
			return UserInfoManager.getInstance().getUserInfo();
		} else {
			return PsdkContentProvider.queryUserInfo();
		}
	}

	public static IPBAPI getPassportApi() {
		return getService(IPBAPI.class);
	}

	public static RequestExecutor getCoreApi() {
		return ServiceLocator.getInstance().getRequestExecutor();
	}

	public static DeviceInfo getEventApi() {
		return ServiceLocator.getInstance().getDeviceInfo();
	}

	public static boolean isLoggedIn() {
		// True only when the status is LOGIN; any other status counts as logged out.
		return getCurrentUserInfo().getUserStatus() == UserInfo.LoginStatus.LOGIN;
	}

	public static boolean isMainProcess() {
		if (mainProcess == null) {
			// The main process of an Android app normally runs under the package name, so a match
			// with the current process name means the main process.
			mainProcess = getContext().getPackageName().equals(StringUtils.getProcessName(getContext()));
		}
		return mainProcess;
	}

	public static void logout() {
		logout(false);
	}

	/**
	 * 获取CacheProvider
	 */
	public static CacheProvider getCacheApi() {
		return ServiceLocator.getInstance().getCacheProvider();
	}

}
