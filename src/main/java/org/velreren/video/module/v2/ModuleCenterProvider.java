/*
 * Lets Cable resolve a module name to the instance that is registered locally in ModuleCenter.
 */
package org.velreren.video.module.v2;

import com.iqiyi.cable.Cable;

import org.velreren.video.module.v2.internal.ModuleCenter;

final class ModuleCenterProvider implements Cable.ModuleFinder {

    @Override
    public Object getModule(String name) {
        return ModuleCenter.getInstance().getModule(name);
    }
}
