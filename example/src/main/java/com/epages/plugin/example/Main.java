/*
 * Runs the host side from the command line. It puts the plugin jars on the system class loader,
 * builds the injector from the discovered plugins, and prints three things: the enabled feature
 * names, the joined JAX-RS resource classes, and the version with its build number.
 */
package com.epages.plugin.example;

import com.epages.plugin.AbstractPlugin;
import com.epages.plugin.PluginSelector;
import com.epages.plugin.PluginServiceLoader;
import com.epages.plugin.PluginServiceLoaderFactory;
import com.epages.plugin.ext.PluginJarFinder;
import com.epages.plugin.version.VersionConfiguration;

/**
 * Does the host's part: adds the plugin jars, joins the plugins and prints what they bound.
 */
public final class Main {

    private Main() {
        super();
    }

    public static void main(String[] args) {
        // Runs first so that the jars are already on the system class loader when the plugins are
        // looked up.
        new PluginJarFinder().setSystemClassLoader();
        PluginServiceLoader loader = PluginServiceLoaderFactory.getInjector();
        VersionConfiguration version = loader.getInstance(VersionConfiguration.class);
        System.out.println("features: " + loader.getInstance(PluginSelector.class).getEnabledFeatureNames());
        System.out.println("JAX-RS classes: " + loader.getInstance(AbstractPlugin.JAX_RS_RESOURCE_CLASSES_KEY));
        System.out.println("version: " + version.getCurrentVersion() + ", build " + version.getBuildNumber());
    }
}
