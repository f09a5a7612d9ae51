/*
 * Checks three rules of TemplateModelKt on small hand-built models. transitionType maps known
 * effect ids to engine codes and gives null for others, including null. resourceIdPathMap keys
 * resource paths by id, skips resources without an id, and lets a later path replace an earlier
 * one with the same id. mutableResourceIds gives null for a template that has no mutable settings.
 */
package app.template.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.iqiyi.inq.template.model.Audio;
import com.iqiyi.inq.template.model.EditTemplate;
import com.iqiyi.inq.template.model.Resources;
import com.iqiyi.inq.template.model.Transition;
import com.iqiyi.inq.template.model.Video;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

/** The template model rules the template player builds its timeline from. */
public class TemplateModelKtTest {

    /**
     * Builds a transition that carries nothing but the effect id, the only field transitionType is
     * given here.
     */
    private static Transition transition(String effectId) {
        Transition transition = new Transition();
        transition.setEffectId(effectId);
        return transition;
    }

    @Test
    public void transitionIdsMapToEngineCodes() {
        // push, cover, slide and blend map to 3, 0, 2 and 1; zoom has no code, and a missing id
        // gives null instead of failing.
        assertEquals(Integer.valueOf(3), TemplateModelKt.transitionType(transition("transition_push")));
        assertEquals(Integer.valueOf(0), TemplateModelKt.transitionType(transition("transition_cover")));
        assertEquals(Integer.valueOf(2), TemplateModelKt.transitionType(transition("transition_slide")));
        assertEquals(Integer.valueOf(1), TemplateModelKt.transitionType(transition("transition_blend")));
        assertNull(TemplateModelKt.transitionType(transition("transition_zoom")));
        assertNull(TemplateModelKt.transitionType(transition(null)));
    }

    @Test
    public void resourcePathsSkipEmptyIdsAndLaterPathWins() {
        Audio audio = new Audio();
        audio.setId("a");
        audio.setPath("music.mp3");
        Audio noId = new Audio();
        noId.setPath("lost.mp3");
        Video video = new Video();
        video.setId("a");
        video.setPath("clip.mp4");
        Resources resources = new Resources();
        // The audio list holds one entry with id a and one with no id; the video list holds one
        // entry that reuses id a.
        resources.setAudios(new ArrayList<>(Arrays.asList(audio, noId)));
        resources.setVideos(new ArrayList<>(Arrays.asList(video)));
        EditTemplate template = new EditTemplate();
        template.setResources(resources);

        Map<String, String> map = TemplateModelKt.resourceIdPathMap(template);

        // One entry results: the audio with no id is dropped, and for id a the video's clip.mp4
        // replaces the audio's music.mp3.
        assertEquals(1, map.size());
        assertEquals("clip.mp4", map.get("a"));
    }

    @Test
    public void noMutableSettingsGivesNoIds() {
        assertNull(TemplateModelKt.mutableResourceIds(new EditTemplate()));
    }
}
