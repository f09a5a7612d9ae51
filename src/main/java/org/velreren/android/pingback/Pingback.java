/*
 * Holds the per-instance settings of one pingback request: URL and params, request method, timing
 * and merge policies, retry and guarantee flags, plus identity fields such as id, create time and
 * UUID. Callers normally get an instance from obtain(), which takes one from a synchronized pool
 * of up to 10 or builds a new one. Either way init stores the given policies, stamps a new create
 * time and random UUID, and clears per-send state through resetFields. getManager lazily resolves
 * the business key and its PingbackManager, and send() hands this instance to that manager. The
 * protected constructor instead goes through initDefaults, which leaves the create time at
 * ID_NOT_ASSIGNED and the UUID null.
 */
package org.velreren.android.pingback;

import android.support.v4.util.Pools.Pool;
import android.support.v4.util.Pools.SynchronizedPool;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Map;
import java.util.UUID;

import org.velreren.android.pingback.log.PingbackLog;
import org.velreren.android.pingback.marker.PingbackMarker;

/**
 * 心跳统计对象
 * 该类表示一个pingback 实例级别的“设置”
 */
public final class Pingback implements Serializable, PingbackType {
    private static final long serialVersionUID = 20181224110000L;

    private static final String TAG = "PingbackManager.PingbackClass";
    /**
     * Sentinel -1 that resetFields puts into id and mAddTimestamp, and that initDefaults puts into
     * mCreateAt, to mean "not assigned yet".
     */
    public static final long ID_NOT_ASSIGNED = -1L;

    //region 字段
    // ------------- 请求相关 -----------
    private String mPingbackUrl;
    private String mOriginUrl;
    private String mPingbackHost;
    private Map<String, String> mQueryParams;
    private Map<String, String> mParams;
    // 请求方式：0 为 GET，其余为 POST
    private int mReqMethod;
    // 是否添加网络安全校验相关的参数
    private boolean mAddNetSecurityParams;
    // 是否添加公共参数
    private boolean mAddDefaultParams;

    // ------------- 策略相关 -----------
    @Deprecated
    @SuppressWarnings("unused")
    private SendPolicy mSendPolicy;
    // 发送的时机（延迟、立即、积攒）
    private int mTimingPolicy;
    @Deprecated
    @SuppressWarnings("unused")
    private BatchType mBatchType;
    // 合并策略
    private int mMergePolicy;
    @Deprecated
    @SuppressWarnings("unused")
    private RequestMethod mMethod;

    // --------------- 其他属性 --------------
    // 首次创建的时间
    private long mCreateAt;
    private boolean mEnableCompress;
    // 重试策略
    private boolean mGuarantee;
    private int mRetryCount;
    // 绝对优先级
    private boolean mHighPriority;
    // 最大重试次数
    private int mMaxRetry;

    private long id;
    private int mState;
    /**
     * Set true only by obtainFromPool. It is transient, so it reads false after deserialization.
     */
    private transient boolean isFromPool;
    private transient long mAddTimestamp;

    private long mDelayTimeMillis;
    private long mSendTargetTimeMillis;
    private String mSignature;
    private transient String[] mSignatureKeys;
    private UUID mUuid;
    /**
     * Caches mUuid.toString(); getUuid fills it on first call.
     */
    private String mUuidValue;
    private String mName;
    private boolean hasAddedFixedParams;
    private boolean hasAddNetSecurityParams;
    private boolean hasAddedGlobalExtraParams;
    private boolean mBuiltByEventId;
    private String mSchemaEventId;

    /**
     * Transient, so both are null after deserialization; getManager resolves them again on demand.
     */
    private transient String mBizKey;
    private transient PingbackManager mPingbackManager;

    private boolean mEnableSchema;
    private transient PingbackMarker mAttachedAppender;
    //endregion

    protected Pingback() {
        // Gives timing policy 2, merge policy 2, GET, default params on, and no UUID, so getUuid
        // returns an empty string for such an instance.
        initDefaults();
        resetFields();
    }

