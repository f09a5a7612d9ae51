/*
 * Gathers the identifiers for one process and merges them into a single OaidInfo. The sources are
 * a JSON store, the MdidSdk library, an external service bound by intent, and the app's own
 * OaidService. init stores the context and runs initOaid, which stops if the store already has an
 * oaid and otherwise starts the SDK and the external bind. Their listeners call saveInfo, which
 * merges, persists, marks the client ready and notifies the OaidCallback. requestOaidInfo instead
 * binds OaidService through OaidServiceConnection and reads what the remote holds; oaidInfo and
 * ready are shared with the listener and adapter classes.
 */
package org.velreren.video.util.oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

import com.velreren.baselib.utils.device.DeviceUtils;
import base.core.utils.device.store.OaidStore;

public class OaidClient {
    /**
     * volatile because listener, timer and binder threads write it while getOaidInfo reads it
     * without locking.
     */
    volatile OaidInfo oaidInfo = null;
    Context context;
    /**
     * Receives each saved result; OaidService sets itself here so it can broadcast results to
     * bound clients.
     */
    private OaidCallback service;

    private boolean enabled = false;
    private OaidServiceConnection connection = null;

    /**
     * Set once any result has been saved or pushed; together with a non-null oaidInfo it lets
     * requestOaidInfo return without binding.
     */
    boolean ready = false;
    private Handler mainHandler;

    private ServiceConnection serviceConnection = new OpenDeviceServiceConnection(this);

    public OaidClient() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Merges a result, writes the merged JSON to OaidStore and notifies the callback. It is
     * synchronized because the SDK listener, the timeout timer and the external connection can all
     * call it. A result with no ids changes nothing in the merge but is still persisted, and it
     * still sets ready.
     */
    final synchronized void saveInfo(Context context, OaidInfo overrideInfo) {
        if (oaidInfo == null) {
            oaidInfo = new OaidInfo();
        }

        oaidInfo.mergeFrom(overrideInfo);
        OaidStore.save(context, oaidInfo.toString());

        ready = true;

        if (service != null) {
            service.onOaidInfo(oaidInfo);
        }
    }

