/*
 * Hosts account pages inside one activity through a page navigator that onCreate creates. The
 * public page methods forward to that navigator and do nothing once onDestroy has nulled it. Data
 * passed with a page change is stored on the activity before the navigator moves, so pages can
 * read it back through getResultData. The page type decides how the activity is recreated: the
 * secondary type saves and restores navigator state, while the default type clears the back stack
 * and saves nothing.
 */
package org.velreren.android.video.ui.account.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import passport.login.LoginStateManager;
import app.login.pages.BaseAccountFragment;
import app.login.pages.BaseNavigator;
import app.login.pages.BasePage;
import app.login.pages.PageNavigator;

public class DelegateActivity extends AnimatableBaseActivity implements BaseNavigator.PageListener {

    /**
     * Values returned by getPageType; subclasses override getPageType to pick the secondary type.
     */
    protected final int typeDefault = 1;
    protected final int typeSecondary = 2;

    private BaseNavigator delegate = null;
    private Object resultData = null;
    private boolean backFlag = false;

    /**
     * 获取activity类型，仅二级类型时保存savedInstanceState
     */
    protected int getPageType() {
        return typeDefault;
    }

    public void setResult2(int page, Object data) {
        notifyWithResult(page, false, data);
    }

    /**
     * finished is false when reached from setResult2 and replaceUIPage, and true when reached from
     * switchToPage.
     */
    public void notifyWithResult(int page, boolean finished, Object data) {

        if (delegate != null) {
            setResultData(data);
            delegate.popToPage(page, finished);
        }
    }

    /**
     * Stores the data, then asks the navigator to show the page. The activity itself is not
     * finished here.
     */
    public void setResultAndFinish(int what, Object data) {

        if (delegate != null) {
            setResultData(data);
            delegate.showPage(what);
        }
    }

    /**
     * This registers the page class with the navigator under the id; it does not display it.
     */
    public void showPage(int page, Class<? extends BasePage> clazz) {

        if (delegate != null)
            delegate.registerPage(page, clazz);
    }

    public void registerUIPage(int page, Class<? extends BasePage> clazz) {
        showPage(page, clazz);
    }

    /**
     * Opens the page over the current one, with the data as its arguments.
     */
    public void openUIPage(int page) {
        setResultAndFinish(page, null);
    }

    public void openUIPage(int page, Object data) {
        setResultAndFinish(page, data);
    }

    /**
     * Shows the page in place of the current one.
     */
    public void replaceUIPage(int page) {
        setResult2(page, null);
    }

    public void replaceUIPage(int page, Object data) {
        setResult2(page, data);
    }

    /**
     * Clears every page and shows this one.
     */
    public void switchToPage(int page, Object data) {
        notifyWithResult(page, true, data);
    }

    /**
     * jumpDirect has no effect; this behaves like openUIPage(page, data).
     */
    public void openSecondLevelPage(int page, boolean jumpDirect, Object data) {
        setResultAndFinish(page, data);
    }

    public void finishWithCode(int page) {

        if (delegate != null) {
            // The lite-login flag is cleared before the page is shown.
            LoginStateManager.getInstance().setLiteLoginFlag(false);
            delegate.showPage(page);
        }
    }

    public int getCurrentIndex() {

        // Falls back to 0 when no navigator exists.
        if (delegate != null)
            return delegate.getCurrentPageId();

        return 0;
    }

    public BaseAccountFragment getCurrentPage() {

        if (delegate != null) {
            BasePage page = delegate.findPage(getCurrentIndex());
            // Returns null if the current page is not a BaseAccountFragment or there is no
            // navigator.
            if (page instanceof BaseAccountFragment)
                return (BaseAccountFragment) page;
        }

        return null;
    }

    protected BaseNavigator createDelegate() {
        return PageNavigator.create(this);
    }

    protected void attachContentView(ViewGroup group) {

        if (delegate != null)
            delegate.setContainer(group);
    }

    public void showFirstPage() {

        if (delegate != null)
            delegate.clearBackStack();
    }

    public void initData() {
    }

    private boolean isSecondaryType() {
        return getPageType() == typeSecondary;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The navigator must exist and have its listener set before initData and the restore path
        // run, because page methods called there do nothing without it.
        delegate = createDelegate();
        delegate.setListener(this);

        initData();

        // On a first launch the bundle is null, so no page is shown here.
        if (savedInstanceState != null)
            initPage(savedInstanceState);
    }

    private void initPage(Bundle savedInstanceState) {

        if (getPageType() == typeSecondary) {
            restoreState(savedInstanceState);
        } else {
            showFirstPage();
        }
    }

    @Override
    protected void onDestroy() {

        // The registry is cleared while the navigator is still set, and the field is nulled only
        // after super.onDestroy.
        delegate.clearPageRegistry();
        super.onDestroy();
        delegate = null;
    }

    public void handleBackPress() {

        // Sends a synthetic back key-down to the navigator and finishes the activity if the
        // navigator does not consume it. With no navigator, nothing happens.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        if (delegate != null && !delegate.onKeyDown(KeyEvent.KEYCODE_BACK, event))
            finish();
    }

    @Override
    public void onPageSelected(int pageID) {
    }

    public void setBackFlag(boolean flag) {
        backFlag = flag;
    }

    public Object getResultData() {
        return resultData;
    }

    public void setResultData(Object data) {
        resultData = data;
    }

    public void restoreState(Bundle savedInstanceState) {

        if (delegate != null) {
            delegate.restoreState(savedInstanceState);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The navigator sees the result before super, which then forwards it to the lite-login
        // delegate.
        delegate.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // For the default type neither the navigator nor super saves anything. On recreation,
        // initPage therefore clears the back stack instead of restoring it.
        if (isSecondaryType()) {
            if (delegate != null) {
                delegate.saveState(outState);
            }
            super.onSaveInstanceState(outState);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (delegate != null) {
            // The navigator gets the key first and the framework second. The method returns false
            // only if neither consumes it.
            if (delegate.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event))
                return true;
        } else
            return super.onKeyDown(keyCode, event);

        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }
}
