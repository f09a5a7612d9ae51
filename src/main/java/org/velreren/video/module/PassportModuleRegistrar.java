/*
 * Registers PassportModule3.getExtraModule() under the key "passport", first in ModuleCenter's
 * process map and then with the v2 ModuleManager when the current process matches processName. It
 * also registers it with the icommunication ModuleManager in any process.
 */
package org.velreren.video.module;

import android.content.Context;

import passport.module.PassportModule3;

import java.util.Arrays;
import java.util.List;

import org.velreren.video.module.v2.ModuleManager;
import org.velreren.video.module.v2.internal.ModuleCenter;

public class PassportModuleRegistrar {
    public static void registerPassportModule(Context context, String processName) {
        List<String> availableProcesses = Arrays.asList(processName);
        // 初始化模块可用进程
        ModuleCenter.getInstance().initModuleProcessMap("passport", availableProcesses);
        // 当前进程可用时注册到 v2 ModuleManager
        if (availableProcesses.contains(ModuleManager.getCurrentProcessName())) {
            // getExtraModule() is called once per manager, so both managers get the same object
            // only if that method returns a shared one.
            ModuleManager.registerModule("passport", PassportModule3.getExtraModule());
        }
        // 注册到 icommunication ModuleManager
        org.velreren.video.module.icommunication.ModuleManager manager =
                org.velreren.video.module.icommunication.ModuleManager.getInstance();
        manager.registerModule("passport", PassportModule3.getExtraModule());
    }
}
