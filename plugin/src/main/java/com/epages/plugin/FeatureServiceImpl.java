/*
 * Decides plugin enablement from the injected Configuration using each module's @Feature
 * annotation. A feature named X is on when key X.enabled is true, and an annotated module counts
 * as enabled only if its own feature and every listed dependency are on.
 */
package com.epages.plugin;

import com.google.inject.Module;

import javax.inject.Inject;

import org.apache.commons.configuration.Configuration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class FeatureServiceImpl implements FeatureService {

    private static final Logger log = LoggerFactory.getLogger(AbstractPlugin.class);

    private final Configuration config;

    @Inject
    public FeatureServiceImpl(Configuration config) {
        this.config = config;
    }

    private boolean isEnabled(String featureKey) {
        if ("Development".equals(featureKey)) {
            // When Development.enabled is unset, the Development feature falls back to the
            // epagesj.testenv flag, itself false if absent; for example testenv=true with no
            // explicit key turns it on.
            return config.getBoolean(featureKey + ".enabled", config.getBoolean("epagesj.testenv", Boolean.FALSE));
        } else {
            // Every other feature defaults to on, so only an explicit X.enabled=false turns it
            // off.
            return config.getBoolean(featureKey + ".enabled", Boolean.TRUE);
        }
    }

    @Override
    public boolean isEnabled(Class<? extends Module> moduleClass) {
        if (isFeatured(moduleClass)) {
            boolean enabled = isFeatureEnabled(moduleClass) && isAllDependenciesEnabled(moduleClass);
            if (!enabled) {
                log.info("{} is disabled", moduleClass);
            }
            return enabled;
        } else {
            return true; // Enabled by default
        }
    }

    private boolean isFeatured(Class<?> clazz) {
        return clazz.isAnnotationPresent(Feature.class);
    }

    private boolean isFeatureEnabled(Class<?> clazz) {
        return isEnabled(clazz.getAnnotation(Feature.class).value());
    }

    private boolean isAllDependenciesEnabled(Class<?> clazz) {
        for (String dependency : clazz.getAnnotation(Feature.class).dependencies()) {
            if (!isEnabled(dependency)) {
                log.info("Will not enable {}, dependency {} is disabled", clazz.getAnnotation(Feature.class).value(), dependency);
                return false;
            }
        }
        return true;
    }
    
    @Override
    public boolean isEnabledFeature(Class<? extends Module> moduleClass) {
        // Unlike isEnabled, a module without @Feature yields false here, since it has no feature
        // name to report.
        return isFeatured(moduleClass) && isFeatureEnabled(moduleClass) && isAllDependenciesEnabled(moduleClass);
    }

}
