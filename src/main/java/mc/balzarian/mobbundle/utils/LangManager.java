/*
 * Loads lang.yml from the plugin data folder, adds default keys for the mob-name template and
 * per-entity display names, saves the file, and caches the resolved values in static fields.
 * initialize must run before either mob_name method, since it creates the configuration that
 * update reads. update can be called again later to rebuild the cache from the already loaded
 * configuration. The mob_name methods fill the "%count%" and "%type%" placeholders of the cached
 * template, and fall back to the enum constant name when an entity type has no display name.
 */
package mc.balzarian.mobbundle.utils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import mc.balzarian.mobbundle.Main;

import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;

public final class LangManager
{
	/**
	 * Parsed language configuration; stays null until loadLang runs, so update and the lookups
	 * depend on initialize having been called.
	 */
	private static FileConfiguration lang;

	private static File langFile;

	/**
	 * Template with '&' color codes already translated; by default it is "%count%x %type%".
	 */
	private static String mob_name;

	/**
	 * Display names keyed by entity type, filled only from keys under Entity.Name that are valid
	 * constants on the running server.
	 */
	private static final Map<EntityType, String> NAMES = new HashMap<>();

	public static void initialize()
	{
		loadLang();

		update();
	}

	/**
	 * Any exception ends the update early, so fields keep whatever values were set before that
	 * point.
	 */
	public static void update()
	{
		try
		{
			mob_name = getTranslatedString("Mob.Name.Main");

			ConfigurationSection section = lang.getConfigurationSection("Entity.Name");
			if (section != null)
			{
				// The map is cleared only when the section exists, so a config without Entity.Name
				// keeps the previously cached names.
				NAMES.clear();

				for (String path : section.getKeys(false))
				{
					// Keys naming no constant on this server are skipped, because
					// EntityType.valueOf would throw for them.
					if (!Utils.isEntityType(path)) continue;

					NAMES.put(EntityType.valueOf(path), lang.getString("Entity.Name." + path));
				}
			}
		}
		catch (Exception e) {}
	}

	public static String mob_name(EntityType type, int count)
	{
		// With the default template, type COW and count 3 give "3x Cow". Count is replaced first,
		// so a display name that itself contains "%count%" stays unchanged.
		return mob_name.replace("%count%", count + "").replace("%type%", entity_name(type));
	}

	/**
	 * Same substitution as above, but the caller supplies the name and no lookup in the map is
	 * done.
	 */
	public static String mob_name(int count, String name)
	{
		return mob_name.replace("%count%", count + "").replace("%type%", name);
	}

	private static String entity_name(EntityType type)
	{
		// Types with no configured name show their raw constant name, in upper case with
		// underscores.
		return NAMES.getOrDefault(type, type.name());
	}

	/**
	 * Creates the folder and file if needed, loads them, merges in the defaults and writes them
	 * back, so new default keys appear in the file while values the user already set are kept.
	 */
	private static void loadLang()
	{
		langFile = new File(Main.plugin.getDataFolder(), "lang.yml");

		if (!langFile.getParentFile().exists())
			langFile.getParentFile().mkdirs();

		if (langFile.exists())
			lang = YamlConfiguration.loadConfiguration(langFile);

		try
		{
			// createNewFile leaves an existing file untouched and just returns false.
			langFile.createNewFile();
		}
		catch (IOException e) {}

		lang = YamlConfiguration.loadConfiguration(langFile);

		setDefaults();
		saveLang();
	}

