/*
 * Base fragment that inflates a layout chosen by the subclass, then sets up full-screen styling
 * and focus before calling initViews. It also offers RxJava helpers that turn asynchronous
 * platform callbacks into Singles. URI navigation passes a string through uriResolver, which
 * yields a component Uri and a needs-login flag, and then through loginGate, which waits on
 * ensureLoggedIn before it emits the target. Results come back through shared fields:
 * onActivityResult finds emitters by request code in activityResultCallbacks, the permission
 * callbacks complete the single pending permission emitter, and onResume completes any emitter
 * that checkLogin parked while the login screen was open. Query parameters and statistics data
 * come from the argument Uri, falling back to the host activity's intent.
 */
package com.iqiyi.snap.common.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.passport.PassportService;
import app.statistic.DeviceInfo;
import app.statistic.StatisticsTracker;

import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.activity.ActivityKeyDispatcher;
import com.iqiyi.snap.common.activity.BaseActivity;
import com.iqiyi.snap.common.activity.UrlSpec;
import com.iqiyi.snap.service.data.bean.BaseBean;
import com.iqiyi.snap.utils.DeepLinkUrls;
import com.iqiyi.snap.utils.JsonUtil;
import com.iqiyi.snap.utils.LifecycleDisposer;
import com.iqiyi.snap.utils.PermissionUtil;
import com.iqiyi.snap.utils.RomUtil;
import com.iqiyi.snap.utils.StatusBarUtils;
import com.iqiyi.snap.utils.StringUtil;

import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.HashMap;
import java.util.Map;
import kotlin.Unit;

public abstract class BaseFragment extends Fragment {
    /**
     * Set during field initialization, before any subclass field is assigned, so a subclass's
     * getLogTag must not depend on its own fields.
     */
    public final String logTag = getLogTag();
    protected ViewGroup container = null;
    /**
     * Null until refreshUserVisible first runs; isUserVisible reads null as false.
     */
    protected Boolean userVisibleHint = null;
    private StatisticParent statisticParent = null;
    /**
     * Set by checkLogin while the login screen is open, and completed in the next onResume with
     * the login state at that moment.
     */
    private SingleEmitter<Boolean> pendingVisibleCallback = null;

    /**
     * Pairs the component Uri with true only when the matching UrlSpec asks for login and nobody
     * is logged in. An unparseable string, or one with no spec, fails the chain with an error,
     * which the URI helpers below log.
     */
    private Function<String, SingleSource<Pair<Uri, Boolean>>> uriResolver = uri -> {
        Uri cUri = SnapApplication.getInstance().getComponentFactory().parseUri(uri);
        if (cUri != null) {
            UrlSpec spec = SnapApplication.getInstance().getComponentFactory().findSpec(cUri);
            if (spec != null) {
                return Single.just(new Pair<Uri, Boolean>(cUri, spec.shouldLogin && !PassportService.getInstance().isLoggedIn()));
            }
        }
        return Single.error(new Throwable());
    };

    private Function<Pair<Uri, Boolean>, SingleSource<Uri>> loginGate = pair -> {
        if (pair.second) {
            // The value emitted by ensureLoggedIn is ignored; isLoggedIn is checked again here. If
            // the user is still logged out, the Maybe is empty and flatMapSingle ends with an
            // error instead of navigating.
            return ensureLoggedIn().filter((Predicate<Boolean>) success -> PassportService.getInstance().isLoggedIn())
                    .flatMapSingle(success -> Single.just(pair.first));
        } else {
            return Single.just(pair.first);
        }
    };

    // request codes are handed out downwards from this value
    private int requestCodeCounter = 65536;

    /**
     * Result code and data delivered to an emitter registered through registerResultCallback.
     */
    public static class ActivityResult {
        public int resultCode;
        public Intent resultData;

        private ActivityResult(int resultCode, Intent resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }
    }

    /**
     * Maps request codes to the emitters waiting on them; each entry is removed once its result
     * arrives.
     */
    private Map<Integer, SingleEmitter<ActivityResult>> activityResultCallbacks = new HashMap<>();

    /**
     * Decrements before storing, so the first code handed out is 65535 and the next is 65534. Each
     * call therefore gets a fresh key, and emitters waiting at the same time never overwrite each
     * other.
     */
    private int registerResultCallback(SingleEmitter<ActivityResult> emitter) {
        requestCodeCounter--;
        activityResultCallbacks.put(requestCodeCounter, emitter);
        return requestCodeCounter;
    }

    protected abstract int getLayoutId();

