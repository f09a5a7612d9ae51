/*
 * Supplies the gray version; callers treat an empty or null result as none.
 */
package messagedelivery.core;

public interface GrayVersionSource {
    String getGrayVersion();
}
