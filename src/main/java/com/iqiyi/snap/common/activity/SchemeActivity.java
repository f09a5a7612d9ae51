/*
 * Generic host for pages addressed by URI. onCreate reads the URI from the launching intent and
 * looks up its UrlSpec through the component factory. It applies the spec's window style before
 * super.onCreate and setContentView, because window features must be requested before content is
 * added. handleUri then either forwards the URI to a dedicated activity class and finishes, or
 * places the spec's fragment into scheme_root; on failure it shows a toast. URIs from later
 * intents go to onNewUri and to every BaseFragment through onUriReceived.
 */
package com.iqiyi.snap.common.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import app.system.SystemInfoService;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.fragment.BaseFragment;
import com.iqiyi.snap.common.widget.ReflectiveToast;
import com.iqiyi.snap.utils.StatusBarUtils;
import com.iqiyi.snap.wxapi.ShareDebugLog;
import com.iqiyi.snap.wxapi.ShareImageLoader;
import com.iqiyi.snap.wxapi.SharePingback;
import com.iqiyi.snap.wxapi.ShareToast;
import com.velreren.share.core.AnimConfig;
import com.velreren.f.provider.ShareConfig;

import java.util.List;

public class SchemeActivity extends BaseActivity {
    @Override
    public String getPageName() {
        return SchemeActivity.class.getSimpleName();
    }

    /**
     * Null when the launching intent has no data URI. handleUri forwards URIs in the PARAM_KEY_URI
     * extra instead, and onNewIntent also reads that extra.
     */
    public Uri getSchemeUri() {
        return getIntent().getData();
    }

