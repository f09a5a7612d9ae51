/*
 * Gathers device, app and environment information for the rest of the app: fixed app identifiers,
 * device model and ids, headset and network state, volume and brightness, the launch URI scheme,
 * and a lazily resolved key. It is a lazily created process singleton whose constructor records
 * the first-launch flag in shared preferences, creates a random device id and registers two
 * broadcast receivers on the application. The receivers re-derive network type and headset state
 * on each broadcast and post them on the default EventBus. deviceKey is filled by fetchDeviceKey,
 * both from that call's return value and later through KeyCallback.
 */
package app.system;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.utils.StringUtil;
import com.iqiyi.snap.utils.SystemUtil;

import app.net.util.NetworkUtils;
import app.config.QYProperties;
import device.identity.DeviceIdProvider;

import org.greenrobot.eventbus.EventBus;

import java.util.UUID;

public class SystemInfoService {
    public enum NetworkType {
        NoNetwork, Wifi, Mobile
    }

    public enum HeadsetState {
        None, Headset, BluetoothHeadset
    }

    /**
     * Inner class so it can call getNetworkType. It posts the freshly computed NetworkType on
     * every connectivity broadcast, even when the type has not changed, so subscribers must
     * tolerate repeats.
     */
    public class NetworkStateChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkType type = getNetworkType();
            Logger.logDebug("SystemInfoService", "NetworkStateChangeReceiver.onReceive : " + type);
            EventBus.getDefault().post(type);
        }
    }

    public class HeadsetChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The stored state is replaced before posting, so subscribers already see the new
            // value here. A broadcast that leaves the result unchanged posts nothing, for example
            // Bluetooth turning on with no headset connected.
            HeadsetState oldState = headsetState;
            headsetState = detectHeadsetState();
            Logger.logDebug("SystemInfoService", "HeadSetChangeReceiver.onReceive : " + intent.getAction() + ", " + oldState + " -> " + headsetState);
            if (oldState != headsetState) {
                EventBus.getDefault().post(headsetState);
            }
        }
    }
    /**
     * Created on the first getInstance call and kept for the process. The constructor registers
     * receivers on the application, so the application must already exist.
     */
    private static SystemInfoService instance;

    /**
     * Empty until getMkey resolves it; once it is non-empty it is never reloaded.
     */
    private String mkey = "";
    /**
     * Package-visible so KeyCallback can write it when the asynchronous key request succeeds.
     */
    String deviceKey = "";
    private HeadsetState headsetState;
    private NetworkStateChangeReceiver networkReceiver;
    private HeadsetChangeReceiver headsetReceiver;

    private boolean isFirstLaunch = false;
    /**
     * The constructor overwrites this initial value through regenerateDeviceId. Neither value is
     * saved, so each process gets a fresh random id.
     */
    private String deviceId = UUID.randomUUID().toString();

    private Uri uri = null;

    private SystemInfoService() {
        checkFirstLaunch();
        regenerateDeviceId();

        // init network receiver
        networkReceiver = new NetworkStateChangeReceiver();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        SnapApplication.getInstance().registerReceiver(networkReceiver, filter);

        // init headset receiver
        headsetState = detectHeadsetState();
        // headsetState is computed just before the receiver is registered, so the first broadcast
        // compares against a real state rather than null and posts only on an actual change.
        headsetReceiver = new HeadsetChangeReceiver();
        IntentFilter filterHeadset = new IntentFilter();
        filterHeadset.addAction(AudioManager.ACTION_HEADSET_PLUG);
        // The Bluetooth connection change and the adapter on/off change are both included because
        // either can alter the Bluetooth branch of detectHeadsetState.
        filterHeadset.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        filterHeadset.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        SnapApplication.getInstance().registerReceiver(headsetReceiver, filterHeadset);
    }

    /**
     * synchronized ensures that concurrent first calls construct a single instance, and so
     * register the receivers only once.
     */
    public static synchronized SystemInfoService getInstance() {
        if (instance == null) {
            instance = new SystemInfoService();
        }
        return instance;
    }

    private String readFirstLaunchFlag() {
        SharedPreferences preferences = SnapApplication.getInstance().getPreferences();
        return preferences.getString("firstLaunch", "0");
    }

    private void regenerateDeviceId() {
        deviceId = UUID.randomUUID().toString();
    }

    /**
     * A missing or "0" preference means first launch. The flag is then set to "1" with a
     * synchronous commit, so only the first instance created after install or a data clear sees
     * true.
     */
    private void checkFirstLaunch() {
        isFirstLaunch = readFirstLaunchFlag().equals("0");
        // update firstLaunch flag
        if (isFirstLaunch) {
            SharedPreferences preferences = SnapApplication.getInstance().getPreferences();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("firstLaunch", "1");
            editor.commit();
        }
    }

    public String getAppName() {
        return "snap";
    }

    public String getAppSecret() {
        return "YOUR_APP_SECRET";
    }

    public String getPlatformId() {
        return "YOUR_PLATFORM_ID";
    }

    public String getVersionName() {
        return "1.3.5";
    }

    public String getProductId() {
        return "407";
    }

    public String getChannel() {
        return "snap";
    }

    /**
     * Returns the same value as getUserAgent, which is the id from DeviceIdProvider.
     */
    public String getDeviceInfo() {
        return getUserAgent();
    }

    public String getDeviceModel() {
        // Joins manufacturer and model with a hyphen, so manufacturer X and model Y give "X-Y".
        return Build.MANUFACTURER + "-" + Build.MODEL;
    }

    /**
     * Stays empty until fetchDeviceKey or its callback assigns a value.
     */
    public String getDeviceKey() {
        return deviceKey;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * A wired device takes precedence over Bluetooth: the Bluetooth headset profile is checked
     * only when no wired output is found. None is returned when the audio service is unavailable.
     */
    public HeadsetState detectHeadsetState() {
        HeadsetState state = HeadsetState.None;
        AudioManager audioMgr = (AudioManager) SnapApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        if (audioMgr != null) {
            boolean headsetConnected = false;
            // On API 23 and later the output devices are scanned for wired headphones or a wired
            // headset; older releases fall back to isWiredHeadsetOn.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                AudioDeviceInfo[] devices = audioMgr.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
                for (AudioDeviceInfo info : devices) {
                    if (info.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                            || info.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET) {
                        headsetConnected = true;
                        break;
                    }
                }
            } else {
                headsetConnected = audioMgr.isWiredHeadsetOn();
            }
            if (headsetConnected) {
                state = HeadsetState.Headset;
            }
            if (state == HeadsetState.None) {
                // devices without Bluetooth have no default adapter
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                // A missing adapter counts as disconnected, so the state stays None.
                int bluetoothState = adapter != null
                        ? adapter.getProfileConnectionState(BluetoothHeadset.HEADSET)
                        : BluetoothProfile.STATE_DISCONNECTED;
                if (BluetoothProfile.STATE_CONNECTED == bluetoothState) {
                    state = HeadsetState.BluetoothHeadset;
                }
            }
        }
        return state;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getUriScheme() {
        // Empty when setUri has not been given a URI.
        return uri != null ? uri.getScheme() : "";
    }

    public String getSchema() {
        String schema = getUriScheme();
        // Returns the literal "schema" whenever a scheme exists, not the scheme itself, so callers
        // learn only whether a scheme was present.
        return StringUtil.isEmpty(schema) ? "" : "schema";
    }

    /**
     * Loads the key lazily from QYProperties and swallows any Throwable. If the lookup is empty or
     * fails, the fallback constant is stored, so later calls return it without retrying and
     * hasValidMkey reports false.
     */
    public String getMkey() {
        if (StringUtil.isEmpty(mkey)) {
            try {
                mkey = QYProperties.getInstance().getProperty("qiyi.export.key", "");
                if (mkey.length() >= 5) {
                    Logger.logDebug("SystemInfoService", "decipher mkey from assets/qiyi.properties.bin");
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        if (StringUtil.isEmpty(mkey)) {
            Logger.logDebug("SystemInfoService", "getMkey : failed from QYProperties");
            mkey = "YOUR_MKEY";
        }

        return mkey;
    }

    public NetworkType getNetworkType() {
        NetworkType type;
        if (NetworkUtils.isConnected()) {
            // Reached only after NetworkUtils reports a connection. Any active network other than
            // WiFi, or a null NetworkInfo, is reported as Mobile.
            NetworkInfo info = SystemUtil.getActiveNetworkInfo3(SnapApplication.getInstance());
            if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
                type = NetworkType.Wifi;
            } else {
                type = NetworkType.Mobile;
            }
        } else {
            type = NetworkType.NoNetwork;
        }
        return type;
    }

    public void setVolume(float value) {
        AudioManager audioMgr = (AudioManager) SnapApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        if (audioMgr != null) {
            int maxValue = audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // value is a fraction of the music stream maximum and is truncated: 0.5 with a maximum
            // of 15 sets volume 7. A flags value of 0 means no volume UI is shown.
            audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (value * maxValue), 0);
        }
    }

    public String getUserAgent() {
        return DeviceIdProvider.getDeviceId(SnapApplication.getInstance());
    }

    public int getScreenBrightness() {
        int brightness = 0;
        try {
            // Returns 0 when the setting cannot be read, because the exception is only printed.
            brightness = Settings.System.getInt(SnapApplication.getInstance().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return brightness;
    }

    public float getVolumeRatio() {
        AudioManager audioMgr = (AudioManager) SnapApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        if (audioMgr == null)
            return 0.0f;
        // The float cast is applied before the division, so a volume of 7 out of 15 gives about
        // 0.467 rather than integer 0.
        return (float) audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC) / audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Used by PoolThreadFactory to stamp thread names.
     */
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public boolean hasValidMkey() {
        // False only when getMkey has fallen back to its constant.
        return !getMkey().equals("YOUR_MKEY");
    }

    public void fetchDeviceKey() {
        try {
            // deviceKey is set from the return value here and set again by KeyCallback.onSuccess
            // when the result arrives. onFailure leaves the value unchanged, and an exception here
            // keeps the previous value.
            deviceKey = com.velreren.fingerprint.FingerPrintManager.getInstance().getDfp(SnapApplication.getInstance(), new KeyCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
