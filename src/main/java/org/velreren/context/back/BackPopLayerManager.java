/*
 * Decides whether a floating "return" popup is shown when another app opens this one with a link
 * that carries return parameters. Launch intents and the main-process provider fill one shared
 * BackPopupInfo and a source id. prepareData then loads the JSON entry table and copies the
 * matching entry into that info. Activity lifecycle callbacks and the public show and dismiss
 * calls set or clear the source view and post numbered messages to a main-looper handler.
 * showPopup builds a BackPopupView and wires its click, gesture and touch listeners. Close and
 * position broadcasts carry the popup state to every process that called init.
 */
package org.velreren.context.back;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.provider.QyContextProvider;
import org.velreren.basecore.sharedpref.SpUtils;
import org.velreren.basecore.io.FileIoUtils;
import com.velreren.baselib.utils.StringUtils;
import app.context.delegate.ContextHolder;
import app.identity.DeviceIdentity;
import com.iqiyi.snap.common.Logger;

/**
 * 返回提示框管理类
 * 解析第三方应用的返回框配置，按页面匹配情况显示或关闭返回框
 */
public class BackPopLayerManager {
    /**
     * Serves as both the log tag and the tag under which background tasks are posted to
     * ContextHolder.
     */
    private static final String TAG = "BackPopLayerManager";
    /**
     * SpUtils key holding the stored JSON config; when it is empty, the config falls back to local
     * sources.
     */
    private static final String SHARED_PREFERENCE_THIRD_PARTY_APP_FLOAT_JSON = "third_app_float_json";
    /**
     * SpUtils key holding the base resource directory; resolveResDir prefers its "thirdapp"
     * subfolder.
     */
    private static final String SHARED_PREFERENCE_THIRD_PARTY_APP_RES_DIR = "third_app_res_dir";
    private static final String ACTION_LAYER_CLOSED = "action_layer_closed";
    private static final String ACTION_LAYER_POSITION_CHANGED = "action_layer_position_changed";

    /**
     * Lazily created by getInstance without locking, so all callers share this one manager and its
     * popup state.
     */
    private static BackPopLayerManager sInstance;
    GestureDetector mGestureDetector;
    /**
     * Stays true until a JSON config that came from the stored key has been parsed; after that,
     * loadJsonConfig and reloadFromFusionSwitch do nothing.
     */
    private boolean isLocalJson = true;
    /**
     * Set by the first prepareData call; reloadFromFusionSwitch waits for it, so no reload is
     * queued before a source id exists.
     */
    private boolean isPrepared = false;
    View mSourceView;
    boolean isDismissed = false;
    /**
     * Gate for showIfMatched; it is recomputed from popupInfo.isValid() each time launch info
     * arrives.
     */
    private boolean allowShow = false;
    /**
     * Class name and page type of the activity that received a valid launch link; isSameLaunchPage
     * compares against them.
     */
    private String activityName = "";
    private String pageType = "";
    private String mResDir;
    private String mPackageName;
    private String mSourceId;
    PopupCallback mDismissListener;
    private final BroadcastReceiver mBackPopReceiver = new BackPopBroadcastReceiver(this);
    private final Handler handler = new BackPopHandler(this, Looper.getMainLooper());
    BackPopupInfo popupInfo = new BackPopupInfo();
    /**
     * Entry table from the JSON config, with each entry keyed by its sid and by its package, so
     * one entry can occupy two keys.
     */
    private Map<String, PopupEntry> entryMap = new ConcurrentHashMap<>();
    BackPopupView popupWindow;
    private LifecycleCallbacks lifecycleCallbacks = new LifecycleCallbacks();

    private BackPopLayerManager() {
        this.popupInfo.offsetX = 0;
    }

    /**
     * Not synchronized, so it relies on being called from a single thread, such as the main
     * thread.
     */
    public static BackPopLayerManager getInstance() {
        if (sInstance == null) {
            sInstance = new BackPopLayerManager();
        }
        return sInstance;
    }

    /**
     * Follows the application's activities (launch links, resume and pause) and the popup
     * broadcasts of the other processes.
     */
    public void init(Application application) {
        // Receiver registration is per process, so each process that calls init gets both the
        // close and the position broadcasts.
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        IntentFilter filter = new IntentFilter(ACTION_LAYER_CLOSED);
        filter.addAction(ACTION_LAYER_POSITION_CHANGED);
        application.registerReceiver(mBackPopReceiver, filter);
    }

    /**
     * 将偏移量以动画方式恢复到0
     */
    private void startResetAnimation(int offset, int direction) {
        // Animates the offset back to zero; the listeners receive each value and the direction.
        ValueAnimator animator = ValueAnimator.ofInt(offset, 0);
        // Duration is two milliseconds per pixel of offset, taken in absolute value; for example,
        // an offset of -150 animates over 300 ms, and an offset of 0 ends at once.
        animator.setDuration(Math.abs(offset) * 2);
        animator.addUpdateListener(new OffsetUpdateListener(this, direction));
        animator.addListener(new OffsetAnimatorListener(this, direction));
        animator.start();
    }

