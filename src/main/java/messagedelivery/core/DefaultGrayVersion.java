/*
 * Supplies the gray version by reading DeliveryParams.defaultVersion on every call.
 */
package messagedelivery.core;

final class DefaultGrayVersion implements GrayVersionSource {
    @Override
    public String getGrayVersion() {
        return DeliveryParams.defaultVersion;
    }
}
