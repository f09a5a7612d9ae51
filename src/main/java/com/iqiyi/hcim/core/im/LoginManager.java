/*
 * Singleton that logs the client into the IM connector and keeps it logged in. Manual and
 * automatic logins run one at a time on a private single-thread executor. Each request is
 * validated and filled, then authenticated through the connector, reported to monitoring, mapped
 * to a smaller set of results and finally passed to a LoginCallback. Automatic restarts reconnect
 * the socket or re-authenticate from saved preferences, and sleep for the backoff delay from
 * nextReloginDelay when they must try again. A successful login or a new manual login cancels any
 * pending restart and resets the backoff exponent.
 */
package com.iqiyi.hcim.core.im;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import com.iqiyi.hcim.entity.ClientInfo;
import com.iqiyi.hcim.entity.LoginInfo;
import com.iqiyi.hcim.service.a.ConnStateManager;
import app.im.business.ChannelType;
import im.connector.Connector;
import app.im.runtime.AppTypeHelper;
import app.im.runtime.DomainManager;
import app.im.runtime.MonitorPingbackManager;
import app.im.runtime.QuillHelper;
import im.util.HcTools;
import im.util.ImException;
import im.util.ImLog;
import im.util.ImPrefs;
import im.util.PrefHelper;
import im.util.StandardTimeUtils;

public enum LoginManager {
    INSTANCE;

    /**
     * Step selectors for negoAndAuth: WANT_AUTH skips straight to authentication, WANT_NEGO
     * negotiates first, and WANT_TLS starts TLS first.
     */
    private static final int WANT_AUTH = 0;
    private static final int WANT_NEGO = 1;
    private static final int WANT_TLS = 2;
    /**
     * Starting backoff exponent: the first counted call to nextReloginDelay raises it to 0, which
     * gives a base delay of 3.7^0 = 1 second.
     */
    private static final int INIT_INTERVAL_POW = -1;

    /**
     * Backoff exponent, capped at 4; it is changed under this object's lock in nextReloginDelay
     * and cancelRestart.
     */
    private volatile int autoLoginRepeatCount = INIT_INTERVAL_POW;
    /**
     * Counts reconnect attempts inside the one-minute window that starts at autoLoginMinuteLine,
     * measured in elapsedRealtime milliseconds.
     */
    private int autoLoginCountPerMin;
    private long autoLoginMinuteLine;
    private Random mRandom = new Random();//生成随机数
    /**
     * Holds only the most recently submitted restart, so cancelRestart can interrupt it.
     */
    private volatile Future restartFuture;
    /**
     * Runs login and restart tasks one at a time in submission order, so a login never overlaps a
     * restart.
     */
    private ExecutorService singleThread = Executors.newSingleThreadExecutor(new LoginThreadFactory(this));

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    Handler uiThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * While this is true, asyncRestart submits nothing.
     */
    boolean needToLoopRestart;

    /**
     * 获取 hc 登录管理器
     *
     * @return hc 登录管理器对象
     */
    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * authenticate always passes WANT_AUTH, which skips negotiation and TLS and returns true. The
     * result is therefore the connector's own authenticate result.
     */
    private Connector.AuthResult authenticate(LoginInfo info, ClientInfo deviceInfo) {
        if (!negoAndAuth(WANT_AUTH)) {
            return Connector.AuthResult.OTHER_ERROR;
        }
        ImLog.logDebug("HCLogin negoAndAuth, prepare authenticate.");
        return Connector.INSTANCE.authenticate(info, deviceInfo);
    }

