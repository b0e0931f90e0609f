// Stands in for Bukkit's Plugin: what the server and bStats ask of a plug-in
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

public interface Plugin {

    File getDataFolder();

    PluginDescriptionFile getDescription();

    Logger getLogger();
}
