/*
 * Checks that PostDelegationClassloader searches its own URLs before its parent. A class present
 * in the test-classes directory is defined by the new loader itself, while JDK classes and classes
 * outside its URLs come from the parent. Resources are looked up in the same order with the parent
 * as fallback, and an unknown class name ends in ClassNotFoundException.
 */
package com.renrevik.util.classloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.net.URL;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PostDelegationClassloaderTest {

    public static class Probe {
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void ownUrlsFirstThenParent() throws Exception {
        // This is the directory Probe was compiled into, so the loader's own URL holds a second
        // copy of Probe.
        URL testClasses = Probe.class.getProtectionDomain().getCodeSource().getLocation();
        ClassLoader parent = getClass().getClassLoader();
        PostDelegationClassloader loader = new PostDelegationClassloader(new URL[] {testClasses}, parent);

        Class<?> own = loader.loadClass(Probe.class.getName());
        // Defined by the new loader even though the parent can load Probe too, which shows that
        // own URLs are tried first.
        assertSame(loader, own.getClassLoader());
        // A second load returns the same Class, so the class is not defined twice.
        assertSame(own, loader.loadClass(Probe.class.getName()));
        assertSame(String.class, loader.loadClass("java.lang.String"));
        // This class is not in the test-classes directory, so it must come from the parent as the
        // same Class object.
        assertSame(PostDelegationClassloader.class, loader.loadClass(PostDelegationClassloader.class.getName()));
        // The copy in the test-classes directory is expected to win over any other copy the parent
        // could find.
        assertEquals(new File(new File(testClasses.toURI()), "renrevik-test.properties").toURI().toURL(),
                loader.getResource("renrevik-test.properties"));
    }

    @Test
    public void resourceOnlyInParentIsFound() throws Exception {
        PostDelegationClassloader loader = new PostDelegationClassloader(
                new URL[] {tmp.getRoot().toURI().toURL()}, getClass().getClassLoader());
        assertNotNull(loader.getResource("renrevik-test.properties"));
    }

    @Test(expected = ClassNotFoundException.class)
    public void missingClassThrows() throws Exception {
        PostDelegationClassloader loader = new PostDelegationClassloader(new URL[0], getClass().getClassLoader());
        loader.setDebugMode(true);
        loader.loadClass("no.such.Clazz");
    }
}
