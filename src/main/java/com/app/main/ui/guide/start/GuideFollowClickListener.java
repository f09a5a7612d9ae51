/*
 * Click handler for the follow button. It marks a request as pending and locks item selection.
 * Once the login check emits on the main thread, it sends the follow request if the user is now
 * logged in, and otherwise unlocks the button.
 */
package com.app.main.ui.guide.start;

import android.view.View;

import app.passport.PassportService;

import io.reactivex.android.schedulers.AndroidSchedulers;

class GuideFollowClickListener implements View.OnClickListener {
    final GuideFragment guideFragment;

    GuideFollowClickListener(GuideFragment guideFragment) {
        this.guideFragment = guideFragment;
    }

    @Override
    public void onClick(View view) {
        // requestPending is set before updateFollowButton so the button becomes unclickable at
        // once, blocking a second tap while login or the request runs.
        guideFragment.requestPending = true;
        guideFragment.updateFollowButton();
        guideFragment.selectable = false;
        guideFragment.ensureLoggedIn()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((booleanBooleanResponse -> {
                    // Login state is read again from PassportService, and the emitted value is
                    // ignored.
                    if (PassportService.getInstance().isLoggedIn()) {
                        guideFragment.followSelected();
                    } else {
                        guideFragment.resetFollowState();
                    }
                }));
    }
}