    /**
     * Used by obtainFromPool only when the pool is empty.
     */
    private Pingback(String pingbackUrl, Map<String, String> params, int timingPolicy,
                     int mergePolicy, int requestMethod, boolean addDefaultParams) {
        init(pingbackUrl, params, timingPolicy, mergePolicy, requestMethod, addDefaultParams);
    }

    /**
     * Holds at most 10 instances. acquire returns null when the pool is empty, and the lock inside
     * SynchronizedPool lets obtain run on any thread.
     */
    private static final Pool<Pingback> PINGBACK_POOL = new SynchronizedPool<>(10);
    /**
     * A null from PINGBACK_POOL.acquire() means a new instance is built. Either way init runs, giving a
     * fresh create time and UUID. isFromPool is set last because resetFields clears it.
     */
    private static Pingback obtainFromPool(int timingPolicy) {
        Pingback pingback = PINGBACK_POOL.acquire();
        if (pingback == null) {
            // Merge policy 2 is the value isMergePolicyMerge tests for. defaultReqMethod gives 0,
            // which checkConfig and toString treat as GET.
            pingback = new Pingback(null, null, timingPolicy, 2, defaultReqMethod(), true);
        } else {
            pingback.init(null, null,
                    timingPolicy, 2, defaultReqMethod(), true);
        }
        pingback.isFromPool = true;
        return pingback;
    }

    /**
     * Request settings are written first and resetFields then wipes all per-send state. Because
     * resetFields has just zeroed mDelayTimeMillis, only the URL check in checkConfig can report
     * here.
     */
    private void init(String pingbackUrl, Map<String, String> params, int timingPolicy, int mergePolicy,
            int requestMethod, boolean addDefaultParams) {
        this.mPingbackUrl = pingbackUrl;
        this.mParams = params;
        mTimingPolicy = timingPolicy;
        mMergePolicy = mergePolicy;
        mReqMethod = requestMethod;
        mAddDefaultParams = addDefaultParams;

        // resetFields clears hasAddNetSecurityParams but not this flag, so a reused pooled
        // instance needs it cleared here.
        mAddNetSecurityParams = false;
        mCreateAt = System.currentTimeMillis();
        mUuid = UUID.randomUUID();
        resetFields();

        checkConfig();
    }

    /**
     * Timing policy 1 here, whereas initDefaults uses 2.
     */
    public static Pingback obtain() {
        return obtainFromPool(1);
    }

    /**
     * mRetryCount -1 matches the value setGuarantee(false) writes. Cached manager and biz key are
     * dropped, so the next getManager resolves them again.
     */
    private void resetFields() {
        mDelayTimeMillis = 0;
        mRetryCount = -1;
        mGuarantee = false;
        mHighPriority = false;
        mMaxRetry = 0;
        mSendTargetTimeMillis = 0;
        mEnableCompress = false;
        mQueryParams = null;
        mPingbackHost = null;
        mOriginUrl = null;
        mName = null;
        mSignature = null;
        mSignatureKeys = null;
        mEnableSchema = false;
        mBuiltByEventId = false;
        mSchemaEventId = null;
        mBizKey = null;
        mPingbackManager = null;
        mAttachedAppender = null;

        isFromPool = false;
        mAddTimestamp = ID_NOT_ASSIGNED;
        id = ID_NOT_ASSIGNED;
        hasAddedFixedParams = false;
        hasAddNetSecurityParams = false;
        hasAddedGlobalExtraParams = false;
        mState = 0;
    }

    /**
     * 0 is the GET value per the mReqMethod field comment; any other value means POST.
     */
    private static int defaultReqMethod() {
        return 0;
    }

    private void initDefaults() {
        mPingbackUrl = null;
        mParams = null;

        mTimingPolicy = 2;
        mMergePolicy = 2;
        mReqMethod = defaultReqMethod();
        mAddDefaultParams = true;
        mAddNetSecurityParams = false;

        mCreateAt = ID_NOT_ASSIGNED;

        mUuid = null;
        mUuidValue = null;

        mSendPolicy = null;
        mBatchType = null;
        mMethod = null;

        resetFields();
    }

