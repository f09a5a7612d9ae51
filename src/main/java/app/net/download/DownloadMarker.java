/*
 * Empty class with no fields or methods.
 */
package app.net.download;

class DownloadMarker {
}
