package com.epages.plugin;

import com.google.inject.AbstractModule;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;

import java.util.Map;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.MapConfiguration;

/**
 * Abstract basic plugin provides a simple way to bind configuration values
 * from plugin configuration {@link #bindToOptionalConfig(Map)}.
 */
public abstract class AbstractBasicPlugin extends AbstractModule implements BasicPlugin {

    /**
     * All optional configurations share one set bound under the name "optional". Several plugins
     * can each add one without a duplicate binding error.
     */
    private final void bindToOptionalConfig(MapConfiguration config) {
        Multibinder.newSetBinder(binder(), Configuration.class, Names.named("optional")).addBinding().toInstance(config);
    }

    /**
     * Bind optional plugin configuration property values.
     * 
     * @param config
     */
    protected void bindToOptionalConfig(Map<String, String> config) {
        // The map becomes a MapConfiguration so it can join that set of Configuration instances.
        bindToOptionalConfig(new MapConfiguration(config));
    }
}
