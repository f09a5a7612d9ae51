/*
 * Process-wide singleton that binds a non-host process to HostService and forwards module requests
 * over the resulting binder. Each bindToHostProcess call creates a HostServiceConnection. That
 * connection and BinderDeathListener write hostProxy and connection back into this object, which
 * isConnected reads. getDataFromModule returns the host's reply, while sendDataToModule hands the
 * request to dispatch and returns nothing; both do nothing until a connection has arrived.
 */
package org.velreren.video.module.icommunication.ipc;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import org.velreren.video.module.icommunication.ModuleBean;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.icommunication.ipc.remote.ModuleManagerAidl;
import org.velreren.video.module.utils.APMUtils;
import org.velreren.video.module.utils.LogUtils;

public class HostServiceManager {

    /**
     * Counts automatic rebinds done by BinderDeathListener; it is checked against maxRetryCount.
     */
    int retryCount = 0;

    /**
     * Set by a connection callback and cleared on disconnect or binder death. While it is null,
     * both request methods drop their requests.
     */
    ModuleManagerAidl hostProxy = null;
    ServiceConnection connection = null;
    IBinder.DeathRecipient deathRecipient = new BinderDeathListener(this);
    /**
     * The latest bind that bindService accepted, guarded by this object's lock. A connection that
     * arrives while not equal to this field unbinds itself.
     */
    HostServiceConnection boundConnection = null;

    public static int maxRetryCount = 5;

    public static HostServiceManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final HostServiceManager INSTANCE = new HostServiceManager();
    }

    /**
     * With a null global context it reports the case and returns without binding. The callback
     * travels inside the new HostServiceConnection and runs from its onServiceConnected.
     */
    void bindToHostProcess(final BindCallback listener) {
        if (LogUtils.isDebug()) {
            LogUtils.v("BaseCommunication", "bindToHostProcess and processName:", ModuleManager.getInstance().getProcessName());
        }
        Context context = ModuleManager.getInstance().getGlobalContext();
        if (context == null) {
            APMUtils.reportBizException(new RuntimeException("context is null"), "HostServiceManager#bindToHostProcess");
            return;
        }
        Intent remoteIntent = new Intent(context, HostService.class);
        HostServiceConnection remoteConnection = new HostServiceConnection(this, listener);
        synchronized (this) {
            // A bind still on its way is kept, so that its listener runs; it releases itself once
            // connected. An earlier one that has connected is released here.
            if (boundConnection != null && boundConnection.connected) {
                ServiceConnection previous = boundConnection;
                boundConnection = null;
                try {
                    ModuleManager.getInstance().getGlobalContext().unbindService(previous);
                } catch (Exception e) {
                    LogUtils.e("BaseCommunication", "error=", e);
                }
            }
            try {
                // Starting the service before binding keeps it started even after every client
                // unbinds. boundConnection changes only when bindService reports success, so a
                // refused bind leaves any earlier pending bind in place.
                ModuleManager.getInstance().getGlobalContext().startService(remoteIntent);
                if (ModuleManager.getInstance().getGlobalContext().bindService(remoteIntent, remoteConnection, Context.BIND_AUTO_CREATE)) {
                    boundConnection = remoteConnection;
                }
            } catch (Exception e) {
                LogUtils.e("BaseCommunication", "error=", e);
            }
        }
    }

    /**
     * Returns null when no proxy is set or the remote call fails, so callers must treat null as no
     * answer. It is synchronized with sendDataToModule, so requests from this object go out one at
     * a time.
     */
    public synchronized <V extends ModuleBean> IPCResponse getDataFromModule(IPCRequest<V> request) {
        if (hostProxy != null) {
            LogUtils.d("BaseCommunication", "getDataFromModule, IPC request=", request);
            try {
                return hostProxy.send(request);
            } catch (RemoteException e) {
                LogUtils.e("BaseCommunication", "getDataFromModule IPC failed ! error=", e);
            }
        }
        return null;
    }

    public void ensureConnected(final BindCallback listener) {
        // The host process serves requests itself and does not bind to its own service.
        if (ModuleManager.getInstance().isHostProcess()) {
            return;
        }
        if (!isConnected()) {
            bindToHostProcess(listener);
        }
    }

    /**
     * Both fields are set together on connect and cleared together on disconnect or death.
     */
    public boolean isConnected() {
        return hostProxy != null && connection != null;
    }

    public synchronized <V extends ModuleBean> void sendDataToModule(final IPCRequest<V> request) {
        if (hostProxy != null) {
            LogUtils.d("BaseCommunication", "sendDataToModule, IPC request=", request);
            try {
                hostProxy.dispatch(request);
            } catch (RemoteException e) {
                LogUtils.e("BaseCommunication", "sendDataToModule IPC failed ! error=", e);
            }
        }
    }

    public interface BindCallback {
        void onSuccess();
    }
}
