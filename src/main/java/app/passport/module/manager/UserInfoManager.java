package app.passport.module.manager;

import com.iqiyi.passportsdk.model.UserInfo;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.velreren.video.module.userinfo.UserInfoDispatcher;

import app.passport.settings.StringUtils;
import passport.core.UserInfoHolder;
import passport.login.LoginManager;

/**
 * The current user's info in the main process, held in memory and stored by the host's
 * UserInfoHolder (which writes in the background, so it is read once, when nothing is held yet).
 * Reads share one lock, a save takes it exclusively; a save that refreshes the UI tells the login
 * listener that the account changed. Each save is handed, on the main thread, to the user-info
 * listeners of this process (the UserInfoDispatcher subscriptions of the main process, and through
 * UserTrackerService those of the others), with a copy of the info it replaced.
 */
public class UserInfoManager {

    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    private UserInfoHolder holder;
    private volatile UserInfo userInfo;
    private final CopyOnWriteArrayList<UserInfoDispatcher.UserInfoListener> listeners = new CopyOnWriteArrayList<>();

    private static class Holder {
        private static final UserInfoManager INSTANCE = new UserInfoManager();
    }

    public static UserInfoManager getInstance() {
        return Holder.INSTANCE;
    }

    private UserInfoManager() {
    }

    public void setUserInfo(UserInfoHolder holder) {
        this.holder = holder;
        this.userInfo = null;
    }

    /** Drops the held info, so the next read takes it from the store (a store opened afresh). */
    public void reload() {
        userInfo = null;
    }

    public ReentrantReadWriteLock.ReadLock getReadLock() {
        return lock.readLock();
    }

    public ReentrantReadWriteLock.ReadLock getLock() {
        return lock.readLock();
    }

    /** The user's info; a logged-out empty one before the host's store is set. */
    public UserInfo getUserInfo() {
        lock.readLock().lock();
        try {
            if (userInfo == null && holder != null) {
                userInfo = holder.getUserInfo();
            }
            return userInfo == null ? new UserInfo() : userInfo;
        } finally {
            lock.readLock().unlock();
        }
    }

    public void addListener(UserInfoDispatcher.UserInfoListener listener) {
        listeners.add(listener);
    }

    public void removeListener(UserInfoDispatcher.UserInfoListener listener) {
        listeners.remove(listener);
    }

    public void saveUserInfo(UserInfo userInfo, boolean refreshUI) {
        final UserInfo oldInfo = getUserInfo().clone();
        final UserInfo newInfo = userInfo == null ? null : userInfo.clone();
        // listeners read the login response of both; a signed-out info carries an empty one
        if (oldInfo.getLoginResponse() == null) {
            oldInfo.setLoginResponse(new UserInfo.LoginResponse());
        }
        if (newInfo != null && newInfo.getLoginResponse() == null) {
            newInfo.setLoginResponse(new UserInfo.LoginResponse());
        }
        lock.writeLock().lock();
        try {
            this.userInfo = userInfo == null ? new UserInfo() : userInfo;
            if (holder != null) {
                holder.setUserInfo(userInfo);
            }
        } finally {
            lock.writeLock().unlock();
        }
        if (refreshUI) {
            LoginManager.getInstance().notifyAccountChanged();
        }
        // the session's cookies follow the saved user; then a fresh sign-in (refreshUI) is announced as a login
        LoginManager.getInstance().verifyUserSession(oldInfo.getLoginResponse().authCookie, userInfo, refreshUI);
        StringUtils.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (UserInfoDispatcher.UserInfoListener listener : listeners) {
                    listener.onUserInfoChanged(oldInfo, newInfo);
                }
            }
        });
    }
}
