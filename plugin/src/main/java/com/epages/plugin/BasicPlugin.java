package com.epages.plugin;

import com.google.inject.Module;

/**
 * A plugin module that also takes part in choosing the features, discovered through
 * META-INF/services/com.epages.plugin.BasicPlugin.
 */
public interface BasicPlugin extends Module {
}