    /**
     * Static bridges that let the separate listener and runnable classes reach these private
     * methods.
     */
    static void runResetAnimation(BackPopLayerManager manager, int offset, int direction) {
        manager.startResetAnimation(offset, direction);
    }

    static void runSendLayerClosed(BackPopLayerManager manager, Context context) {
        manager.sendLayerClosed(context);
    }

    static void runLoadJsonConfig(BackPopLayerManager manager, Context context, boolean isOnline) throws JSONException {
        manager.loadJsonConfig(context, isOnline);
    }

    private void notifyInfoChanged(Context context) {
        // Only the main process publishes the change, so other processes that observe the
        // "backpop_info" URI can fetch the new info from the provider.
        if (DeviceIdentity.isMainProcess(context)) {
            ContentResolver resolver = context.getContentResolver();
            Uri uri = QyContextProvider.getUri(context, "backpop_info");
            resolver.notifyChange(uri, null);
        }
    }

    /**
     * Dismisses before resetting, because resetFields clears mDismissListener and onDismiss would
     * otherwise never fire.
     */
    final void dismissAndReset() {
        dismissPopup();
        resetFields();
    }

    /**
     * Sends the current X offset and popup Y offset so other processes can place their popup at
     * the same spot.
     */
    final void sendPositionChanged(Context context) {
        Intent intent = new Intent(ACTION_LAYER_POSITION_CHANGED);
        intent.putExtra("offsetX", popupInfo.offsetX);
        intent.putExtra("offsetY", popupInfo.getPopupOffsetY());
        context.sendBroadcast(intent);
    }

