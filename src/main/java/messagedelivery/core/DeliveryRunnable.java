/*
 * Carries one delivery request onto MessageDelivery's executor so a main-thread call builds its
 * URL on the worker. run catches and reports the same exceptions that deliver catches on its
 * synchronous path.
 */
package messagedelivery.core;

import android.content.Context;

import org.velreren.basecore.sharedpref.ExceptionUtils;

final class DeliveryRunnable implements Runnable {
    final Context context;
    final Object target;
    final DeliveryParams.UrlCallback callback;

    DeliveryRunnable(Context context, Object bean, DeliveryParams.UrlCallback callback) {
        this.context = context;
        this.target = bean;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            DeliveryParams.buildAndDeliver(context, target, callback);
        } catch (IllegalAccessException | ClassCastException e) {
            ExceptionUtils.logAndReport(e);
        }
    }
}
