/*
 * Voice effects, each pairing an effect key with a display label; None has a null key and stands
 * for the original voice.
 */
package app.evneria;

/**
 * 变声的 value
 */
public enum VoiceChangeType {
    None(null, "原声"),
    ELF("voicechange_elf", "小精灵"),
    Boy("voicechange_boy", "正太"),
    Uncle("voicechange_uncle", "大叔"),
    Fat("voicechange_fat", "肥宅"),
    Guanyin("voicechange_guanyin", "观世音"),
    Foreigner("voicechange_foreigner", "外国人"),
    ;

    public final String value;
    public final String name;

    VoiceChangeType(String value, String name) {
        this.value = value;
        this.name = name;
    }
}
