package com.epages.plugin;

import com.google.inject.Module;

/**
 * A plugin module, discovered through META-INF/services/com.epages.plugin.Plugin.
 */
public interface Plugin extends Module {
}