    /**
     * Does nothing when no spec matches. The style value is tested with each UrlSpecTable
     * predicate independently, so several effects can combine.
     */
    protected void applyStyle(Uri uri) {
        UrlSpec spec = SnapApplication.getInstance().getComponentFactory().findSpec(uri);
        if (spec != null) {
            int style = spec.style;
            try{
                // A missing parameter gives null, Integer.parseInt throws, and the empty catch
                // keeps the spec's style. For example, override_style=12 uses 12, while
                // override_style=abc keeps spec.style.
                String overrideStyle = uri.getQueryParameter("override_style");
                style = Integer.parseInt(overrideStyle);
                Logger.logDebug(getPageName(),"checkStyle : override style : " + style);
            }catch (Exception e){
            }
            if (UrlSpecTable.hasScaleAnimator(style)) {
                Logger.logDebug(getPageName(), "checkStyle : scaleAnimator : " + uri.toString());
                // Scale-animator pages also go full window, drop the title and use the
                // ScaleAnimator window animations.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
                getWindow().setWindowAnimations(R.style.ScaleAnimator);
            }
            if (UrlSpecTable.hasFullScreen(style)) {
                Logger.logDebug(getPageName(), "checkStyle : fullScreen : " + uri.toString());
                setFullScreen(true);
            }
            if (UrlSpecTable.hasNoActionBar(style)) {
                Logger.logDebug(getPageName(), "checkStyle : noActionBar : " + uri.toString());
                supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            }
            if (UrlSpecTable.hasTransparentActionBar(style)) {
                Logger.logDebug(getPageName(), "checkStyle : transparentActionBar : " + uri.toString());
                supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
                ActionBar actionBar = getSupportActionBar();
                if (actionBar != null) {
                    // "#00000000" has zero alpha, so both bars are drawn transparent over content
                    // laid out with FEATURE_ACTION_BAR_OVERLAY.
                    actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                    actionBar.setStackedBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                }
            }
            if (UrlSpecTable.hasOrientationRotate(style)) {
                // SCREEN_ORIENTATION_SENSOR lets the device's orientation sensor choose the
                // orientation.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
            if (UrlSpecTable.hasAdjustResize(style)) {
                Logger.logDebug(getPageName(), "checkStyle : adjustResize : " + uri.toString());
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }

            if (UrlSpecTable.hasTransparentStatusBar(style)) {
                Logger.logDebug(getPageName(), "checkStyle : transparentStatusBar : " + uri.toString());
                StatusBarUtils.setStatusBarOverlay(this);
            }
        }

    }


    /**
     * Ends in onUriError when no spec matches, when the target activity cannot be started, when
     * the fragment cannot be instantiated, or when the spec names this class and gives no
     * fragment.
     */
    protected void handleUri(Uri uri) {
        boolean success = false;
        UrlSpec spec = SnapApplication.getInstance().getComponentFactory().findSpec(uri);
        if (spec != null) {

            // If the spec names this very class, control moves to the fragment branch instead of
            // starting another instance of it.
            if (spec.activity != null && spec.activity != getClass()) {
                Logger.logDebug(getPageName(), "handleUri : activity : " + spec.activity);
                Intent intent = new Intent(this, spec.activity);
                intent.putExtra("PARAM_KEY_URI", uri);
                // This activity finishes only after a successful start, so a failed launch leaves
                // it on screen to report the error.
                if (startActivitySafely(intent)) {
                    success = true;
                    finish();
                }
            } else if (spec.fragment != null) {
                Logger.logDebug(getPageName(), "handleUri : fragment : " + spec.fragment);
                Fragment fragment = null;
                try {
                    // Reflection needs a public no-argument constructor; any failure leaves
                    // fragment null and leads to onUriError.
                    fragment = (Fragment) spec.fragment.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (fragment != null) {
                    success = true;
                    Bundle argument = new Bundle();
                    argument.putParcelable("PARAM_KEY_URI", uri);
                    // The fullScreen value set by applyStyle earlier in onCreate reaches the
                    // fragment through this argument.
                    argument.putBoolean("PARAM_KEY_STYLE_FULL_SCREEN", fullScreen);
                    fragment.setArguments(argument);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.scheme_root, fragment);
                    // commitAllowingStateLoss does not throw if the activity state has already
                    // been saved, but the transaction may then be lost on restore.
                    transaction.commitAllowingStateLoss();
                }
            }
        }
        if (!success) {
            onUriError(uri);
        }
    }

    protected void onUriError(Uri uri) {
        Logger.logWarning(getPageName(), "onUriError : " + uri);
        ReflectiveToast.makeToast(this, "UriError : " + uri).show();
    }


    /**
     * Runs on every onCreate, so each new SchemeActivity registers a freshly built config with the
     * ShareConfig singleton.
     */
    private void setupShare(){
        AnimConfig mConfig = new AnimConfig.Builder()
                .setResultListener(new ShareDebugLog())
                .setItemListener(new ShareToast())
                .setChainListener(new ShareImageLoader())
                .setHandler(new SharePingback())
                .setTitle("YOUR_APP_ID")
                .setSummary("YOUR_WECHAT_APP_ID")
                .setUrl("YOUR_APP_KEY")
                .setImageUrl("")
                .setLabel("")
                .build();
        ShareConfig.getInstance().setProvider(mConfig);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Uri uri = getSchemeUri();
        // Content transitions exist from API 21 on, so older versions skip the request.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }

        // One device model reported by SystemInfoService gets a different theme, set before
        // super.onCreate and before any views are created.
        if ("Xiaomi-MI 9".equals(SystemInfoService.getInstance().getDeviceModel())) {
            setTheme(R.style.ActivityThemeWithDefaultAnimation);
        }
        applyStyle(uri);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scheme);
        // On recreation the fragment manager restores the earlier fragment, so the URI is handled
        // only on first creation.
        if (savedInstanceState == null) {
            handleUri(uri);
        }
        setupShare();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Prefers the intent's data URI and falls back to the PARAM_KEY_URI extra that handleUri
        // attaches when forwarding; a null uri is still passed on.
        Uri uri = intent.getData();
        if (uri == null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                uri = bundle.getParcelable("PARAM_KEY_URI");
            }
        }
        onNewUri(uri);
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList != null) {
            for (Fragment fragment : fragmentList) {
                if (fragment!=null && fragment instanceof BaseFragment) {
                    BaseFragment baseFragment = (BaseFragment) fragment;
                    baseFragment.onUriReceived(uri);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Logger.logDebug(getPageName(), "onOptionsItemSelected : " + id);
        // The action bar's home button behaves like back, and super still runs afterwards.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.logDebug(getPageName(), "onActivityResult :requestCode = "+requestCode );
        // Calling super lets the fragment that started the request receive the result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.logDebug(getPageName(), "onRequestPermissionsResult:requestCode = "+requestCode );
        // Calling super lets the fragment that made the permission request receive the result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
