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
 * Guice module base for plugins. Equality by class lets Guice skip a second install of the same
 * plugin class.
 */
public abstract class AbstractPlugin extends AbstractModule implements Plugin {

    private static final TypeLiteral<Converter<?, ?>> CONVERTER_TYPE_LITERAL = new TypeLiteral<Converter<?, ?>>() {
    };

    private final static Annotation DEFAULT_CONFIG_ANNOTATION = Names.named("default");

    /**
     * Must match the type and annotation in bindToJaxRs(Class), or the registered classes won't
     * appear under this key.
     */
    public static final Key<Set<Class<?>>> JAX_RS_RESOURCE_CLASSES_KEY = Key.get(new TypeLiteral<Set<Class<?>>>() {
    }, ClassRegistration.class);

    protected void bindToJaxRs(final Class<?> classToRegister) {
        Multibinder
                .newSetBinder(binder(), new TypeLiteral<Class<?>>() {
                }, ClassRegistration.class).addBinding().toInstance(classToRegister);
    }

    /**
     * The set is unannotated, so every unannotated Object multibinding anywhere joins it.
     */
    public static final Key<Set<Object>> JAX_RS_RESOURCE_INSTANCE_KEY = Key.get(new TypeLiteral<Set<Object>>() {
    });

    protected void bindToJaxRs(final Object instanceToRegister) {
        Multibinder.newSetBinder(binder(), Object.class).addBinding().toInstance(instanceToRegister);
    }

    protected void bindToDataConverter(final Converter<?, ?> converter) {
        Multibinder.newSetBinder(binder(), CONVERTER_TYPE_LITERAL).addBinding().toInstance(converter);
    }

    protected void bindToOptionalConfig(final Map<String, String> config) {
        Multibinder.newSetBinder(binder(), Configuration.class, Names.named("optional")).addBinding()
                .toInstance(new MapConfiguration(config));
    }

    /**
     * Private, so subclasses can add defaults only by file path. Guice calls the provider at
     * injection time, not here.
     */
    private final void bindToDefaultConfig(final Provider<? extends Configuration> configProvider) {
        Multibinder.newSetBinder(binder(), Configuration.class, DEFAULT_CONFIG_ANNOTATION).addBinding()
                .toProvider(configProvider);
    }

    protected void bindToDefaultConfig(final String filePath) {
        this.bindToDefaultConfig(new EPJConfigProvider(filePath));
    }

    protected void bindToChecker(Class<? extends HealthCheck> check) {
        Multibinder.newSetBinder(binder(), HealthCheck.class).addBinding().to(check);
    }

    /**
     * Consumers must read the set under the same "MongoEntity" name.
     */
    protected void bindToMongo(Class<? extends Object> entity) {
        Multibinder.newSetBinder(binder(), new TypeLiteral<Class<?>>() {
        }, Names.named("MongoEntity")).addBinding().toInstance(entity);
    }

    /**
     * Consistent with equals: all instances of one plugin class share a hash.
     */
    @Override
    public int hashCode() {
        return getClass().hashCode();
    }

    /**
     * Per-instance state is ignored, so a second instance of the same class is treated as already
     * installed.
     */
    @Override
    public boolean equals(Object obj) {
        return obj != null && getClass().equals(obj.getClass());
    }

}
