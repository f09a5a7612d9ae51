// Stand-in for the maker's device-identity SDK (core.app.sdk): what the app may put in place of the SDK's
// own app key, parameters and device id.
package core.app.sdk.device;

import android.content.Context;

import java.util.Map;

public interface CommonParamsProvider {

    String getAppKey();

    Map<String, String> getExtraParams(Context context);

    String getDeviceId(Context context);
}
