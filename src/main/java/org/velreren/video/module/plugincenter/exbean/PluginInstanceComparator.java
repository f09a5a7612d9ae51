package org.velreren.video.module.plugincenter.exbean;

import java.util.Comparator;

/**
 * Plugin的Comparator
 */
class PluginInstanceComparator implements Comparator<PluginInstance> {
    /**
     * Orders by file version first. At equal version the lower fromSource sorts first, so
     * FROM_CACHE (1) comes before FROM_NETWORK (4). Subtraction cannot overflow for these small
     * codes.
     */
    @Override
    public int compare(PluginInstance plugInstance, PluginInstance t1) {
        int compareFile = plugInstance.compareTo(t1);
        if (compareFile == 0) {
            // 如果版本号相同,则按照来源排列
            return plugInstance.fromSource - t1.fromSource;
        } else {
            return compareFile;
        }
    }

    final CertainPlugin.InstanceList owner;

    /**
     * Creates an implementation instance bound to the given owner.
     *
     * @param owner the owner
     */
    PluginInstanceComparator(CertainPlugin.InstanceList owner) {
        this.owner = owner;
    }
}
