package com.renrevik.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.renrevik.exception.LoggableException;

public class ConfigTest {

    /** The caller's part: a concrete configuration class. */
    static class AppConfig extends SystemConfig {
        AppConfig(String file, boolean isResource) {
            init(file, isResource);
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void systemConfigFromFileAndReload() throws Exception {
        File f = tmp.newFile("app.properties");
        Files.write(f.toPath(), "a=1\nb=two\n".getBytes());
        AppConfig config = new AppConfig(f.getPath(), false);
        assertEquals("1", config.get("a"));
        assertEquals("two", config.get("b", "dflt"));
        assertEquals("dflt", config.get("c", "dflt"));
        assertNull(config.get("c"));

        Files.write(f.toPath(), "c=3\n".getBytes());
        config.reload();
        assertEquals("3", config.get("c"));
        assertNull(config.get("a"));
    }

    @Test
    public void systemConfigFromResource() {
        assertEquals("renrevik", new AppConfig("renrevik-test.properties", true).get("name"));
        assertEquals("", new AppConfig("/renrevik-test.properties", true).get("empty", "dflt"));
    }

    @Test(expected = LoggableException.class)
    public void systemConfigMissingFileThrows() {
        new AppConfig(new File(tmp.getRoot(), "missing.properties").getPath(), false);
    }

    @Test(expected = LoggableException.class)
    public void systemConfigMissingResourceThrows() {
        new AppConfig("missing.properties", true);
    }

    @Test
    public void configFileFindsClasspathResource() throws Exception {
        ConfigFile file = new ConfigFile("renrevik-test.properties");
        assertTrue(file.exists());
        assertTrue(file.string().startsWith("name=renrevik"));
        assertTrue(file.file().isFile());
        assertEquals(file.url(), getClass().getResource("/renrevik-test.properties"));
    }

    @Test(expected = FileNotFoundException.class)
    public void configFileMissingThrows() throws Exception {
        new ConfigFile("missing.properties");
    }
}