    /**
     * Returns the stored OaidInfo only when it parses and holds at least one id; an empty store,
     * bad JSON or a record with no ids all give null.
     */
    protected static OaidInfo loadCachedInfo(Context context) {
        String json = OaidStore.load(context);

        if (!TextUtils.isEmpty(json)) {
            try {
                OaidInfo info = new OaidInfo(new JSONObject(json));

                if (info.hasIds()) {
                    return info;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Makes three blocking calls on the bound service and folds the answer into oaidInfo. It
     * returns null while no remote is connected, which is the case right after a new bindService
     * because the connection is delivered later.
     */
    private OaidInfo fetchOaidInfo() throws RemoteException {
        if (!isServiceAvailable()) {
            return null;
        }

        IOaidService remote = connection.getRemote();
        OaidInfo info = new OaidInfo();

        // A RemoteException from any getter leaves oaidInfo untouched and passes to the caller.
        info.oaid = remote.getOaid();
        info.vaid = remote.getVaid();
        info.aaid = remote.getAaid();

        if (oaidInfo == null) {
            oaidInfo = new OaidInfo();
        }

        oaidInfo.mergeFrom(info);

        return info;
    }

    private void initSdk(Context context) {
        // OaidResultListener fills overrideInfo, and the timeout task saves the same object.
        OaidInfo overrideInfo = new OaidInfo();
        OaidResultListener listener = new OaidResultListener(this, overrideInfo);
        int code = MdidSdkHelper.InitSdk(context, true, listener);

        // For this one return code, the second InitSdk entry point is tried with the same
        // listener, and its code replaces the first.
        if (code == 1008615) {
            code = new MdidSdk().InitSdk(context, listener);
        }

        overrideInfo.sdkInitResult = code;
        overrideInfo.timeStamp = System.currentTimeMillis();

        // Save whatever has been collected after one minute, whether or not the SDK called back
        final java.util.Timer timer = new java.util.Timer();
        final Runnable timeoutTask = new InitTimeoutTask(this, context, overrideInfo);
        // The wrapper cancels the timer in finally, so the timer thread ends after its single run
        // even if saving throws.
        timer.schedule(new java.util.TimerTask() {
            @Override
            public void run() {
                try {
                    timeoutTask.run();
                } finally {
                    timer.cancel();
                }
            }
        }, 1000 * 60);
    }

    /**
     * Binds the external service only when DeviceUtils reports a matching device.
     * OpenDeviceServiceConnection receives the connection, saves the oaid and unbinds.
     */
    private void bindOaidService() {
        if (!DeviceUtils.isHuaweiDevice()) {
            return;
        }

        Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
        intent.setPackage("com.huawei.hwid");

        try {
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the boolean from a static loadEntry(Context) found by reflection. A missing class or
     * method, a failing call or a null result all give false.
     */
    private boolean isEntryLoaded(Context context) {
        boolean ret = false;

        try {
            // Looked up by name; any failure counts as not loaded
            Class entryCls = Class.forName("org.velreren.video.util.oaid.k");
            Method m = entryCls.getDeclaredMethod("loadEntry", Context.class);

            ret = (boolean)m.invoke(null, context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * A non-empty oaid already held or cached ends the work here, so neither the SDK nor the
     * external service is contacted. If the cached info has only a vaid, for example, both sources
     * still run.
     */
    private void initOaid() {
        if (oaidInfo == null) {
            oaidInfo = loadCachedInfo(context);
        }

        if (oaidInfo != null && !TextUtils.isEmpty(oaidInfo.oaid)) {
            return;
        }

        if (isEnabled()) {
            try {
                // Throwable is caught so that a missing or failing SDK class does not stop the
                // external bind below.
                initSdk(context);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        bindOaidService();
    }

    private boolean isServiceAvailable() {
        return connection != null && connection.getRemote() != null;
    }

    public OaidInfo getOaidInfo() {
        return oaidInfo;
    }

    /**
     * Returns the held info once ready; otherwise it starts a bind to OaidService if none is
     * usable and reads from it straight away. A call made before the connection arrives returns
     * null. A later call, after onServiceConnected, reads the remote's values.
     */
    public synchronized OaidInfo requestOaidInfo(Context context) throws RemoteException {
        if (ready && oaidInfo != null) {
            return oaidInfo;
        }

        if (!isServiceAvailable()) {
            // Binding through the application context keeps the connection independent of whatever
            // context the caller passed.
            context = context.getApplicationContext();
            connection = new OaidServiceConnection(context);
            Intent intent = new Intent(context, OaidService.class);
            intent.setPackage(context.getPackageName());
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }

        return fetchOaidInfo();
    }

    public void setCallback(OaidCallback cb) {
        service = cb;
    }

    boolean isReady() {
        return ready && oaidInfo != null;
    }

    /**
     * enabled must be set before initOaid, because initSdk runs only when isEnabled returns true.
     */
    public boolean init(Context context) {
        this.context = context;
        enabled = isEntryLoaded(context);
        initOaid();

        return enabled;
    }

    /**
     * With OaidManager.skipAsync at its declared value of true this returns false, so the SDK path
     * is skipped until that flag is cleared.
     */
    public boolean isEnabled() {
        return enabled && !OaidManager.skipAsync;
    }

    public interface OaidCallback {
        void onOaidInfo(OaidInfo info);
    }

    /**
     * ServiceConnection to OaidService that tracks the remote interface, watches for binder death
     * and registers OaidCallbackAdapter once connected.
     */
    final class OaidServiceConnection implements ServiceConnection {
        final OaidClient client = OaidClient.this;
        Context context;
        IOaidService remote = null;
        /**
         * The watcher and the adapter both keep this connection, so they can clear remote or
         * schedule the unbind.
         */
        IBinder.DeathRecipient deathRecipient = new BinderDeathWatcher(this);
        private IOpenDeviceIdCallback callback = new OaidCallbackAdapter(this);

        public OaidServiceConnection(Context context) {
            this.context = context;
        }

        // Drops the callback from the service, then unbinds a second later
        final void registerCallback() {
            if (remote != null) {
                try {
                    remote.unregisterCallback(callback);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            mainHandler.postDelayed(new ConnectionUnbinder(this), 1000);
        }

        /**
         * Does nothing unless the client's current connection still has a remote, so no unbind is
         * attempted after binder death or a disconnect.
         */
        final void unbind() {
            if (!isServiceAvailable()) {
                return;
            }

            Intent intent = new Intent(context, OaidService.class);
            intent.setPackage(context.getPackageName());

            try {
                context.unbindService(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public IOaidService getRemote() {
            return remote;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            remote = IOaidService.Stub.asInterface(service);

            try {
                service.linkToDeath(deathRecipient, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            try {
                // Registration is one-way; results arrive later through
                // OaidCallbackAdapter.onResult, which then drops the registration.
                remote.registerCallback(callback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only remote is cleared and the connection object stays in OaidClient, so
            // isServiceAvailable becomes false and the next requestOaidInfo binds a new
            // connection.
            remote = null;
        }
    }
}
