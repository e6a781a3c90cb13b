package com.epages.plugin.version;

import com.google.inject.AbstractModule;

/**
 * Plugin for version and platform dependent configuration of the application
 * 
 */
public final class VersionPlugin extends AbstractModule {

    @Override
    protected void configure() {
        // Unscoped: each injection creates a new instance reading the injected Configuration.
        bind(VersionConfiguration.class).to(VersionConfigurationImpl.class);
    }
}
