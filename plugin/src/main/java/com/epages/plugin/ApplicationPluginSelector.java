/*
 * Picks which plugin modules to install by asking the injected FeatureService about each module's
 * class. Both methods rediscover BasicPlugin and Plugin implementations through the ServiceLoader
 * on every call, so the result follows the current classpath.
 */
package com.epages.plugin;

import com.google.inject.Module;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

final class ApplicationPluginSelector implements PluginSelector {

    private final FeatureService featureService;

    @Inject
    public ApplicationPluginSelector(FeatureService featureService) {
        this.featureService = featureService;
    }

    @Override
    public List<Module> getModules() {
        return BasePluginSelector.getModules(BasicPlugin.class, Plugin.class).stream()
                .filter(module -> featureService.isEnabled(module.getClass()))
                .collect(Collectors.toCollection(ArrayList::new));
    }

    @Override
    public List<String> getEnabledFeatureNames() {
        // With FeatureServiceImpl only modules carrying @Feature pass this filter, so
        // getAnnotation below does not return null; unannotated modules, though installed by
        // getModules, are left out of this list.
        return BasePluginSelector.getModules(BasicPlugin.class, Plugin.class).stream()
                .filter(module -> featureService.isEnabledFeature(module.getClass()))
                .map(module -> module.getClass().getAnnotation(Feature.class).value())
                .collect(Collectors.toCollection(ArrayList::new));
    }

}
