/*
 * Fans each pull callback out to a header handler, a footer handler and a list of extra handlers.
 * Prepare, position, reset and no-more-data pick header or footer by the indicator's direction;
 * begin-refresh and complete pick them by layout status. Extra handlers receive every call. Every
 * callback returns early while the indicator is null. Handlers get the holder's layout and
 * indicator when they are set or added, so the holder must be attached first or they receive
 * nulls.
 */
package org.velreren.basecore.widget.ptr.internal;

import java.util.ArrayList;
import java.util.List;

import com.iqiyi.snap.common.Logger;

public class PtrUIHandlerHolder extends PtrUIHandlerBase {
    private PtrUIHandler headerHandler;
    private PtrUIHandler footerHandler;
    private List<PtrUIHandler> handlers;

    /**
     * Lets onComplete reach handlers at most once between resets. It is set in onComplete and
     * cleared only in onReset.
     */
    private boolean completed = false;

    public PtrUIHandlerHolder() {

    }


    @Override
    public void onPrepare() {
        if (indicator == null)
            return;
        Logger.log("PtrAbstract_Holder", "onPrepare");
        // The header wins when the pull is above start. Otherwise the footer is told when below
        // start or when layout.alwaysNotifyFooter is set, which also covers an above-start pull
        // with no header.
        if (indicator.isAboveStart() && headerHandler != null) {
            headerHandler.onPrepare();
        } else if (indicator.isBelowStart() || layout.alwaysNotifyFooter) {
            if (footerHandler != null) {
                footerHandler.onPrepare();
            }
        }

        if (handlers != null) {
            for (PtrUIHandler handler : handlers) {
                handler.onPrepare();
            }
        }
    }

    @Override
    public void onComplete(String message, int href) {
        // Runs before the guard, so the onMessage hook fires even on repeated calls.
        super.onComplete(message, href);
        if (indicator == null || completed)
            return;
        Logger.log("PtrAbstract_Holder", "onComplete");

        completed = true;
        // REFRESHING goes to the header and LOADING to the footer. Any other status notifies
        // neither, though extra handlers are still called.
        if (layout.getStatus() == PtrAbstractLayout.PtrStatusIndicator.PTR_STATUS_REFRESHING && headerHandler != null) {
            headerHandler.onComplete(message, href);
        } else if (layout.getStatus() == PtrAbstractLayout.PtrStatusIndicator.PTR_STATUS_LOADING && footerHandler != null) {
            footerHandler.onComplete(message, href);
        }

        if (handlers != null) {
            for (PtrUIHandler handler : handlers) {
                handler.onComplete(message, href);
            }
        }
    }

    /**
     * The list is created lazily. Duplicates are not checked, so a handler added twice receives
     * each callback twice.
     */
    public void addHandler(PtrUIHandler handler) {
        if (handlers == null) {
            handlers = new ArrayList<PtrUIHandler>();
        }
        handlers.add(handler);
        handler.attachLayout(layout, indicator);
    }

    @Override
    public void onPositionChange(boolean mEnableNext, PtrAbstractLayout.PtrStatusIndicator status) {
        if (indicator == null)
            return;
        // Unlike onPrepare, alwaysNotifyFooter is ignored here. At position 0 after 0, neither
        // header nor footer receives the update.
        if (indicator.isAboveStart() && headerHandler != null) {
            headerHandler.onPositionChange(mEnableNext, status);
        } else if (indicator.isBelowStart()) {
            if (footerHandler != null) {
                footerHandler.onPositionChange(mEnableNext, status);
            }
        }

        if (handlers != null) {
            for (PtrUIHandler handler : handlers) {
                handler.onPositionChange(mEnableNext, status);
            }
        }
    }

    @Override
    public void onNoMoreData() {
        if(indicator == null)
            return;
        // The header receives this only when above start and the layout status is NO_MORE_DATA.
        if (indicator.isAboveStart() && headerHandler != null
                && layout.getStatus() == PtrAbstractLayout.PtrStatusIndicator.PTR_STATUS_NO_MORE_DATA) {
            headerHandler.onNoMoreData();

        } else if (indicator.isBelowStart() || layout.alwaysNotifyFooter) {
            if (footerHandler != null) {
                footerHandler.onNoMoreData();
            }
        }

        if (handlers != null) {
            for (PtrUIHandler handler : handlers) {
                handler.onNoMoreData();
            }
        }

    }

    /**
     * Replaces any previous footer without notifying it. Null clears the footer.
     */
    public void setFooterHandler(PtrUIHandler handler) {
        this.footerHandler = handler;
        if(this.footerHandler != null){
            this.footerHandler.attachLayout(layout, indicator);
        }
    }

    @Override
    public void onBeginRefresh() {

        if (indicator == null)
            return;

        Logger.log("PtrAbstract_Holder", "onBeginRefresh");
        // Routed by layout status, as in onComplete.
        if (layout.getStatus() == PtrAbstractLayout.PtrStatusIndicator.PTR_STATUS_REFRESHING && headerHandler != null) {
            headerHandler.onBeginRefresh();
        } else if (layout.getStatus() == PtrAbstractLayout.PtrStatusIndicator.PTR_STATUS_LOADING && footerHandler != null) {
            footerHandler.onBeginRefresh();
        }
        if (handlers != null) {
            for (PtrUIHandler handler : handlers) {
                handler.onBeginRefresh();
            }
        }
    }
    public void setHeaderHandler(PtrUIHandler handler) {
        this.headerHandler = handler;
        // Null is accepted and clears the header.
        if (this.headerHandler != null) {
            this.headerHandler.attachLayout(layout, indicator);
        }
    }

    @Override
    public void onReset() {
        if (indicator == null)

            return;
        Logger.log("PtrAbstract_Holder", "onReset");
        // Cleared before notifying, so the next cycle's onComplete is delivered again.
        completed = false;
        if (indicator.isAboveStart() && headerHandler != null) {
            headerHandler.onReset();
        } else if (indicator.isBelowStart() || layout.alwaysNotifyFooter) {
            if (footerHandler != null) {
                footerHandler.onReset();
            }
        }

        if (handlers != null) {
            for (PtrUIHandler handler : handlers) {
                handler.onReset();
            }
        }
    }




}
