package com.epages.plugin;

import com.epages.commons.health.HealthCheck;
import com.google.inject.AbstractModule;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;

import java.lang.annotation.Annotation;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.MapConfiguration;
import org.springframework.core.convert.converter.Converter;

/**
 * Abstract Plugin provides interface to bind JAX-RS resource classes to be
 * exported by core jersey servlet {@link #bindToJaxRs(Class)}.
 * <p>
 * It also provide a simple way to bind configuration values from plugin
 * configuration {@link #bindToOptionalConfig(Map)}.
 */
public abstract class AbstractPlugin extends AbstractModule implements Plugin {

    /**
     * The anonymous subclass keeps the wildcard generic type, which a plain Class object cannot
     * express for the converter set.
     */
    private static final TypeLiteral<Converter<?, ?>> CONVERTER_TYPE_LITERAL = new TypeLiteral<Converter<?, ?>>() {};

    private static final Annotation DEFAULT_CONFIG_ANNOTATION = Names.named("default");

    /**
     * Consumers inject the set filled by bindToJaxRs under this key. Its element type and
     * ClassRegistration qualifier must match the ones used there.
     */
    public static final Key<Set<Class<?>>> JAX_RS_RESOURCE_CLASSES_KEY = Key.get(new TypeLiteral<Set<Class<?>>>() {}, ClassRegistration.class);

    /**
     * Binds a JAX-RS class to the jersey servlet.
     * 
     * @param classToRegister
     */
    protected void bindToJaxRs(Class<?> classToRegister) {
        // Each call adds one element. Multibinder merges the contributions of all plugins into one
        // set.
        Multibinder.newSetBinder(binder(), new TypeLiteral<Class<?>>() {}, ClassRegistration.class).addBinding().toInstance(classToRegister);
    }

    /**
     * The set is unannotated, so every unannotated Object multibinding anywhere joins it.
     */
    public static final Key<Set<Object>> JAX_RS_RESOURCE_INSTANCE_KEY = Key.get(new TypeLiteral<Set<Object>>() {});

    /**
     * Binds a JAX-RS resource instance to the jersey servlet.
     * 
     * @param instanceToRegister
     */
    protected void bindToJaxRs(Object instanceToRegister) {
        Multibinder.newSetBinder(binder(), Object.class).addBinding().toInstance(instanceToRegister);
    }

    /**
     * Binds custom spring data converters to spring converter service
     * 
     * @param converter
     */
    protected void bindToDataConverter(Converter<?, ?> converter) {
        Multibinder.newSetBinder(binder(), CONVERTER_TYPE_LITERAL).addBinding().toInstance(converter);
    }

    /**
     * Bind optional plugin configuration property values.
     * 
     * @param config
     */
    protected void bindToOptionalConfig(Map<String, String> config) {
        Multibinder.newSetBinder(binder(), Configuration.class, Names.named("optional")).addBinding().toInstance(new MapConfiguration(config));
    }

    /**
     * Set and bind Default configuration for the plugin.
     * 
     * @param configProvider
     *            provider for configuration
     */
    private final void bindToDefaultConfig(Provider<? extends Configuration> configProvider) {
        // Bound to a provider, so the file is read when the set is injected, not while this module
        // is configured.
        Multibinder.newSetBinder(binder(), Configuration.class, DEFAULT_CONFIG_ANNOTATION).addBinding().toProvider(configProvider);
    }

    /**
     * Sets and binds configuration file path
     * 
     * @param filePath
     */
    protected void bindToDefaultConfig(String filePath) {
        this.bindToDefaultConfig(new EPJConfigProvider(filePath));
    }

    /**
     * Binds the checker.
     * 
     * @param check
     */
    protected void bindToChecker(Class<? extends HealthCheck> check) {
        Multibinder.newSetBinder(binder(), HealthCheck.class).addBinding().to(check);
    }

    /**
     * Adds the entity class to the set of classes qualified "MongoEntity".
     */
    protected void bindToMongo(Class<? extends Object> entity) {
        Multibinder.newSetBinder(binder(), new TypeLiteral<Class<?>>() {}, Names.named("MongoEntity")).addBinding().toInstance(entity);

    }

    /**
     * Equality is by concrete class, so hash sets of discovered plugins hold each plugin class
     * only once.
     */
    @Override
    public int hashCode() {
        return getClass().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && getClass().equals(obj.getClass());
    }

}
