package com.epages.plugin.version;

/**
 * Global version and platform configuration
 * 
 */
public interface VersionConfiguration {

    /**
     * Read-only view of the build properties keyed in Version.
     */
    String getCurrentVersion();

    String getBuildNumber();

    String getBuildTimestamp();

    String getBuildRevision();

}
