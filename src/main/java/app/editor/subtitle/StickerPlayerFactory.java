/*
 * Builds an edit session from the project's clip list, adding each clip's video and audio in list
 * order from the same source file. A null or empty list yields a session with no clips.
 */
package app.editor.subtitle;

import app.evneria.EvneRiaManager;
import app.evneria.EditSession;

import com.iqiyi.snap.ui.edit.editor.model.VideoClip;

import java.util.List;

public class StickerPlayerFactory {
    public static EditSession createPlayer() {
        EditSession playerController = EvneRiaManager.getInstance().createEditor();
        List<VideoClip> videoClips = VideoEditProject.getInstance().getClipList();
        if (videoClips != null && videoClips.size() > 0) {
            for (int i = 0; i < videoClips.size(); i++) {
                VideoClip videoClip = videoClips.get(i);
                String sourcePath = null;
                // Clips marked useRewind read from their rewind file instead of the original
                // source.
                if (videoClip.useRewind) {
                    sourcePath = videoClip.rewindPath;
                } else {
                    sourcePath = videoClip.sourcePath;
                }
                // Both tracks take the same range, from frameTime to frameTime plus duration; for
                // example, 2000 and 3000 give 2000 to 5000.
                playerController.editor.addVideoClipAt(sourcePath, videoClip.frameTime,
                        videoClip.frameTime + videoClip.getDuration());
                playerController.editor.addAudioClip(sourcePath, videoClip.frameTime,
                        videoClip.frameTime + videoClip.getDuration());
            }
            playerController.editor.setVideoVolume(videoClips.get(0).thumbWidth);
        }
        return playerController;
    }
}
