/*
 * Turns model objects (filters, audio and video clips, overlays, transitions, image and composite
 * effects) into calls on the NLEEditor taken from the proxy, building JSON parameter strings where
 * the engine takes them. Add and insert methods write the engine's returned id back into the model
 * object, and the single-item remove methods read that id, so an object has to be added before it
 * can be removed on its own. A null argument makes a method return without calling the engine.
 * JSON exceptions are caught and ignored, so a failed put sends whatever JSON was built up to that
 * point.
 */
package app.cache.action;

import app.nle.proxy.NleProxy;
import video.effect.model.AudioClip;
import video.effect.model.BubbleEntry;
import video.effect.model.ClipSegment;
import video.effect.model.ClipSettings;
import video.effect.model.Filter;
import video.effect.model.HandleEntry;
import video.effect.model.ImageEffect;
import video.effect.model.Keyframe;

import com.iqiyi.nle_evneria.evneria.EditEngine_Enum;
import com.iqiyi.nle_evneria.evneria.NLEEditor;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EngineAdapter {
    private NLEEditor engine;

    public EngineAdapter(NleProxy instance) {
        engine = instance.getEditor();
    }

    public void addFilter(Filter filter) {
        if(filter == null) return;

        int duration = filter.endTime;
        filter.id = engine.AddFilter(filter.text, filter.startTime, duration, filter.layer, filter.maxLength, -1);

        // Props are only modified when alpha is not 100; the cast truncates, so alpha 75.5 is sent
        // as intensity 75.
        if(filter.alpha != 100.f) {
            String jsonStr = String.format("{filter0:%s, percent:100, intensity:%d}", filter.text, (int) filter.alpha);
            engine.ModifyFilterProps(filter.id, filter.startTime, filter.maxLength, -1, jsonStr, filter.endTime, filter.layer);
        }
    }

    /**
     * Each keyframe becomes one rect entry and one scale-mode entry, both keyed by the keyframe's
     * time.
     */
    public void addCompositeEffect(ClipSegment segment) {
        if(segment == null) return;

        JSONObject mainJson = new JSONObject();
        JSONArray mainRects = new JSONArray();
        JSONArray mainScaleModes = new JSONArray();
        try {
            // The mode carries over between keyframes: easing 0 sets FullFilled, 2 sets
            // KeepRatioClipped, and any other value keeps the previous one. Easings 2 then 1 give
            // KeepRatioClipped for both frames.
            String mode = "KeepRatio";
            for (Keyframe frame : segment.keyframes) {
                JSONObject itemRect = new JSONObject();
                itemRect.put("id", frame.time);
                itemRect.put("left", frame.x);
                itemRect.put("top", frame.y);
                itemRect.put("width", frame.scaleX);
                itemRect.put("height", frame.scaleY);
                if(frame.easing == 0) {
                    mode = "FullFilled";
                } else if(frame.easing == 2) {
                    mode = "KeepRatioClipped";
                }

                JSONObject scaleModes = new JSONObject();
                scaleModes.put("id", frame.time);
                scaleModes.put("mode", mode);

                // 添加到数组中
                mainRects.put(itemRect);
                mainScaleModes.put(scaleModes);
            }
            mainJson.put("rects", mainRects);
            mainJson.put("scale_mode", mainScaleModes);
        } catch (JSONException e) { }

        segment.id = engine.AddCompositeEffect(segment.startTime, segment.endTime, segment.duration, mainJson.toString());
    }

    public void addAudio(AudioClip clip) {
        if(clip == null) return;

        clip.id = engine.AddAudioMaterial(clip.path, clip.endTime, clip.layer, clip.startTime, clip.rotation, clip.zIndex);

        // Opacity on a 0–100 scale becomes a 0–200 engine volume, so opacity 50 gives 100 and 100
        // gives 200.
        int vol = (int)(clip.opacity / 100.f * 200);
        engine.SetVolume(vol, clip.startTime, clip.id);
    }

    public void insertAudio(AudioClip clip, AudioClip before) {
        if(clip == null || before == null) return;

        // The clip is inserted relative to before.id, so before must already have been added and
        // hold its engine id.
        clip.id = engine.InsertAudioMaterial(clip.path, clip.endTime, clip.layer, clip.startTime, clip.rotation, clip.zIndex, before.id, false);

        int vol = (int)(clip.opacity / 100.f * 200);
        engine.SetVolume(vol, clip.startTime, clip.id);
    }

    public void addOverlay(HandleEntry entry) {
        if(entry == null) return;

        JSONObject mainJson = new JSONObject();
        // With a null region the rect stays an empty array, and the overlay is still added.
        JSONArray rect = new JSONArray();
        try{
            if (entry.region != null) {
                rect.put(entry.region.left);
                rect.put(entry.region.top);
                rect.put(entry.region.right);
                rect.put(entry.region.bottom);
            }
        } catch (JSONException e) { }

        try {
            mainJson.put("picture_path", entry.path);
            mainJson.put("overlay_rect", rect);
        } catch (JSONException e) { }

        String jsonStr  = mainJson.toString();
        if(jsonStr != null) {
            entry.id = engine.AddOverlay(EditEngine_Enum.OverlayEffectType.OverlayEffectType_Image, entry.startTime, jsonStr, entry.endTime, entry.layer, entry.zIndex, -1);
        }
    }

    public void removeOverlay(HandleEntry entry, boolean all) {
        if(entry == null) return;

        // With all set, every overlay at the entry's startTime and zIndex is removed; otherwise
        // the single removal is keyed by entry.mode.
        if(all) {
            engine.RemoveOverlays(entry.startTime, entry.zIndex, -1);
        } else {
            engine.RemoveOverlay(entry.mode, entry.startTime, entry.zIndex, -1);
        }
    }

    /**
     * Shared by every instance and read only by addImageEffect.
     */
    static HashMap<Integer, String> effectNames = new EffectNameMap();

    /**
     * Effect types 0 to 3 become engine transitions named Cover, Blend, Slide and Push with a
     * direction. Any other type is sent as an image effect named seniorTransition, carrying a
     * parameter block.
     */
    public void addTransition(BubbleEntry entry) {
        if(entry == null) return;

        boolean imageEffect = false;
        String effectType = null;

        switch (entry.effectType){
            case 0:
                effectType = "Cover";
                break;
            case 1:
                effectType = "Blend";
                break;
            case 2:
                effectType = "Slide";
                break;
            case 3:
                effectType = "Push";
                break;
            default:
                imageEffect = true;
                effectType = "seniorTransition";
                break;
        }

        int idx;
        JSONObject mainJson = new JSONObject();
        if(imageEffect) {
            try {
                JSONObject itemJson = new JSONObject();
                // Type 4 sends a font block and type 5 a rotate block; any other type that reaches
                // this switch sends an empty object.
                switch (entry.effectType){
                    case 0:
                        itemJson.put("orientation", entry.orientation);
                        itemJson.put("lip_count", entry.lipCount);
                        mainJson.put("shutter", itemJson);
                        break;
                    case 1:
                        itemJson.put("orientation", entry.orientation);
                        itemJson.put("type", entry.shapeType);
                        mainJson.put("shape", itemJson);
                        break;
                    case 2:
                        itemJson.put("gear_count", entry.gearCount);
                        itemJson.put("clockwise", entry.clockwise);
                        mainJson.put("wheel", itemJson);
                        break;
                    case 3:
                        itemJson.put("scale_from", entry.scaleFrom);
                        itemJson.put("scale_to", entry.scaleTo);
                        itemJson.put("mask_path", entry.maskPath);
                        mainJson.put("mask", itemJson);
                        break;
                    case 4:
                        itemJson.put("scale_from", entry.scaleFrom);
                        itemJson.put("scale_to", entry.scaleTo);
                        itemJson.put("text", entry.text);
                        itemJson.put("font_path", entry.fontPath);
                        mainJson.put("font", itemJson);
                        break;
                    case 5:
                        itemJson.put("orientation", entry.orientation);
                        mainJson.put("rotate", itemJson);
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) { }
            idx = engine.AddImageEffect(effectType, mainJson.toString(), entry.startTime, entry.endTime, entry.layer, -1, -1);
        } else {
            String direction = null;
            // Direction 1 and any value not listed fall through to LeftToRight.
            switch (entry.direction) {
                case 0:
                    direction = "RightToLeft";
                    break;
                case 2:
                    direction = "BottomToTop";
                    break;
                case 3:
                    direction = "TopToBottom";
                    break;
                default:
                    direction = "LeftToRight";
                    break;
            }
            try{
                mainJson.put("direction", direction);
                mainJson.put("type", effectType);
            } catch (JSONException e){ }

            idx = engine.AddTransition(entry.startTime, entry.endTime, entry.layer, mainJson.toString(), -1);
        }

        // The engine id is stored so removeTransition can later remove this one entry.
        entry.id = idx;
    }

    /**
     * With all set, every transition on the entry's layer is removed. Otherwise the same 0 to 3
     * split as in addTransition picks the engine remover, so effectType must not change between
     * adding and removing.
     */
    public void removeTransition(BubbleEntry entry, boolean all) {
        if(entry == null) return;

        if(all) {
            engine.RemoveTransitions(entry.layer, -1);
        } else {
            boolean imageEffect = (entry.effectType != 0 && entry.effectType != 1 && entry.effectType != 2 && entry.effectType != 3);

            if(imageEffect) {
                engine.RemoveImageEffect(entry.id, entry.layer, -1, -1);
            } else {
                engine.RemoveTransition(entry.id, entry.layer, -1);
            }
        }
    }

    /**
     * An inPoint of zero uses the overload that also passes outPoint and trackId. Otherwise the
     * third argument is layer minus endTime, so a layer of 5000 and an endTime of 1000 send 4000.
     */
    public void addVideo(ClipSettings clip) {
        if(clip == null || clip.clip == null) return;

        int id = 0;
        if(clip.clip.inPoint == 0) {
            id = engine.AddVideoMaterial(clip.clip.path, clip.clip.endTime, clip.clip.layer, clip.clip.startTime, clip.clip.outPoint, clip.clip.trackId);
        } else {
            id = engine.AddVideoMaterial(clip.clip.path, clip.clip.endTime, clip.clip.layer - clip.clip.endTime, clip.clip.startTime);
        }

        clip.clip.id = id;
    }

    /**
     * Same split as addVideo, but the clip is placed relative to cover's engine id, which must
     * already be set.
     */
    public void insertVideo(ClipSettings insert, ClipSettings cover) {
        if(insert == null || insert.clip == null || cover== null || cover.clip == null) return;

        int id = 0;
        if(insert.clip.inPoint == 0) {
            id = engine.InsertVideoMaterial(insert.clip.path, insert.clip.endTime, insert.clip.layer, insert.clip.startTime, insert.clip.outPoint, insert.clip.trackId, cover.clip.id, false);
        } else {
            id = engine.InsertVideoMaterial(insert.clip.path, insert.clip.endTime, insert.clip.layer - insert.clip.endTime, insert.clip.startTime, cover.clip.id, false);
        }

        insert.clip.id = id;
    }

    /**
     * The engine name comes from effectNames; a code with no entry there sends a null name.
     */
    public void addImageEffect(ImageEffect effect) {
        if(effect == null) return;
        effect.id = engine.AddImageEffect(effectNames.get(effect.effectType), effect.toJson(), effect.endTime, effect.layer, effect.startTime, effect.priority, -1);
    }

    public void removeFilter(Filter filter) {
        // An id of zero or less counts as never added. After removal the id is reset to -1, so a
        // second call does nothing.
        if(filter == null || filter.id <= 0) return;
        engine.RemoveFilter(filter.id, filter.startTime, filter.maxLength, -1);
        filter.id = -1;
    }

    public void removeAudio(AudioClip clip) {
        if(clip == null || clip.id <= 0) return;
        engine.RemoveAudioMaterial(clip.startTime, clip.id);
        clip.id = -1;
    }

    /**
     * Filter text, start time, alpha and maxLength come from clip.text, the span arguments come
     * from clip.clip, and the returned id is stored on clip.text.
     */
    public void applyClipFilter(ClipSettings clip) {
        if(clip == null || clip.clip == null || clip.text == null) return;

        int idx = engine.AddFilter(clip.text.text, clip.text.startTime, clip.clip.endTime, clip.clip.layer, clip.clip.rotation, -1);
        clip.text.id = idx;

        // Same intensity rule as addFilter: props are only modified when alpha is not 100.
        if(clip.text.alpha != 100.f) {
            String jsonStr = String.format("{filter0:%s, percent:100, intensity:%d}", clip.text.text, (int) clip.text.alpha);
            engine.ModifyFilterProps(idx, clip.text.startTime, clip.text.maxLength, -1, jsonStr, clip.clip.endTime, clip.clip.layer);
        }
    }

    public void removeVideo(ClipSettings clip) {
        if(clip == null || clip.clip == null) return;
        engine.RemoveVideoMaterial(clip.clip.startTime, clip.clip.id);
    }
}
