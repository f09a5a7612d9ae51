package org.velreren.video.qyskin;

import org.velreren.video.qyskin.config.Scope;
import org.velreren.video.qyskin.config.SkinType;
import org.velreren.video.qyskin.model.Skin;

/**
 * A skin that the app keeps ready to apply, as the cached presets hold them.
 */
public abstract class QYSkin extends Skin {

    public QYSkin(SkinType type, Scope scope) {
        super(type, scope);
    }
}