    /**
     * Does nothing unless a popup exists and is showing, so repeated calls do not fire onDismiss
     * twice.
     */
    final void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            Logger.d(TAG, "dismiss popupWindow");
            try {
                popupWindow.dismiss();
            } catch (IllegalArgumentException e) {
                // 忽略关闭时的异常
            }
            // State is still cleared when dismiss threw, so the manager never keeps a window it
            // could not close.
            isDismissed = true;
            popupWindow = null;
            if (mDismissListener != null) {
                mDismissListener.onDismiss();
            }
        }
    }

    /**
     * 从主进程同步popup配置信息
     */
    private void updateInfoFromMainProcess(Context context) {
        // Pulls the info that the main process stored; null means there is nothing to sync, and
        // the current state is kept.
        BackPopupInfo info = (BackPopupInfo) QyContextProvider.getData(context, "backpop_info");
        if (info == null) {
            return;
        }
        Logger.d(TAG, "update backpop info from main process");
        ContextHolder.wrapContext(context);
        String deeplink = info.action;
        String content = info.content;
        String packageName = info.packageName;
        String sourceId = info.sourceId;
        // Mirrors handleLaunchIntent: action and text are only applied as a pair, and the package
        // and sid setters each skip empty values.
        if (!StringUtils.isEmpty(deeplink) && !StringUtils.isEmpty(content)) {
            setInfo(deeplink, content);
        }
        if (!StringUtils.isEmpty(packageName) || !StringUtils.isEmpty(sourceId)) {
            setPackageName(context, packageName);
            setSourceId(context, sourceId);
            setContent(deeplink);
        }
        // 后台配置的逻辑
        popupInfo.showClose = info.showClose;
        // 是否显示划走提示
        popupInfo.showSlideClose = info.showSlideClose;
        // 常驻开关
        popupInfo.displayAll = info.displayAll;
        // 设置位偏移量
        popupInfo.offsetX = info.offsetX;
        popupInfo.setPopupOffsetY(info.getPopupOffsetY());
        //多返回框控制开关
        allowShow = popupInfo.isValid();
    }

    /**
     * 解析返回框的json配置，配置为json数组，每项包含
     * sid、f_sid、package、background、logo、content、show_slideclose、display_page，
     * 解析后按sid和包名建立索引
     */
    private synchronized void loadJsonConfig(Context context, boolean isOnline) throws JSONException {
        // After a stored config has been parsed, the table is final for this process and later
        // calls return here.
        if (!isLocalJson) {
            Logger.d(TAG, "No need to loadJsonConfig");
            return;
        }
        String json = SpUtils.getString(context, SHARED_PREFERENCE_THIRD_PARTY_APP_FLOAT_JSON, "");
        boolean isLocal = true;
        // Only online callers fall back to the local config; an offline call with an empty key
        // leaves the table untouched.
        if (TextUtils.isEmpty(json)) {
            if (isOnline) {
                // 开关中没有配置时使用本地配置
                Logger.d(TAG,
                        "json from fusion switch is empty, use local json config");
                json = getLocalJsonConfig();
            }
        } else {
            isLocal = false;
        }

        // Returns with isLocalJson still true, so a later reload can try again.
        if (TextUtils.isEmpty(json)) {
            Logger.d(TAG, "json str is empty......");
            return;
        }

        // A malformed string throws JSONException here, before entryMap is cleared, so the
        // previous table survives a bad config.
        JSONArray jsonObject = new JSONArray(json);
        Logger.d(TAG, "parse json data start......");
        entryMap.clear();
        for (int i = 0; i < jsonObject.length(); i++) {
            JSONObject object = jsonObject.optJSONObject(i);
            if (null == object) {
                continue;
            }
            PopupEntry entry = new PopupEntry();
            entry.sid = object.optString("sid", "");
            entry.fSid = object.optString("f_sid", "");
            entry.packageName = object.optString("package", "");
            entry.background = object.optString("background", "");
            entry.logo = object.optString("logo", "");
            entry.content = object.optString("content", "");
            // Only the exact string "1" counts as true; the defaults make slide-close on and
            // display-page and close-button off when a key is missing.
            entry.slideClose = object.optString("show_slideclose", "1").equals("1");
            entry.displayPage = object.optString("display_page", "0").equals("1");
            entry.showClose = object.optString("show_close", "0").equals("1");
            // Entries without a sid are keyed by package; for example, {"package":"p"} ends up
            // stored once under "p".
            if (TextUtils.isEmpty(entry.sid)) {
                entry.sid = entry.packageName;
            }
            // Later entries overwrite earlier ones that have the same sid or package, so when keys
            // repeat, the last entry in the array wins.
            if (!TextUtils.isEmpty(entry.sid)) {
                entryMap.put(entry.sid, entry);
            }
            if (!TextUtils.isEmpty(entry.packageName)) {
                entryMap.put(entry.packageName, entry);
            }
        }
        // Recorded only after a full parse; a stored config flips this to false and freezes the
        // table.
        isLocalJson = isLocal;
        Logger.d(TAG, "parse json data end......isLocal: " + isLocal);
        // Applies the new table to the current source id right away.
        updateBackPopInfo();
    }

    /**
     * 获取界面的类型
     *
     * @param className
     */
    private String getPageType(String className) {
        // Suffix checks run in order, so a name that ends in PlayerActivity is always "Player";
        // for example, "a.b.VideoPlayerActivity" gives "Player", while "a.b.MyWebViewActivity"
        // gives "Webview" through the lowercase contains check.
        if (TextUtils.isEmpty(className)) {
            return "";
        }

        if (className.endsWith("PlayerActivity")) {
            return "Player";
        } else if (className.endsWith("MainActivity")) {
            return "Home";
        } else if (className.toLowerCase().contains("webview")
                || className.endsWith("ADActivity")) {
            return "Webview";
        }
        return "";
    }

    /**
     * 发送返回提示关闭广播
     */
    private void sendLayerClosed(Context context) {
        // Closes and resets locally first; the same broadcast then reaches every process that
        // called init, this one included.
        dismissAndReset();
        context.sendBroadcast(new Intent(ACTION_LAYER_CLOSED));
    }

    private void showPopup(View view) {
        // Reuses an existing BackPopupView, so a refresh only updates its text, images and
        // listeners.
        if (popupWindow == null) {
            popupWindow = new BackPopupView(view);
        }

        Context context = popupWindow.getContext();
        popupWindow.setContentText(popupInfo.content);
        // A non-empty extra holds the logo URL set by updateBackPopInfo; without one, the logo
        // falls back to the drawable held in popupInfo.background.
        if (!TextUtils.isEmpty(popupInfo.extra)) {
            popupWindow.setLogo(popupInfo.extra);
        } else {
            popupWindow.setLogoDrawable(popupInfo.background);
        }
        popupWindow.setContentBackground(popupInfo.logo);
        popupWindow.setCloseVisible(popupInfo.showClose);
        popupWindow.setCloseClickListener(new PopupCloseClickListener(this, context));
        popupWindow.setBackClickListener(new PopupActionClickListener(this, context));
        // A new detector is created on every show and bound to the current view's context.
        mGestureDetector = new GestureDetector(view.getContext(), new BackPopGestureListener(this, context));
        popupWindow.setTouchInterceptor(new BackPopTouchListener(this));
    }

    private boolean isSameLaunchPage(String launchPageName, String launchPageType) {
        // Matches the launch activity by exact class name, or by page type once a launch activity
        // is known; for example, with activityName "x.Foo" (page type "") and an argument of "",
        // the types are equal and the result is true.
        return (TextUtils.equals(launchPageName, activityName))
                || (!TextUtils.isEmpty(activityName) && TextUtils.equals(launchPageType, pageType));
    }

    /**
     * Returns the "thirdapp" subfolder when it exists as a directory; otherwise it returns the
     * stored path, and "" when nothing is stored.
     */
    private String resolveResDir(String resDir) {
        if (TextUtils.isEmpty(resDir)) {
            return "";
        } else {
            File resourceDir = new File(resDir, "thirdapp");
            if (resourceDir.exists() && resourceDir.isDirectory()) {
                return resourceDir.getAbsolutePath();
            }
            return resDir;
        }
    }

    private void reloadFromFusionSwitch(final Context context) {
        // Only queues work after prepareData has run and while no stored config has been parsed.
        if (isPrepared && isLocalJson) {
            Logger.d(TAG, "try reload data from fusion switch: ");
            ContextHolder.postTask(new HidePopInfoRunnable(this, context), TAG);
        }
    }

    /**
     * Sets offsets back to their initial values and forgets the source, so the next launch starts
     * from a blank state.
     */
    private void resetFields() {
        mSourceView = null;
        popupInfo.reset();
        popupInfo.offsetX = 0;
        popupInfo.setPopupOffsetY(-9999);
        mSourceId = "";
        mPackageName = "";
        mDismissListener = null;
    }

    /**
     * Keeps a popup that is already showing on the source view's root window, so the same window
     * is updated in place instead of being closed and reopened.
     */
    final void refreshPopup() {
        boolean showing = false;
        if (popupWindow != null && popupWindow.isShowing()) {
            View anchorView = popupWindow.getAnchorView();
            // Compares the source view's root to the popup's anchor; a different root means the
            // activity changed and the old popup must close.
            if (mSourceView.getRootView() == anchorView) {
                showing = true;
            }
        }

        if (showing) {
            Logger.d(TAG, "popupwindow is already display in window, just update");
        } else {
            dismissPopup();
        }

        // Binds the popup to the root view and defers the rest to a runnable posted on the source
        // view's queue, which runs after the current work on that thread.
        if (popupInfo.isShowable() && mSourceView != null) {
            View rootView = mSourceView.getRootView();
            showPopup(rootView);
            final View view = mSourceView;
            view.post(new ShowPopupRunnable(this));
        }
    }

    /**
     * No-op without a source view; otherwise the runnable runs on the view's queue.
     */
    final void scheduleUpdate() {
        if (null != mSourceView) {
            mSourceView.post(new ShowSlideGuideRunnable(this));
        }
    }

    private void updateBackPopInfo() {
        // Without a source id there is no key to look up, so popupInfo keeps whatever the launch
        // link supplied.
        if (TextUtils.isEmpty(mSourceId)) {
            Logger.d(TAG, "mSourceId is emtpy, no need to update backPopInfo");
            return;
        }
        // 先直接通过mSourceId, 如果没有，从包名来查找
        PopupEntry popupEntry = entryMap.get(mSourceId);
        // Looks up by source id first and falls back to the package name, which works because
        // loadJsonConfig indexes entries under both keys.
        if (popupEntry == null) {
            popupEntry = entryMap.get(mPackageName);
        }
        if (null != popupEntry) {
            if (!TextUtils.isEmpty(popupEntry.packageName)) {
                popupInfo.setPackageName(popupEntry.packageName);
            }
            popupInfo.setFSid(popupEntry.fSid);
            popupInfo.setContent(popupEntry.content);

            // A logo beginning with "http" is kept as a URL in extra; anything else is treated as
            // a file name under mResDir.
            if (!TextUtils.isEmpty(popupEntry.logo) && popupEntry.logo.startsWith("http")) {
                popupInfo.setExtra(popupEntry.logo);
            } else {
                // An empty logo name resolves to mResDir itself, which is not a file, so nothing
                // is decoded.
                File file = new File(mResDir, popupEntry.logo);
                if (file.exists() && file.isFile()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    if (bitmap != null) {
                        popupInfo.setBackground(new BitmapDrawable(bitmap));
                    }
                }
            }

            // The background image is read from mResDir and decoded the same way; missing files or
            // undecodable images leave the old value.
            File file = new File(mResDir, popupEntry.background);
            if (file.exists() && file.isFile()) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (bitmap != null) {
                    popupInfo.setLogo(new BitmapDrawable(bitmap));
                }
            }
            popupInfo.showClose = popupEntry.showClose;
            popupInfo.showSlideClose = popupEntry.slideClose;
            popupInfo.displayAll = popupEntry.displayPage;
        }
        Logger.e(TAG, "updateBackPopInfo end, ", popupInfo.toString());
        // The message is sent even when no entry matched, so the handler always sees the end of an
        // update.
        handler.sendEmptyMessage(3);
    }

    private String getLocalJsonConfig() {
        Logger.d(TAG,
                "json from fusion switch is empty, load from old local data");
        // Uses the resolved resource directory; every failure path below returns the same built-in
        // default array.
        File resDir = new File(mResDir);
        if (!resDir.exists() || !resDir.isDirectory()) {
            Logger.e(TAG, "res dir not exist or not a directory, ", resDir);
            return "[{\"content\":\"返回百度\",\"logo\":\"http:\\/\\/pic0.imagehost.example\\/common\\/lego\\/20180727\\/c09cd297ace74fb8ad68c3fa743be5e2.png\",\"sid\":\"c806e7c6\",\"display_page\":\"1\",\"package\":\"com.baidu.searchbox\",\"bundle_id\":\"com.baidu.BaiduMobile\",\"show_close\":\"0\",\"show_slideclose\":\"1\"},{\"content\":\"浏览器\",\"sid\":\"9a06d7c3\",\"display_page\":\"1\",\"package\":\"com.android.browser\",\"show_close\":\"0\"},{\"content\":\"返回vivo\",\"sid\":\"m16vpomd\",\"display_page\":\"1\",\"package\":\"com.vivo.browser\",\"show_close\":\"1\"},{\"content\":\"聚好看\",\"sid\":\"KPTTG3wT\",\"display_page\":\"1\",\"package\":\"com.hisense.ms.fly2tv\",\"bundle_id\":\"com.hisense.HsShare3P5\",\"show_close\":\"1\"},{\"content\":\"返回百度\",\"logo\":\"http:\\/\\/pic2.imagehost.example\\/common\\/lego\\/20180906\\/402d8c2cf1464161a719e9f16ab350f1.png\",\"sid\":\"4271d881\",\"display_page\":\"1\",\"package\":\"com.baidu.searchbox\",\"bundle_id\":\"com.baidu.BaiduMobile\",\"show_close\":\"0\",\"show_slideclose\":\"1\",\"logo_webp\":\"http:\\/\\/pic2.imagehost.example\\/common\\/lego\\/20180906\\/402d8c2cf1464161a719e9f16ab350f1.webp\"},{\"content\":\"好看视频\",\"sid\":\"upo2v0gw\",\"display_page\":\"1\",\"package\":\"com.baidu.haokan\",\"bundle_id\":\"com.baidu.haokan\",\"show_close\":\"1\"},{\"content\":\"返回百度\",\"logo\":\"http:\\/\\/pic3.imagehost.example\\/common\\/lego\\/20181114\\/e12b95747ef94823be5565a0e7d9f725.png\",\"sid\":\"Ud8EhFwf\",\"display_page\":\"1\",\"package\":\"com.baidu.searchbox.lite\",\"bundle_id\":\"com.baidu.BaiduMobileInfo\",\"show_close\":\"0\",\"show_slideclose\":\"1\",\"logo_webp\":\"http:\\/\\/pic3.imagehost.example\\/common\\/lego\\/20181114\\/e12b95747ef94823be5565a0e7d9f725.webp\"}]";
        }

        // Expects a JSON object file whose "back_3rdapp" value holds the entry array as a string.
        File jsFile = new File(resDir, "third_app_config");
        if (!jsFile.exists() || !jsFile.isFile()) {
            Logger.d(TAG, "json file not exist or not a file");
            return "[{\"content\":\"返回百度\",\"logo\":\"http:\\/\\/pic0.imagehost.example\\/common\\/lego\\/20180727\\/c09cd297ace74fb8ad68c3fa743be5e2.png\",\"sid\":\"c806e7c6\",\"display_page\":\"1\",\"package\":\"com.baidu.searchbox\",\"bundle_id\":\"com.baidu.BaiduMobile\",\"show_close\":\"0\",\"show_slideclose\":\"1\"},{\"content\":\"浏览器\",\"sid\":\"9a06d7c3\",\"display_page\":\"1\",\"package\":\"com.android.browser\",\"show_close\":\"0\"},{\"content\":\"返回vivo\",\"sid\":\"m16vpomd\",\"display_page\":\"1\",\"package\":\"com.vivo.browser\",\"show_close\":\"1\"},{\"content\":\"聚好看\",\"sid\":\"KPTTG3wT\",\"display_page\":\"1\",\"package\":\"com.hisense.ms.fly2tv\",\"bundle_id\":\"com.hisense.HsShare3P5\",\"show_close\":\"1\"},{\"content\":\"返回百度\",\"logo\":\"http:\\/\\/pic2.imagehost.example\\/common\\/lego\\/20180906\\/402d8c2cf1464161a719e9f16ab350f1.png\",\"sid\":\"4271d881\",\"display_page\":\"1\",\"package\":\"com.baidu.searchbox\",\"bundle_id\":\"com.baidu.BaiduMobile\",\"show_close\":\"0\",\"show_slideclose\":\"1\",\"logo_webp\":\"http:\\/\\/pic2.imagehost.example\\/common\\/lego\\/20180906\\/402d8c2cf1464161a719e9f16ab350f1.webp\"},{\"content\":\"好看视频\",\"sid\":\"upo2v0gw\",\"display_page\":\"1\",\"package\":\"com.baidu.haokan\",\"bundle_id\":\"com.baidu.haokan\",\"show_close\":\"1\"},{\"content\":\"返回百度\",\"logo\":\"http:\\/\\/pic3.imagehost.example\\/common\\/lego\\/20181114\\/e12b95747ef94823be5565a0e7d9f725.png\",\"sid\":\"Ud8EhFwf\",\"display_page\":\"1\",\"package\":\"com.baidu.searchbox.lite\",\"bundle_id\":\"com.baidu.BaiduMobileInfo\",\"show_close\":\"0\",\"show_slideclose\":\"1\",\"logo_webp\":\"http:\\/\\/pic3.imagehost.example\\/common\\/lego\\/20181114\\/e12b95747ef94823be5565a0e7d9f725.webp\"}]";
        }

        // An empty read result falls back to the default, the same as a missing file.
        String fileJson = FileIoUtils.readFile(jsFile.getAbsolutePath());
        if (TextUtils.isEmpty(fileJson)) {
            Logger.d(TAG, "json config is empty, just return");
            return "[{\"content\":\"返回百度\",\"logo\":\"http:\\/\\/pic0.imagehost.example\\/common\\/lego\\/20180727\\/c09cd297ace74fb8ad68c3fa743be5e2.png\",\"sid\":\"c806e7c6\",\"display_page\":\"1\",\"package\":\"com.baidu.searchbox\",\"bundle_id\":\"com.baidu.BaiduMobile\",\"show_close\":\"0\",\"show_slideclose\":\"1\"},{\"content\":\"浏览器\",\"sid\":\"9a06d7c3\",\"display_page\":\"1\",\"package\":\"com.android.browser\",\"show_close\":\"0\"},{\"content\":\"返回vivo\",\"sid\":\"m16vpomd\",\"display_page\":\"1\",\"package\":\"com.vivo.browser\",\"show_close\":\"1\"},{\"content\":\"聚好看\",\"sid\":\"KPTTG3wT\",\"display_page\":\"1\",\"package\":\"com.hisense.ms.fly2tv\",\"bundle_id\":\"com.hisense.HsShare3P5\",\"show_close\":\"1\"},{\"content\":\"返回百度\",\"logo\":\"http:\\/\\/pic2.imagehost.example\\/common\\/lego\\/20180906\\/402d8c2cf1464161a719e9f16ab350f1.png\",\"sid\":\"4271d881\",\"display_page\":\"1\",\"package\":\"com.baidu.searchbox\",\"bundle_id\":\"com.baidu.BaiduMobile\",\"show_close\":\"0\",\"show_slideclose\":\"1\",\"logo_webp\":\"http:\\/\\/pic2.imagehost.example\\/common\\/lego\\/20180906\\/402d8c2cf1464161a719e9f16ab350f1.webp\"},{\"content\":\"好看视频\",\"sid\":\"upo2v0gw\",\"display_page\":\"1\",\"package\":\"com.baidu.haokan\",\"bundle_id\":\"com.baidu.haokan\",\"show_close\":\"1\"},{\"content\":\"返回百度\",\"logo\":\"http:\\/\\/pic3.imagehost.example\\/common\\/lego\\/20181114\\/e12b95747ef94823be5565a0e7d9f725.png\",\"sid\":\"Ud8EhFwf\",\"display_page\":\"1\",\"package\":\"com.baidu.searchbox.lite\",\"bundle_id\":\"com.baidu.BaiduMobileInfo\",\"show_close\":\"0\",\"show_slideclose\":\"1\",\"logo_webp\":\"http:\\/\\/pic3.imagehost.example\\/common\\/lego\\/20181114\\/e12b95747ef94823be5565a0e7d9f725.webp\"}]";
        }

        String json = null;
        try {
            // A parse failure leaves json null, and the check below then returns the default.
            json = new JSONObject(fileJson).optString("back_3rdapp");
        } catch (JSONException e) {
            // 解析失败时使用默认配置
        }

        if (TextUtils.isEmpty(json)) {
            return "[{\"content\":\"返回百度\",\"logo\":\"http:\\/\\/pic0.imagehost.example\\/common\\/lego\\/20180727\\/c09cd297ace74fb8ad68c3fa743be5e2.png\",\"sid\":\"c806e7c6\",\"display_page\":\"1\",\"package\":\"com.baidu.searchbox\",\"bundle_id\":\"com.baidu.BaiduMobile\",\"show_close\":\"0\",\"show_slideclose\":\"1\"},{\"content\":\"浏览器\",\"sid\":\"9a06d7c3\",\"display_page\":\"1\",\"package\":\"com.android.browser\",\"show_close\":\"0\"},{\"content\":\"返回vivo\",\"sid\":\"m16vpomd\",\"display_page\":\"1\",\"package\":\"com.vivo.browser\",\"show_close\":\"1\"},{\"content\":\"聚好看\",\"sid\":\"KPTTG3wT\",\"display_page\":\"1\",\"package\":\"com.hisense.ms.fly2tv\",\"bundle_id\":\"com.hisense.HsShare3P5\",\"show_close\":\"1\"},{\"content\":\"返回百度\",\"logo\":\"http:\\/\\/pic2.imagehost.example\\/common\\/lego\\/20180906\\/402d8c2cf1464161a719e9f16ab350f1.png\",\"sid\":\"4271d881\",\"display_page\":\"1\",\"package\":\"com.baidu.searchbox\",\"bundle_id\":\"com.baidu.BaiduMobile\",\"show_close\":\"0\",\"show_slideclose\":\"1\",\"logo_webp\":\"http:\\/\\/pic2.imagehost.example\\/common\\/lego\\/20180906\\/402d8c2cf1464161a719e9f16ab350f1.webp\"},{\"content\":\"好看视频\",\"sid\":\"upo2v0gw\",\"display_page\":\"1\",\"package\":\"com.baidu.haokan\",\"bundle_id\":\"com.baidu.haokan\",\"show_close\":\"1\"},{\"content\":\"返回百度\",\"logo\":\"http:\\/\\/pic3.imagehost.example\\/common\\/lego\\/20181114\\/e12b95747ef94823be5565a0e7d9f725.png\",\"sid\":\"Ud8EhFwf\",\"display_page\":\"1\",\"package\":\"com.baidu.searchbox.lite\",\"bundle_id\":\"com.baidu.BaiduMobileInfo\",\"show_close\":\"0\",\"show_slideclose\":\"1\",\"logo_webp\":\"http:\\/\\/pic3.imagehost.example\\/common\\/lego\\/20181114\\/e12b95747ef94823be5565a0e7d9f725.webp\"}]";
        }
        return json;
    }

    /**
     * Forced dismiss: fromCtrl is true, so it also hides a popup whose displayAll flag is set.
     */
    public void dismiss() {
        dismissIfAllowed(true);
    }

    /**
     * 从启动Intent的data中解析返回框参数
     */
    public void handleLaunchIntent(Activity activity, Intent intent) {
        if (intent == null) {
            return;
        }
        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        // Reads the return parameters from the link's query; "deeplink" is preferred, and "action"
        // is used only when it is empty.
        String content = data.getQueryParameter("content");
        String action = data.getQueryParameter("deeplink");
        if (TextUtils.isEmpty(action)) {
            action = data.getQueryParameter("action");
        }
        String packageName = data.getQueryParameter("package");
        String sid = data.getQueryParameter("sid");
        // The action and text are applied only as a pair; a link with only one of them leaves the
        // earlier values.
        if (!StringUtils.isEmpty(action) && !StringUtils.isEmpty(content)) {
            setInfo(action, content);
        }

        // Order matters: with no source id yet, setPackageName uses the package as the source id,
        // and a non-empty sid then replaces it; each step calls prepareData.
        if (!StringUtils.isEmpty(packageName) || !StringUtils.isEmpty(sid)) {
            setPackageName(activity, packageName);
            setSourceId(activity, sid);
            setContent(action);
        }
        // 多返回框控制开关
        allowShow = popupInfo.isValid();
        // The launch activity is recorded only when the info is valid; that activity is what
        // isSameLaunchPage compares against later.
        if (allowShow) {
            activityName = activity.getClass().getName();
            pageType = getPageType(activityName);
            notifyInfoChanged(activity);
        }
    }

    /**
     * 根据页面匹配情况显示返回框
     */
    public void showIfMatched(Activity activity, String launchPageType) {
        // Blocks every show until a launch link or main-process sync has supplied valid info.
        if (!allowShow) {
            Logger.d(TAG, "mAllowShow is false, disable it");
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // displayAll shows the popup on any activity; otherwise only the launch activity, or one
        // of the same page type, qualifies.
        if (popupInfo.displayAll
                || isSameLaunchPage(activity.getClass().getName(), launchPageType)) {
            setSourceView(decorView);
        } else {
            Logger.d(TAG, "launchPage is not same, do not show");
        }
    }

    /**
     * 读取资源目录并加载返回框配置
     *
     * @param context Application context
     */
    public void prepareData(Context context) {
        // Marks that a source is known, which enables reloadFromFusionSwitch.
        isPrepared = true;
        String resDir = SpUtils.getString(context, SHARED_PREFERENCE_THIRD_PARTY_APP_RES_DIR, "");
        mResDir = resolveResDir(resDir);
        Logger.e(TAG, "prepare data, res dir=", mResDir);
        // While still local, parsing is posted as a background task; once a stored config is
        // loaded, the existing table is reused and applied directly.
        if (isLocalJson) {
            ContextHolder.postTask(new ShowPopInfoRunnable(this, context), TAG);
        } else {
            updateBackPopInfo();
        }
    }

    /**
     * Empty names are ignored, so a package name that was set earlier is never cleared here.
     */
    public void setPackageName(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            Logger.d(TAG, "packageName is empty then return");
            return;
        }

        mPackageName = packageName;
        popupInfo.setPackageName(packageName);
        // The source id is filled from the package only when none exists; either branch ends up
        // calling prepareData.
        if (TextUtils.isEmpty(mSourceId)) {
            setSourceId(context, packageName);
        } else {
            prepareData(context);
        }
    }

    /**
     * Stores the view that anchors the popup; the handler message makes the popup appear later,
     * not inside this call.
     */
    public void setSourceView(View view) {
        mSourceView = view;
        handler.sendEmptyMessage(1);
    }

    public void setContent(String deeplink) {
        popupInfo.setAction(deeplink);
    }

    public void setInfo(String deeplink, String content) {
        popupInfo.setAction(deeplink);
        popupInfo.setContent(content);
    }

    /**
     * 框消失的时候回调
     *
     * @param listener Dismiss callback
     */
    public void setDismissListener(PopupCallback listener) {
        mDismissListener = listener;
    }

    /**
     * 非强制关闭时，如果设置了全局显示，则不关闭
     */
    public void dismissIfAllowed(boolean fromCtrl) {
        // A forced call always hides; a normal call hides only when displayAll is off; for
        // example, fromCtrl false with displayAll true is refused.
        boolean canHide = fromCtrl || !popupInfo.displayAll;
        if (canHide) {
            mSourceView = null;
            handler.sendEmptyMessage(2);
        } else {
            Logger.d(TAG, "cannot dismiss due to global show");
        }
    }

    public BackPopupInfo getPopupInfo() {
        return popupInfo;
    }

    /**
     * An empty id is ignored; a non-empty one replaces the current id and triggers a fresh
     * prepareData.
     */
    public void setSourceId(Context context, String sourceId) {
        if (TextUtils.isEmpty(sourceId)) {
            Logger.d(TAG, "sourceId is empty then return");
            return;
        }
        mSourceId = sourceId;
        popupInfo.setSourceId(sourceId);
        prepareData(context);
    }

    /**
     * One parsed config item; the flag defaults match the JSON defaults used in loadJsonConfig.
     */
    private class PopupEntry {
        String sid;
        String fSid;
        String packageName;
        String background;
        String logo;
        String content;
        // 是否显示关闭按钮
        boolean showClose = false;
        boolean slideClose = true;
        boolean displayPage = false;
    }

    /**
     * 返回框的回调
     */
    public interface PopupCallback {
        /**
         * 返回框关闭时回调
         */
        void onDismiss();

        void onHide(View view);

        void onClick();

        void onShow(View view);
    }

    /**
     * Drives the popup from activity events: each created activity is checked for launch info, and
     * a popup with displayAll follows activities as they resume and pause.
     */
    private class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        /**
         * Makes sure the main-process sync runs only once per process, on the first activity
         * created.
         */
        private boolean infoLoaded = false;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            Logger.d(TAG, "onActivityCreated");
            handleLaunchIntent(activity, activity.getIntent());
            reloadFromFusionSwitch(activity);
            // Runs after handleLaunchIntent, so values synced from the main process overwrite
            // those from the intent.
            if (!infoLoaded && DeviceIdentity.isPluginProcess(activity)) {
                updateInfoFromMainProcess(activity);
                infoLoaded = true;
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Logger.d(TAG, "onActivityResumed");

            // Only popups with displayAll reappear on resume; other popups have to be shown by an
            // explicit showIfMatched call.
            if (isPopupShowing()) {
                showIfMatched(activity, "");
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Logger.d(TAG, "onActivityPaused");

            // Uses the forced dismiss, so a popup with displayAll is taken down on pause and
            // brought back on the next resume.
            if (isPopupShowing()) {
                dismiss();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        /**
         * Reads only the displayAll flag, not the window state, so the name reflects the config
         * rather than whether a popup is visible.
         */
        private boolean isPopupShowing() {
            return popupInfo.displayAll;
        }
    }
}
