// Stands in for Bukkit's YamlConfiguration: a configuration read from YAML through SnakeYAML
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    // A file that is not there yet loads as an empty configuration, as on a server
    public static YamlConfiguration loadConfiguration(File file) {
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return loadConfiguration(reader);
        } catch (IOException e) {
            return new YamlConfiguration();
        }
    }

    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        // Bad YAML throws here; Bukkit logs it, returns empty.
        Object values = new Yaml().load(reader);
        if (values instanceof Map) config.map.putAll((Map<String, Object>) values);
        return config;
    }
}
