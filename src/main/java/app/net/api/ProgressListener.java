/*
 * Callback that receives a progress value as a float on each report.
 */
package app.net.api;

public interface ProgressListener {
       void onProgress(float progress);
}
