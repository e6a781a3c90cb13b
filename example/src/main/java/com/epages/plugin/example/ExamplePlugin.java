package com.epages.plugin.example;

import com.epages.plugin.AbstractPlugin;
import com.epages.plugin.Feature;

/**
 * The example's own plugin, listed in META-INF/services/com.epages.plugin.Plugin.
 */
@Feature("Example")
public final class ExamplePlugin extends AbstractPlugin {

    /** Stands for a JAX-RS resource class. */
    public static final class HelloResource {
    }

    @Override
    protected void configure() {
        bindToJaxRs(HelloResource.class);
        bindToDefaultConfig("example.ini");
    }
}
