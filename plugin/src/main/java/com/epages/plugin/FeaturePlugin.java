/*
 * A basic plugin module that installs the version bindings alongside the selector and the feature
 * service, so a host gets all three from this one module.
 */
package com.epages.plugin;

import com.epages.plugin.version.VersionPlugin;

import javax.inject.Singleton;

/**
 * Wires feature-based plugin selection and shares one FeatureServiceImpl instance.
 */
public final class FeaturePlugin extends AbstractBasicPlugin {
    @Override
    protected void configure() {
        bind(PluginSelector.class).to(ApplicationPluginSelector.class);
        bind(FeatureService.class).to(FeatureServiceImpl.class).in(Singleton.class);
        install(new VersionPlugin());
    }
}
