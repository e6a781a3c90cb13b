/*
 * Tests PluginJarFinder against jar files made in a temporary folder. It covers which files find
 * returns, the empty result for a missing folder, and whether setSystemClassLoader makes a jar's
 * entries visible through the system class loader. The finder takes its folder from the
 * com.epages.plugin.folder system property when it is built, so each test sets the property only
 * around the constructor.
 */
package com.epages.plugin.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assume.assumeFalse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PluginJarFinderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static PluginJarFinder finderOf(File dir) {
        // The property is cleared in finally, so it does not leak into other tests even if the
        // constructor throws.
        System.setProperty("com.epages.plugin.folder", dir.getPath());
        try {
            return new PluginJarFinder();
        } finally {
            System.clearProperty("com.epages.plugin.folder");
        }
    }

    @Test
    public void findListsJarsInSubfoldersIgnoringCase() throws IOException {
        File jar = new File(folder.newFolder("sub"), "a.jar");
        jar.createNewFile();
        File upperCaseJar = folder.newFile("B.JAR");
        folder.newFile("notes.txt");

        // Expects the jar in the subfolder and B.JAR, matched by its upper-case suffix, but not
        // notes.txt. Sets make the order of the results irrelevant.
        assertEquals(new HashSet<>(Arrays.asList(jar.toPath().toUri().toURL(), upperCaseJar.toPath().toUri().toURL())),
                new HashSet<>(Arrays.asList(finderOf(folder.getRoot()).find())));
    }

    @Test
    public void findGivesEmptyArrayForMissingFolder() {
        assertEquals(0, finderOf(new File(folder.getRoot(), "missing")).find().length);
    }

    @Test
    public void setSystemClassLoaderAddsJars() throws IOException {
        String name = "plugin-jar-finder-test.txt";
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(folder.newFile("resource.jar")))) {
            out.putNextEntry(new JarEntry(name));
        }
        // Checks that the entry is not yet visible, so the later assertion proves the jar was
        // added.
        assertNull(ClassLoader.getSystemClassLoader().getResource(name));

        finderOf(folder.getRoot()).setSystemClassLoader();

        assertNotNull(ClassLoader.getSystemClassLoader().getResource(name));
    }

    /** Runs in the surefire execution "jdk-class-loader", where the JVM keeps its own class loader. */
    @Test
    public void setSystemClassLoaderRunsOnWithJdkClassLoader() throws IOException {
        // Skipped where the system loader is a URLClassLoader. With the JDK's loader the call only
        // has to return without throwing.
        assumeFalse(ClassLoader.getSystemClassLoader() instanceof URLClassLoader);
        folder.newFile("plugin.jar");

        finderOf(folder.getRoot()).setSystemClassLoader();
    }
}
