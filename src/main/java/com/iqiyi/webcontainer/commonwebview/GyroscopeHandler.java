/*
 * JS bridge handler that (re)starts sensor reporting for the page. It replaces any listener held
 * by the owner with a new SensorDataListener bound to this callback. It then registers that
 * listener for either the orientation or the gyroscope sensor. The owner's sensorManager and
 * sensorListener fields are shared state, and RefreshHandler asks the same owner to stop
 * listening.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.velreren.baselib.utils.JsonUtils;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/** Registers a sensor listener that reports to the callback at the given interval. */
final class GyroscopeHandler implements JsHandlerRegistry.JsHandler
{
    private final WebViewBridgeAgent owner;

    GyroscopeHandler(WebViewBridgeAgent owner)
    {
        this.owner = owner;
    }

    @Override
    public void handle(Activity context, QYWebviewCorePanel corePanel, JSONObject params, final JsResponder callback)
    {
        // Missing params post status 0 with {code:101}, and no sensor is touched.
        if (params == null)
        {
            // No params: send an error result and stop.
            List<String> keys = Collections.singletonList("code");
            List<Object> values = Collections.singletonList((Object) 101);
            JSONObject json = JsonUtils.fromLists(keys, values);
            callback.sendResultViaPost(owner.buildDataResult(json, 0), true);
            return;
        }

        double gyroUpdateInterval = params.optDouble("gyroUpdateInterval");
        // The default update interval is 0.1.
        int orientation = params.optInt("orientation");
        // Zero or negative intervals fall back to 0.1, so 0 and -5 both become 0.1.
        if (gyroUpdateInterval <= 0)
        {
            gyroUpdateInterval = 0.1;
        }

        // The previous listener is unregistered before the fields are replaced, so a repeated call
        // swaps the listener rather than adding a second one.
        if (owner.sensorManager != null && owner.sensorListener != null)
        {
            owner.sensorManager.unregisterListener(owner.sensorListener);
        }
        owner.sensorManager= (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // The listener is an inner instance of the owner. It is built with the current time, the
        // chosen interval and this request's callback.
        owner.sensorListener = owner.new SensorDataListener(System.currentTimeMillis(), gyroUpdateInterval, callback);

        // Orientation 1 selects the orientation sensor. Any other value, including a missing key
        // (optInt gives 0), selects the gyroscope, and both use SENSOR_DELAY_NORMAL.
        if (orientation == 1)
        {
            owner.sensorManager.registerListener(owner.sensorListener, owner.sensorManager
                .getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_NORMAL);
        }
        else
        {
            owner.sensorManager.registerListener(owner.sensorListener, owner.sensorManager
                .getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_NORMAL);
        }
    }
}
