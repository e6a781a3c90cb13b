/*
 * Reports whether a module class is enabled, or is an enabled feature.
 */
package com.epages.plugin;

import com.google.inject.Module;

public interface FeatureService {

    boolean isEnabled(Class<? extends Module> moduleClass);

	boolean isEnabledFeature(Class<? extends Module> moduleClass);

}
