/*
 * Empty interface that declares no methods; NleEngine is the type that implements it.
 */
package app.editor.core;

public interface EditorCallback {}
