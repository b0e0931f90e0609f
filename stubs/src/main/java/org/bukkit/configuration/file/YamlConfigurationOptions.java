// Stands in for Bukkit's YamlConfigurationOptions: whether saving copies the defaults in, and the header it writes
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {

    boolean copyDefaults;
    String header;

    public YamlConfigurationOptions copyDefaults(boolean value) {
        copyDefaults = value;
        return this;
    }

    public YamlConfigurationOptions header(String value) {
        header = value;
        return this;
    }
}
