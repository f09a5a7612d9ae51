package org.velreren.video.module.v2.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.velreren.video.module.utils.LogUtils;
import org.velreren.video.module.v2.ModuleManager;
import org.velreren.video.module.v2.internal.ModuleCenter;

/**
 * Keeps the processes of the app told which modules each one serves. A process that starts asks
 * the others to sync; each answers with the names of its modules, and the receivers record the
 * sender as a process of those modules, so ModuleCenter finds a module in another process.
 */
public class DispatcherReceiver extends BroadcastReceiver {
    private static final String TAG = "MMV2_DispatcherReceiver";
    private static final String EXTRA_PROCESS = "process";
    private static final String EXTRA_MODULE = "module";
    private static final String EXTRA_MODULES = "modules";

    public static String ACTION_MM_REGISTER = "mm.register";
    public static String ACTION_MM_REGISTER_BATCH = "mm.register.batch";
    public static String ACTION_MM_SYNC = "mm.sync";

    /** Scopes the actions to the app's package, so no other app receives them. */
    public static void initAction(String packageName) {
        ACTION_MM_REGISTER = packageName + ".mm.register";
        ACTION_MM_REGISTER_BATCH = packageName + ".mm.register.batch";
        ACTION_MM_SYNC = packageName + ".mm.sync";
    }

    /** Asks the other processes for their modules. */
    public static void notifyToSync() {
        Context context = ModuleManager.getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION_MM_SYNC);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_PROCESS, ModuleManager.getCurrentProcessName());
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String sender = intent.getStringExtra(EXTRA_PROCESS);
        if (action == null || TextUtils.isEmpty(sender) || sender.equals(ModuleManager.getCurrentProcessName())) {
            return;
        }
        LogUtils.d(TAG, "onReceive ", action, " from ", sender);
        if (action.equals(ACTION_MM_SYNC)) {
            Intent answer = new Intent(ACTION_MM_REGISTER_BATCH);
            answer.setPackage(context.getPackageName());
            answer.putExtra(EXTRA_PROCESS, ModuleManager.getCurrentProcessName());
            answer.putStringArrayListExtra(EXTRA_MODULES, new ArrayList<>(ModuleCenter.getInstance().getModuleNames()));
            context.sendBroadcast(answer);
        } else if (action.equals(ACTION_MM_REGISTER)) {
            ModuleCenter.getInstance().addModuleProcess(intent.getStringExtra(EXTRA_MODULE), sender);
        } else if (action.equals(ACTION_MM_REGISTER_BATCH)) {
            List<String> modules = intent.getStringArrayListExtra(EXTRA_MODULES);
            if (modules != null) {
                for (String module : modules) {
                    ModuleCenter.getInstance().addModuleProcess(module, sender);
                }
            }
        }
    }
}
