/*
 * Hook that NightModeUtils calls, through apply(), on each view in a walked tree that implements
 * it.
 */
package app.ui.dialog;

public interface Applicable {
    void apply();
}
