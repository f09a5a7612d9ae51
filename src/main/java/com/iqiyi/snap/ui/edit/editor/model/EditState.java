/*
 * Mutable value for one edit setting with enabled and locked flags. The constructor leaves changed
 * false.
 */
package com.iqiyi.snap.ui.edit.editor.model;

public class EditState {

    public EditState(int value, boolean enabled, boolean locked) {
        this.value = value;
        this.enabled = enabled;
        this.locked = locked;
    }

    public int value;

    public boolean changed;

    public boolean enabled;

    public boolean locked;
}
