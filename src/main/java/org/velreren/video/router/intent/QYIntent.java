/*
 * Describes one route request: a router string passed to the base class, plus a data URI, an
 * extras bundle, a request code, a start-for-result flag, intent flags and a type. The withParams
 * overloads pick the Bundle put method that matches the value type. The withParams overloads,
 * addExtras, withFlags, setData and merge all return this, so calls can be chained. merge folds a
 * second request into this one.
 */
package org.velreren.video.router.intent;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class QYIntent extends BaseIntent {
    private Uri mData;
    private Bundle mExtras;
    private int mRequestCode;
    private boolean mStartForResult;
    private int mFlags;
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_EXTEND = 1;
    private int mType;

    /**
     * Starts with an empty Bundle, so withParams can be called at once. The request code and flags
     * start at 0 and the type at TYPE_NORMAL.
     */
    public QYIntent(String routerStr) {
        super(routerStr);
        mRequestCode = 0;
        mStartForResult = false;
        mFlags = 0;
        mExtras = new Bundle();
        mType = TYPE_NORMAL;
    }

    public QYIntent withParams(String key, CharSequence value) {
        mExtras.putCharSequence(key, value);
        return this;
    }

    public QYIntent withParams(final String key, String value) {
        mExtras.putString(key, value);
        return this;
    }

    public QYIntent withParams(final String key, double value) {
        mExtras.putDouble(key, value);
        return this;
    }

    public QYIntent withParams(final String key, long value) {
        mExtras.putLong(key, value);
        return this;
    }

    public QYIntent withParams(final String key, float value) {
        mExtras.putFloat(key, value);
        return this;
    }

    public QYIntent withParams(final String key, int value) {
        mExtras.putInt(key, value);
        return this;
    }

    public QYIntent withParams(final String key, Serializable value) {
        mExtras.putSerializable(key, value);
        return this;
    }

    public QYIntent withParams(final String key, char value) {
        mExtras.putChar(key, value);
        return this;
    }

    public QYIntent withParams(final String key, boolean value) {
        mExtras.putBoolean(key, value);
        return this;
    }

    public QYIntent withParams(final String key, Parcelable value) {
        mExtras.putParcelable(key, value);
        return this;
    }

    /**
     * Copies every entry of the given bundle, overwriting keys already present.
     */
    public QYIntent addExtras(Bundle bundle) {
        mExtras.putAll(bundle);
        return this;
    }

    /**
     * 将另一个QYIntent的内容合并到当前QYIntent
     *
     * @return this
     */
    public QYIntent merge(QYIntent intent) {
        // A null argument leaves this intent unchanged. Extras from the other intent overwrite the
        // same keys here. Its request code replaces ours only when it is not 0. Flags are ORed, so
        // 0x1 merged with 0x4 gives 0x5. Its data replaces ours only when it is non-null. The
        // start-for-result flag and the type are not merged.
        if (intent != null) {
            mExtras.putAll(intent.getExtras());
            if (intent.getRequestCode() != TYPE_NORMAL) {
                mRequestCode = intent.getRequestCode();
            }
            mFlags |= intent.getFlags();
            if (intent.getData() != null) {
                mData = intent.getData();
            }
        }
        return this;
    }

    /**
     * Replaces all flags, unlike merge, which ORs them in.
     */
    public QYIntent withFlags(int flags) {
        mFlags = flags;
        return this;
    }

    public boolean isStartForResult() {
        return mStartForResult;
    }

    public void setStartForResult(boolean b) {
        mStartForResult = b;
    }

    public int getRequestCode() {
        return mRequestCode;
    }

    public void setRequestCode(int typeCode) {
        mRequestCode = typeCode;
    }

    public int getFlags() {
        return mFlags;
    }

    public Uri getData() {
        return mData;
    }

    public QYIntent setData(Uri data) {
        mData = data;
        return this;
    }

    /**
     * Returns the live bundle, so changes made to it show up in this intent.
     */
    public Bundle getExtras() {
        return mExtras;
    }

    public void setExtras(Bundle extras) {
        mExtras = extras;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }
}
