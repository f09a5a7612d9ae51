/*
 * Looks up three app modules by registry name through ModuleManager, each typed to the interface
 * it is used as: feedback, search and splash screen. The class keeps no state of its own.
 */
package app.ads;

import org.velreren.video.module.api.LifecycleControl;
import org.velreren.video.module.api.transform.StringTransformer;
import org.velreren.video.module.api.search.IVoiceSearchApi;
import org.velreren.video.module.v2.ModuleManager;

public final class ModuleLocator {

    public static StringTransformer getFeedbackModule() {
        return ModuleManager.getModule("qyfeedback", StringTransformer.class);
    }

    public static IVoiceSearchApi getSearchModule() {
        return ModuleManager.getModule("search", IVoiceSearchApi.class);
    }

    public static LifecycleControl getSplashScreenModule() {
        return ModuleManager.getModule("splash_screen", LifecycleControl.class);
    }
}
