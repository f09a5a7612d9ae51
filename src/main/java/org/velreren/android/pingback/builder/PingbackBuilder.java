/*
 * Abstract builder that collects pingback settings (params, delay, retries, compression and other
 * flags, business key) and submits itself as a PingbackCallback. The constructor runs
 * PingbackGlobal.init. addParams copies string-valued entries into a lazily created map. send()
 * resolves the business key and its manager, then passes the builder itself, not a Pingback, to
 * manager.send.
 */
package org.velreren.android.pingback.builder;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.PingbackCallback;
import org.velreren.android.pingback.PingbackGlobal;
import org.velreren.android.pingback.PingbackManager;
import org.velreren.android.pingback.PingbackManagerFactory;
import org.velreren.android.pingback.exception.PingbackException;
import org.velreren.android.pingback.log.PingbackLog;

public abstract class PingbackBuilder implements PingbackCallback<Pingback> {

    protected Map<String, String> params = null;

    private String key = null;

    protected int retryCount = -1;

    /**
     * 延时时间
     */
    protected long delayMillis = -1;

    /**
     * 是否添加公共参数
     */
    protected boolean addDefaultParams = true;

    /**
     * 是否生效
     */
    protected boolean enabled = true;

    protected boolean guaranteed = false;


    protected boolean highPriority = false;

    protected boolean compress = false;

    protected boolean signed = false;

    protected boolean netSecurity = false;

    protected String schemaEventId = null;

    protected boolean schemaEnabled = false;

    /**
     * 业务场景key
     */
    protected String bizKey = null;

    protected PingbackBuilder() {
        PingbackGlobal.init();
    }

    public final PingbackBuilder setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
        return this;
    }

    /**
     * Entries with a null or empty key are skipped, and null values become an empty string.
     * Non-String values throw in debug and are skipped otherwise. Later entries overwrite earlier
     * ones with the same key. Example: {a=1, ""=x, b=null} adds a=1 and b="".
     */
    public <T extends PingbackBuilder> T addParams(Map<String, String> params) {
        if (params != null && !params.isEmpty()) {
            if (this.params == null) {
                // The map is sized from the first non-empty batch.
                this.params = new HashMap<>(params.size());
            }

            String newKey, newValue;
            Object v;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                newKey = entry.getKey();
                if (TextUtils.isEmpty(newKey)) continue;
                v = entry.getValue();
                if (v instanceof String) {
                    newValue = (String) v;
                } else if (v == null) {
                    newValue = "";
                } else {
                    if (PingbackLog.isDebugEnabled()) throw new PingbackException("Expecting String value, found: "
                            + v.getClass().getCanonicalName());
                    else continue;
                }
                this.params.put(newKey, newValue);
            }
        }
        //noinspection unchecked
        return (T) this;
    }

    public final PingbackBuilder setCompress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /**
     * Empty hook. Subclasses override it to restore their default field values.
     */
    protected void reset() {
    }

    /**
     * Only a null bizKey is replaced by the default. An empty string goes to getManager, which
     * throws in debug and otherwise returns null, and then nothing is sent.
     */
    public final void send() {
        if (bizKey == null) {
            bizKey = PingbackGlobal.getBizKey();
        }
        PingbackManager manager = PingbackManagerFactory.getManager(bizKey);
        if (manager != null) manager.send(this);
    }
}
