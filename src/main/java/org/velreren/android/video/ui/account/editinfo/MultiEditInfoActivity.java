/*
 * Hosts account-info editing screens as fragments that replace one another in one container,
 * starting with NameIconEditFragment. showFragment swaps the shown fragment and records it in
 * currentFragment. onKeyDown reads that field to send the Back key to the name-and-icon fragment's
 * confirmExit instead of the default handling.
 */
package org.velreren.android.video.ui.account.editinfo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import app.passport.settings.StringUtils;
import account.editinfo.NameIconEditFragment;

import org.velreren.android.video.ui.account.Layouts;
import org.velreren.android.video.ui.account.ViewIds;
import org.velreren.android.video.ui.account.base.AnimatableBaseActivity;

public class MultiEditInfoActivity
        extends AnimatableBaseActivity {

    /**
     * 当前 fragment
     */
    private Fragment currentFragment;

    /**
     * 切换 fragment
     * @param target 要显示的 fragment
     * @param tag    fragment 的 tag
     */
    public void showFragment(Fragment target, String tag, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(ViewIds.container, target, tag);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
        // Set right away even though commit only schedules the transaction, so onKeyDown sees the
        // new fragment as soon as showFragment returns.
        currentFragment = target;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringUtils.initActivity(this);
        setContentView(Layouts.psdk_fragments);
        // The content view is set first because this transaction replaces into ViewIds.container.
        showFragment(new NameIconEditFragment(), "MultiEditInfoNameIconUI", false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && currentFragment instanceof NameIconEditFragment) {
            ((NameIconEditFragment) currentFragment).confirmExit();
            // Returning true consumes Back, so the activity is not finished here and any exit is
            // left to confirmExit.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
