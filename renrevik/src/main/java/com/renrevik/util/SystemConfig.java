package com.renrevik.util;

import com.renrevik.exception.LoggableException;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Abstract utility class providing access to properties.  System and
 * application configuration classes leverage this for common functionality.
 * 
 *
 */
public abstract class SystemConfig {
    
    private String propertiesFilename;
    private boolean isResource;
    /**
     * A TreeMap keeps keys sorted. A null key passed to get throws NullPointerException.
     */
    private TreeMap properties = new TreeMap();
    
    /**
     * Concrete classes should call on construction. 
     * 
     * @param propertiesFilename name of the property file
     * @param isResource if true, propertiesFilename refers to a system resource
     * @throws LoggableException
     */
    public void init(String propertiesFilename, boolean isResource) throws LoggableException {
        // Must run before get. Until then the map is empty and get returns null.
        this.propertiesFilename = propertiesFilename;
        this.isResource = isResource;
        load();
    }
    
    /**
     * Get a specific property.
     * 
     * @param key the property key
     * @return the property value
     */
    public String get(String key) {
        return (String)properties.get(key);
    }
    
    /**
     * Get a specific property
     * 
     * @param key the property key
     * @param defaultValue a value to use if key is not defined
     * @return the property value, or defaultValue if key is not set
     */
    public String get(String key, String defaultValue) {
        String property = (String)properties.get(key);
        if (property == null) {
            property = defaultValue;
        }
        return property;
    }
    
    /**
     * Reload properties from the effective properties file.
     * 
     * @throws LoggableException
     */
    public void reload() throws LoggableException {
        load();
    }
    
    /**
     * Private method for reloading from the effective properties file.
     * 
     * @throws LoggableException
     */
    private void load() throws LoggableException {
        InputStream in = null;
        try {
        	// Cleared first so keys removed from the file disappear on reload. If reading fails,
        	// the map is left empty.
        	properties.clear();
            Properties props = new Properties();
            if (isResource) {
                // A leading '/' makes the lookup start at the classpath root rather than the
                // subclass's package. A missing resource yields a null URL, and the failure is
                // wrapped below.
                URL url = getClass().getResource(propertiesFilename.startsWith("/") ? propertiesFilename:"/"+propertiesFilename);
                in = url.openStream();
                props.load(in);
            } else {
                in = new FileInputStream(propertiesFilename);
                props.load(in);
            }
            // propertyNames includes any defaults, so all of them are copied as plain Strings.
            for (Enumeration lEnum = props.propertyNames(); lEnum.hasMoreElements();) {
                String key = (String)lEnum.nextElement();
                properties.put(key, props.getProperty(key));            
            }
        } catch (Exception e) {
            // Every failure, whether missing file, I/O or parse, is logged and rethrown as a
            // LoggableException.
            LoggableException le = new LoggableException(e);
            le.log();
            throw le;
        } finally {
            FileUtils.close(in);
        }
    }
}
