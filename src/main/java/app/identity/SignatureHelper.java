/*
 * Computes a signature by passing the context, both longs and the input to Protect.getQdsf. When
 * the context is null, DeviceIdentity's app context is used instead.
 */
package app.identity;

import android.content.Context;

import com.velreren.Protect;

public class SignatureHelper {

    public static String computeSignature(Context context, long millis, String input, long timestamp) {
        Context ctx = context == null ? DeviceIdentity.getAppContext() : context;
        return Protect.getQdsf(ctx, millis, input, timestamp);
    }
}
