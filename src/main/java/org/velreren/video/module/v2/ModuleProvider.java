package org.velreren.video.module.v2;

/**
 * Makes the module registered under a name, for a registry that has none of its own yet.
 */
public interface ModuleProvider {
    Object createModule(String name);
}
