/*
 * Adapts the Refreshable callback to a Runnable: onRefresh runs completeAction when one was given
 * and otherwise does nothing.
 */
package com.iqiyi.snap.common.widget.recyclerview;

import com.iqiyi.snap.common.widget.pull.core.base.Refreshable;

class RefreshCallbackAdapter implements Refreshable {
        final PullBaseView pullView;
        final Runnable completeAction;

        RefreshCallbackAdapter(PullBaseView pullView,
                              final Runnable completeAction) {
            this.pullView = pullView;
            this.completeAction = completeAction;

        }

        @Override
        public void onRefresh() {
            if(this.completeAction != null){
                this.completeAction.run();
            }
        }


    }
