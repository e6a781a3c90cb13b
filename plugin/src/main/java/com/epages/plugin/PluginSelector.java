/*
 * Supplies the plugin modules to install and the names of enabled features.
 */
package com.epages.plugin;

import com.google.inject.Module;

import java.util.List;

public interface PluginSelector {

    List<Module> getModules();
    
    List<String> getEnabledFeatureNames();
}
