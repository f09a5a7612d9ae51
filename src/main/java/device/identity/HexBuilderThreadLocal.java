package device.identity;

import com.velreren.baselib.utils.StringBuilderHolder;

/**
 * Gives each thread its own builder for Md5DeviceIdV2.
 */
class HexBuilderThreadLocal extends ThreadLocal<StringBuilderHolder> {

    @Override
    protected StringBuilderHolder initialValue() {
        return new StringBuilderHolder(64);
    }
}
