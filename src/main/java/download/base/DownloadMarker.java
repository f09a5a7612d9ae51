/*
 * Empty marker interface with no members.
 */
package download.base;

public interface DownloadMarker {
}
