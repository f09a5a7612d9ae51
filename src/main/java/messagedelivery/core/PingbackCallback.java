/*
 * Sends a nested DragonQos URL as a pingback task through MessageDelivery.sendPingback, with
 * guarantee on and no isDeliverable check.
 */
package messagedelivery.core;

import com.iqiyi.snap.common.Logger;
import messagedelivery.pingback.PingbackTask;

class PingbackCallback implements DeliveryParams.UrlCallback {
    final MessageDelivery deliverer;

    PingbackCallback(MessageDelivery deliverer) {
        this.deliverer = deliverer;
    }

    @Override
    public void onUrlBuilt(String url) {
        Logger.d("MessageDelivery", "龙源pingback:", url);
        PingbackTask pingbackExBean = PingbackTask.create(url,1);
        deliverer.sendPingback(pingbackExBean);
    }
}
