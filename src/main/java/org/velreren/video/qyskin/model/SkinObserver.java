/*
 * Callback interface through which a listener receives the newly applied skin.
 */
package org.velreren.video.qyskin.model;

public interface SkinObserver {
    void onSkinChanged(Skin skin);
}
