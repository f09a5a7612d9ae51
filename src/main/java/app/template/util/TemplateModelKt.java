/*
 * Translates template model objects into values the video effect layer uses. Transition ids become
 * integer codes, effect ids become configured ImageEffect instances, clip types become a video
 * type, and resource lists become an id list or an id-to-path map. Each function reads only its
 * argument and builds a new result, so they can be called in any order. Unknown or missing ids
 * give null rather than an error.
 */
package app.template.util;

import video.effect.model.BadTvEffect;
import video.effect.model.ImageEffect;
import video.effect.model.BurrEffect;
import video.effect.model.Grid4Effect;
import video.effect.model.GridVerticalEffect;
import video.effect.model.JitterEffect;
import video.effect.model.ScaleEffect;
import video.effect.model.WhirligigEffect;

import com.iqiyi.inq.template.model.Audio;
import com.iqiyi.inq.template.model.EditTemplate;
import com.iqiyi.inq.template.model.Effect;
import com.iqiyi.inq.template.model.MutableResource;
import com.iqiyi.inq.template.model.MutableSettings;
import com.iqiyi.inq.template.model.Resources;
import com.iqiyi.inq.template.model.Settings;
import com.iqiyi.inq.template.model.TemplateClip;
import com.iqiyi.inq.template.model.Transition;
import com.iqiyi.inq.template.model.Video;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TemplateModelKt {

   /**
    * Returns null for a missing effect id or for any id other than the four listed; for example,
    * "transition_slide" gives 2.
    */
   public static final Integer transitionType(Transition transition) {
      Intrinsics.checkParameterIsNotNull(transition, "$this$musesTransitionType");
      String effectId = transition.getEffectId();
      if (effectId == null) {
         return null;
      }

      switch (effectId) {
         case "transition_push":
            return 3;

         case "transition_cover":
            return 0;

         case "transition_slide":
            return 2;

         case "transition_blend":
            return 1;
      }
      return null;
   }

   /**
    * Each call builds a new effect object, so callers can change it without affecting other calls;
    * an unlisted or null id gives null.
    */
   public static final ImageEffect imageEffect(Effect effect) {
      Intrinsics.checkParameterIsNotNull(effect, "$this$musesImageEffect");
      String effectId = effect.getEffectId();
      if (effectId != null) {
         switch (effectId) {
            case "img_grid_ver_3":
               return new GridVerticalEffect();
            case "img_burr":
               return new BurrEffect();
            case "img_scale":
               return new ScaleEffect();
            case "img_whirligig": {
               WhirligigEffect whirligig = new WhirligigEffect();
               // Whirligig is the only effect given a total duration, 2.0, before it is returned.
               whirligig.totalDuration = 2.0F;
               return whirligig;
            }
            case "img_bad_tv": {
               BadTvEffect badTv = new BadTvEffect();
               // Bad TV is returned with its scanline intensity set to zero.
               badTv.scanlineIntensity = 0.0F;
               return badTv;
            }
            case "img_grid_4":
               return new Grid4Effect();
            case "img_jitter":
               return new JitterEffect();
            default:
               break;
         }
      }

      return null;
   }

   /**
    * Only type 1 maps to 1; every other value, including unknown ones, maps to 0.
    */
   public static final int videoType(TemplateClip template) {
      Intrinsics.checkParameterIsNotNull(template, "$this$musesVideoType");
      int type = template.getType();
      if (type == 1) {
         return 1;
      }

      return 0;
   }

   /**
    * Returns null if the settings, the mutable settings or the resource list is missing. Otherwise
    * the result has one entry per resource, in list order, with a null id written as an empty
    * string, so ids [a, null] give ["a", ""].
    */
   public static final List<String> mutableResourceIds(EditTemplate template) {
      Intrinsics.checkParameterIsNotNull(template, "$this$mutableResourceIds");
      Settings settings = template.getSettings();
      if (settings != null) {
         MutableSettings mutableSettings = settings.getMutableSettings();
         if (mutableSettings != null) {
            List<MutableResource> list = mutableSettings.getMutableResources();
            if (list != null) {
               ArrayList<String> ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
               Iterator<MutableResource> iterator = list.iterator();

               while (iterator.hasNext()) {
                  MutableResource resource = iterator.next();
                  String id = resource.getId();
                  ids.add(id != null ? id : "");
               }

               return ids;
            }
         }
      }

      return null;
   }

   /**
    * Audio entries go in first, then video entries, and resources with a null or empty id are
    * skipped. A later entry with an existing id replaces the path but keeps the key's first
    * position: audio a→p1 followed by video a→p2 gives {a=p2}. A missing resources object or list
    * just leaves those entries out, so the map may be empty.
    */
   public static final Map<String, String> resourceIdPathMap(EditTemplate template) {
      Intrinsics.checkParameterIsNotNull(template, "$this$resourceIdPathMap");
      Map<String, String> map = new LinkedHashMap<>();
      Resources resource = template.getResources();
      if (resource != null) {
         List<Audio> audios = resource.getAudios();
         if (audios != null) {
            ArrayList<Audio> audiosWithId = new ArrayList<>();

            for (Audio audio : audios) {
               CharSequence id = audio.getId();
               boolean empty;
               // Only null or zero-length ids are dropped here; a whitespace-only id such as " "
               // is kept as a key.
               if (id != null && id.length() != 0) {
                  empty = false;
               } else {
                  empty = true;
               }

               if (!empty) {
                  audiosWithId.add(audio);
               }
            }

            Iterator<Audio> iterator = audiosWithId.iterator();

            while (iterator.hasNext()) {
               Audio audio = iterator.next();
               String id = audio.getId();
               if (id == null) {
                  Intrinsics.throwNpe();
                  throw null;
               }

               // If getPath returns null, null is stored as the value, since LinkedHashMap accepts
               // null values.
               map.put(id, audio.getPath());
            }
         }
      }
      // Resources are read again for the video pass; a null here skips only the videos, and audio
      // entries already added stay.
      resource = template.getResources();
      if (resource != null) {
         List<Video> videos = resource.getVideos();
         if (videos != null) {
            ArrayList<Video> videosWithId = new ArrayList<>();
            Iterator<Video> iterator = videos.iterator();

            while (iterator.hasNext()) {
               Video video = iterator.next();
               CharSequence id = video.getId();
               boolean empty;
               if (id != null && id.length() != 0) {
                  empty = false;
               } else {
                  empty = true;
               }

               if (!empty) {
                  videosWithId.add(video);
               }
            }

            Iterator<Video> withIdIterator = videosWithId.iterator();

            while (withIdIterator.hasNext()) {
               Video video = withIdIterator.next();
               String id = video.getId();
               if (id == null) {
                  Intrinsics.throwNpe();
                  throw null;
               }

               // A video whose id matches an audio id overwrites that audio's path.
               map.put(id, video.getPath());
            }
         }
      }

      return map;
   }
}
