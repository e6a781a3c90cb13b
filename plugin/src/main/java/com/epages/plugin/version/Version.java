/*
 * Holds the configuration key names under which build version, build number, timestamp and
 * revision are looked up.
 */
package com.epages.plugin.version;

public class Version {

    public static final String CURRENT_VERSION_KEY = "build.version";
    public static final String BUILD_NUMBER_KEY = "build.number";
    public static final String TIMESTAMP_KEY = "build.timestamp";
    public static final String REVISION_KEY = "build.revision";
}
