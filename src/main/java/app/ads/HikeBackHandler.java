package app.ads;

import android.content.Context;
import android.view.View;

import app.pingback.PingbackSender;
import org.velreren.context.back.BackPopLayerManager.PopupCallback;
import org.velreren.video.module.deliver.exbean.PingbackQosBean;

public class HikeBackHandler implements PopupCallback {

    private Context context;
    private  String title = "";
    private String url = "";

    public HikeBackHandler(Context context) {
        // Holds the application context, so this callback does not keep an Activity alive.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onShow(View v) {
        // Show and click send the same bean shape, told apart by protocolVersion "20" versus "21";
        // only the show event sets sessionId.
        PingbackQosBean bean = new PingbackQosBean();
        bean.deviceId = title;
        bean.protocolVersion = "20";
        bean.userId = "hike_back";
        bean.sessionId = "hike_clk";
        bean.extraInfo = url;
        PingbackSender.deliverExBean(context, bean);
    }

    @Override
    public void onHide(View v) {

    }

    @Override
    public void onClick() {
        PingbackQosBean bean = new PingbackQosBean();
        bean.deviceId = title;
        bean.protocolVersion = "21";
        bean.userId = "hike_back";
        bean.extraInfo = url;
        PingbackSender.deliverExBean(context, bean);
    }

    @Override
    public void onDismiss() {

    }

    /**
     * Title and url stay empty strings until set, and the pingbacks then carry empty values.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
