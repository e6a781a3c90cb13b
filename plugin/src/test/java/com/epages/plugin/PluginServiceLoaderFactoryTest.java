/*
 * Tests PluginServiceLoaderFactory against the plugins from the test service files. It checks that
 * discovered plugins join one injector, that overriding modules replace bindings, and that
 * features switch plugins in and out. It also checks that optional configuration wins over default
 * configuration and that the bind helpers of AbstractPlugin are reachable under their keys. Most
 * assertions read the set of JAX-RS classes, since each test plugin binds its own class there.
 */
package com.epages.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.epages.commons.health.HealthCheck;
import com.epages.plugin.TestPlugins.Checker;
import com.epages.plugin.TestPlugins.DependentPlugin;
import com.epages.plugin.TestPlugins.DevelopmentPlugin;
import com.epages.plugin.TestPlugins.FeaturedPlugin;
import com.epages.plugin.TestPlugins.PlainPlugin;
import com.epages.plugin.TestPlugins.SwitchedOffPlugin;
import com.epages.plugin.version.VersionConfiguration;
import com.google.inject.AbstractModule;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.google.inject.name.Names;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.MapConfiguration;
import org.junit.Test;
import org.springframework.core.convert.converter.Converter;

public class PluginServiceLoaderFactoryTest {

    private static Set<Class<?>> jaxRsClasses(PluginServiceLoader loader) {
        return loader.getInstance(AbstractPlugin.JAX_RS_RESOURCE_CLASSES_KEY);
    }

    private static Set<String> featureNames(PluginServiceLoader loader) {
        return new HashSet<>(loader.getInstance(PluginSelector.class).getEnabledFeatureNames());
    }

    /**
     * Builds a basic plugin that adds one optional configuration key. Passed as an overriding
     * basic plugin, it can switch a feature or set the test environment before the plugins are
     * chosen.
     */
    private static AbstractBasicPlugin configuring(String key, String value) {
        return new AbstractBasicPlugin() {
            @Override
            protected void configure() {
                bindToOptionalConfig(Collections.singletonMap(key, value));
            }
        };
    }

    @Test
    public void getInjectorJoinsDiscoveredPlugins() {
        PluginServiceLoader loader = PluginServiceLoaderFactory.getInjector();

        assertTrue(jaxRsClasses(loader).containsAll(Arrays.asList(FeaturedPlugin.class, PlainPlugin.class)));
        // Off.enabled comes from SwitchPlugin, a basic plugin found by discovery, so discovered
        // basic plugins feed the joined configuration.
        assertEquals("false", loader.getInstance(Configuration.class).getString("Off.enabled"));
    }

    @Test
    public void overridingModuleReplacesBinding() {
        PluginServiceLoader loader = PluginServiceLoaderFactory.getInjectorOverriding(new AbstractModule() {
            @Override
            protected void configure() {
                // Replaces the whole joined configuration, so only build.version is left and
                // VersionConfiguration reads 9.9 from it.
                bind(Configuration.class).toInstance(new MapConfiguration(Collections.singletonMap("build.version", "9.9")));
            }
        });

        assertEquals("9.9", loader.getInstance(VersionConfiguration.class).getCurrentVersion());
    }

    @Test
    public void overridingBasicPluginSwitchesFeatureOff() {
        // Test.enabled=false turns off the feature of FeaturedPlugin. Its JAX-RS class and its
        // feature name disappear, and so does the configuration it binds, which leaves the current
        // version null.
        PluginServiceLoader loader = PluginServiceLoaderFactory.getInjectorOverriding(
                Collections.singletonList(configuring("Test.enabled", "false")));

        assertFalse(jaxRsClasses(loader).contains(FeaturedPlugin.class));
        assertFalse(featureNames(loader).contains("Test"));
        assertNull(loader.getInstance(VersionConfiguration.class).getCurrentVersion());
    }

    @Test
    public void featuresSelectPlugins() {
        PluginServiceLoader loader = PluginServiceLoaderFactory.getInjector();

        // Only Test stays enabled: Off is switched off, Dependent needs Off, and Development needs
        // epagesj.testenv.
        assertEquals(Collections.singleton("Test"), featureNames(loader));
        Set<Class<?>> classes = jaxRsClasses(loader);
        assertTrue("no @Feature: always in", classes.contains(PlainPlugin.class));
        assertFalse("Off.enabled=false", classes.contains(SwitchedOffPlugin.class));
        assertFalse("dependency Off is off", classes.contains(DependentPlugin.class));
        assertFalse("epagesj.testenv absent", classes.contains(DevelopmentPlugin.class));
    }

    @Test
    public void developmentFollowsTestenv() {
        // Setting epagesj.testenv to true turns on the Development feature and with it
        // DevelopmentPlugin.
        PluginServiceLoader loader = PluginServiceLoaderFactory.getInjectorOverriding(configuring("epagesj.testenv", "true"));

        assertTrue(featureNames(loader).contains("Development"));
        assertTrue(jaxRsClasses(loader).contains(DevelopmentPlugin.class));
    }

    @Test
    public void optionalConfigWinsOverDefaultConfig() {
        Configuration config = PluginServiceLoaderFactory.getInjector().getInstance(Configuration.class);

        assertEquals("1.2.3", config.getString("build.version"));
        // The revision comes from FeaturedPlugin's optional map, which ConfigurationModule adds to
        // the composite ahead of the default files.
        assertEquals("from map", config.getString("build.revision"));
    }

    @Test
    public void registersBindings() {
        PluginServiceLoader loader = PluginServiceLoaderFactory.getInjector();

        assertTrue(loader.getInstance(AbstractPlugin.JAX_RS_RESOURCE_INSTANCE_KEY).contains(TestPlugins.RESOURCE));
        assertTrue(loader.getInstance(Key.get(new TypeLiteral<Set<Converter<?, ?>>>() {})).contains(TestPlugins.CONVERTER));
        // Only one checker is bound, so the first element is the one checked. It is an injected
        // Checker, since bindToChecker binds a class rather than an instance.
        assertTrue(loader.getInstance(Key.get(new TypeLiteral<Set<HealthCheck>>() {})).iterator().next() instanceof Checker);
        // This set is apart from the ClassRegistration set even though both hold Class objects,
        // because their qualifiers differ.
        assertEquals(Collections.singleton(String.class),
                loader.getInstance(Key.get(new TypeLiteral<Set<Class<?>>>() {}, Names.named("MongoEntity"))));
    }

    @Test
    public void versionComesFromConfiguration() {
        VersionConfiguration version = PluginServiceLoaderFactory.getInjector().getInstance(VersionConfiguration.class);

        assertEquals("1.2.3", version.getCurrentVersion());
        assertEquals("42", version.getBuildNumber());
        assertEquals("20261217", version.getBuildTimestamp());
        // The revision shows that VersionConfiguration also reads the values from the optional
        // map.
        assertEquals("from map", version.getBuildRevision());
    }
}