    /**
     * Always overwrites the password with the configured client version. The JSON extra is built
     * only when the caller left extra empty and a qypid is configured; otherwise the existing
     * extra stays.
     */
    private void fillRequestExtra(LoginInfo info) {
        Context context = ImSdk.INSTANCE.getContext();
        LoginConfig config = ImSdk.INSTANCE.getConfig();
        info.setPassword(config.getClientVersion());
        if (TextUtils.isEmpty(info.getExtra())) {
            if (!TextUtils.isEmpty(config.getQypid())) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("qypid", config.getQypid());
                    json.put("ts", StandardTimeUtils.getStandardTimeMillis());
                    if (info.getOption() != null) {
                        LoginInfo.LoginOption loginOption = info.getOption();
                        // Option keys are added only when set. For example, retryCount 2, an empty
                        // sessionTag and mode 0 give anon:2 with no app or mt key.
                        if (loginOption.retryCount != 0)
                            json.put("anon", loginOption.retryCount);
                        if (!TextUtils.isEmpty(loginOption.sessionTag))
                            json.put("app", loginOption.sessionTag);
                        if (loginOption.mode != 0)
                            json.put("mt", loginOption.mode);
                    }
                    if (context != null) {
                        json.put("ip", HcTools.getWifiIpLong(context));
                    }
                    info.setExtra(json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs before any filling, so a missing account or token fails fast with ImException, which
     * loginOnThread turns into AUTH_FAILED.
     */
    private void validateRequest(LoginInfo authInfo) {
        if (TextUtils.isEmpty(authInfo.getAccount())) {
            throw new ImException("auth account is null or empty.");
        }
        if (TextUtils.isEmpty(authInfo.getToken())) {
            throw new ImException("auth token is null or empty.");
        }
    }

    /**
     * Used for relogins, where the caller supplies no device info; the channel comes from the
     * saved device name.
     */
    private ClientInfo buildDeviceInfo() {
        LoginConfig config = ImSdk.INSTANCE.getConfig();
        String channelName = ImPrefs.getDeviceName(ImSdk.INSTANCE.getContext());
        ClientInfo deviceInfo = new ClientInfo();
        deviceInfo.setAppId(config.getUniqueId());
        deviceInfo.setOsVersion(config.getResource());
        deviceInfo.setChannel(channelName);
        deviceInfo.setAppVersion(Build.MODEL);
        deviceInfo.setDeviceModel("android");
        return deviceInfo;
    }

    /**
     * Sets the same fields as buildDeviceInfo except channel, which keeps whatever the caller
     * supplied.
     */
    private void fillDeviceInfo(ClientInfo deviceInfo) {
        LoginConfig config = ImSdk.INSTANCE.getConfig();
        deviceInfo.setAppId(config.getUniqueId());
        deviceInfo.setOsVersion(config.getResource());
        deviceInfo.setAppVersion(Build.MODEL);
        deviceInfo.setDeviceModel("android");
    }

    /**
     * Rebuilds an auto-type login entirely from saved preferences: user id, auth token and extra,
     * with the client version as the password.
     */
    private LoginInfo buildReloginRequest() {
        LoginConfig config = ImSdk.INSTANCE.getConfig();
        Context context = ImSdk.INSTANCE.getContext();
        String account = ImPrefs.getHermesUserId(context);
        String token = ImPrefs.getImAuthToken(context);
        String extra = ImPrefs.getQimExtra(context);
        LoginInfo reloginRequest = new LoginInfo(account, token, LoginInfo.LoginType.auto);
        reloginRequest.setExtra(extra);
        reloginRequest.setPassword(config.getClientVersion());
        String stateName = ConnStateManager.stateName(ConnStateManager.INSTANCE.getConnState());
        ImLog.logDebugFormatted("HCLogin reloginOnThread QIM, userId: %s, state: %s, extra: %s",
                reloginRequest.getAccount(), stateName, reloginRequest.getExtra());
        return reloginRequest;
    }

    /**
     * Returns milliseconds. When isPaoPao() is false, the delay is a fixed 800 ms in the
     * foreground or 3000 ms in the background, and no counter changes. Otherwise the delay in
     * seconds is 3.7^n plus jitter below half of that. For example, from the initial -1 the first
     * call gives n = 0, so 1 s plus under 0.5 s, i.e. 1000 to 1500 ms; at the cap n = 4 the base
     * is about 187.4 s.
     */
    final double nextReloginDelay() {
        double nextTime;
        if (!AppTypeHelper.getInstance().isPaoPao()) {
            double fixedDelay = HcTools.isRunningForeground(ImSdk.INSTANCE.getContext()) ? 800 : 3000;//重连等待时间
            return fixedDelay;
        }
        synchronized (this) {
            if (autoLoginRepeatCount < 4) {
                autoLoginRepeatCount += 1;//重连次数
            }
        }

        long currentTime = SystemClock.elapsedRealtime();
        // A fourth or later attempt within the same minute blocks the calling thread for 30
        // seconds before the delay is even computed. An attempt after the minute has passed opens
        // a new window with a count of 1.
        if (currentTime - autoLoginMinuteLine <= TimeUnit.MINUTES.toMillis(1)) {
            autoLoginCountPerMin++;
            if (autoLoginCountPerMin >= 4) {
                HcTools.sleepQuietly(30, TimeUnit.SECONDS);//重连超过3次就开启重连静默时间
                ImLog.logDebug("HCLogin reloginTime, silence xxx");
            }
        } else {
            autoLoginMinuteLine = currentTime;
            autoLoginCountPerMin = 1;
        }

        nextTime = Math.pow(3.7D, (double) autoLoginRepeatCount);//3.7的重连指数次方
        // The absolute value of nextInt plus nextDouble, taken modulo half the base, keeps the
        // jitter in [0, base/2).
        nextTime += Math.abs(mRandom.nextInt() + mRandom.nextDouble()) % (nextTime / 2);//加上小于其一半的随机抖动
        ImLog.logDebugFormatted("HCLogin reloginTime, result: %.2f sec", nextTime);
        return nextTime * 1000;//秒转换为毫秒
    }

    /**
     * Refuses to run while the connection state is initial. An empty saved token is refilled from
     * the authcookie preference, and only if that is also empty does it return AUTH_FAILED.
     * Because the request type is auto, no manual-login retry applies.
     */
    private Connector.AuthResult reloginOnThread() {
        if (ConnStateManager.INSTANCE.isInitial()) {
            return Connector.AuthResult.STATE_ERROR.withMessage("Current state is INIT.");
        }
        Context context = ImSdk.INSTANCE.getContext();
        if (TextUtils.isEmpty(ImPrefs.getImAuthToken(context))) {
            if (!restoreAuthCookie(context)) {
                ImLog.logError("HCLogin reloginOnThread, error: auth token is null or empty.");
                return Connector.AuthResult.AUTH_FAILED.withMessage("auth token is null or empty.");
            }
        }
        if (ConnStateManager.INSTANCE.isReady()) {
            ImLog.logError("HCLogin reloginOnThread, other state: "
                    + ConnStateManager.stateName(ConnStateManager.INSTANCE.getConnState()));
            ConnStateManager.INSTANCE.setConnState(6002);
        }
        ImLog.logDebug("reloginOnThread");
        LoginInfo request = buildReloginRequest();
        ClientInfo deviceInfo = buildDeviceInfo();
        return performLogin(request, deviceInfo);
    }

    /**
     * Only these two results make restartOnThread ask for another attempt; performLogin has
     * already turned SOCKET_TIMEOUT into SESSION_TIMEOUT.
     */
    private boolean isTimeoutStatus(Connector.AuthResult authResult) {
        return Connector.AuthResult.SOCKET_TIMEOUT.equals(authResult)
                || Connector.AuthResult.SESSION_TIMEOUT.equals(authResult);
    }

    /**
     * Copies the saved authcookie preference into the auth-token slot; when it is empty, nothing
     * changes and the method returns false.
     */
    private boolean restoreAuthCookie(Context context) {
        String authCookie = PrefHelper.getString(context, "authcookie", "");
        if (!TextUtils.isEmpty(authCookie)) {
            ImPrefs.setImAuthToken(context, authCookie);
            return true;
        }
        return false;
    }

    /**
     * Path for logins the caller starts. An ImException becomes AUTH_FAILED with its message. Any
     * other exception becomes OTHER_ERROR whose code is the exception's simple class name, e.g.
     * NullPointerException.
     */
    private Connector.AuthResult loginOnThread(LoginInfo request, ClientInfo deviceInfo) {
        Connector.AuthResult result;
        String errorCode = null;
        String errorMessage;
        try {
            validateRequest(request);
            fillRequestExtra(request);
            fillDeviceInfo(deviceInfo);
            ImLog.logDebugFormatted("HCLogin loginOnThread, %s (%s)",
                    request.getAccount(), request.getPassword());
            result = performLogin(request, deviceInfo);
            // A normal run returns here, so the message wrapping at the end applies only to the
            // exception paths.
            return retryManualLogin(result, request, deviceInfo);
        } catch (ImException e) {
            ImLog.logThrowableLocation("HCLogin loginOnThread", e);
            result = Connector.AuthResult.AUTH_FAILED;
            errorMessage = e.getMessage();
        } catch (Exception e) {
            ImLog.logThrowableLocation("HCLogin loginOnThread", e);
            errorCode = e.getClass().getSimpleName();
            result = Connector.AuthResult.OTHER_ERROR.withCode(errorCode);
            errorMessage = e.getMessage();
        }
        return result.withMessage(errorMessage);
    }

    /**
     * Retries only manual logins, and at most once. A result code beginning with C triggers a
     * domain refresh; if the refresh succeeds, the login is repeated and its result returned
     * unchanged. For example, C00001 plus a successful refresh gives a second performLogin, while
     * a failed refresh returns the first result.
     */
    private Connector.AuthResult retryManualLogin(Connector.AuthResult authResult, LoginInfo authInfo, ClientInfo deviceInfo) {
        LoginInfo.LoginType loginBy = authInfo.getLoginBy();
        if (LoginInfo.LoginType.manual.equals(loginBy)) {
            if (!TextUtils.isEmpty(authResult.getCode()) && authResult.getCode().startsWith("C")) {
                // C00003 不触发域名刷新重试
                if (!"C00003".equals(authResult.getCode())) {
                    boolean updateOk = DomainManager.getInstance().refreshDomains();
                    if (updateOk) {
                        ImLog.logDebug("loginBackup");
                        return performLogin(authInfo, deviceInfo);
                    }
                }

            }
        }
        return authResult;
    }

    /**
     * Times authenticate with elapsedRealtime and sends success, duration, code, postscript and
     * session tag to monitoring before mapping the result, so the pingback records the raw
     * connector result.
     */
    private Connector.AuthResult performLogin(LoginInfo authInfo, ClientInfo deviceInfo) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        Connector.AuthResult authResult;
        authResult = authenticate(authInfo, deviceInfo);

        long loginSpentTime = SystemClock.elapsedRealtime() - elapsedRealtime;
        boolean loginSuccess = isLoginSuccess(authResult);
        String postcript = buildAuthPostscript(authResult.getMessage(), authResult.getMid());
        LoginInfo.LoginOption loginOption = authInfo.getOption();
        String bizTag = loginOption != null ? loginOption.sessionTag : null;

        MonitorPingbackManager pingbackManager2 = MonitorPingbackManager.getInstance();
        pingbackManager2.addPingBackEvent(loginSuccess, loginSpentTime, authResult.getCode(), postcript, bizTag);
        QuillHelper.log("Login result: " + authResult);

        // Any success, REPEAT_LOGIN included, cancels a pending restart and resets the backoff
        // exponent.
        if (loginSuccess) {
            cancelRestart();
        }
        // REPEAT_LOGIN is returned as OK, and SOCKET_TIMEOUT as SESSION_TIMEOUT with the same code
        // and message, so callers never see those two values from here.
        switch (authResult) {
            case REPEAT_LOGIN:
                return Connector.AuthResult.OK;
            case SOCKET_TIMEOUT:
                return Connector.AuthResult.SESSION_TIMEOUT.withCode(authResult.getCode()).withMessage(authResult.getMessage());
        }
        return authResult;
    }

    /**
     * 保存 authCookie
     *
     * @param context    上下文
     * @param authCookie 参数 authCookie
     */
    public static void persistAuthCookie(Context context, String authCookie) {
        ImPrefs.setRes(context, authCookie);
    }

    /**
     * The three success values call onSuccess. SESSION_TIMEOUT, AUTH_FAILED, STATE_ERROR and
     * OTHER_ERROR call onFailure, with auth and other errors carrying "code - message", e.g.
     * "C00001 - denied". A null listener skips everything.
     */
    private void processLoginResult(Connector.AuthResult authResult, LoginManager.LoginCallback listener) {
        if (listener == null) {
            return;
        }
        String errorMessage;
        LoginManager.LoginResultCode resultCode;
        switch (authResult) {
            case OK:
            case ALREADY_CONNECTED:
            case NOT_LAST_DEVICE:
                ImLog.logDebug("HCLogin processLoginResult, success");
                listener.onSuccess();
                return;
            case SESSION_TIMEOUT:
                ImLog.logDebug("HCLogin processLoginResult, timeout");
                resultCode = LoginManager.LoginResultCode.TIMEOUT.withMessage(authResult.getMessage());
                break;
            case AUTH_FAILED:
                errorMessage = authResult.getCode() + " - " + authResult.getMessage();
                ImLog.logDebug("HCLogin processLoginResult, auth failed: " + errorMessage);
                resultCode = LoginManager.LoginResultCode.AUTH_FAILED.withMessage(errorMessage);
                break;
            case STATE_ERROR:
                ImLog.logDebug("HCLogin processLoginResult, state error.");
                resultCode = LoginManager.LoginResultCode.STATE_ERROR;
                break;
            case OTHER_ERROR:
                errorMessage = authResult.getCode() + " - " + authResult.getMessage();
                ImLog.logDebug("HCLogin processLoginResult, other error: " + errorMessage);
                resultCode = LoginManager.LoginResultCode.OTHER_ERROR.withMessage(errorMessage);
                break;
            // Any other result reaches neither callback.
            default:
                return;
        }
        listener.onFailure(resultCode);
    }

    /**
     * 启动自动重连。
     */
    public void asyncRestart() {
        // While this flag is set, no restart is queued and restartFuture keeps its previous value.
        if (needToLoopRestart) {
            return;
        }
        try {
            // Queued behind any running login on the same thread; the new future replaces the old
            // one, so cancelRestart reaches only the latest restart.
            restartFuture = singleThread.submit(new RestartRunnable(this));
        } catch (Throwable t) {
            // Submission errors, such as a rejected task, are logged and leave no restart queued.
            ImLog.logThrowableLocation("HCLogin asyncRestart", t);
        }
    }

    /**
     * 登录状态
     */
    public enum LoginResultCode {
        OK(200),
        TIMEOUT(201),
        AUTH_FAILED(202),
        STATE_ERROR(203),
        OTHER_ERROR(204);

        int codeValue;
        String message;

        @Deprecated
        private LoginResultCode(int value) {
            this.codeValue = value;
        }

        /**
         * Stores the message on the shared enum constant and returns it, so the constant carries
         * whichever message was set last.
         */
        public LoginManager.LoginResultCode withMessage(String message) {
            this.message = message;
            return this;
        }
    }

    /**
     * Package-level bridges that let other classes in this package run the private login, result,
     * restart and push steps.
     */
    static Connector.AuthResult loginOnThreadFromTask(LoginManager loginManager, LoginInfo request, ClientInfo deviceInfo) {
        return loginManager.loginOnThread(request, deviceInfo);
    }

    static void processLoginResultFromTask(LoginManager loginManager, Connector.AuthResult authResult, LoginManager.LoginCallback listener) {
        loginManager.processLoginResult(authResult, listener);
    }

    static boolean restartOnThreadFromTask(LoginManager loginManager, double delaySpentTime) {
        return loginManager.restartOnThread(delaySpentTime);
    }

    static void setDefaultPushFromLogin(LoginManager loginManager, String channelName, String userId) {
        loginManager.requestDefaultPush(channelName, userId);
    }

    private void requestDefaultPush(String channelName, String userId) {
        setDefaultPush(channelName, userId);
    }

    /**
     * Does nothing beyond a log line when the config or its business is missing. Only a business
     * equal to the ITALK channel name, ignoring case, queues a SendStatusTask on the SDK executor.
     */
    private void setDefaultPush(String channelName, String userId) {
        LoginConfig config = ImSdk.INSTANCE.getConfig();
        if (config == null || config.getBusiness() == null) {
            ImLog.logDebugFormatted("HCLogin setDefaultPush, config or business error: %s", config);
            return;
        }
        String business = config.getBusiness();
        String iTalkChanelName = ChannelType.ITALK.name();
        if (iTalkChanelName.equalsIgnoreCase(business)) {
            Executor executor = ImSdk.INSTANCE.getExecutor();
            executor.execute(new SendStatusTask(LoginManager.this, channelName, userId));
        }
    }

    public interface LoginCallback {

        void onSuccess();

        void onFailure(LoginResultCode errCode);
    }

    /**
     * org.json drops a key whose value is null, so a null mid yields just {"info":...}; a JSON
     * error is logged and whatever was built is still returned.
     */
    public String buildAuthPostscript(String authMsg, String mid) {
        JSONObject postJson = new JSONObject();
        try {
            postJson.put("info", authMsg);
            postJson.put("mid", mid);
        } catch (JSONException e) {
            ImLog.logThrowableLocation("HCTools getAuthPostscript", e);
        }
        return postJson.toString();
    }

    /**
     * 登录
     *
     * @param request  {@link LoginInfo} 登录相关信息
     * @param deviceInfo ClientInfo 手机端标识
     * @param listener LoginManager.LoginCallback 登录时的回调接口
     */
    public void login(final LoginInfo request, final ClientInfo deviceInfo, final LoginManager.LoginCallback listener) {
        // A manual login first cancels any pending restart and resets backoff; every login then
        // runs as a LoginTask on the single login thread.
        if (LoginInfo.LoginType.manual.equals(request.getLoginBy())) {
            cancelRestart();
        }
        singleThread.execute(new LoginTask(this, request, deviceInfo, listener));
    }

    /**
     * 停止重连
     */
    public synchronized void cancelRestart() {
        // Acts only once a restart has been submitted. The future is not cleared, so each later
        // call also resets the exponent to the starting value.
        if (restartFuture != null) {
            autoLoginRepeatCount = INIT_INTERVAL_POW;
            restartFuture.cancel(true);
        }
    }

    /**
     * Returns true when another attempt is needed, after sleeping delaySpentTime milliseconds. An
     * empty connector host returns false at once without sleeping.
     */
    private boolean restartOnThread(double delaySpentTime) {
        boolean needRestart = false;
        ImLog.logDebug("HCLogin restart, begin.");
        try {
            String connectorHost = DomainManager.getInstance().getConnectorHost();
            if (TextUtils.isEmpty(connectorHost)) {
                return false;
            }
            // From the initial state, any existing connection is dropped and a fresh socket is
            // opened; a failed connect asks for another attempt.
            if (ConnStateManager.INSTANCE.isInitial()) {
                if (Connector.INSTANCE.isQimConnected()) {
                    Connector.INSTANCE.disconnect();
                }
                boolean success = Connector.INSTANCE.connectSocket().isSuccess();
                needRestart = !success;
            }
            // An invalid state drops the connection and re-authenticates from saved credentials;
            // only a timeout result asks for another attempt.
            if (ConnStateManager.INSTANCE.isInvalid()) {
                Connector.INSTANCE.disconnect();
                Connector.AuthResult result = reloginOnThread();
                needRestart = isTimeoutStatus(result);
            }
        } catch (Exception e) {
            // An exception keeps whatever needRestart held when it was thrown, so a failure after
            // a failed connect still sleeps and retries.
            ImLog.logThrowableLocation("HCLogin restart", e);
        }
        if (needRestart) {
            ImLog.logDebugFormatted("HCLogin restart, delay: %.2f needRestart: %s",
                    delaySpentTime / 1000, needRestart);
            // The sleep happens here on the login thread, so queued logins wait behind it.
            HcTools.sleepQuietly((long) delaySpentTime, TimeUnit.MILLISECONDS);
        }
        return needRestart;
    }

    /**
     * Returns false for an unknown step, and otherwise the negotiate or TLS outcome; WANT_AUTH
     * does nothing and returns true.
     */
    private boolean negoAndAuth(int nextStep) {
        boolean result = true;
        switch (nextStep) {
            case WANT_AUTH:
                break;
            case WANT_NEGO:
                ImLog.logDebug("HCLogin negoAndAuth, prepare negotiate");
                result = Connector.INSTANCE.negotiate();
                ImLog.logDebug("HCLogin negoAndAuth, negotiate result: " + result);
                break;
            case WANT_TLS:
                ImLog.logDebug("HCLogin negoAndAuth, prepare tls");
                result = Connector.INSTANCE.startTls();
                break;
            default:
                result = false;
        }
        return result;
    }

    private boolean isLoginSuccess(Connector.AuthResult authResult) {
        // REPEAT_LOGIN counts as success here, matching performLogin's mapping of it to OK.
        return Connector.AuthResult.OK.equals(authResult)
                || Connector.AuthResult.ALREADY_CONNECTED.equals(authResult)
                || Connector.AuthResult.NOT_LAST_DEVICE.equals(authResult)
                || Connector.AuthResult.REPEAT_LOGIN.equals(authResult);
    }
}
