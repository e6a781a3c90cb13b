/*
 * Builds one Guice injector from the given plugin modules plus a module that joins every plugin's
 * configuration sets into one Configuration. The overriding modules may replace any of those
 * bindings. Instances are then handed out by class or by key. The injector is created once, in the
 * constructor, and is never rebuilt.
 */
package com.epages.plugin;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.Module;
import com.google.inject.Provides;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Named;
import com.google.inject.name.Names;
import com.google.inject.util.Modules;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.configuration.CompositeConfiguration;
import org.apache.commons.configuration.Configuration;

/**
 * Holds one injector built from the plugin modules, with the overriding modules replacing their
 * bindings.
 */
public final class PluginServiceLoader {

    private final Injector injector;

    public PluginServiceLoader(List<? extends Module> modules, Module... overridingModules) {
        // Copies the list, so the caller's list is left unchanged even though a module is added.
        // ConfigurationModule sits among the overridable modules, so an overriding module that
        // binds Configuration itself replaces the joined configuration.
        List<Module> all = new ArrayList<>(modules);
        all.add(new ConfigurationModule());
        injector = Guice.createInjector(Modules.override(all).with(overridingModules));
    }

    public <T> T getInstance(Class<T> type) {
        return injector.getInstance(type);
    }

    public <T> T getInstance(Key<T> key) {
        return injector.getInstance(key);
    }

    /**
     * Joins the optional configurations before the default ones, so that a key of
     * bindToOptionalConfig wins over the same key of bindToDefaultConfig.
     */
    private static final class ConfigurationModule extends AbstractModule {

        @Override
        protected void configure() {
            // Declaring both sets keeps them injectable, as empty sets, when no plugin binds any
            // configuration. The provider below then returns an empty composite.
            Multibinder.newSetBinder(binder(), Configuration.class, Names.named("optional"));
            Multibinder.newSetBinder(binder(), Configuration.class, Names.named("default"));
        }

        @Provides
        Configuration configuration(@Named("optional") Set<Configuration> optional, @Named("default") Set<Configuration> defaults) {
            CompositeConfiguration configuration = new CompositeConfiguration();
            optional.forEach(configuration::addConfiguration);
            defaults.forEach(configuration::addConfiguration);
            return configuration;
        }
    }
}
