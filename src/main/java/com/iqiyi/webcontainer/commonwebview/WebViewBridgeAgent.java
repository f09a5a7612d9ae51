/*
 * Bridges web pages in an embedded WebView to native features. registerJsBridgeHandlers maps each
 * bridge key to a handler object built around this one shared agent, and those handlers call back
 * into the helper methods here. Answers reach the page through a JsResponder as a JSON object with
 * a numeric "result" and an optional "data" payload. Flows that leave the page keep their state in
 * fields such as tempImagePath, pendingParam and pendingGifUrl. These flows are camera, gallery,
 * crop, contacts, scanning, login and permission prompts. They finish later in
 * onActivityResultHandle or onPermissionResultHandle, which match on the request codes the
 * launching methods used.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaScannerConnection;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebView;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.video.download.filedownload.listener.DownloadStateListener;
import com.iqiyi.video.download.filedownload.manager.FileDownloadManager;
import com.iqiyi.webcontainer.commonwebview.openad.OpenAdJsBridge;
import com.iqiyi.webcontainer.view.PageRouterActivity;
import com.iqiyi.webcontainer.view.ScanLauncher;
import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.velreren.baselib.utils.JsonUtils;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.misc.BitmapUtils;
import com.velreren.tools.config.FeatureSwitch;
import com.velreren.share.util.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.basecore.fileprovider.FileProviderHelper;
import org.velreren.basecore.sharedpref.ExceptionUtils;
import org.velreren.basecore.sharedpref.SpUtils;
import org.velreren.basecore.storage.StorageUtils;
import org.velreren.basecore.widget.ToastUtils;

import org.velreren.video.module.api.passport.PassportApi;
import org.velreren.video.module.download.exbean.FileDownloadObject;
import org.velreren.video.module.fingerprint.exbean.FingerPrintExBean;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.plugincenter.exbean.PluginCenterExBean;
import org.velreren.video.module.plugincenter.exbean.PluginObserver;
import org.velreren.video.module.userinfo.UserInfoObserver;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

import app.core.base.location.LocationHelper;
import com.iqiyi.snap.common.Logger;
import app.identity.DeviceIdentity;
import app.ads.DecibelRecorder;
import app.ads.ImageUtils;
import app.ads.ModuleLocator;

/**
 * One process-wide instance holds all page-facing state. Every registered handler is built with
 * this same agent, so a second page using the bridge reads and overwrites the same fields, such as
 * jsCallback, activity and tempImagePath.
 */
public class WebViewBridgeAgent {
    protected final String logTag = "QYWebViewCoreBridgerAgentCallbackImp";
    /**
     * Directory for downloaded APKs, set by prepareWebAppDir and read by buildApkPath; it stays
     * null until prepareWebAppDir finds a storage folder.
     */
    private File webAppDir = null;
    /**
     * URL kept by openRouterPage before it sends the user to another route; the 6428 branch of
     * onActivityResultHandle loads it, and clearPendingParam empties it.
     */
    private String pendingParam = null;
    String pendingAction = null;
    /**
     * Read by the request-132 permission branch, which starts the GIF-saving thread only when this
     * is non-empty.
     */
    String pendingGifUrl = null;
    /**
     * Key names fed to buildKeyedJson; installAppAction, for example, yields the keys installapp
     * and installappscheme in the install notice sent by PackageInstallReceiver.
     */
    private final String appStatusAction = "appinstallstatus";
    private final String downloadAppAction = "downloadapp";
    private final String openAppAction = "openapp";
    private final String installAppAction = "installapp";
    private final String pluginStatusAction = "plugininstallstatus";
    private final String downloadPluginAction = "downloadplugin";
    PluginDownloadListener pluginListener = null;
    /**
     * Only one install receiver is tracked. registerPackageReceiver overwrites this field, and
     * unregisterPackageReceiver clears it only when unregistering succeeds.
     */
    private PackageInstallReceiver packageReceiver = null;
    /**
     * Created on first use by openPageForResult and reused for later scans.
     */
    private ScanLauncher pageDialog;
    /**
     * These mirror request codes 0, 1 and 2, which the launch methods pass as literals; cropping
     * uses 3 and the contact picker 130.
     */
    private final int requestTakePhoto = 0;
    private final int requestChooseImage = 1;
    private final int requestPickFile = 2;
    /**
     * Path of the image file for the current camera, chooser or crop step. Each of those steps
     * writes a fresh path here, so onActivityResultHandle always works on whichever step ran last.
     */
    String tempImagePath;
    String qiyiId;
    String encrypt;
    /**
     * Unsubscribed and dropped in onDestroy.
     */
    UserInfoObserver downloadHelper;
    /**
     * Activity the bridge acts on. registerPackageReceiver assigns it and onDestroy nulls it, and
     * both result entry points return early while it is null.
     */
    Activity activity;
    QYWebviewCorePanel webContainer;
    JsResponder jsCallback;
    /**
     * Evaluated once when the class loads, from the device SDK level. It chooses between the two
     * chooser intents and decides whether the crop output size is fixed.
     */
    private static final boolean isKitKatOrLater2 = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT;
    /**
     * Set to true by startBackgroundTask.
     */
    private static boolean isKitKatOrLater;
    /**
     * Both this and sensorListener must be non-null for stopSensorListening to unregister and
     * notify the page.
     */
    SensorManager sensorManager = null;
    SensorDataListener sensorListener = null;

    /**
     * Holder idiom: the nested class, and with it the agent, is initialised on the first
     * getInstance call. JVM class initialisation runs that only once, so every caller gets the
     * same object.
     */
    private static class InstanceHolder {
        private static final WebViewBridgeAgent instance = new WebViewBridgeAgent();
    }

    public static WebViewBridgeAgent getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Private, so getInstance is the only way to obtain the agent.
     */
    private WebViewBridgeAgent() {
    }

    /**
     * Looks up a stored APK path through SpUtils, using the package name as key and the
     * application context, and returns "" when nothing is stored. PackageInstallReceiver uses it
     * to find the file to delete after an install.
     */
    String getQipaiDownloadPath(Context context, String str) {
        return SpUtils.getString(context.getApplicationContext(), str, "", "downloadqipaiapppath");
    }

    /**
     * Forwards sensor readings to the page no more than once per interval. The first constructor
     * argument seeds the last-send time, and the second is the minimum gap in milliseconds.
     */
    class SensorDataListener implements SensorEventListener {
        final double intervalMillis;
        final JsResponder webCallback;
        double lastEventTime;

        SensorDataListener(double d, double d2, JsResponder jsResponder) {
            lastEventTime = d;
            intervalMillis = d2;
            webCallback = jsResponder;
        }

        /**
         * Type 3 readings are labelled yaw, pitch and roll, type 4 readings x, y and z, and every
         * other type is ignored. Example with interval 100 and the last send at 950: an event at
         * 1000 is dropped (gap 50), while one at 1060 is sent and moves the mark to 1060.
         */
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            if(sensorEvent.sensor.getType() != 3) {
                if(sensorEvent.sensor.getType() != 4) {
                    return;
                }

                if (webCallback == null) {
                    return;
                }

                // An empty values array sends code 102 with result 1 instead of readings; a
                // non-empty array is read at indexes 0 to 2.
                if (sensorEvent.values.length == 0) {
                    webCallback.sendResultViaPost(buildDataResult(JsonUtils.toJson(Collections.singletonList("code"), Collections.singletonList(Integer.valueOf(102))), 1), true);
                    return;
                }

                // Wall-clock milliseconds held as a double, so they compare directly with the
                // double fields.
                double d = System.currentTimeMillis();
                if (d - lastEventTime >= intervalMillis) {
                    lastEventTime = d;
                    JsResponder callback = webCallback;
                    WebViewBridgeAgent agent = WebViewBridgeAgent.this;
                    JSONObject jSONObject = agent.buildDataResult(JsonUtils.toJson(
                            Arrays.asList("x", "y", "z"),
                            Arrays.asList(sensorEvent.values[0], sensorEvent.values[1], sensorEvent.values[2])), 1);
                    callback.sendResultViaPost(jSONObject, true);
                }
                return;
            }

