package com.epages.plugin;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.inject.Module;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Selects the plugins from the ServiceLoader.
 */
public final class BasePluginSelector {

    private static final Logger log = LoggerFactory.getLogger(PluginServiceLoaderFactory.class);

    private BasePluginSelector() {
        super();
    }

    /**
     * Each call creates a new ServiceLoader, so providers are instantiated again and instances are
     * not shared between calls.
     */
    private static Iterator<? extends Module> getIterator(Class<? extends Module> pluginClass) {
        return ServiceLoader.load(pluginClass).iterator();
    }

    private static Set<? extends Module> getModulesAsSet(Class<? extends Module> pluginClass) {
        // The hash set drops providers equal to one already seen. AbstractPlugin compares by
        // class.
        return Sets.newHashSet(getIterator(pluginClass));
    }

    /**
     * Get discovered modules at the classpath
     * 
     * @param pluginClass
     *            of base {@link Module} sub-type
     * @return list of discovered modules
     */
    public static List<Module> getModules(Class<? extends Module> pluginClass) {
        // Returns a new mutable list, and PluginServiceLoaderFactory appends to it.
        return Lists.newArrayList(getIterator(pluginClass));
    }

    /**
     * Get discovered modules at the classpath
     * 
     * @param basicPluginClass
     *            base {@link Module} sub-type
     * @param pluginClass
     *            base {@link Module} sub-type
     * @return collection of discovered modules
     */
    @SuppressWarnings("unchecked")
    public static Collection<Module> getModules(Class<BasicPlugin> basicPluginClass, Class<Plugin> pluginClass) {
        Set<? extends Module> basicModules = getModulesAsSet(basicPluginClass);
        Set<? extends Module> modules = getModulesAsSet(pluginClass);
        // This is an unmodifiable view that lists basic plugins first. A module found under both
        // interfaces appears once only if its equals matches by class.
        Set<Module> union = Sets.union(basicModules, modules);
        for (Module module : union) {
            log.info("selected {}", module);
        }
        return union;
    }
}