	private static void setDefaults()
	{
		lang.addDefault("Mob.Name.Main", "%count%x %type%");
		addDefaultEntities();

		// With copyDefaults on, saving writes default values for every key the file lacks.
		lang.options().copyDefaults(true);
	}
	/**
	 * Some of these names exist only on certain server versions; addDefaultEntity skips those that
	 * are absent.
	 */
	private static void addDefaultEntities()
	{
		addDefaultEntity("ARMOR_STAND", "Armor Stand");
			addDefaultEntity("BAT","Bat");
			addDefaultEntity("BEE","Bee");
			addDefaultEntity("BLAZE","Blaze");
			addDefaultEntity("CAT","Cat");
			addDefaultEntity("CAVE_SPIDER","Cave Spider");
			addDefaultEntity("CHICKEN","Chicken");
			addDefaultEntity("COD","Cod");
			addDefaultEntity("COW","Cow");
			addDefaultEntity("CREEPER","Creeper");
			addDefaultEntity("DOLPHIN","Dolphin");
			addDefaultEntity("DONKEY","Donkey");
			addDefaultEntity("DROWNED","Drowned");
			addDefaultEntity("ELDER_GUARDIAN","Elder Guardian");
			addDefaultEntity("ENDER_DRAGON","Ender Dragon");
			addDefaultEntity("ENDERMAN","Enderman");
			addDefaultEntity("ENDERMITE","Endermite");
			addDefaultEntity("EVOKER","Evoker");
			addDefaultEntity("FOX","Fox");
			addDefaultEntity("GHAST","Ghast");
			addDefaultEntity("GIANT","Giant");
			addDefaultEntity("GUARDIAN","Guardian");
			addDefaultEntity("HOGLIN","Hoglin");
			addDefaultEntity("HORSE","Horse");
			addDefaultEntity("HUSK","Husk");
			addDefaultEntity("ILLUSIONER","Illusioner");
			addDefaultEntity("IRON_GOLEM","Iron Golem");
			addDefaultEntity("LLAMA","Llama");
			addDefaultEntity("MAGMA_CUBE","Magma Cube");
			addDefaultEntity("MULE","Mule");
			addDefaultEntity("MUSHROOM_COW","Mushroom Cow");
			addDefaultEntity("OCELOT","Ocelot");
			addDefaultEntity("PANDA","Panda");
			addDefaultEntity("PARROT","Parrot");
			addDefaultEntity("PHANTOM","Phantom");
			addDefaultEntity("PIG","Pig");
			addDefaultEntity("PIG_ZOMBIE","Pig Zombie");
			addDefaultEntity("PIGLIN","Piglin");
			addDefaultEntity("POLAR_BEAR","Polar Bear");
			addDefaultEntity("PUFFERFISH","Pufferfish");
			addDefaultEntity("RABBIT","Rabbit");
			addDefaultEntity("RAVAGER","Ravager");
			addDefaultEntity("SALMON","Salmon");
			addDefaultEntity("SHEEP","Sheep");
			addDefaultEntity("SHULKER","Shulker");
			addDefaultEntity("SILVERFISH","Silverfish");
			addDefaultEntity("SKELETON","Skeleton");
			addDefaultEntity("SKELETON_HORSE","Skeleton Horse");
			addDefaultEntity("SLIME","Slime");
			addDefaultEntity("SNOWMAN","Snowman");
			addDefaultEntity("SPIDER","Spider");
			addDefaultEntity("SQUID","Squid");
			addDefaultEntity("STRAY","Stray");
			addDefaultEntity("STRIDER","Strider");
			addDefaultEntity("TRADER_LLAMA","Trader Llama");
			addDefaultEntity("TROPICAL_FISH","Tropical Fish");
			addDefaultEntity("TURTLE","Turtle");
			addDefaultEntity("VEX","Vex");
			addDefaultEntity("VILLAGER","Villager");
			addDefaultEntity("VINDICATOR","Vindicator");
			addDefaultEntity("WANDERING_TRADER","Wandering Trader");
			addDefaultEntity("WITCH","Witch");
			addDefaultEntity("WITHER","Wither");
			addDefaultEntity("WITHER_SKELETON","Wither Skeleton");
			addDefaultEntity("WOLF","Wolf");
			addDefaultEntity("ZOGLIN","Zoglin");
			addDefaultEntity("ZOMBIE","Zombie");
			addDefaultEntity("ZOMBIE_HORSE","Zombie Horse");
			addDefaultEntity("ZOMBIE_VILLAGER","Zombie Villager");
			addDefaultEntity("ZOMBIFIED_PIGLIN","Zombified Piglin");
	}

	// Entity types missing from the running server version are skipped
	private static void addDefaultEntity(String entityName, String displayName)
	{
		try
		{
			EntityType type = EntityType.valueOf(entityName);
			if (type == null) return;

			// The key uses type.name(), which is the same form update reads back and passes to
			// EntityType.valueOf.
			lang.addDefault("Entity.Name." + type.name(), displayName);
		}
		catch (Exception e) {}
	}

	private static void saveLang()
	{
		try
		{
			// Save failures are ignored; the in-memory configuration still holds the defaults for
			// this run.
			lang.save(langFile);
		}
		catch (IOException e) {}
	}

	private static String getTranslatedString(String key)
	{
		// '&' codes become chat color codes, so "&a" in the file turns into green text.
		return colorize(lang.getString(key));
	}
	private static String colorize(String text)
	{
		return ChatColor.translateAlternateColorCodes('&', text);
	}
}
