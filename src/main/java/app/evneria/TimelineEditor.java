/*
 * Storyboard editing layer over the engine editor. Each public method forwards to one or two
 * NLEEditor calls with fixed engine codes and returns the engine's id where the engine gives one.
 * Methods that add video or material first pass the path to the session's updateMediaInfo. Only
 * addImageOverlayFit uses the returned size, to place a fixed-size overlay scaled to the media.
 * Overlay methods build their rect as a JSON string.
 */
package app.evneria;

import android.util.Pair;

import com.iqiyi.nle_evneria.evneria.EditEngine_Enum;
import com.iqiyi.nle_evneria.evneria.NLEEditor;

import java.lang.ref.WeakReference;

public class TimelineEditor {

    final NLEEditor editor;
    /**
     * Weak so this editor does not keep its session alive; once the session is collected, size
     * lookups yield (0, 0).
     */
    private WeakReference<EditSession> editorRef;

    TimelineEditor(NLEEditor editor, EditSession session) {
        this.editor = editor;
        this.editorRef = new WeakReference<>(session);
    }

    /**
     * Returns (0, 0) when the session is gone; otherwise returns whatever updateMediaInfo gives
     * for the path.
     */
    private Pair<Integer, Integer> getMediaSize(String mediaPath) {

        Pair<Integer, Integer> size = Pair.create(0, 0);
        EditSession session = editorRef.get();
        if (session != null) {
            size = session.updateMediaInfo(mediaPath);
        }
        return size;
    }

    public int addTransition(TransitionType type, int startTime, int duration) {
        return editor.AddTransition(startTime, duration, 1, type.getEffectJson(), -1);
    }

    public int addVoiceChange(VoiceChangeType voiceChange) {

        int voiceID = 0;
        // Null and None both skip the engine and return 0, so 0 means no effect was added.
        if(voiceChange != null && voiceChange != VoiceChangeType.None)
        {
            voiceID = editor.AddVoiceChangeEffect(voiceChange.value, 0, -1, 0, -1, -1);
        }

        return voiceID;
    }

    public int addVideoClip(String filePath, int channel) {

        // Called for its effect on the session's media info; the returned size is discarded.
        getMediaSize(filePath);

        return editor.AddVideoMaterial(filePath, -1, channel, 0);
    }

    public int addAudioClip(String filePath, int startTime, int duration) {
        return editor.AddAudioMaterial(filePath, startTime, duration, 0, 0, -1);
    }


    /**
     * When the media size is known, the given x, y, width and height are replaced by a 166x64 box
     * with a 24-unit margin, written as fractions of the media size times a scale ratio. When the
     * size is unknown, the given rect is used as is.
     */
    public int addImageOverlayFit(String filePath, int startTime, int duration, double x, double y, double width, double height, int channel) {
        double left = x;
        double top = y;
        final double HOR_MARGIN = 24;
        final double VER_MARGIN = 24;
        String json;

        Pair<Integer, Integer> mediaSize = getMediaSize(filePath);
        if (mediaSize.first != 0 && mediaSize.second != 0) {
            Pair<Double, Double> mediaSizeD = Pair.create(mediaSize.first.doubleValue(), mediaSize.second.doubleValue());
            double mediaWidth = mediaSizeD.first;
            double mediaHeight = mediaSizeD.second;

            double ratio;
            // Landscape takes the smaller of the two scale factors against 1280x720; otherwise the
            // larger against 720x1280 is used. E.g. 1920x1080: 1920/1280 = 1.5 and 1080/720 = 1.5,
            // so ratio = 1.5.
            if (mediaWidth > mediaHeight) {
                ratio = mediaWidth / 1280.0;
                double heightRatio = mediaHeight / 720.0;
                if (ratio > heightRatio) {
                    ratio = heightRatio;
                }
            } else {
                double widthRatio = mediaWidth / 720.0;
                ratio = mediaHeight / 1280.0;
                if (!(widthRatio < ratio)) {
                    ratio = widthRatio;
                }
            }

            // For 1920x1080 with ratio 1.5: top = 24/1080*1.5 ≈ 0.0333, width = 166/1920*1.5 ≈
            // 0.1297, height = 64/1080*1.5 ≈ 0.0889, left = 24/1920*1.5 = 0.01875.
            top = VER_MARGIN / mediaSizeD.second * ratio;
            width = 166.0 / mediaSizeD.first * ratio;
            height = 64.0 / mediaSizeD.second * ratio;
            left = HOR_MARGIN / mediaSizeD.first * ratio;

            // A non-zero channel moves the box to the right edge: left = (1920 - 1.5*190)/1920 ≈
            // 0.8516 for the same media.
            if (channel != 0) {
                left = (mediaWidth - ratio * 190.0) / mediaSizeD.first;
            }
        }

        json = "{\n" +
                "  \"picture_path\" : \"" + filePath + "\",\n" +
                "  \"overlay_rect\" : [\n" +
                "    " + left + ",\n" +
                "    " + top + ",\n" +
                "    " + width + ",\n" +
                "    " + height + "\n" +
                "  ]\n" +
                "}";
        // Uses overlay type code 3, the same code used by addPictureOverlay, removeOverlay and
        // removeImageOverlay.
        return editor.AddOverlay(EditEngine_Enum.OverlayEffectType.OverlayEffectType_Image, 3, json, startTime, duration, -1, -1);
    }

