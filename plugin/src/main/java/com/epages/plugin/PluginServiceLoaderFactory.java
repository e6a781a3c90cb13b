/*
 * Builds a PluginServiceLoader in two stages: a bootstrap loader made from the BasicPlugin modules
 * yields the PluginSelector, whose module list then feeds the final loader. Overriding modules go
 * to the final loader and, when they are BasicPlugins, also join the bootstrap stage.
 */
package com.epages.plugin;

import com.google.inject.Module;

import java.util.Collection;
import java.util.List;

/**
 * Creates a PluginServiceLoader class
 * 
 */
public final class PluginServiceLoaderFactory {

    private PluginServiceLoaderFactory() {
        super();
    }

    public static PluginServiceLoader getInjector() {
        return new PluginServiceLoader(getPluginSelector().getModules());
    }

    public static PluginServiceLoader getInjectorOverriding(Collection<Module> overridingModules) {
        return getInjectorOverriding(overridingModules.toArray(new Module[overridingModules.size()]));
    }

    public static PluginServiceLoader getInjectorOverriding(Module... overridingModules) {
        List<? extends Module> modules = getPluginSelector(overridingModules).getModules();
        return new PluginServiceLoader(modules, overridingModules);
    }

    private static PluginSelector getPluginSelector(Module... overridingModules) {
        List<Module> modules = BasePluginSelector.getModules(BasicPlugin.class);
        for (Module module : overridingModules) {
            if (module instanceof BasicPlugin) {
                modules.add(module);
            }
        }

        // Only BasicPlugin modules are installed here, so the PluginSelector binding must come
        // from one of them or from an overriding BasicPlugin.
        return new PluginServiceLoader(modules).getInstance(PluginSelector.class);
    }

}
