/*
 * Serializable transition choice: a kind starting as None, an id, and an app.evneria effect
 * written fully qualified because the nested enum already uses the name TransitionType.
 */
package com.iqiyi.snap.ui.edit.editor.model;

import java.io.Serializable;

public class TransitionItem implements Serializable {

    public enum TransitionType {
        None, Effect, Material
    }

    public TransitionType type = TransitionType.None;
    public int id;

    public app.evneria.TransitionType transitionEffect;
}
