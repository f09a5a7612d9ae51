/*
 * Lists the selectable transitions, each with a display label and a config that getEffectJson
 * turns into JSON.
 */
package app.evneria;

import java.util.Locale;

public enum TransitionType {

    Cover("覆盖", new TransitionConfig("Cover")),
    Blend("叠化", new TransitionConfig("Blend")),
    Slide("渐入", new TransitionConfig("Slide")),
    Push("推出", new TransitionConfig("Push")),
    ;

    public final String showName;
    final TransitionConfig effect;

    TransitionType(String showName, TransitionConfig effect) {
        this.showName = showName;
        this.effect = effect;
    }

    static class TransitionConfig {
        float duration = 0.5f;
        float stillDuration = 2f;
        String direction = "RightToLeft";
        String type;

        TransitionConfig(String type) {
            this.type = type;
        }

        String toJson() {
            // Cover gives duration 0.5, still_duration 2.0, direction RightToLeft and type Cover,
            // with the floats formatted through %s.
            return String.format(Locale.ENGLISH,
                "{\"duration\":%s, \"still_duration\":%s, \"direction\":\"%s\", \"type\":\"%s\"}",
                duration, stillDuration, direction, type);
        }
    }

    /**
     * 转场配置 JSON
     *
     */
    String getEffectJson() {
        return effect.toJson();
    }

    /**
     * The same times in milliseconds as the config's seconds: 0.5 s is 500, 2 s is 2000, and 500
     * plus 2000 gives TOTAL_DURATION.
     */
    public static final int DURATION = 500;
    public static final int STILL_DURATION = 2000;
    public static final int TOTAL_DURATION = 2500;
}
