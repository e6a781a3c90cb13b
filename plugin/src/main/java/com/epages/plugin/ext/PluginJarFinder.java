/*
 * Locates plugin jar files and appends them to the system class loader at runtime. find() walks
 * the plugin folder recursively, collecting URLs of files ending in .jar, and
 * setSystemClassLoader() passes each URL to the loader's addURL method through reflection. A
 * missing folder and loading failures are logged as warnings rather than thrown.
 */
package com.epages.plugin.ext;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PluginJarFinder {

    private static final Logger log = LoggerFactory.getLogger(PluginJarFinder.class);
    
    /**
     * The folder comes from the com.epages.plugin.folder system property, defaulting to plugins
     * relative to the working directory, and is read once per instance.
     */
    private final Path path = Paths.get(System.getProperty("com.epages.plugin.folder", "plugins"));

    private static List<URL> findInDirectory(Path dir) throws IOException {
        log.debug("searching plugins in {}", dir);
        List<URL> paths = new ArrayList<>();
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dir)) {
            for (Path file : files) {
                if (file.toFile().isDirectory()) {
                    paths.addAll(findInDirectory(file));
                } else if (file.getFileName().toString().toLowerCase().endsWith(".jar")) {
                    log.info("Found {} in plugin folder {}", file.getFileName(), dir.toAbsolutePath());
                    paths.add(file.toUri().toURL());
                }
            }
        }
        return paths;
    }
    
    public Object[] find() {
        try {
            return findInDirectory(path).toArray();
        } catch (NoSuchFileException e) {
            log.warn("Cannot open plugin directory: ./{} ({})", e.getMessage(), e.getClass().getCanonicalName());
        } catch (IOException e) {
            log.warn("Cannot open plugin directory", e);
        }
        // A missing or unreadable folder yields an empty array, so setSystemClassLoader then adds
        // nothing.
        return new URL[0];
    }
    
    public void setSystemClassLoader() {
        Object[] pluginJars = find();
        if (pluginJars.length > 0) {
            try {
                // From Java 9 on this cast fails unless the JVM was started with PluginClassLoader.
                URLClassLoader classLoader = (URLClassLoader) ClassLoader.getSystemClassLoader();
                // addURL is protected on URLClassLoader, so it is looked up reflectively and made
                // accessible before it can be called.
                Method method = URLClassLoader.class.getDeclaredMethod("addURL", URL.class);
                method.setAccessible(true);                
                // addURL takes a single URL, so each one is added separately
                for (Object pluginJar : pluginJars) {
                    method.invoke(classLoader, pluginJar);
                }
            } catch (Exception e) {
                log.warn("cannot load from plugins directories", e);
            }
        }
    }
}
