package com.epages.plugin;

import com.epages.commons.health.HealthCheck;

import java.util.Collections;

import org.springframework.core.convert.converter.Converter;

/**
 * Plugins listed in the test META-INF/services. Each binds its own class as a JAX-RS class, so
 * that set tells which plugins were installed.
 */
public final class TestPlugins {

    public static final Object RESOURCE = new Object();
    public static final Converter<String, Integer> CONVERTER = Integer::valueOf;

    public static final class Checker implements HealthCheck {
    }

    @Feature("Test")
    public static final class FeaturedPlugin extends AbstractPlugin {
        @Override
        protected void configure() {
            bindToJaxRs(getClass());
            bindToJaxRs(RESOURCE);
            bindToDataConverter(CONVERTER);
            bindToChecker(Checker.class);
            bindToMongo(String.class);
            bindToDefaultConfig("test.ini");
            bindToOptionalConfig(Collections.singletonMap("build.revision", "from map"));
        }
    }

    public static final class PlainPlugin extends ServletPlugin {
        @Override
        protected void configure() {
            bindToJaxRs(getClass());
        }
    }

    /** Binds its own class as a JAX-RS class. */
    public abstract static class SelfBindingPlugin extends AbstractPlugin {
        @Override
        protected void configure() {
            bindToJaxRs(getClass());
        }
    }

    @Feature("Off")
    public static final class SwitchedOffPlugin extends SelfBindingPlugin {
    }

    @Feature(value = "Dependent", dependencies = { "Test", "Off" })
    public static final class DependentPlugin extends SelfBindingPlugin {
    }

    @Feature("Development")
    public static final class DevelopmentPlugin extends SelfBindingPlugin {
    }

    /** Switches the feature "Off" off for all tests. */
    public static final class SwitchPlugin extends AbstractBasicPlugin {
        @Override
        protected void configure() {
            bindToOptionalConfig(Collections.singletonMap("Off.enabled", "false"));
        }
    }
}
