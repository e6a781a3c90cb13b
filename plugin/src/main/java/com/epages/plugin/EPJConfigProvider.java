/*
 * Supplies a Configuration parsed as an INI file from a classpath resource whose name is fixed at
 * construction. Each get() call looks up and parses the resource again, and
 * AbstractPlugin.bindToDefaultConfig registers instances of this class as providers.
 */
package com.epages.plugin;

import java.net.URL;

import javax.inject.Provider;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.HierarchicalINIConfiguration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class EPJConfigProvider implements Provider<Configuration> {

    private static final Logger log = LoggerFactory.getLogger(EPJConfigProvider.class);

    private final String filePath;

    /**
     * Reads configuration from file
     * 
     * @param filePath
     *            to the configuration
     */
    public EPJConfigProvider(String filePath) {
        super();
        this.filePath = filePath;
    }

    @SuppressWarnings("boxing")
    private Configuration getConfig(String name) {
        // The name is resolved against the calling thread's context class loader, so the file must
        // be visible to that loader.
        URL resource = Thread.currentThread().getContextClassLoader().getResource(name);
        HierarchicalINIConfiguration configuration = null;
        try {
            configuration = new HierarchicalINIConfiguration(resource);
            log.info("loaded configuration file {}", resource.getFile());
        } catch (ConfigurationException e) {
            // Parse failures become an unchecked IllegalStateException naming the resource, which
            // lets get() keep the Provider signature without checked exceptions.
            throw new IllegalStateException("cannot load configuration file " + name, e);
        }
        return configuration;
    }

    @Override
    public Configuration get() {
        return getConfig(filePath);
    }
}