    /**
     * Fields default to empty strings, so reportPageShow never passes null for them.
     */
    public static class StatisticParent extends BaseBean {
        public String rpage = "";
        public String block = "";
        public String rseat = "";
    }

    /**
     * Emits false at once when the user is already logged in. Otherwise the login screen opens and
     * the login state is emitted when the fragment next resumes. Subscription runs on the main
     * thread, where checkLogin opens that screen.
     */
    public Single<Boolean> ensureLoggedIn() {
        return Single.create((SingleOnSubscribe<Boolean>) emitter -> checkLogin(emitter)).subscribeOn(AndroidSchedulers.mainThread());
    }

    public void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Installs a BackKeyCallback built from this fragment and the emitter as the host
     * BaseActivity's event dispatcher. If the host is not a BaseActivity, nothing is installed and
     * nothing is emitted.
     */
    public Observable<Unit> observeFinish() {
        return Observable.create((ObservableOnSubscribe<Unit>) emitter -> startActivityWithRequest(new BackKeyCallback(this, emitter)));
    }

    /**
     * Returns the framework's user-visible hint; setUserVisibleHint and refreshUserVisible read
     * it.
     */
    protected boolean isLoginRequired() {
        return getUserVisibleHint();
    }

    protected final boolean isUserVisible() {
        return (userVisibleHint != null) ? userVisibleHint : false;
    }

    /**
     * Chooses when reportPageShow fires: on every onResume, or from setUserVisibleHint.
     */
    public enum ResumeTrigger {
        Resume,
        SetUserVisibleHint
    }

    protected ResumeTrigger getResumeTrigger() {
        return ResumeTrigger.Resume;
    }

    /**
     * Assigned in onCreate, so it is null before then.
     */
    private String pageName;

    protected String getPageName() {
        return pageName;
    }

    protected String getPageExtra() {
        return null;
    }

