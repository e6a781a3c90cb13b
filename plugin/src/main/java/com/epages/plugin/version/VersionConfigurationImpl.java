/*
 * Answers each version query by looking up the matching key from Version in the injected Commons
 * Configuration and returning its string value unchanged.
 */
package com.epages.plugin.version;

import javax.inject.Inject;

import org.apache.commons.configuration.Configuration;

/**
 * Reads the build version information from the injected configuration.
 * 
 */
final class VersionConfigurationImpl implements VersionConfiguration {

    private final Configuration config;

    /**
     * Guice supplies the Configuration through this constructor; the class is package-private, so
     * other code reaches it through the VersionConfiguration binding in VersionPlugin.
     */
    @Inject
    public VersionConfigurationImpl(final Configuration config) {
        this.config = config;
    }

    @Override
    public String getCurrentVersion() {
        return config.getString(Version.CURRENT_VERSION_KEY);
    }

    @Override
    public String getBuildNumber() {
        return config.getString(Version.BUILD_NUMBER_KEY);
    }

    @Override
    public String getBuildRevision() {
        return config.getString(Version.REVISION_KEY);
    }

    @Override
    public String getBuildTimestamp() {
        return config.getString(Version.TIMESTAMP_KEY);
    }

}
