/*
 * Abstract per-category player service, with a static factory that picks the service for a
 * category. Subclasses implement initialize and createPlayer. Init listeners are collected under a
 * lock and notified once when initialization ends, then dropped. The controller calls initialize
 * and creates its player only after a successful callback.
 */
package com.iqiyi.snap.service.player;

import java.security.InvalidParameterException;
import java.util.HashSet;

import com.iqiyi.snap.common.Logger;

public abstract class VideoPlayerService {
    /**
     * Listeners waiting for initialization; guarded by synchronizing on the set itself.
     */
    protected HashSet<InitListener> initListeners;
    protected ServiceCategory category;
    protected ServiceStatus status;

    public interface InitListener {
        void onInitialized(boolean succeed);
    }

    /**
     * cateCode is the category's numeric value, exposed by getValue.
     */
    public enum ServiceCategory {
        Qiyi(0),
        System(1);
        
        private int cateCode;

        private ServiceCategory(int cateCode) {
            this.cateCode = cateCode;
        }

        public int getValue() {
            return this.cateCode;
        }
    }

    public enum ServiceStatus {
        Initialized(0),
        Uninitialized(1),
        Initializing(2);
        
        private int statusCode;

        private ServiceStatus(int status) {
            this.statusCode = status;
        }

        /**
         * Any unknown code, such as 7, maps to Uninitialized.
         */
        public static ServiceStatus fromCode(int status) {
            if (status == Initialized.getCode()) {
                return Initialized;
            }
            if (status == Initializing.getCode()) {
                return Initializing;
            }
            return Uninitialized;
        }

        public int getCode() {
            return this.statusCode;
        }
    }

    public abstract VideoPlayer createPlayer();

    public abstract ServiceStatus initialize(InitListener initListener);

    protected abstract String getTag();

    /**
     * getTag() is called during construction, before subclass fields are set, so it must not
     * depend on them.
     */
    protected VideoPlayerService(ServiceCategory category) {
        this.category = ServiceCategory.Qiyi;
        this.status = ServiceStatus.Uninitialized;
        this.initListeners = new HashSet<>();
        this.category = category;
        Logger.logDebug(getTag(), "VideoPlayerService : " + category);
    }

    protected void addInitListener(InitListener listener) {
        // A null listener is ignored.
        if (listener != null) {
            synchronized (this.initListeners) {
                this.initListeners.add(listener);
            }
        }
    }

    /**
     * The listeners are snapshotted and the set cleared under the lock, then called outside it.
     * Each is notified once, and listeners may re-register without deadlocking; with no listeners
     * nothing happens.
     */
    protected void notifyInitialized(boolean succeed) {
        InitListener[] listeners = null;
        synchronized (this.initListeners) {
            if (this.initListeners.size() > 0) {
                listeners = new InitListener[this.initListeners.size()];
                this.initListeners.toArray(listeners);
                this.initListeners.clear();
            }
        }
        if (listeners != null && listeners.length > 0) {
            for (InitListener listener : listeners) {
                listener.onInitialized(succeed);
            }
        }
    }

    /**
     * ServiceCategory has only Qiyi and System, so only a null category reaches the exception.
     */
    public static synchronized VideoPlayerService createService(ServiceCategory category) {
        if (category == ServiceCategory.Qiyi) {
            return BasePlayerService.getInstance();
        } else if (category == ServiceCategory.System) {
            return SystemVideoPlayerService.getInstance();
        } else {
            throw new InvalidParameterException("Category invalid : " + category);
        }
    }

    /**
     * Delegates to VideoPlayerUtil.releaseAll.
     */
    public static void releaseAll() {
        VideoPlayerUtil.releaseAll();
    }
}