            // Type 3 path: the same null, empty and throttle rules as the type 4 path above, with
            // only the key names differing.
            if (webCallback == null) {
                return;
            }

            if (sensorEvent.values.length == 0) {
                webCallback.sendResultViaPost(buildDataResult(
                        JsonUtils.toJson(Collections.singletonList("code"), Collections.singletonList(102)), 1), true);
                return;
            }

            double d = System.currentTimeMillis();
            if (d - lastEventTime >= intervalMillis) {
                lastEventTime = d;
                JsResponder callback2 = webCallback;
                WebViewBridgeAgent agent2 = WebViewBridgeAgent.this;
                JSONObject jSONObject2 = agent2.buildDataResult(JsonUtils.toJson(
                        Arrays.asList("yaw", "pitch", "roll"),
                        Arrays.asList(sensorEvent.values[0], sensorEvent.values[1], sensorEvent.values[2])), 1);
                callback2.sendResultViaPost(jSONObject2, true);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {
        }
    }

    /**
     * Returns the passport module's JSON cache, or "" when the module lookup yields null.
     */
    final String getPassportInfo() {
        PassportApi mPassportModule = org.velreren.video.module.v2.ModuleManager.getModule("passport", PassportApi.class);
        String jsonCache = "";
        if (mPassportModule != null) {
            jsonCache = mPassportModule.getJsonCache();
        }
        return jsonCache;
    }

    /** The value of one query parameter of url, or "" when url or the parameter is missing. */
    String extractUrlQueryParameter(String url, String key) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Uri.getQueryParameter returns the decoded value of the first occurrence, so
        // "?k=a%20b&k=c" gives "a b".
        String value = Uri.parse(url).getQueryParameter(key);
        return value == null ? "" : value;
    }

