/*
 * Raw resource ids that ResourceCheckTask passes to copyRawResource, one for each native library
 * file it installs.
 */
package app.evneria;

public final class LibraryResIds {

    public static final int libchangevoice = 2131755010;
    public static final int libeditengine = 2131755011;
    public static final int libffmpeg_armv7_neon_nle = 2131755012;
    public static final int libvideoar_render = 2131755013;
}