    /**
     * Parses lazily and caches the result. A parse failure or an absent parameter still yields a
     * default object, so later calls return that same non-null instance without parsing again.
     */
    public StatisticParent getStatisticParent() {
        if (statisticParent == null) {
            try {
                statisticParent = JsonUtil.fromJson(parseStatisticParent(), StatisticParent.class);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (statisticParent == null) {
            statisticParent = new StatisticParent();
            Logger.logDebug(getLogTag(), "getStatisticParent : n/a");
        }
        return statisticParent;
    }

    /**
     * Returns the URL-decoded statistic_parent query value, or an empty string when it is absent.
     * It is called inside getStatisticParent's try block, so any exception here leads to the
     * default object.
     */
    protected String parseStatisticParent() {
        Uri uri = getArgumentUri();
        Map<String, String> queryMap = StringUtil.parseQueryParams(uri.getEncodedQuery());
        return queryMap.containsKey("statistic_parent") ? DeepLinkUrls.decodeUrl(queryMap.get("statistic_parent")) : "";
    }

    /**
     * A missing host or one that is not an AppCompatActivity makes the cast or call throw, and
     * that is caught as null.
     */
    protected ActionBar getActionBarSafe() {
        try {
            return ((AppCompatActivity) getActivity()).getSupportActionBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    /**
     * Prefers the Uri stored under PARAM_KEY_URI in the arguments, then the host activity's intent
     * data. Returns null when the fragment has no activity and the arguments hold no Uri.
     */
    public Uri getArgumentUri() {
        Bundle bundle = getArguments();
        Uri uri = null;
        if (bundle != null) {
            uri = bundle.getParcelable("PARAM_KEY_URI");
        }
        if (uri == null) {
            Activity activity = getActivity();
            if (activity == null) {
                return null;
            }
            uri = activity.getIntent().getData();
        }

        Logger.logDebug(getLogTag(), "getUri : from arguments : " + uri);

        return uri;
    }

    public boolean isActivityAlive() {
        return isAdded() && !isRemoving()
                && !isDetached()
                && getActivity() != null
                && !getActivity().isFinishing()
                && !getActivity().isDestroyed();
    }

    public void reportPageShow() {
        StatisticParent parent = getStatisticParent();
        StatisticsTracker.getInstance().reportPageShow(getPageName(), getPageExtra(), parent.rpage, parent.block, parent.rseat);
    }

    protected abstract String getLogTag();

    /**
     * setUserVisibleHint calls this last, so during its check isUserVisible still reports the
     * previous hint.
     */
    public void refreshUserVisible() {

        userVisibleHint = this.isLoginRequired();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.logInfo(getLogTag(), "onCreateView");
        // Keeps the parent container for subclasses; the view is inflated unattached because the
        // framework adds the returned view itself.
        this.container = container;
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes not in the map are ignored. The entry is removed before onSuccess, so each
        // emitter receives exactly one result.
        SingleEmitter<ActivityResult> emitter = activityResultCallbacks.get(requestCode);
        if (emitter != null) {
            activityResultCallbacks.remove(requestCode);
            emitter.onSuccess(new ActivityResult(resultCode, data));
        }
    }

    public void setActivityResultSafe(int resultCode, Intent resultData) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(resultCode, resultData);
        }
    }

    /**
     * Only one permission request is tracked at a time; a new requestPermission subscription
     * replaces these fields.
     */
    private SingleEmitter<Boolean> permissionCallback = null;
    private String pendingPermission = null;
    /**
     * Set after a denial with no rationale left to show, when the settings screen was opened;
     * onResume then gives the final answer.
     */
    private boolean permissionDenied = false;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(logTag, "onRequestPermissionsResult");
        if (permissionCallback != null) {
            // Checks the actual permission state for pendingPermission rather than reading
            // grantResults.
            if (PermissionUtil.checkSystemPermission(pendingPermission)) {
                Log.d(logTag, "onRequestPermissionsResult : " + pendingPermission + ", true");
                // Cleared before the answer goes out, so a request made from the answer stays pending.
                SingleEmitter<Boolean> callback = permissionCallback;
                permissionCallback = null;
                pendingPermission = null;
                callback.onSuccess(true);
            } else if (!shouldShowRequestPermissionRationale(pendingPermission)) {
                Log.d(logTag, "onRequestPermissionsResult : " + pendingPermission +
                        ", shouldShowRequestPermissionRationale = false");
                permissionDenied = true;
                RomUtil.openAppSettings();
            } else {
                Log.d(logTag, "onRequestPermissionsResult : " + pendingPermission + ", false");
                SingleEmitter<Boolean> callback = permissionCallback;
                permissionCallback = null;
                pendingPermission = null;
                callback.onSuccess(false);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Logger.logInfo(getLogTag(), "onViewCreated");
        super.onViewCreated(view, savedInstanceState);

        // When the arguments ask for full-screen style, the host switches to full screen and
        // immersive mode before initViews runs.
        Bundle bundle = getArguments();
        if (bundle != null) {
            boolean isStyleFullScreen = bundle.getBoolean("PARAM_KEY_STYLE_FULL_SCREEN");
            Logger.logDebug(getLogTag(), "getUri : from arguments : isStyleFullScreen : " + isStyleFullScreen);

            if (isStyleFullScreen) {
                StatusBarUtils.setFullScreen(getActivity());
                StatusBarUtils.setImmersiveMode(getActivity());
            }
        }

        // Lets the root view take focus even in touch mode; a failing requestFocus is ignored.
        getView().setFocusableInTouchMode(true);
        try {
            getView().requestFocus();
        } catch (Throwable e) {
            // ignore
        }

        // initViews gets an inflater from the application context, not from the activity.
        LayoutInflater inflater = (LayoutInflater) SnapApplication.getInstance().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        initViews(view, inflater);
    }

    protected abstract void initViews(View view, LayoutInflater inflater);

    /**
     * Already logged in completes with false. With an activity present, the emitter is parked and
     * the half-screen login opens, to be completed in onResume. Without an activity it fails. A
     * second call before resume replaces the parked emitter.
     */
    public void checkLogin(SingleEmitter<Boolean> callback) {
        if (PassportService.getInstance().isLoggedIn()) {
            callback.onSuccess(false);
        } else if (getActivity() != null) {
            pendingVisibleCallback = callback;
            PassportService.getInstance().openLoginHalfScreen(getActivity());
        } else {
            callback.onError(new Throwable());
        }
    }

    /**
     * Drops the runnable when it is null, the activity is gone or finishing, or the fragment is
     * being removed.
     */
    public void runOnUiThreadSafe(Runnable runnable) {
        if (runnable != null && getActivity() != null && !getActivity().isFinishing() && !isRemoving()) {
            getActivity().runOnUiThread(runnable);
        }
    }

    /**
     * Hands the dispatcher to the host only when the host is a BaseActivity, and reports whether
     * that happened.
     */
    protected boolean startActivityWithRequest(ActivityKeyDispatcher requestableActivity) {
        FragmentActivity activity = getActivity();
        if (activity != null && (activity instanceof BaseActivity)) {
            ((BaseActivity) activity).setEventDispatcher(requestableActivity);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Resolves, login-gates and launches asynchronously; the subscription is disposed when the
     * fragment is destroyed. The returned true only means the attempt began. If the activity is
     * gone after login, the filter empties the chain and it ends silently; resolution and login
     * errors end in the warning log.
     */
    public boolean startActivityByUriForResult(String uri, final int requestCode) {
        LifecycleDisposer.disposeOnDestroy(this, Single.just(uri)
                .flatMap(uriResolver)
                .flatMap(loginGate)
                .filter((Predicate<Uri>) target -> getActivity() != null)
                .subscribe(target -> {
                    Intent intent = SnapApplication.getInstance().
                            getComponentFactory().createIntent(getActivity(), target);
                    startActivityForResultSafe(intent, requestCode);
                }, e -> Logger.logWarning(getLogTag(), "startActivity failed : " + e)));
        return true;
    }

    /**
     * Same chain as startActivityByUriForResult, with the bundle's extras added before a plain
     * start.
     */
    public boolean startActivityByUriWithBundle(String uri, final Bundle bundle) {
        LifecycleDisposer.disposeOnDestroy(this, Single.just(uri)
                .flatMap(uriResolver)
                .flatMap(loginGate)
                .filter((Predicate<Uri>) target -> getActivity() != null)
                .subscribe(target -> {
                    Intent intent = SnapApplication.getInstance().
                            getComponentFactory().createIntent(getActivity(), target);
                    intent.putExtras(bundle);
                    startActivitySafe(intent);
                }, e -> Logger.logWarning(getLogTag(), "startActivity failed : " + e)));
        return true;
    }

    public void onUriReceived(Uri uri) {
    }

    /**
     * Forwards the intent recursively down the tree of child BaseFragments.
     */
    public void dispatchNewIntent(Intent intent) {
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).dispatchNewIntent(intent);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.logInfo(getLogTag(), "onActivityCreated");
    }

    /**
     * Any launch failure, such as no activity matching the intent, is caught and reported as
     * false.
     */
    protected boolean startActivityForResultSafe(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public void setActivityResultCode(int resultCode) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(resultCode);
        }
    }

    protected boolean startActivitySafe(Intent intent) {
        try {
            startActivity(intent);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Each subscription registers a new emitter and request code, so subscribing twice launches
     * twice; the Single succeeds from onActivityResult.
     */
    public Single<ActivityResult> startActivityForResultObservable(final Intent intent) {
        return Single.just(intent).flatMap((Function<Intent, SingleSource<? extends ActivityResult>>) target ->
                Single.create((SingleOnSubscribe<ActivityResult>) emitter ->
                        startActivityForResultSafe(intent, registerResultCallback(emitter))));
    }

    public boolean hasPermission(String permission) {
        return PermissionUtil.checkSystemPermission(permission);
    }

    /**
     * Returns the whole chain for the caller to subscribe to and dispose. Resolution and login
     * errors reach the subscriber instead of being logged.
     */
    public Single<ActivityResult>
    startActivityForUriResult(String uri) {
        return Single.just(uri)
                .flatMap(uriResolver)
                .flatMap(loginGate)
                .flatMap((Function<Uri, SingleSource<? extends ActivityResult>>) target -> Single.create((SingleOnSubscribe<ActivityResult>) emitter -> {
                    Intent intent = SnapApplication.getInstance().
                            getComponentFactory().createIntent(getActivity(), target);
                    startActivityForResultSafe(intent, registerResultCallback(emitter));
                }));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logInfo(getLogTag(), "onCreate");
        pageName = DeviceInfo.getSign();
    }

    @Override
    public void onDestroy() {
        Logger.logInfo(getLogTag(), "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Logger.logInfo(getLogTag(), "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        Logger.logInfo(getLogTag(), "onDetach");
        super.onDetach();
    }

    /**
     * Missing or empty values read as false; Boolean.parseBoolean gives true only for "true" in
     * any case, so "yes" is false.
     */
    protected boolean getBooleanParam(String key) {
        String value = getQueryParam(key);
        return StringUtil.isEmpty(value) ? false : Boolean.parseBoolean(value);
    }

    /**
     * "42" gives 42; a missing, empty or non-numeric value such as "abc" gives -1.
     */
    protected int getIntParam(String key) {
        String value = getQueryParam(key);
        if (!StringUtil.isEmpty(value)) {
            try {
                return Integer.parseInt(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Same rules as getIntParam for longs: a missing or unparseable value gives -1.
     */
    protected long getLongParam(String key) {
        String value = getQueryParam(key);
        if (!StringUtil.isEmpty(value)) {
            try {
                return Long.parseLong(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Values come from the encoded query string; returns null when there is no Uri or the key is
     * absent.
     */
    protected String getQueryParam(String key) {
        Uri uri = getArgumentUri();
        if (uri == null) {
            return null;
        }
        Map<String, String> queryMap = StringUtil.parseQueryParams(uri.getEncodedQuery());
        if (queryMap.containsKey(key)) {
            return queryMap.get(key);
        }
        return null;
    }


    @Override
    public void onPause() {
        Logger.logInfo(getLogTag(), "onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.logInfo(getLogTag(), "onResume");
        // With the Resume trigger, every resume reports a page show, including a return from
        // another activity.
        if (getResumeTrigger() == ResumeTrigger.Resume) {
            reportPageShow();
        }

        // Completes a login wait started by checkLogin with the state after the login screen
        // closed.
        if (pendingVisibleCallback != null) {
            pendingVisibleCallback.onSuccess(PassportService.getInstance().isLoggedIn());
            pendingVisibleCallback = null;
        }
        // After the settings-screen detour, answers the pending request with the permission state
        // found now and resets all three fields.
        if (permissionDenied) {
            if (permissionCallback != null) {
                permissionCallback.onSuccess(PermissionUtil.checkSystemPermission(pendingPermission));
                permissionCallback = null;
                pendingPermission = null;
                permissionDenied = false;
            }
        }
    }

    /**
     * Returns true at once when the permission is already held or the system is below Android M,
     * where permissions are granted at install time. Otherwise each subscription stores its
     * emitter and permission in the shared fields and asks the system with request code 168.
     * onRequestPermissionsResult or onResume completes it.
     */
    public Single<Boolean> requestPermission(final String permission) {

        Log.d(logTag, "requestSystemPermission : " + permission);

        if (PermissionUtil.checkSystemPermission(permission) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.d(logTag, "requestSystemPermission : " + permission + " : true");
            return Single.just(true);
        }

        boolean isVivo_3_1 = PermissionUtil.isVivoOnAndroid7();

        // on these vivo systems the camera permission is checked directly instead of requested
        if (isVivo_3_1 && permission.equals(Manifest.permission.CAMERA)) {
            Log.d(logTag, "requestSystemPermission : " + permission + " : vivo 3.1");
            return Single.just(PermissionUtil.hasCameraPermission()).subscribeOn(AndroidSchedulers.mainThread());
        }

        // on these vivo systems the record audio permission is checked directly instead of requested
        if (isVivo_3_1 && permission.equals(Manifest.permission.RECORD_AUDIO)) {
            Log.d(logTag, "requestSystemPermission : " + permission + " : vivo 3.1");
            return Single.just(PermissionUtil.hasRecordAudioPermission()).subscribeOn(AndroidSchedulers.mainThread());
        }

        // Reset so that onResume answers this request only after its own settings detour.
        permissionDenied = false;
        return Single.create((SingleOnSubscribe<Boolean>) emitter -> {
            permissionCallback = emitter;
            pendingPermission = permission;
            requestPermissions(new String[]{permission}, 168);
        });
    }

    @Override
    public void onStop() {
        Logger.logInfo(getLogTag(), "onStop");
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Logger.logInfo(getLogTag(), "setUserVisibleHint : " + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        // isLoginRequired reads the new hint while isUserVisible still holds the old one. With the
        // SetUserVisibleHint trigger, a report fires only on a change from hidden or unset to
        // visible: true after null reports, true after true does not, and false never does.
        if (isLoginRequired() && !isUserVisible() && getResumeTrigger() == ResumeTrigger.SetUserVisibleHint) {
            reportPageShow();
        }
        refreshUserVisible();
    }

    public boolean openUri(String uri) {
        LifecycleDisposer.disposeOnDestroy(this, Single.just(uri)
                .flatMap(uriResolver)
                .flatMap(loginGate)
                .filter((Predicate<Uri>) target -> getActivity() != null)
                .subscribe(target -> {
                    Intent intent = SnapApplication.getInstance().
                            getComponentFactory().createIntent(getActivity(), target);
                    startActivitySafe(intent);
                }, e -> Logger.logWarning(getLogTag(), "startActivity failed : " + e)));
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger.logInfo(getLogTag(), "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.logInfo(getLogTag(), "onStart");
    }

    /**
     * Adds or clears FLAG_KEEP_SCREEN_ON on the host window; does nothing when there is no
     * activity or window.
     */
    protected void setKeepScreenOn(boolean x) {
        if (getActivity() != null && getActivity().getWindow() != null) {
            if (x) {
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }
}