    /**
     * Asks the signed-in user whether the page (shown by its name) may read the account; the page
     * gets the user's passport (auth cookie) with result 1 when allowed, and result 0 when refused.
     */
    void showAuthorization(Activity activity, String authName, String authIcon) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The responder is captured now, so the answer goes to the page that asked even if
        // jsCallback is reassigned while the dialog is open. A finishing activity is skipped above
        // because showing a dialog on it fails.
        final JsResponder responder = jsCallback;
        new android.app.AlertDialog.Builder(activity)
                .setMessage((TextUtils.isEmpty(authName) ? "" : authName) + " 申请获得你的账号信息")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    JSONObject data = new JSONObject();
                    try {
                        data.put("passport", WebViewActionClient.getPassportData());
                    } catch (JSONException e) {
                        // a string value always goes in
                    }
                    if (responder != null) {
                        responder.sendResultViaPost(buildDataResult(data, 1), true);
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (responder != null) {
                        responder.sendResultViaPost(buildDataResult(null, 0), true);
                    }
                })
                .show();
    }

    /**
     * Sends item 101 to the fingerprint module with the application context and casts the reply to
     * String; a reply of any other type throws ClassCastException.
     */
    final String getFingerPrint() {
        FingerPrintExBean obtain = new FingerPrintExBean(101);
        obtain.context = DeviceIdentity.getAppContext();
        return (String) ModuleManager.getInstance().getFingerPrintModule().getDataFromModule(obtain);
    }

    /**
     * Adds the values to an existing object under keys from buildSchemeNames. With name "app" and
     * values (a, b, c), the keys are app, appscheme and app2.
     */
    @SafeVarargs
    final <T> void putKeyedValues(JSONObject jSONObject, String str, T... tArr) {
        ArrayList arrayList = new ArrayList(tArr.length);
        Collections.addAll(arrayList, tArr);
        JSONObject jSONObject2 = jSONObject;
        JsonUtils.putAll(jSONObject2, buildSchemeNames(str, tArr.length), (List<Object>) arrayList);
    }

    // Keys are the name itself, then "<name>scheme", then "<name>2", "<name>3", ...
    private List<String> buildSchemeNames(String name, int count) {
        ArrayList arrayList = new ArrayList();
        for (int index = 0; index < count; index++) {
            // Only index 1 gets the scheme suffix, and from index 2 on the index itself is
            // appended, so no key ever ends in "1".
            if (index == 0) {
                arrayList.add(name);
            } else if (index == 1) {
                arrayList.add(name + "scheme");
            } else {
                arrayList.add(name + index);
            }
        }
        return arrayList;
    }

    /**
     * Same key scheme as putKeyedValues, but into a new object. buildKeyedJson("installapp", true,
     * pkg) gives {"installapp": true, "installappscheme": pkg}.
     */
    @SafeVarargs
    final <T> JSONObject buildKeyedJson(String str, T... objArr) {
        ArrayList arrayList = new ArrayList(objArr.length);
        Collections.addAll(arrayList, objArr);
        return JsonUtils.toJson(buildSchemeNames(str, objArr.length), (List<Object>) arrayList);
    }

    /**
     * Standard reply shape {"data": data, "result": i}. Callers here pass 1 for success, 0 for
     * refusal or failure, and 2 in the scan branch when no OK result came back.
     */
    JSONObject buildDataResult(JSONObject data, int i) {
        return JsonUtils.toJson(Arrays.asList("data", "result"), Arrays.asList(new Object[]{data, Integer.valueOf(i)}));
    }

    /**
     * Same as buildDataResult, with an extra "msg" text alongside data and result.
     */
    JSONObject buildMsgResult(JSONObject data, String str, int i) {
        return JsonUtils.toJson(Arrays.asList("data", "msg", "result"), Arrays.asList(new Object[]{data, str, Integer.valueOf(i)}));
    }

    // Keeps only the share platforms offered by the share module that the page asked for.
    ArrayList<String> filterSharePlatforms(JSONArray jSONArray) {
        // The result follows the module's order, not the page's. A module list [a, b, c] with page
        // array [c, a] yields [a, c]. A platform the page lists twice is added twice, and an empty
        // or null list on either side yields an empty list.
        ArrayList<String> arrayList = new ArrayList<>();
        ShareBean shareBean = new ShareBean(108);
        // Message 108 asks the share module for its platform list; the cast assumes an ArrayList
        // of strings.
        ArrayList dataFromModule = (ArrayList) ModuleManager.getInstance().getShareModule().getDataFromModule(shareBean);
        if (dataFromModule != null && !dataFromModule.isEmpty() && jSONArray != null && jSONArray.length() > 0) {
            for (String platform : (ArrayList<String>) dataFromModule) {
                for (int i = 0; i < jSONArray.length(); i++) {
                    if (TextUtils.equals(platform, jSONArray.optString(i))) {
                        arrayList.add(platform);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Converts any Java array, primitive or object, element by element through toJsonValue.
     * Reflection lets int[] and String[] take the same path, so new int[]{1, 2} becomes [1,2], and
     * a non-array raises JSONException.
     */
    private static JSONArray toJsonArray(Object array) throws JSONException {
        JSONArray jSONArray = new JSONArray();
        if (!array.getClass().isArray()) {
            throw new JSONException("Not a primitive array: " + String.valueOf(array.getClass()));
        }
        int length = Array.getLength(array);
        for (int i = 0; i < length; i++) {
            jSONArray.put(toJsonValue(Array.get(array, i)));
        }
        return jSONArray;
    }

    // Converts a value into one JSONObject can hold; unsupported values become null.
    private static Object toJsonValue(Object value) {
        if (value == null) {
            return JSONObject.NULL;
        }
        // JSON containers pass through unchanged, as does JSONObject.NULL.
        if (!(value instanceof JSONArray) && !(value instanceof JSONObject)) {
            if (value.equals(JSONObject.NULL)) {
                return value;
            }
            try {
                // Checks run in this order: collections, arrays, maps, boxed primitives and
                // strings, then any other java.* class as its toString text (a java.util.Date
                // becomes its string form). Everything else, and any conversion that throws, ends
                // as null.
                if (value instanceof Collection) {
                    return new JSONArray((Collection) value);
                }
                if (value.getClass().isArray()) {
                    return toJsonArray(value);
                }
                if (value instanceof Map) {
                    return new JSONObject((Map) value);
                }
                if (value instanceof Boolean || value instanceof Byte || value instanceof Character || value instanceof Double
                        || value instanceof Float || value instanceof Integer || value instanceof Long || value instanceof Short
                        || value instanceof String) {
                    return value;
                }
                if (value.getClass().getPackage() != null && value.getClass().getPackage().getName().startsWith("java.")) {
                    value = value.toString();
                    return value;
                }
            } catch (JSONException | ClassCastException e) {
                Logger.logException("QYWebViewCoreBridgerAgentCallbackImp", e);
            }
            // Reached for objects outside the JDK packages and after a logged conversion error.
            value = null;
        }
        return value;
    }

    /**
     * Copies every key of the bundle. A null bundle value is stored as JSONObject.NULL, but a
     * value that converts to null leaves no key, because org.json's put with a null value removes
     * the key.
     */
    JSONObject bundleToJson(Bundle bundle) {
        JSONObject jSONObject = new JSONObject();
        for (String key : bundle.keySet()) {
            try {
                jSONObject.put(key, toJsonValue(bundle.get(key)));
            } catch (JSONException e) {
                // values that cannot be stored are skipped
            }
        }
        return jSONObject;
    }

    /**
     * Waits for one package to be installed, then reports it to the page, deletes its downloaded
     * APK and unregisters itself.
     */
    class PackageInstallReceiver extends BroadcastReceiver {
        String packageName = null;
        final JsResponder resultCallback;

        public PackageInstallReceiver(String str, JsResponder jsResponder) {
            packageName = str;
            resultCallback = jsResponder;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast data is a package: URI whose scheme-specific part is the package name,
            // so "package:com.example.app" matches packageName "com.example.app". Broadcasts for
            // other packages are ignored, and the receiver stays registered for them.
            if (intent != null && intent.getAction() != null && intent.getAction().equals("android.intent.action.PACKAGE_ADDED") && packageName != null && intent.getData() != null && packageName.equals(intent.getData().getSchemeSpecificPart())) {
                if (resultCallback != null) {
                    JSONObject jSONObject = buildDataResult(buildKeyedJson(installAppAction, true, packageName), 1);
                    resultCallback.sendResultViaPost(jSONObject, true);
                }
                // The file is deleted on a new thread, and only when the stored path names an
                // existing file.
                deleteFile(getQipaiDownloadPath(context, packageName));

                // Unregisters through the agent, which uses the same application context the
                // receiver was registered with.
                unregisterPackageReceiver();
            }
        }

        private void deleteFile(String str) {
            if (str != null) {
                File file = new File(str);
                if (file.exists()) {
                    new Thread(new ApkDeleteTask(this, file), "deleteFileByPath").start();
                }
            }
        }
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException; that is
     * logged and packageReceiver keeps its value. Nothing happens while activity is null, since
     * the application context is taken from it.
     */
    private void unregisterPackageReceiver() {
        if (packageReceiver != null && activity != null) {
            try {
                activity.getApplicationContext().unregisterReceiver(packageReceiver);
                packageReceiver = null;
            } catch (IllegalArgumentException e) {
                Logger.e(logTag, "e=", e.toString());
            }
        }
    }

    /**
     * Binds each bridge key to a new handler that holds this agent. OpenAdJsBridge adds its own
     * handlers before the title bar handler is registered last. New handler objects are created on
     * every call.
     */
    final void registerJsBridgeHandlers() {
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_INIT_PAGE", new DeviceInfoHandler(this));
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_LOGIN", new LoginHandler(this));
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_LOGIN_NEW", new PassportLoginHandler(this));
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_SHARE_DATA", new ShareDataHandler(this));
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_SHARE", new ShareHandler(this));
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_CHARGE", new PayHandler(this));
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_UPLOAD_VIDEO", new PaoPaoActivityHandler(this));
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_SYNC_USER", new AuthCookieHandler(this));
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_LOAD_PAGE", new PageRouteHandler(this));
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_PASSPORT_AUTH", new AuthLoginHandler(this));
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_CLOSE_PAGE", new CloseResultHandler(this));
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_SYNC_DATA", new StorageHandler(this));
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_SCAN_QRCODE", new CameraPermissionHandler(this));
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_STATUS_APP", new AppInstallStatusHandler(this));
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_DOWNLOAD_APP", new DownloadAppHandler(this));
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_OPEN_APP", new OpenAppHandler(this));
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_INSTALL_APP", new InstallAppHandler(this));
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_STATUS_PLUGIN", new PluginInstallStatusHandler(this));
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_DOWNLOAD_PLUGIN", new PluginDownloadHandler(this));
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_SELECT_IMAGE", new ModeSwitchHandler(this));
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_ROUTER", new UrlOpenHandler(this));
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_OPEN_VOICE_SEARCH", new RecordAudioPermissionHandler(this));
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_STOP_RECORD_AUDIO", new CacheClearHandler(this));
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_INQUIRE_APK_ISEXISTS", new DownloadAppBridgeAction(this));
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_OPEN_OPPO_APPSTORE", new OpenAppBridgeAction(this));
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_OPEN_VIVO_APPSTORE", new JsonCallbackHandler(this));
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_INTERACT_WITH_HTML", new VoiceStopHandler(this));
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_SEND_H5_AD_CLICK_PINGBACK", new VoiceStartHandler(this));
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_OPEN_GYROSCOPE", new GyroscopeHandler(this));
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_STOP_GYROSCOPE", new RefreshHandler(this));
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_OPEN_PLAYER", new PlayVideoHandler(this));
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_ADD_EVENT_CALENDAR", new CalendarHandler(this));
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_SET_GOBACK", new WebViewModeHandler(this));
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_GET_DEVICEID", new DeviceIdHandler(this));
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_GET_IQID", new IqidHandler(this));
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_LONGPRESSED_EVENT", new LongPressHandler(this));
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_VOICE_DECIBEL_START", new RecordAudioHandler(this));
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_VOICE_DECIBEL_STOP", new StopRecordHandler(this));
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_SET_ONLY_INVOKE_VIDEO", new VideoCameraConfigHandler(this));
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_SYN_BAIDU_INFO", new CloseHandler(this));
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_GET_BAIDU_INFO_FROM_PASSPORT", new ResponseForwardHandler(this));
        JsHandlerRegistry.getInstance().registerHandler("CSERVICE_GET_USER_LOG", new LogTypeQueryHandler(this));
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_SET_APP_NAME", new AppNameRegistrar(this));
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_GET_QIYI_DEVICE_ID", new ClientIdHandler(this));
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_PAGE_LIFECYCLE", new LifecycleRegistrar(this));
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_GET_ADEXTRASINFO", new AdExtrasInfoHandler(this));
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_GET_COORDINATES", new LocationHandler(this));
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_OPEN_ADDRESS_BOOK", new ContactPickerHandler(this));
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_SAVE_GIF", new SaveGifHandler(this));
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_PUSH_NOTIFICATION_INQUIRE_STATUS", new NotificationPermissionHandler(this));
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_PUSH_NOTIFICATION_REQUEST_PERMISSION", new PushPermissionRequestHandler(this));
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_FLUSH_DOWNLOAD_STATUS", new AppDownloadBridge(this));
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_SHOW_TIPS", new AlertDialogHandler(this));
        OpenAdJsBridge.registerHandlers();
        JsHandlerRegistry.getInstance().registerHandler("JSBRIDGE_UPDATE_TITLEBAR_STYLE", new StatusBarColorHandler(this));
    }

    /**
     * Sends two messages to the plugin center, in order. Message 117 installs a
     * PluginDownloadListener for the package and responder, then 104 asks for the package to be
     * downloaded with the reason text, so the listener is in place before the download request
     * goes out.
     */
    void installPlugin(String str, PluginObserver pluginObserver, JsResponder resultCallback) {
        ICommunication pluginCenterModule = ModuleManager.getInstance().getPluginCenterModule();
        PluginCenterExBean obtain = PluginCenterExBean.obtain(117);
        obtain.observer = new PluginDownloadListener(str, resultCallback);
        pluginCenterModule.sendDataToModule(obtain);
        PluginCenterExBean obtain2 = PluginCenterExBean.obtain(104);
        obtain2.packageName = str;
        obtain2.reason = "manually download";
        pluginCenterModule.sendDataToModule(obtain2);
    }

    /**
     * Observer holding the plugin package name and the page responder it belongs to.
     */
    class PluginDownloadListener implements PluginObserver {
        private final String pluginName;
        private final JsResponder webCallback;

        PluginDownloadListener(String str, JsResponder jsResponder) {
            pluginName = str;
            webCallback = jsResponder;
        }
    }

    /**
     * When the passport module answers false to query 100, str is kept as pendingParam and
     * WebViewReportRunnable is posted to the UI thread. The route str2 is then opened with
     * actionid 1, and the page gets result 1. When the module answers true, the page gets result 0
     * and nothing opens.
     */
    protected void openRouterPage(Activity activity, WebView webView, String str, JsResponder resultCallback, String str2) {
        if (!(Boolean) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(100))) {
            pendingParam = str;
            QYIntent qYIntent = new QYIntent(str2);
            qYIntent.withParams("actionid", 1);
            activity.runOnUiThread(new WebViewReportRunnable(this, webView, qYIntent));
            // The route is started from the application context rather than the activity.
            ActivityRouter.getInstance().start(activity.getApplicationContext(), qYIntent);
            resultCallback.sendResultViaPost(buildDataResult((JSONObject) null, 1), true);
            return;
        }
        resultCallback.sendResultViaPost(buildDataResult((JSONObject) null, 0), true);
    }

    /**
     * From Android M on this needs READ_EXTERNAL_STORAGE. Without it, the prompt is raised with
     * request 104 and the chooser starts later from onPermissionResultHandle. A null activity does
     * nothing and sends no reply.
     */
    final void requestImagePick(Activity activity2, JsResponder resultCallback) {
        if (activity2 != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                int permission = ContextCompat.checkSelfPermission(activity2, "android.permission.READ_EXTERNAL_STORAGE");
                String[] readStoragePermissionArray = null;
                if (permission != 0) {
                    readStoragePermissionArray = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
                }
                if (readStoragePermissionArray != null) {
                    ActivityCompat.requestPermissions(activity2, readStoragePermissionArray, 104);
                    return;
                }
            }
            tempImagePath = createTempImagePath(activity2);
            startImageChooser(activity2, resultCallback, tempImagePath);
        }
    }

    /**
     * Before KitKat, GET_CONTENT asks the picker to crop a 1:1 image to a 300 by 300 JPEG at str,
     * using request 1. From KitKat on, it asks for any openable image with request 2, which
     * onActivityResultHandle copies and crops.
     */
    private void startImageChooser(Activity activity2, JsResponder resultCallback, String str) {
        if (!isKitKatOrLater2) {
            Intent intent = new Intent("android.intent.action.GET_CONTENT", (Uri) null);
            intent.putExtra("output", str);
            intent.setType("image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 300);
            intent.putExtra("outputY", 300);
            intent.putExtra("scale", false);
            intent.putExtra("return-data", false);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", false);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            try {
                activity2.startActivityForResult(intent, 1);
                return;
            } catch (ActivityNotFoundException e) {
                if (resultCallback == null) {
                    return;
                }
            }
        } else {
            Intent intent2 = new Intent("android.intent.action.GET_CONTENT");
            intent2.setType("image/*");
            intent2.addCategory("android.intent.category.OPENABLE");
            try {
                activity2.startActivityForResult(intent2, 2);
                return;
            } catch (ActivityNotFoundException e2) {
                if (resultCallback == null) {
                    return;
                }
            }
        }
        // Reached only when startActivityForResult threw because no app could handle the intent
        // and a responder exists; the page gets result 0.
        resultCallback.sendResultViaPost(buildDataResult((JSONObject) null, 0), true);
    }

    /**
     * Builds a path of the form <dir>/IMG_<yyyyMMdd>_<HHmmss>.jpg. The directory is
     * h5_temp_file_path under the app's external pictures folder when storage is mounted,
     * otherwise under the cache folder, and the cache folder itself if that subfolder cannot be
     * created. Names have one-second resolution, so two calls in the same second return the same
     * path.
     */
    private String createTempImagePath(Activity activity2) {
        Date date = new Date(System.currentTimeMillis());
        String format = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss").format(date);
        String str = format + ".jpg";
        File file = null;
        if (isExternalStorageMounted()) {
            file = new File(StorageUtils.getExternalFilesDir(activity2, Environment.DIRECTORY_PICTURES), "h5_temp_file_path");
        } else {
            file = new File(activity2.getCacheDir(), "h5_temp_file_path");
        }
        if (!file.exists() && !file.mkdirs()) {
            file = activity2.getCacheDir();
        }
        return new File(file, str).getPath();
    }

    /**
     * Compares with the MEDIA_MOUNTED state text, so read-only or removed storage counts as not
     * mounted.
     */
    final boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals("mounted");
    }

    /**
     * With the feature switch off, the reused ScanLauncher starts a scan for request 6429, which
     * the 6429 branch of onActivityResultHandle turns into a url reply. With the switch on,
     * PageRouterActivity starts in a new, cleared task with PAGE_ID 1 and START_FOR_RESULT true,
     * through plain startActivity and no request code.
     */
    final void openPageForResult(Activity activity2) {
        Intent intent = new Intent();
        if (!FeatureSwitch.getInstance().isEnabled()) {
            if (pageDialog == null) {
                pageDialog = new ScanLauncher(activity2);
            }
            pageDialog.startScanForResult(6429);
            return;
        }
        intent.setClass(activity2, PageRouterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("PAGE_ID", 1);
        intent.putExtra("START_FOR_RESULT", true);
        activity2.startActivity(intent);
    }

    /**
     * Same permission pattern as requestImagePick, but for CAMERA with request 103. Once granted,
     * a new temp path is made and the camera is launched.
     */
    final void requestCameraAndCapture(Activity activity2) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            int permission = ContextCompat.checkSelfPermission(activity2, "android.permission.CAMERA");
            String[] cameraPermissionArray = null;
            if (permission != 0) {
                cameraPermissionArray = new String[]{"android.permission.CAMERA"};
            }
            if (cameraPermissionArray != null) {
                ActivityCompat.requestPermissions(activity2, cameraPermissionArray, 103);
                return;
            }
        }
        tempImagePath = createTempImagePath(activity2);
        launchCameraCapture(activity2, tempImagePath);
    }

    /**
     * Gets a file-provider URI for the path, deletes a non-empty file already there, and asks the
     * camera to write to that URI with request 0. onActivityResultHandle case 0 picks the result
     * up.
     */
    private void launchCameraCapture(Activity activity2, String str) {
        Uri outputUri = FileProviderHelper.getUriForFile(activity2, str);
        if (outputUri != null && isNonEmptyFile(outputUri)) {
            new File(outputUri.getPath()).delete();
        }
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra("output", outputUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity2.startActivityForResult(intent, 0);
        } catch (ActivityNotFoundException e) {
            ExceptionUtils.logAndReport(e);
        }
        // Grants read and write access on the output URI to the apps that can handle the capture
        // intent.
        FileProviderHelper.grantUriPermissions(activity2, intent, outputUri);
    }

    private boolean isNonEmptyFile(Uri uri) {
        // True only for an existing file of non-zero length, so an empty leftover file is not
        // deleted by launchCameraCapture.
        return new File(uri.getPath()).exists() && FileProviderHelper.getFileLength(uri.getPath()) != 0L;
    }

    /**
     * Launches the system crop activity on uri with request 3, writing a square JPEG to a new temp
     * path; from KitKat on the output is fixed at 200 by 200. tempImagePath is replaced here, so
     * case 3 of onActivityResultHandle works on the cropped file, not the source.
     */
    private void startCropImage(Uri uri) {
        if (activity != null) {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            if (isKitKatOrLater2) {
                intent.putExtra("outputX", 200);
                intent.putExtra("outputY", 200);
            }
            intent.putExtra("scale", true);
            tempImagePath = createTempImagePath(activity);
            if (tempImagePath != null) {
                Uri outputUri = FileProviderHelper.getUriForFile(activity, tempImagePath);
                if (outputUri == null) {
                    // Without an output URI a toast asks the user to insert a memory card, and no
                    // crop is started.
                    ToastUtils.showString(activity, "请插入内存卡后重试");
                    return;
                }
                intent.putExtra("output", outputUri);
                intent.putExtra("return-data", false);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                intent.putExtra("noFaceDetection", true);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                try {
                    activity.startActivityForResult(intent, 3);
                } catch (ActivityNotFoundException e) {
                    Logger.logException(logTag, e);
                }
                FileProviderHelper.grantUriPermissions(activity, intent, outputUri);
            }
        }
    }

    /**
     * Sends passport message 270 without waiting for a reply.
     */
    final void requestPassportRefresh() {
        ModuleManager.getInstance().getPassportModule().sendDataToModule(PassportExBean.obtain(270));
    }

    /**
     * Cache clearing is queued on AsyncTask's serial executor, so it runs after work already
     * queued there. The download observer, sensor listener, decibel recorder and search module are
     * then released. Nulling activity makes later result and permission callbacks return at once,
     * while the singleton itself stays alive.
     */
    public void onDestroy() {
        AsyncTask.SERIAL_EXECUTOR.execute(new CacheClearTask(this));
        if (downloadHelper != null) {
            downloadHelper.unsubscribe();
            downloadHelper = null;
        }
        stopSensorListening();
        DecibelRecorder.create(jsCallback).stop();
        ModuleLocator.getSearchModule().release();
        activity = null;
    }

    /**
     * After unregistering, the page gets result 1 with no data; the sensor fields keep their
     * values.
     */
    final void stopSensorListening() {
        if (sensorManager != null && sensorListener != null) {
            sensorManager.unregisterListener(sensorListener);
            if (jsCallback != null) {
                JsResponder callback = jsCallback;
                JSONObject buildDataResult = buildDataResult((JSONObject) null, 1);
                callback.sendResultViaPost(buildDataResult, true);
            }
        }
    }

    public String getPendingParam() {
        return pendingParam;
    }

    public void clearPendingParam() {
        pendingParam = null;
    }

    /**
     * Finishes flows that left the page. With RESULT_OK, request 20180816 returns the token extra
     * as passport_token and stops. Requests 0, 1, 2, 3 and 130 handle photo, chooser,
     * copy-and-crop, crop and contact results. Except where a case returns, control then falls
     * through to the second block. Any throwable is rethrown unchanged through sneakyThrow.
     */
    public void onActivityResultHandle(int requestCode, int resultCode, Intent intent) {
        try {
            if (activity == null) {
                return;
            }
            // A RESULT_OK for this code with a null intent sends nothing.
            if (resultCode == Activity.RESULT_OK && requestCode == 20180816) {
                if (!(intent == null)) {
                    String stringExtra = intent.getStringExtra("token");
                    HashMap hashMap = new HashMap();
                    hashMap.put("passport_token", stringExtra);
                    jsCallback.sendResultViaPost(buildDataResult(new JSONObject(hashMap), 1), true);
                    return;
                }
                return;
            }
            if (resultCode == Activity.RESULT_OK) {
                // Resolved once from the current tempImagePath; cases 0, 1 and 3 use it.
                Uri fileUri = FileProviderHelper.getUriForFile(activity, tempImagePath);
                switch (requestCode) {
                    case 0:
                        // Camera shots are rotated upright before cropping, and the crop result
                        // comes back as request 3.
                        ImageUtils.fixOrientation(tempImagePath);
                        startCropImage(fileUri);
                        break;
                    case 1:
                        if (fileUri != null) {
                            // The pre-KitKat chooser already cropped into tempImagePath, so work
                            // continues in ImageSendRunnable on the serial executor without
                            // another crop.
                            AsyncTask.SERIAL_EXECUTOR.execute(new ImageSendRunnable(this));
                            break;
                        }
                        break;
                    case 2:
                        if (intent == null) {
                            return;
                        }
                        // The document path is tried first, then a plain content lookup. With no
                        // path or no file, the method returns before the second block.
                        String documentPath = ImageUtils.getDocumentPath(activity.getContentResolver(), intent.getData());
                        if (StringUtils.isEmpty(documentPath) && intent.getData() != null) {
                            documentPath = ImageUtils.getFilePath(activity.getContentResolver(), intent.getData());
                        }
                        if (StringUtils.isEmpty(documentPath)) {
                            return;
                        }
                        File file = new File(documentPath);
                        if (!file.exists()) {
                            return;
                        }
                        FileInputStream fileInputStream = null;
                        try {
                            fileInputStream = new FileInputStream(file);
                            // The picked file is copied into a fresh temp path and the copy is
                            // cropped, so the original is left untouched.
                            String copyPath = createTempImagePath(activity);
                            ImageUtils.copyStream(copyPath, fileInputStream);
                            startCropImage(FileProviderHelper.getUriForFile(activity, copyPath));
                        } catch (FileNotFoundException e) {
                            Logger.logException(logTag, e);
                            return;
                        } finally {
                            if (fileInputStream != null) {
                                try {
                                    fileInputStream.close();
                                } catch (IOException closeError) {
                                    Logger.logException(logTag, closeError);
                                }
                            }
                        }
                        break;
                    case 3:
                        if (fileUri != null) {
                            // The crop output is at tempImagePath; ImageCaptureRunnable continues
                            // on the serial executor.
                            AsyncTask.SERIAL_EXECUTOR.execute(new ImageCaptureRunnable(this));
                            break;
                        }
                        break;
                    case 130:
                        // The page gets result 1 here even when nothing was picked, with
                        // phoneNumber "" in that case.
                        String phoneNumber = "";
                        if (intent != null) {
                            String[] readContactInfo = readContactInfo(activity, intent.getData());
                            if (readContactInfo != null) {
                                String name = readContactInfo[0];
                                String number = readContactInfo[1];
                                if (!StringUtils.isEmpty(number)) {
                                    phoneNumber = number;
                                }
                            }
                        }
                        try {
                            JSONObject jSONObject = new JSONObject();
                            jSONObject.put("phoneNumber", phoneNumber);
                            jsCallback.sendResultViaPost(buildDataResult(jSONObject, 1), true);
                            break;
                        } catch (JSONException e) {
                            Logger.logException(logTag, e);

                            break;
                        }
                    default:
                        break;
                }
            }
            JsResponder jsResponder = jsCallback;
            // && binds tighter than ||, so request 6429 enters even when jsCallback or
            // webContainer is missing.
            if (jsResponder != null && webContainer != null || requestCode == 6429) {
                // For 6428, if the passport module answers true to query 100, the page reloads, or
                // loads pendingParam when one is stored. Result 1 is sent either way.
                if (requestCode == 6428) {
                    ICommunication passportModule = ModuleManager.getInstance().getPassportModule();
                    PassportExBean obtain = PassportExBean.obtain(100);
                    boolean booleanValue = passportModule != null ? ((Boolean) passportModule.getDataFromModule(obtain)).booleanValue() : false;
                    if (booleanValue) {
                        if (StringUtils.isEmpty(pendingParam)) {
                            webContainer.reload();
                        } else {
                            webContainer.loadCustomUrl(pendingParam);
                        }
                    }
                    jsCallback.sendResultViaPost(buildDataResult((JSONObject) null, 1), true);
                } else if (requestCode == 6429) {
                    if (resultCode == Activity.RESULT_OK && intent != null) {
                        String stringExtra2 = intent.getStringExtra("RESULT");
                        if (!StringUtils.isEmpty(stringExtra2)) {
                            JsResponder jsResponder2 = jsCallback;
                            JSONObject buildDataResult = buildDataResult(JsonUtils.toJson(Collections.singletonList("url"), Collections.singletonList(stringExtra2)), 1);
                            jsResponder2.sendResultViaPost(buildDataResult, true);
                            return;
                        }
                        JsResponder jsResponder3 = jsCallback;
                        JSONObject buildDataResult2 = buildDataResult(JsonUtils.toJson(Collections.singletonList("url"), Collections.singletonList(stringExtra2)), 0);
                        jsResponder3.sendResultViaPost(buildDataResult2, true);
                        return;
                    }
                    jsCallback.sendResultViaPost(buildDataResult((JSONObject) null, 2), true);
                    return;
                }
                return;
            }
            Logger.d(logTag, "onActivityResult will not execute");
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Reads the first row's display_name and data1 columns and strips spaces from the number, so
     * "1 23 45" becomes "12345". Returns null for a null or empty cursor. If a column is missing,
     * the exception is logged and the array is returned with any unread slot null.
     */
    private String[] readContactInfo(Activity activity2, Uri uri) {
        String[] strArr = new String[2];
        Cursor query = activity2.getContentResolver().query(uri, (String[]) null, (String) null, (String[]) null, (String) null);
        if (query != null) {
            if (query.moveToFirst()) {
                try {
                    strArr[0] = query.getString(query.getColumnIndex("display_name"));
                    strArr[1] = query.getString(query.getColumnIndex("data1")).replaceAll(" ", "");
                    query.close();
                } catch (IllegalArgumentException e) {
                    Logger.logException(this.logTag, e);
                }
                return strArr;
            }
        }
        return null;
    }

    /**
     * Resumes a flow after its permission prompt, keyed by request code. Only the first entry of
     * iArr is checked, where 0 is PERMISSION_GRANTED. Empty results or a null activity do nothing.
     * Refusals show a toast pointing to settings, and the location and contact branches also
     * answer the page with empty values and result 0.
     */
    public void onPermissionResultHandle(int i, String[] strArr, int[] iArr) {
        if (iArr != null && iArr.length > 0 && activity != null) {
            switch (i) {
                // Request 4 starts voice listening through checkAppState; request 55 starts the
                // decibel recorder with the current responder.
                case 4:
                    if (iArr[0] == 0) {
                        checkAppState(jsCallback);
                        return;
                    }
                    ToastUtils.showWithDuration(activity, "因录音权限未开启，该功能尚无法使用，去设置中开启。", 1);
                    return;
                case 55:
                    if (iArr[0] == 0) {
                        DecibelRecorder.create(jsCallback).start();
                        return;
                    }
                    ToastUtils.showWithDuration(activity, "因录音权限未开启，该功能尚无法使用，去设置中开启。", 1);
                    return;
                // Requests 103 and 104 re-enter the camera and chooser flows. On refusal, the
                // toast appears only when shouldShowRequestPermissionRationale returns false.
                case 103:
                    if (iArr[0] == 0) {
                        requestCameraAndCapture(activity);
                    } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.CAMERA")) {
                        ToastUtils.showWithDuration(activity, "因相机权限未开启，该功能尚无法使用，去设置中开启。", 1);
                    }
                    return;
                case 104:
                    if (iArr[0] == 0) {
                        tempImagePath = createTempImagePath(activity);
                        startImageChooser(activity, jsCallback, tempImagePath);
                    } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.READ_EXTERNAL_STORAGE")) {
                        ToastUtils.showWithDuration(activity, "因查看存储空间权限未开启，无法扫描您的存储空间来获取信息，去设置中开启。", 1);
                    }
                    return;
                case 128:
                    if (iArr[0] == 0) {
                        openPageForResult(activity);
                        return;
                    } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.CAMERA")) {
                        ToastUtils.showWithDuration(activity, "因相机权限未开启，该功能尚无法使用，去设置中开启。", 1);
                        return;
                    } else {
                        return;
                    }
                // Request 129: on grant, location is requested through registerDeviceInfo. On
                // refusal, the page gets empty latitude and longitude with result 0 as one flat
                // object, not wrapped by buildDataResult.
                case 129:
                    if (iArr[0] == 0) {
                        registerDeviceInfo(activity, jsCallback);
                        return;
                    }
                    try {
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("latitude", "");
                        jSONObject.put("longitude", "");
                        jSONObject.put("result", 0);
                        jsCallback.sendResultViaPost(jSONObject, true);
                    } catch (JSONException e) {
                        Logger.logException(logTag, e);
                    }
                    ToastUtils.showWithDuration(activity, "因定位权限未开启，该功能尚无法使用，去设置中开启。", 1);
                    return;
                // Request 131 opens the phone contact picker with request 130, which
                // onActivityResultHandle answers with the picked number.
                case 131:
                    if (iArr[0] == 0) {
                        Intent intent = new Intent("android.intent.action.PICK", ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                        activity.startActivityForResult(intent, 130);
                        return;
                    }
                    try {
                        JSONObject jSONObject2 = new JSONObject();
                        jSONObject2.put("phoneNumber", "");
                        jsCallback.sendResultViaPost(buildDataResult(jSONObject2, 0), true);
                    } catch (JSONException e2) {
                        Logger.logException(logTag, e2);
                    }
                    ToastUtils.showWithDuration(activity, "因读取通讯录权限未开启，该功能尚无法使用，去设置中开启。", 1);
                    return;
                // Request 132 starts the GIF-saving thread when an activity, a pending GIF URL and
                // a responder are all present.
                case 132:
                    if (!(activity == null || StringUtils.isEmpty(pendingGifUrl) || jsCallback == null)) {
                        new Thread(new ResultRunnable(this), "saveGif").start();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Downloads the GIF at str into the external storage root, with a 6-second connect timeout and
     * only on HTTP 200. The file is added to the media store so galleries list it, then scanned:
     * through MediaScannerConnection from KitKat on, or before that by a MEDIA_MOUNTED broadcast
     * for its folder. Returns the absolute path, or "" for other status codes and I/O errors.
     */
    final String saveGifToGallery(Context context, String str) {
        String str2 = "";
        File externalStorageDirectory = "mounted".equals(Environment.getExternalStorageState()) ? Environment.getExternalStorageDirectory() : null;
        if (externalStorageDirectory != null) {
            str2 = externalStorageDirectory.getPath();
        }
        File file = new File(str2);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Millisecond-stamped names keep separate saves apart; an existing file with the same name
        // is replaced.
        File file2 = new File(file, String.valueOf(System.currentTimeMillis()) + ".gif");
        if (file2.exists()) {
            file2.delete();
        }
        try {
            file2.createNewFile();
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setConnectTimeout(6000);
            if (httpURLConnection.getResponseCode() == 200) {
                byte[] readStreamBytes = readStreamBytes(httpURLConnection.getInputStream());
                FileOutputStream fileOutputStream = new FileOutputStream(file2);
                fileOutputStream.write(readStreamBytes);
                fileOutputStream.close();
                try {
                    MediaStore.Images.Media.insertImage(context.getContentResolver(), file2.getAbsolutePath(), file2.getName(), (String) null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    MediaScannerConnection.scanFile(context, new String[]{file2.getAbsolutePath()}, null, new MediaScanCallback(this, context));
                } else {
                    File file3 = new File(file2.getParent());
                    context.sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.fromFile(file3.getAbsoluteFile())));
                }
                return file2.getAbsolutePath();
            }
        } catch (IOException e2) {
            Logger.logException(logTag, e2);
        }
        return "";
    }

    /**
     * Same download as saveGifToGallery, but into the app's webview/gifPic storage folder and
     * without media store registration; returns the path or "".
     */
    final String saveGifToCache(Context context, String str) {
        File dir = StorageUtils.getStorageDir(context.getApplicationContext(), "webview/gifPic");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, String.valueOf(System.currentTimeMillis()) + ".gif");
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setConnectTimeout(6000);
            if (httpURLConnection.getResponseCode() == 200) {
                byte[] readStreamBytes = readStreamBytes(httpURLConnection.getInputStream());
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(readStreamBytes);
                fileOutputStream.close();
                return file.getAbsolutePath();
            }
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reads in 1 KB chunks until end of stream, then closes both streams. On a read error it
     * returns the bytes gathered so far, so a broken transfer yields a shorter array instead of an
     * exception.
     */
    private byte[] readStreamBytes(InputStream inputStream) {
        byte[] bArr = new byte[1024];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        while (true) {
            try {
                int read = inputStream.read(bArr);
                if (read != -1) {
                    byteArrayOutputStream.write(bArr, 0, read);
                } else {
                    byteArrayOutputStream.close();
                    inputStream.close();
                    return byteArrayOutputStream.toByteArray();
                }
            } catch (IOException e) {
                Logger.logException(logTag, e);
                return byteArrayOutputStream.toByteArray();
            }
        }
    }

    /**
     * Draws the view's current state into a bitmap of the view's size. A view not yet laid out has
     * zero width or height, and Bitmap.createBitmap throws IllegalArgumentException for that.
     */
    private Bitmap captureWebView(WebView webView) {
        if (webView == null) {
            return null;
        }
        Bitmap createBitmap = Bitmap.createBitmap(webView.getWidth(), webView.getHeight(), Bitmap.Config.ARGB_8888);
        webView.draw(new Canvas(createBitmap));
        return createBitmap;
    }

    /**
     * Writes a snapshot to captureTemp.jpg in the chrome client's cache directory and returns that
     * path. Returns null when there is no panel or chrome client. The name is fixed, so each
     * capture overwrites the last one.
     */
    String captureToTempFile(QYWebviewCorePanel qYWebviewCorePanel) {
        if (qYWebviewCorePanel == null) {
            return null;
        }
        if (qYWebviewCorePanel.getWebChromeClient() == null) {
            return null;
        }
        String str = new File(qYWebviewCorePanel.getWebChromeClient().getCacheDir2(), "captureTemp.jpg").getAbsolutePath();
        saveWebViewCapture(qYWebviewCorePanel, str);
        return str;
    }

    private String saveWebViewCapture(QYWebviewCorePanel qYWebviewCorePanel, String str) {
        BitmapUtils.saveBitmapToFile(str, captureWebView(qYWebviewCorePanel.getWebview()));
        return str;
    }

    /**
     * Registers on the application context, matching unregisterPackageReceiver. The "package" data
     * scheme is required because PACKAGE_ADDED broadcasts carry a package: URI, and a filter
     * without that scheme does not receive them.
     */
    private void registerPackageReceiver(Activity activity2, String str, JsResponder resultCallback) {
        activity = activity2;
        packageReceiver = new PackageInstallReceiver(str, resultCallback);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        intentFilter.addDataScheme("package");
        activity2.getApplicationContext().registerReceiver(packageReceiver, intentFilter);
    }

    /**
     * Sends passport message 271; the reply goes to a ResultCallback built with resultCallback.
     */
    void requestPassportInfo(JsResponder resultCallback) {
        PassportExBean obtain = PassportExBean.obtain(271);
        ModuleManager.getInstance().getPassportModule().sendDataToModule(obtain, new ResultCallback(this, resultCallback));
    }

    final File getWebAppDir() {
        return this.webAppDir;
    }

    /**
     * Uses <storage>/app/download/webApp and stores it even when mkdirs fails. When the storage
     * directory is null, webAppDir keeps its previous value.
     */
    void prepareWebAppDir(Activity activity2) {
        File dir = StorageUtils.getStorageDir(activity2.getApplicationContext(), "app/download");
        if (dir != null) {
            File file = new File(dir, "webApp");
            if (!file.exists() && file.mkdirs()) {
                Logger.e(logTag, "webApp path = ", file.getAbsolutePath());
            }
            setWebAppDir(file);
            return;
        }
        Logger.d(logTag, "webApp path = null");
    }

    private void setWebAppDir(File file) {
        this.webAppDir = file;
    }

    String getSimOperatorName(Activity activity2) {
        if (activity2 == null) {
            return "";
        }
        // Returns TelephonyManager.getSimOperator, the MCC and MNC digits of the SIM rather than a
        // display name; returns "" for a null activity.
        return ((TelephonyManager) activity2.getSystemService("phone")).getSimOperator();
    }

    /**
     * Returns "disconnect" with no active network and "WIFI" for type 1. Otherwise it returns the
     * telephony network type number as text, or "0" when no TelephonyManager is available; a
     * mobile type 13 becomes "13".
     */
    String getNetworkTypeName(Activity activity2) {
        NetworkInfo networkInfo = NetworkUtils.getActiveNetworkInfo4(activity2);
        if (networkInfo == null) {
            return "disconnect";
        }
        if (1 == networkInfo.getType()) {
            return "WIFI";
        }
        TelephonyManager telephonyManager = (TelephonyManager) activity2.getSystemService("phone");
        return "" + (telephonyManager != null ? telephonyManager.getNetworkType() : 0);
    }

    Bundle buildShareBundle(JSONObject jSONObject) {
        Bundle bundle = new Bundle();
        // Only shareType 5 fills the bundle, and a missing shareType counts as 1. mp_path,
        // username and mp_imageUrl are copied to miniPath, miniUserName and mini_app_image, with
        // absent fields as "".
        if (jSONObject.optInt("shareType", 1) == 5) {
            bundle.putString("miniPath", jSONObject.optString("mp_path"));
            bundle.putString("miniUserName", jSONObject.optString("username"));
            bundle.putString("mini_app_image", jSONObject.optString("mp_imageUrl"));
        }
        return bundle;
    }

    /**
     * Sends title, icon URL and action 4 in a bundle to passport message 2180, with the activity
     * as context.
     */
    void sendPassportShare(Activity activity2, String str, String str2) {
        Bundle bundle = new Bundle();
        bundle.putString("title", str);
        bundle.putString("iconUrl", str2);
        bundle.putInt("action", 4);
        ICommunication passportModule = ModuleManager.getInstance().getPassportModule();
        PassportExBean obtain = PassportExBean.obtain(2180);
        obtain.extras2 = bundle;
        obtain.context = activity2;
        passportModule.sendDataToModule(obtain);
    }

    String getUrlParam(String str, String str2) {
        // Matches key=value after "?" or one or more "&" and keeps the last match, or "" when none
        // is found. For "p?a=1&a=2" and key "a" it returns "2". Unlike extractUrlQueryParameter,
        // the value is not URL-decoded.
        Matcher matcher = Pattern.compile("(\\?|&+)(" + str2 + ")=([^&]*)").matcher(str);
        String str3 = "";
        while (matcher.find()) {
            str3 = matcher.group(3);
        }
        return str3;
    }

    void startFileDownload(Activity activity2, FileDownloadObject fileDownloadObject, String str, DownloadStateListener downloadListener, boolean z, JsResponder resultCallback) {
        final JSONObject jSONObject = new JSONObject();
        // The fresh JSON object is handed to DownloadAppCallback together with the listener, str,
        // responder, activity and flag.
        FileDownloadManager.startDownload(activity2, fileDownloadObject, new DownloadAppCallback(this, downloadListener, jSONObject, str, resultCallback, activity2, z));
    }

    /**
     * The file is saved at buildApkPath(str2). The config disables verification and the
     * notification, allows mobile data, and lets the download jump the queue with priority 10 and
     * type 15.
     */
    FileDownloadObject createDownloadTask(Activity activity2, String str, String str2) {
        FileDownloadObject fileDownloadObject = new FileDownloadObject(str, str2, buildApkPath(str2));
        FileDownloadObject.DownloadConfig downloadConfig = new FileDownloadObject.DownloadConfig();
        downloadConfig.needVerify = false;
        downloadConfig.type = 15;
        downloadConfig.allowedInMobile = true;
        downloadConfig.supportJumpQueue = true;
        downloadConfig.priority = 10;
        downloadConfig.setNeedNotification(false);
        fileDownloadObject.mDownloadConfig = downloadConfig;
        return fileDownloadObject;
    }

    String buildApkPath(String str) {
        String name = str == null ? null : new File(str).getName();
        return getWebAppDir() + "/" + name + ".apk";
    }

    void registerDeviceInfo(Context context, JsResponder jsResponder) {
        // LocationCallback is built with the responder and receives the location result.
        LocationHelper.requestLocation(context, new LocationCallback(this, jsResponder));
    }

    /**
     * Does nothing for a null context; RouteResultCallback, built with the responder, receives the
     * route outcome.
     */
    void routeToPage(Context context, String str, JsResponder jsResponder) {
        if (context != null) {
            ActivityRouter.getInstance().start(context, str, new RouteResultCallback(this, jsResponder));
        }
    }

    /**
     * Starts listening in the search module with the current activity and a
     * VoiceRecognitionCallback; a null responder starts nothing. onPermissionResultHandle calls it
     * for request 4.
     */
    void checkAppState(JsResponder jsResponder) {
        if (jsResponder != null) {
            ModuleLocator.getSearchModule().startListening(activity, new VoiceRecognitionCallback(this, jsResponder), true);
        }
    }

    /**
     * Returns false for null or empty paths.
     */
    boolean fileExists(String str) {
        if (!TextUtils.isEmpty(str)) {
            return new File(str).exists();
        }
        return false;
    }

    /**
     * Sends query 100 to the plugin center; any reply other than Boolean true counts as not
     * installed.
     */
    boolean isPluginInstalled(String str) {
        PluginCenterExBean obtain = PluginCenterExBean.obtain(100);
        obtain.packageName = str;
        Object dataFromModule = ModuleManager.getInstance().getPluginCenterModule().getDataFromModule(obtain);
        return dataFromModule instanceof Boolean && (Boolean) dataFromModule;
    }

    /**
     * The install receiver is registered before the thread starts, and only when a responder
     * exists, so the PACKAGE_ADDED broadcast can be caught. InstallApkRunnable runs on a new named
     * thread.
     */
    @SuppressLint("NewThreadDirectly")
    void installApkInBackground(Activity activity2, String str, JsResponder resultCallback) {
        if (resultCallback != null) {
            registerPackageReceiver(activity2, str, resultCallback);
        }
        new Thread(new InstallApkRunnable(this, activity2, str), "invokeSystemInstallerAsync").start();
    }

    /**
     * Sets the static isKitKatOrLater flag and runs ReloadRunnable on a new unnamed thread.
     */
    public void startBackgroundTask() {
        isKitKatOrLater = true;
        new Thread(new ReloadRunnable(this)).start();
    }

    /**
     * Sends result 1 with no data when a responder is set.
     */
    public void notifyResultOk() {
        if (jsCallback != null) {
            jsCallback.sendResultViaPost(buildDataResult((JSONObject) null, 1), true);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original throwable propagates unchanged without a throws clause. The return type lets
        // callers write "throw sneakyThrow(t)" so flow analysis sees the method end there.
        throw (T) thrown;
    }
}