    /**
     * Runs only with debug logging. A URL containing '?' logs info for GET and a warning for POST.
     * A positive delay with a timing policy other than 0 logs a warning built around a
     * RuntimeException, whose message treats policy 0 as the delay policy.
     */
    private void checkConfig() {
        if (PingbackLog.isDebugEnabled()) {
            if (!TextUtils.isEmpty(mPingbackUrl) && mPingbackUrl.indexOf('?') >= 0) {
                if (mReqMethod == 0) {
                    PingbackLog.info(TAG, "Passing pingback parameters in Url query string! -- ", mPingbackUrl);
                } else {
                    PingbackLog.warn(TAG, "Passing pingback parameters in Url query string while Posting -- ", mPingbackUrl);
                }
            }
            if (mDelayTimeMillis > 0 && mTimingPolicy != 0) {
                // 只是用到 延迟时间，但没有使用延迟发送
                PingbackLog.warn(TAG, new RuntimeException(
                        "Invalid Pingback config: Set a delay time but mSendPolicy is not DELAY!"));
            }
        }
    }

    public Pingback setUrl(String pingbackUrl) {
        mPingbackUrl = pingbackUrl;
        return this;
    }

    public String getUrl() {
        return mPingbackUrl;
    }

    /**
     * Retry count becomes 0 when guaranteed and -1 otherwise.
     */
    public Pingback setGuarantee(boolean guaranteed) {
        mGuarantee = guaranteed;
        mRetryCount = guaranteed ? 0 : -1;
        return this;
    }

    /**
     * disables adding default params
     *
     * @return this
     */
    public Pingback disableDefaultParams() {
        mAddDefaultParams = false;
        return this;
    }

    /**
     * An empty string when mUuid is null; otherwise the cached string, computed once from mUuid.
     */
    public String getUuid() {
        return mUuid == null ? "" : (mUuidValue != null ? mUuidValue :
                (mUuidValue = mUuid.toString()));
    }

    public boolean isGuarantee() {
        return mGuarantee;
    }

    public boolean isMergePolicyMerge() {
        return mMergePolicy == 2;
    }

    /**
     * An empty biz key is replaced by PingbackGlobal's default. The manager comes from
     * getManagerOrEmpty, so an unknown key yields the empty manager rather than null. Both are
     * cached in transient fields.
     */
    public final PingbackManager getManager() {
        if (TextUtils.isEmpty(mBizKey)) {
            mBizKey = PingbackGlobal.getBizKey();
        }
        if (mPingbackManager == null) {
            mPingbackManager = PingbackManagerFactory.getManagerOrEmpty(mBizKey);
        }
        return mPingbackManager;
    }

    /**
     * 发送的快捷调用
     */
    public final void send() {
        // With debug logging on, getManager can throw PingbackException when only the empty
        // manager is available.
        getManager().send(this);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Pingback{");
        builder.append("uuid=").append(getUuid());
        builder.append(", id=").append(id);
        builder.append(", createAt=").append(mCreateAt);
        builder.append(", mTimingPolicy=").append(mTimingPolicy);
        builder.append(", mMergePolicy=").append(isMergePolicyMerge() ? "MERGE" : "NONE");
        builder.append(", mReqMethod=").append(mReqMethod == 0 ? "GET" : "POST");
        builder.append(", mAddDefaultParams=").append(mAddDefaultParams);
        builder.append(", mSignature=").append(mSignature);
        // Example: mMaxRetry 3, mRetryCount 1, not guaranteed gives "Retry=1/3". mMaxRetry 0 gives
        // DISABLED. mMaxRetry 10 or more, or guaranteed, gives Guaranteed.
        if (mMaxRetry >= 10 || isGuarantee()) {
            builder.append(", Retry=[Guaranteed], Requested=").append(mMaxRetry);
        } else if (mMaxRetry <= 0) {
            builder.append(", Retry=[DISABLED]");
        } else {
            builder.append(", Retry=").append(mRetryCount).append('/').append(mMaxRetry);
        }
        builder.append(", mParams=").append(mParams);
        builder.append(", mUrl=").append(mPingbackUrl);
        builder.append('}');
        return builder.toString();
    }
}
