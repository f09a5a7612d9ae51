/*
 * Holds one global, mutable boolean flag that defaults to false.
 */
package app.editor.subtitle;

public class EditFlags {
    public static boolean enabled;
}
