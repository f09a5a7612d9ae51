/*
 * Routes a URL built by DeliveryParams back to MessageDelivery.deliver, together with the context
 * and bean captured at dispatch, so delivery rules can inspect the bean.
 */
package messagedelivery.core;

import android.content.Context;

class ForwardCallback implements DeliveryParams.UrlCallback {
    final MessageDelivery deliverer;
    final Context context;
    final Object target;

    ForwardCallback(MessageDelivery deliverer, Context context, Object target) {
        this.deliverer = deliverer;
        this.context = context;
        this.target = target;
    }

    @Override
    public void onUrlBuilt(String url) {
        deliverer.deliver(context, target, url);
    }
}
