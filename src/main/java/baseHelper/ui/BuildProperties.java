/*
 * Loads the system partition's build.prop file into a Properties object once, when the object is
 * constructed. All read access then goes straight to that object, one delegating method per
 * operation. Construction throws IOException if the file cannot be opened or read, so any caller
 * of the constructor or newInstance must handle that before using a lookup.
 */
package baseHelper.ui;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class BuildProperties {

    /**
     * Public and mutable, so changes made through this field are seen by every delegating method
     * below.
     */
    public final Properties properties;

    public BuildProperties() throws IOException {
        properties = new Properties();
        // Throws IOException if the file is missing or unreadable. The opened stream is closed
        // once loading ends.
        final FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
        try {
            properties.load(in);
        } finally {
            in.close();
        }
    }

    public boolean containsKey(final Object key) {
        return properties.containsKey(key);
    }

    public boolean containsValue(final Object value) {
        return properties.containsValue(value);
    }

    public Set<Map.Entry<Object, Object>> entrySet() {
        return properties.entrySet();
    }

    public String getProperty(final String name) {
        return properties.getProperty(name);
    }

    /**
     * Returns defaultValue when the key is absent; as with any Properties lookup, a stored value
     * that is not a String also counts as absent.
     */
    public String getProperty(final String name, final String defaultValue) {
        return properties.getProperty(name, defaultValue);
    }

    public boolean isEmpty() {
        return properties.isEmpty();
    }

    public Enumeration<Object> keys() {
        return properties.keys();
    }

    public Set<Object> keySet() {
        return properties.keySet();
    }

    public int size() {
        return properties.size();
    }

    public Collection<Object> values() {
        return properties.values();
    }

    public static BuildProperties newInstance() throws IOException {
        return new BuildProperties();
    }
}
