package org.velreren.video.qyskin;

import org.velreren.video.qyskin.config.Scope;
import org.velreren.video.qyskin.registry.ListenerRegistry;
import org.velreren.video.qyskin.registry.SkinRegistry;
import org.velreren.video.qyskin.model.SkinObserver;

/**
 * Keeps the skinned views of each page: a page registers its views under its name when it shows
 * them, and each takes the skin in force at once; it drops them all when it goes. Views are held
 * weakly, so a page that forgets to drop its views does not keep them alive.
 */
public class SkinManager {

    private static final SkinManager INSTANCE = new SkinManager();

    private final ListenerRegistry registry = new ListenerRegistry();

    private final SkinRegistry skins = new SkinRegistry();

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    public void register(String pageName, SkinObserver view) {
        registry.register(pageName, view, Scope.SCOPE_ALL);
        if (view != null) {
            view.onSkinChanged(skins.getTopSkin(Scope.SCOPE_ALL));
        }
    }

    public void unregister(String pageName) {
        registry.unregister(pageName, Scope.SCOPE_ALL);
    }
}
