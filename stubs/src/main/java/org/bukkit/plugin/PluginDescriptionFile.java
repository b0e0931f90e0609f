// Stands in for Bukkit's PluginDescriptionFile: what a plug-in's plugin.yml says of it
package org.bukkit.plugin;

import org.bukkit.configuration.file.YamlConfiguration;

public final class PluginDescriptionFile {

    private final YamlConfiguration yml;

    public PluginDescriptionFile(YamlConfiguration yml) {
        this.yml = yml;
    }

    public String getName() { return yml.getString("name"); }

    public String getVersion() { return yml.getString("version"); }

    public String getMain() { return yml.getString("main"); }
}
