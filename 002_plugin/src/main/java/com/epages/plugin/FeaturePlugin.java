package com.epages.plugin;

import com.epages.plugin.version.VersionPlugin;

import javax.inject.Singleton;

/**
 * Plugin bundling plugins used for Features
 * 
 */
public final class FeaturePlugin extends AbstractBasicPlugin {

    @Override
    protected void configure() {
        // No scope, so each injection gets a new selector; the service below is one per injector.
        bind(PluginSelector.class).to(ApplicationPluginSelector.class);
        bind(FeatureService.class).to(FeatureServiceImpl.class).in(Singleton.class);
        install(new VersionPlugin());
    }
    
}
