/*
 * Caches the value field of a successful reply through CacheAccessor under the key KEY_DNS_IP.
 * Errors and any code other than A00000 leave the cache as it was.
 */
package passport.module;

import org.json.JSONObject;

import passport.api.cache.CacheAccessor;
import passport.http.HttpCallback;

final class DnsIpHandler implements HttpCallback<JSONObject> {
    @Override
    public void onError(Object obj) {
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        String code = jsonObject.optString("code");
        if ("A00000".equals(code)) {
            String dnsIp = jsonObject.optString("value");
            CacheAccessor.putString("KEY_DNS_IP", dnsIp, "com.iqiyi.passportsdk.SharedPreferences");
        }
    }
}