    /**
     * Passes the rect unchanged but with type code 5, the code used by removeStickerOverlay and
     * clearOverlays.
     */
    public int addImageOverlay(String filePath, int startTime, int duration, float x, float y, float width, float height) {
        String json;
        json = "{\n" +
                "  \"picture_path\" : \"" + filePath + "\",\n" +
                "  \"overlay_rect\" : [\n" +
                "    " + x + ",\n" +
                "    " + y + ",\n" +
                "    " + width + ",\n" +
                "    " + height + "\n" +
                "  ]\n" +
                "}";
        return editor.AddOverlay(EditEngine_Enum.OverlayEffectType.OverlayEffectType_Image, 5, json, startTime, duration, -1, -1);
    }

    public int addAudioClipAt(String filePath, int startTime, int duration, int startPoint, int channel) {
        return editor.AddAudioMaterial(filePath, startTime, duration, 1, startPoint, channel);
    }

    /**
     * clearAudioClips passes only 0; removeAudioClip adds a clip id, and removeAudioTrack uses 1
     * with a start time.
     */
    public void clearAudioClips() {
        editor.RemoveAudioMaterial(0);
    }

    public void removeAudioClip(int clipId) {
        editor.RemoveAudioMaterial(0, clipId);
    }

    public void setOutputTimeSpan(int startTime, int duration) {
        editor.SetOutputClipTimeSpan(startTime, duration);
    }

    public void modifyAudioClip(int id, int startTime, int outTime, int inTime, int endTime) {
        editor.ModifyAudioMaterial(1, id, startTime, outTime, inTime, endTime, 1, EditEngine_Enum.ModifyOperation.ModifyOperation_NoAjust);
    }

    /**
     * Starts the filter at time 0; addFilterAt takes an explicit start and duration instead.
     */
    public void addFilter(String type) {
        editor.AddFilter(type, 4, 0, -1, -1, -1);
    }

    public int addPictureOverlay(String filePath, int startTime, int duration, float x, float y, float width, float height) {
        String json;
        json = "{" +
                "\"picture_path\" : \"" + filePath + "\"," +
                "\"overlay_rect\" : [" + x + "," + y + "," + width + "," + height + "]" +
                "}";
        return editor.AddOverlay(EditEngine_Enum.OverlayEffectType.OverlayEffectType_Image, 3, json, startTime, duration, -1, -1);
    }

    public void clearOverlays() {
        editor.RemoveOverlays(5, -1, -1);
    }

    public void removeImageOverlay(int id) {
        editor.RemoveOverlay(id, 3, -1, -1);
    }

    /**
     * Adds the material at its default position, then sets volume 100 with the same second
     * argument, 0, that setVideoVolume uses.
     */
    public void addMaterial(String filePath) {

        getMediaSize(filePath);

        editor.AddMaterial(filePath, -1, -1, 0, 0, 0, -1);
        editor.SetVolume(100, 0);
    }

    public void addFilterAt(String filterItem, int startTime, int duration) {
        editor.AddFilter(filterItem, 4, startTime, duration, -1, -1);
    }

    public void clearTransitions() {
        editor.RemoveTransitions(1, -1);
    }

    public void removeAudioTrack(int startTime) {
        editor.RemoveAudioMaterial(1, startTime);
    }

    public void addMaterialAt(String filePath, int channel, int startTime) {

        getMediaSize(filePath);

        editor.AddMaterial(filePath, -1, -1, 0, 0, channel, startTime);
        editor.SetVolume(100, 0);
    }

    /**
     * Unlike addVideoClip, passes the channel and start time in the engine's second and third
     * argument slots.
     */
    public int addVideoClipAt(String filePath, int channel, int startTime) {

        getMediaSize(filePath);

        return editor.AddVideoMaterial(filePath, channel, startTime, 0, 0, -1);
    }

    public void clearVideoClips() {
        editor.RemoveVideoMaterial(0);
    }

    public void removeStickerOverlay(int clipId) {
        editor.RemoveOverlay(clipId, 5, -1, -1);
    }

    public void clearVoiceEffects() {
        editor.RemoveVoiceChangeEffects(0, -1, -1);
    }

    /**
     * Passes the same arguments as removeImageOverlay.
     */
    public void removeOverlay(int id) {
        editor.RemoveOverlay(id, 3, -1, -1);
    }

    public void reset() {
        editor.ResetStoryboard();
    }

    public void removeTransition(int clipId) {
        editor.RemoveTransition(clipId, 1, -1);
    }

    public void removeVideoClip(int clipId) {
        editor.RemoveVideoMaterial(0, clipId);
    }

    /**
     * Differs from setVideoVolume only in the second argument, 1 instead of 0.
     */
    public void setAudioVolume(int volume) {
        editor.SetVolume(volume, 1);
    }

    public void setVideoVolume(int volume) {
        editor.SetVolume(volume, 0);
    }
}
