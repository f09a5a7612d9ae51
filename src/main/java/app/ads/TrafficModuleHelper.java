/*
 * Passes string data to and from the module registered as "traffic" through its ModuleBridge send
 * and receive calls.
 */
package app.ads;

import org.velreren.video.module.api.bridge.ModuleBridge;
import org.velreren.video.module.v2.ModuleManager;

public class TrafficModuleHelper {
    public static String getTrafficData(String data) {
        return ModuleManager.getModule("traffic", ModuleBridge.class).receive(data);
    }

    public static void setTrafficData(String data) {
        ModuleManager.getModule("traffic", ModuleBridge.class).send(data);
    }
}
