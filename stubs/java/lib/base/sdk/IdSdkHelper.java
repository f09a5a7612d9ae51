// Stand-in for the device id SDK (lib.base.sdk), which no registry serves: it makes a new random id
// (32 hex digits) for the device; the caller keeps it.
package lib.base.sdk;

import android.content.Context;

import java.util.UUID;

public class IdSdkHelper {

    public static String getSdkId(Context context) {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
