/*
 * Fallback skin of the last-ranked type across all scopes, with empty maps and the fixed id "-1".
 */
package org.velreren.video.qyskin.model.preset;

import org.velreren.video.qyskin.config.Scope;
import org.velreren.video.qyskin.config.SkinType;
import org.velreren.video.qyskin.model.Skin;

public class DefaultSkin extends Skin{

    public DefaultSkin() {
        super(SkinType.TYPE_DEFAULT, Scope.SCOPE_ALL);
    }

    @Override
    public String getSkinId() {
        return "-1";
    }

}
