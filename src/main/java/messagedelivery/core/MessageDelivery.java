/*
 * Singleton that turns report beans into pingback requests. dispatch has DeliveryParams build the
 * URL, and ForwardCallback returns it to deliver. deliver sends it unless isDeliverable holds back
 * an MdbQosBean, then sends any nested DragonQosBean through PingbackCallback. The instance owns
 * the executor and the cached passport uid that DeliveryParams uses.
 */
package messagedelivery.core;

import android.content.Context;
import android.content.IntentFilter;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.velreren.baselib.utils.StringUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.velreren.android.pingback.Pingback;
import org.velreren.basecore.sharedpref.ExceptionUtils;
import org.velreren.video.module.icommunication.ModuleManager;

import app.identity.DeviceIdentity;

import com.iqiyi.snap.common.Logger;
import messagedelivery.pingback.PingbackTask;

import org.velreren.video.module.deliver.exbean.DragonQosBean;
import org.velreren.video.module.deliver.exbean.FileDownloadStatistics;
import org.velreren.video.module.deliver.exbean.MdbQosBean;
import org.velreren.video.module.deliver.exbean.PingbackQosBean;
import org.velreren.video.module.deliver.exbean.PingbackQosExBean;

public class MessageDelivery {

    /**
     * The instance initializer block runs before this body, so passportIdCache already exists when
     * the uid is first fetched.
     */
    private MessageDelivery() {
        passportIdCache.refreshUid();
    }

    /**
     * guarantee is off for PingbackQosBean, PingbackQosExBean and FileDownloadStatistics and on
     * for every other bean. The nested DragonQos dispatch runs even when isDeliverable rejects the
     * main bean.
     */
    final void deliver(Context context, Object target, String url) {
        PingbackTask pingbackInfo = PingbackTask.create(url,1);

        if (isDeliverable(target)) {
            sendPingbackTask(pingbackInfo, (target instanceof PingbackQosBean || target instanceof PingbackQosExBean || target instanceof FileDownloadStatistics) ? false : true);
        }

        dispatchPingbackInfo(context, target);
    }

    /**
     * Skips a null task or an empty URL; the task is released only after its URL has been sent.
     */
    private void sendPingbackTask(PingbackTask pingbackInfo, boolean guarantee) {
        if (pingbackInfo != null && !StringUtils.isEmpty(pingbackInfo.getUrl())) {
            Logger.d("MessageDelivery", "addPingBackTask url:", pingbackInfo.getUrl());
            Pingback.obtain().setUrl(pingbackInfo.getUrl()).disableDefaultParams().setGuarantee(guarantee).send();
            pingbackInfo.release();
        }
    }

    /**
     * Set only after registerReceiver succeeds, so a SecurityException leaves it false and the
     * next getInstance call tries to register again.
     */
    private static boolean registered;

    static volatile MessageDelivery instance;

    /**
     * Synchronized so that concurrent first calls share one instance and register the receiver
     * once.
     */
    public static synchronized MessageDelivery getInstance() {
        if (instance == null) {
            instance = new MessageDelivery();
        }

        if (!registered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("IPassportAction.BroadCast.LOGIN");
            intentFilter.addAction("IPassportAction.BroadCast.LOGOUT");
            PassportReceiver passportReceiver = new PassportReceiver();
            try {
                Logger.log("MessageDelivery", "registerReceiver");
                DeviceIdentity.getAppContext().registerReceiver(passportReceiver, intentFilter);
                Logger.log("MessageDelivery", "registered");
                registered = true;
            } catch (SecurityException e) {
                ExceptionUtils.logAndReport(e);
            }
        }
        return instance;
    }

    public final ExecutorService executor;
    public final PassportIdCache passportIdCache;

    {
        executor = Executors.newSingleThreadExecutor(new DeliveryThreadFactory(this));
        passportIdCache = new PassportIdCache();
    }

    public void dispatch(Context context, Object target) {
        DeliveryParams.deliver(context, target, new ForwardCallback(this, context, target));
    }

    public void sendPingback(PingbackTask pingbackInfo) {
        sendPingbackTask(pingbackInfo, true);
    }

    /**
     * Only an MdbQosBean can be held back: mdbData 1, 2 or 4 is withheld, except 2 when a gray
     * version is set. Example: 2 with a gray version gives true && (false || false) = false, so it
     * is sent; 1 is still withheld.
     */
    public boolean isDeliverable(Object target) {
        boolean deliverMBD = true;
        if (target != null && target instanceof MdbQosBean) {
            String mdbData = ((MdbQosBean) target).getMdbData();
            boolean hasGrayVersion = !StringUtils.isEmpty(GrayVersionHolder.getInstance().getGrayVersion());

            boolean shouldNotDeliverMBD = ("1".equals(mdbData) || "2".equals(mdbData) || "4".equals(mdbData))
                    && (!hasGrayVersion || !"2".equals(mdbData));
            deliverMBD = !shouldNotDeliverMBD;
        }

        Logger.d("MessageDelivery", "isDeliverMBD:", deliverMBD);
        return deliverMBD;
    }

    public void dispatchPingbackInfo(Context context, Object target) {
        if (target instanceof MdbQosBean) {
            DragonQosBean dragonQosBean = ((MdbQosBean) target).dragonQos;
            if (dragonQosBean != null) {
                DeliveryParams.deliver(context, dragonQosBean, new PingbackCallback(this));
            }
        }
    }

    public String getDeviceId() {
        return DeviceIdentity.getSidDefault();
    }

    /**
     * The uid is fetched once in the MessageDelivery constructor, and getUid returns that value
     * without querying the module until refreshUid is called again.
     */
    public static class PassportIdCache {
        private String uid;

        private String fetchUid() {
            return (String) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(103));
        }

        public String getUid() {
            return uid;
        }

        public void refreshUid() {
            this.uid = fetchUid();
        }
    }
}
