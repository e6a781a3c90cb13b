package com.epages.plugin.ext;

import java.net.URL;
import java.net.URLClassLoader;

/**
 * A system class loader that PluginJarFinder.setSystemClassLoader can add plugin jars to, since
 * the JDK's own is no URLClassLoader from Java 9 on. A host starts the JVM with
 * --add-opens java.base/java.net=ALL-UNNAMED -Djava.system.class.loader=com.epages.plugin.ext.PluginClassLoader
 */
public final class PluginClassLoader extends URLClassLoader {

    public PluginClassLoader(ClassLoader parent) {
        super(new URL[0], parent);
    }
}
