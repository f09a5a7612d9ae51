package org.velreren.video.module.v2.internal;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.velreren.video.module.utils.LogUtils;
import org.velreren.video.module.v2.ModuleConfig;
import org.velreren.video.module.v2.ModuleManager;
import org.velreren.video.module.v2.ModuleProvider;

/**
 * The modules of this process by name, and for each module name the processes it may run in, so
 * that a module missing here is looked for in one of its other processes.
 */
public class ModuleCenter {
    private static final String TAG = "MMV2_ModuleCenter";

    private final Map<String, Object> mModules = new ConcurrentHashMap<>(ModuleConfig.initCapacity);
    private final Map<String, List<String>> mProcesses = new ConcurrentHashMap<>();

    private static class Holder {
        private static final ModuleCenter INSTANCE = new ModuleCenter();
    }

    public static ModuleCenter getInstance() {
        return Holder.INSTANCE;
    }

    private ModuleCenter() {
    }

    public void registerModule(String name, Object module) {
        if (!TextUtils.isEmpty(name) && module != null) {
            LogUtils.d(TAG, "registerModule: ", name);
            mModules.put(name, module);
        }
    }

    public void unregisterModule(String name) {
        if (!TextUtils.isEmpty(name)) {
            mModules.remove(name);
        }
    }

    public Object getModule(String name) {
        return TextUtils.isEmpty(name) ? null : mModules.get(name);
    }

    /** A provider for a module registered here, or null when this process has none. */
    public ModuleProvider getModuleProvider(String name) {
        if (getModule(name) == null) {
            return null;
        }
        return new ModuleProvider() {
            @Override
            public Object createModule(String key) {
                return getModule(key);
            }
        };
    }

    public void initModuleProcessMap(String name, List<String> processes) {
        if (!TextUtils.isEmpty(name) && processes != null) {
            mProcesses.put(name, new ArrayList<>(processes));
        }
    }

    /** Every process the module may run in, other than this one. */
    public List<String> findAllRemoteProcesses(String name) {
        List<String> processes = TextUtils.isEmpty(name) ? null : mProcesses.get(name);
        if (processes == null) {
            return Collections.emptyList();
        }
        List<String> remote = new ArrayList<>();
        String current = ModuleManager.getCurrentProcessName();
        for (String process : processes) {
            if (!TextUtils.equals(process, current)) {
                remote.add(process);
            }
        }
        return remote;
    }

    /** The first process other than this one that the module may run in, or null. */
    public String findRemoteProcess(String name) {
        List<String> remote = findAllRemoteProcesses(name);
        return remote.isEmpty() ? null : remote.get(0);
    }

    /** The names of the modules registered in this process. */
    public List<String> getModuleNames() {
        return new ArrayList<>(mModules.keySet());
    }

    /** Records that another process serves the module too. */
    public synchronized void addModuleProcess(String name, String process) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(process)) {
            return;
        }
        List<String> processes = mProcesses.get(name);
        List<String> updated = processes == null ? new ArrayList<String>() : new ArrayList<>(processes);
        if (!updated.contains(process)) {
            updated.add(process);
        }
        mProcesses.put(name, updated);
    }
}
