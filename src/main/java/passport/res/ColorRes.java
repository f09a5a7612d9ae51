package passport.res;

/**
 * Each field copies the R.color entry of the same name. Renaming or removing a color resource also
 * means changing the matching line here, or this class stops compiling.
 */
public final class ColorRes {
    public static final int psdk_text_hint_color = R.color.psdk_text_hint_color;
}
