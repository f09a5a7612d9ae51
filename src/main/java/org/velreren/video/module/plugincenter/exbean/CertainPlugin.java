/*
 * Groups the PluginInstance objects that share one package name in a synchronized list. The list's
 * add and set record this CertainPlugin as each instance's owner, and add orders the list by
 * version and then by fromSource. clone builds a new group that holds the same instance objects.
 */
package org.velreren.video.module.plugincenter.exbean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * plugin对应一个实体,这个是以packagename为标志
 * 对应的实例可以同时有多个,存放在mCertainInstances
 */
public class CertainPlugin implements Serializable, Cloneable {
    private String packageName = null;

    public final List<PluginInstance> mCertainInstances = Collections.synchronizedList(new InstanceList());

    public static final String PLUGIN_SOURCE_ASSETS = "assets";
    public static final String PLUGIN_SOURCE_NETWORK = "network";
    public static final String PLUGIN_SOURCE_SDCARD = "sdcard";

    class InstanceList extends ArrayList<PluginInstance> {

        @Override
        public PluginInstance set(int index, PluginInstance element) {
            PluginInstance plugInstance = super.set(index, element);
            element.certainPlugin = CertainPlugin.this;
            return plugInstance;
        }

        @Override
        public boolean add(PluginInstance e) {
            boolean successed = super.add(e);
            e.certainPlugin = CertainPlugin.this;

            // 每次添加都会重新排序
            Collections.sort(this, new PluginInstanceComparator(this));
            return successed;
        }

        @Override
        public boolean addAll(Collection<? extends PluginInstance> c) {

            // Goes straight to ArrayList.addAll, which does not set certainPlugin on the added
            // instances and does not sort them.
            return super.addAll(c);
        }

    }

    public CertainPlugin() {
    }

    @Override
    public CertainPlugin clone() {
        CertainPlugin certainPlugin = new CertainPlugin();
        certainPlugin.packageName = this.packageName;
        certainPlugin.mCertainInstances.addAll(mCertainInstances);
        return certainPlugin;
    }

    @Override
    public String toString() {
        return "CertainPlugin{" +
                "mCertainInstances=" + mCertainInstances +
                '}';
    }

}
