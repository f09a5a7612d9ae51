/*
 * Sends statistics pingbacks and forwards QoS beans to the message delivery service. sendPingback
 * reads the base URL from a system property with a built-in default, then appends device, login,
 * page and caller parameters. It sends the result with the library's default parameters disabled,
 * so only the fields appended here go out.
 */
package app.pingback;

import android.content.Context;

import app.identity.DeviceIdentity;
import device.identity.PlatformUtils;
import app.pingback.config.VipLevelResolver;
import messagedelivery.core.MessageDelivery;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;
import com.velreren.baselib.utils.StringUtils;

import org.velreren.android.pingback.Pingback;
import org.velreren.video.module.deliver.exbean.PingbackQosBean;
import org.velreren.video.module.deliver.exbean.PingbackQosExBean;
import org.velreren.video.module.icommunication.ModuleManager;

public class PingbackSender {

    public static void sendPingback(Context context, String block, String rpage, String rseat, String userId, String type) {
        StringBuilder url = new StringBuilder(System.getProperty("snap.msg.url", "http://msg.stats.example/v5/alt/") + "act?");
        // Login state comes from the passport module; pu is left empty when there is no login
        // response.
        UserInfo info = (UserInfo) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(101));
        // Only the device id is URL-encoded; caller values such as rseat, block and rpage are
        // appended as given, and position is sent with no value.
        url.append("t=").append(type).append("&bstp=").append("0").append("&p1=").append(PlatformUtils.getChannelCode(context)).append("&u=").append(StringUtils.encode(DeviceIdentity.getQiyiId(context))).append("&pu=")
                .append(info.getLoginResponse() == null ? "" : info.getLoginResponse().getUid()).append("&v=").append(DeviceIdentity.getSerialNumber(context)).append("&mkey=").append(DeviceIdentity.getClientId())
                .append("&rseat=").append(rseat).append("&block=").append(block)
                .append("&position=").append("&rpage=").append(rpage)
                .append("&stime=").append(System.currentTimeMillis())
                .append("&de=").append(DeviceIdentity.getSidDefault())
                .append("&hu=").append(VipLevelResolver.getVipLevel())
                .append("&qyidv2=").append(DeviceIdentity.getQiyiIdV2(DeviceIdentity.getAppContext()))
                .append("&mod=").append(VipLevelResolver.getMode())
                .append("&v_fv=").append(userId);
        Pingback.obtain().setUrl(url.toString()).disableDefaultParams().send();
    }

    /**
     * Both deliver methods pass the bean unchanged to MessageDelivery and differ only in the bean
     * type.
     */
    public static void deliverExBean(Context context, PingbackQosBean soucreBean) {
        MessageDelivery.getInstance().dispatch(context, soucreBean);
    }

    public static void deliverModuleBean(Context context, PingbackQosExBean soucreBean) {
        MessageDelivery.getInstance().dispatch(context, soucreBean);
    }

}
