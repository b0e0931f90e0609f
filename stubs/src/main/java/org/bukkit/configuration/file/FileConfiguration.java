// Stands in for Bukkit's FileConfiguration: a configuration with defaults for the paths it lacks, saved as YAML
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {

    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private final YamlConfigurationOptions options = new YamlConfigurationOptions();

    public FileConfiguration() {
        super(new LinkedHashMap<String, Object>());
    }

    @Override
    public Object get(String path) {
        Object value = super.get(path);
        // Defaults match only on the whole path string, so asking for a parent such as "Stacking"
        // finds no default here, unlike Bukkit's defaults section.
        return value == null ? defaults.get(path) : value;
    }

    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    public YamlConfigurationOptions options() { return options; }

    public void save(File file) throws IOException {
        for (Map.Entry<String, Object> d : defaults.entrySet()) {
            if (options.copyDefaults && super.get(d.getKey()) == null) set(d.getKey(), d.getValue());
        }
        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        String text = map.isEmpty() ? "" : new Yaml(dumper).dump(map);
        if (options.header != null) text = "# " + options.header.replace("\n", "\n# ") + "\n" + text;
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
