/*
 * Starts the native player runtime, creates native player instances and forwards login and logout.
 * The static block loads the native libraries when the class initializes, before any native method
 * here can be called. initialize() registers a one-shot JniBridge ticket and passes it to native
 * init with JSON settings. The outcome reaches init listeners either at once or later from that
 * callback, and the callback also logs the stored account in once the runtime is running.
 */
package com.iqiyi.snap.service.player;

import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.Logger;

import app.passport.PassportService;
import app.system.SystemInfoService;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class QiyiCppVideoPlayerService extends BasePlayerService {

    static {
        VideoPlayerUtil.loadQiyiCppLibraries();
    }

    public static int getBusinessType() {
        return 1;
    }

    native protected int QiyiInitPlayerService(String params, int ticket);

    native protected int CreateVideoPlayer(int businessType, int ticket);

    native protected void Login(String userId, String authKey, int businessType);

    native protected void Logout();

    @Override
    public ServiceStatus initialize(InitListener listener) {
        addInitListener(listener);
        // Starts as Uninitialized, so an exception during registration or native init is reported
        // as a failed start.
        int code = ServiceStatus.Uninitialized.getCode();
        Integer initTicket = null;
        try {
            initTicket = JniBridge.registerJniBridgeTicket((key, value, description, ticket1) -> {
                Logger.logDebug(getTag(), "initialize : onCallback : " + key + ", " + value + ", " + description);
                // "0" is treated as success, any other value as failure.
                boolean running = "0".equals(value);
                notifyInitialized(running);
                // The ticket is one-shot and is dropped after its first event.
                JniBridge.unregisterJniBridgeTicket(ticket1);

                if (running) {
                    loginIfLoggedIn();
                }
            }, "QiyiCppVideoPlayerService.initialize", false);
            code = QiyiInitPlayerService(getInitializeParams(), initTicket);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only an Initialized or Uninitialized code settles things here; any other status keeps
        // the ticket registered so the callback can report the result later.
        status = ServiceStatus.fromCode(code);
        if (status == ServiceStatus.Initialized) {
            notifyInitialized(true);
        } else if (status == ServiceStatus.Uninitialized) {
            notifyInitialized(false);
        }
        if (initTicket != null && (status == ServiceStatus.Initialized || status == ServiceStatus.Uninitialized)) {
            JniBridge.unregisterJniBridgeTicket(initTicket);
        }

        return status;
    }

    @Override
    public VideoPlayer createPlayer() {
        // Registered with no callback; the player attaches itself in prepare().
        int ticket = JniBridge.registerJniBridgeTicket(null, "QiyiCppVideoPlayer", false);
        int playerId = CreateVideoPlayer(category.getValue(), ticket);
        Logger.logDebug(getTag(), "createPlayer : " + playerId);
        // A negative id means creation failed: the unused ticket is dropped and null is returned.
        if (playerId < 0) {
            JniBridge.unregisterJniBridgeTicket(ticket);
        }
        return playerId >= 0 ? new QiyiCppVideoPlayer(playerId, ticket) : null;
    }

    public void release() {
        Logout();
    }

    @Override
    public String getTag() {
        return "QiyiCppVideoPlayerService";
    }

    protected String getInitializeParams() {
        // Stays "{}" if building the JSON throws.
        String jsonParams = "{}";
        try {
            JSONObject params = new JSONObject();
            params.put("is_enable_puma_log", 0);
            params.put("business_user", "snap_android_player");
            params.put("platform", 6);
            params.put("platform_code", SystemInfoService.getInstance().getPlatformId());
            params.put("module_path_json", VideoPlayerUtil.buildModulePathJson());
            params.put("app_version", SystemInfoService.getInstance().getVersionName());
            params.put("device_id", SystemInfoService.getInstance().getDeviceInfo());
            params.put("p1_id", 337);
            params.put("p2_id", 0);
            params.put("config_root_directory", getRootDirectory());
            params.put("data_root_directory", getRootDirectory());
            jsonParams = params.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        Logger.logDebug(getTag(), "getInitializeParams : jsonParams : " + jsonParams);
        return jsonParams;
    }

    protected String getRootDirectory() {
        // Returns the files directory with a trailing separator, or an empty string if it does not
        // exist.
        File rootDirectory = SnapApplication.getInstance().getFilesDir();
        if (rootDirectory.exists()) {
            String rootDirectoryPath = rootDirectory.getAbsolutePath();
            if (!rootDirectoryPath.endsWith(File.separator)) {
                rootDirectoryPath += File.separator;
            }

            return rootDirectoryPath;
        }
        return "";
    }

    public void login(String userId, String authKey, int aboutVip) {
        Login(userId, authKey, aboutVip);
    }

    protected void loginIfLoggedIn() {
        // Logs in through the instance VideoPlayerService.createService returns, with
        // getBusinessType() as the last argument.
        if (PassportService.getInstance().isLoggedIn()) {
            ((QiyiCppVideoPlayerService) VideoPlayerService.createService(ServiceCategory.Qiyi)).login(
                    PassportService.getInstance().getUserId(),
                    PassportService.getInstance().getAuthToken(),
                    getBusinessType());
        }
    }
}
