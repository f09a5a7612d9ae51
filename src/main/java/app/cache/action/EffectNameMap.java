/*
 * Fixed table from integer effect codes to the effect name strings that
 * EngineAdapter.addImageEffect passes to the engine; a code with no entry looks up as null.
 */
package app.cache.action;

import java.util.HashMap;

final class EffectNameMap extends HashMap<Integer, String> {
    EffectNameMap() {
        put(0, "jitter");
        put(2, "badSignal");
        put(13, "burr");
        put(7, "animation");
        put(1, "fourSquares");
        put(5, "scale");
        put(3, "whirligig");
        put(4, "mirror");
        put(6, "oldFilm");
        put(10, "flyIn");
        put(9, "zoom");
        put(8, "multiGrid");
        put(12, "seniorTransition");
        put(11, "badTV");
        put(14, "background");
    }
}
