/*
 * Base class for the app's activities. It reports each lifecycle step to the application-wide
 * ActivityMonitor returned by getActivityStack, and lets an optional ActivityKeyDispatcher see
 * input events before the framework does. It also opens URIs through the application's component
 * factory, forwards new intents to its BaseFragment children and reapplies immersive mode in full
 * screen.
 */
package com.iqiyi.snap.common.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.fragment.BaseFragment;
import com.iqiyi.snap.utils.StatusBarUtils;

public abstract class BaseActivity extends AppCompatActivity {

    public abstract String getPageName();

    /**
     * When set, each dispatch override below asks it first and skips the default handling if it
     * returns true.
     */
    private ActivityKeyDispatcher eventDispatcher = null;

    public void setEventDispatcher(ActivityKeyDispatcher dispatcher) {
        this.eventDispatcher = dispatcher;
    }

    /**
     * Empty hook that SchemeActivity calls with the URI from each new intent.
     */
    protected void onNewUri(Uri uri) {
    }

    /**
     * Read each time the window gains focus, and copied by SchemeActivity into the arguments of
     * the fragment it creates.
     */
    protected boolean fullScreen = false;
    public void setFullScreen(boolean full) {
        fullScreen = full;
    }


    /**
     * Returns false when the factory cannot parse the string or the activity fails to start, and
     * true otherwise.
     */
    public boolean openUri(String uri) {
        Uri parsedUri = SnapApplication.getInstance().getComponentFactory().parseUri(uri);
        if (parsedUri == null) {
            return false;
        }
        Intent it = SnapApplication.getInstance().getComponentFactory().createIntent(this, parsedUri);
        return startActivitySafely(it);
    }

    /**
     * Catching Throwable turns any launch failure, such as no matching activity, into a false
     * return instead of a crash.
     */
    public boolean startActivitySafely(Intent intent) {
        try {
            startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Returns the first BaseFragment in the fragment manager's list, or null when there is none.
     */
    public BaseFragment getBaseFragment() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment!=null && fragment instanceof BaseFragment) {
                return (BaseFragment) fragment;
            }
        }
        return null;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied every time the window regains focus while fullScreen is set.
        if(fullScreen && hasFocus) StatusBarUtils.setImmersiveMode(this);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {
        // A dispatcher that returns false lets the event reach super unchanged; the other dispatch
        // overrides follow the same pattern.
        if (eventDispatcher != null && eventDispatcher.dispatchGenericMotionEvent(ev)) {
            return true;
        }
        return super.dispatchGenericMotionEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (eventDispatcher != null && eventDispatcher.dispatchKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        if (eventDispatcher != null && eventDispatcher.dispatchKeyShortcutEvent(event)) {
            return true;
        }
        return super.dispatchKeyShortcutEvent(event);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (eventDispatcher != null && eventDispatcher.dispatchTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);

    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent ev) {
        if (eventDispatcher != null && eventDispatcher.dispatchTrackballEvent(ev)) {
            return true;
        }
        return super.dispatchTrackballEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (eventDispatcher != null && eventDispatcher.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Every BaseFragment in the manager receives the intent, not only the first.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment) {
                BaseFragment baseFragment = (BaseFragment) fragment;
                baseFragment.dispatchNewIntent(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds this activity to the top of the monitor's stack.
        SnapApplication.getInstance().getActivityStack().onActivityCreated(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Takes this activity off the monitor's stack after the framework's teardown.
        SnapApplication.getInstance().getActivityStack().onActivityDestroyed(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SnapApplication.getInstance().getActivityStack().onActivityStarted(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
        SnapApplication.getInstance().getActivityStack().onActivityStopped(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SnapApplication.getInstance().getActivityStack().onActivityResumed(this);
    }

    @Override
    protected void onPause() {
        // Unlike the other lifecycle callbacks, this one tells the monitor before super.onPause
        // runs.
        SnapApplication.getInstance().getActivityStack().onActivityPaused(this);
        super.onPause();
    }
}
