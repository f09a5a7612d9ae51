/*
 * Loads the video frame at a timeline position spread across several clips, caches it on the clip
 * that holds that time, and then tells the listener. It shares the host's single
 * MediaMetadataRetriever and its selectedIndex. selectedIndex records which clip the retriever has
 * open, so requests inside the same clip skip reopening the file. The listener gets back the
 * original timeline time and token.
 */
package app.preview;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.ui.preview.widget.VideoFrameViewer;

import java.io.File;

class FrameAcquireTask implements Runnable {
                final BasePreviewFragment host;
                final long timeUs;
                final VideoFrameViewer.FrameCallback listener;
                final Object token;

                FrameAcquireTask(BasePreviewFragment host, long timeUs, VideoFrameViewer.FrameCallback listener, Object token) {
                    this.host = host;
                    this.timeUs = timeUs;
                    this.listener = listener;
                    this.token = token;
                }

                @Override
                public void run() {
                    // The retriever is created on first use and reused by later tasks.
                    if (this.host.retriever == null) {
                        this.host.retriever = new MediaMetadataRetriever();
                    }
                    int duration = 0;
                    // skip clips that end before the requested time; the last clip takes any remainder
                    for (int i = 0; i < this.host.clipManager.getClips().length; i++) {
                        PreviewClipManager.Clip clip = this.host.clipManager.getClip(i);
                        long ms = (long) duration;
                        // With clips of 3000 and 4000 and a time of 5000, the first clip is
                        // skipped and the second is used at local time 2000. A time past the end
                        // still lands in the last clip. With no clips, the loop never runs and the
                        // listener is not called.
                        if (this.timeUs >= clip.duration + ms && i < this.host.clipManager.getClips().length - 1) {
                            duration = (int) (ms + clip.duration);
                            continue;
                        }
                        // The file is only opened again when the target clip differs from the one
                        // loaded last.
                        if (this.host.selectedIndex != i) {
                            try {
                                this.host.retriever.setDataSource(this.host.getContext(), Uri.fromFile(new File(clip.path)));
                                this.host.selectedIndex = i;
                            } catch (Exception e) {
                                Logger.logWarning(this.host.getLogTag(), "acquireFrame : setDataSource failed : " + clip.path + ", " + e);
                                return;
                            }
                        }
                        // Frames are cached per clip by local time. getFrameAtTime takes
                        // microseconds, so the local value is multiplied by 1000. Option 3 is
                        // MediaMetadataRetriever.OPTION_CLOSEST.
                        if (!clip.hasFrame(this.timeUs - ms)) {
                            clip.putFrame(this.timeUs - ms, this.host.retriever.getFrameAtTime((this.timeUs - ms) * 1000, 3));
                        }
                        if (this.listener == null) {
                            return;
                        }
                        this.listener.onFrame(this.timeUs, this.token);
                        return;
                    }
                }
            }
