/*
 * Static helpers for parsing strings into entity types, stack types and numbers, building colored
 * chat messages, mapping dye colors to wool items, and running a delayed asynchronous version
 * check. The get methods return a fallback on bad input (null for entity types, ALL for stack
 * types), while the is methods only report whether parsing would succeed.
 */
package mc.balzarian.mobbundle.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.function.Consumer;

import mc.balzarian.mobbundle.Main;
import mc.balzarian.mobbundle.entities.Events;

import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public final class Utils
{
	/**
	 * Short color aliases used when building messages below.
	 */
	private static final ChatColor Y = ChatColor.YELLOW;
	private static final ChatColor R = ChatColor.RED;
	private static final ChatColor G = ChatColor.GOLD;

	public static EntityType getEntityType(String name)
	{
		try
		{
			return EntityType.valueOf(name);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * A null or unknown name makes valueOf throw, and that is caught here so callers receive ALL
	 * rather than null.
	 */
	public static Events.StackType getStackType(String name)
	{
		try
		{
			return Events.StackType.valueOf(name);
		}
		catch (Exception e)
		{
			return Events.StackType.ALL;
		}
	}

	/**
	 * For command "mb", prefix "set" and args "a", "b" the result reads "Usage: /mb set [a/b]",
	 * with the brackets and slash in red and the options in gold. With no args it ends in "[]".
	 */
	public static String help(Command c, String prefix, String... args)
	{
		StringBuilder sb = new StringBuilder();

		sb.append(ChatColor.GRAY + "Usage: " + Y + "/" + c.getName() + " " + (prefix == null ? "" : prefix + " "));

		sb.append(R + "[");
		for (int i = 0; i < args.length; i++)
		{
			// A slash is added before every option except the first, so separators fall only
			// between options.
			if (i == 0)
			{}
			else
				sb.append(R + "/");

			sb.append(G + args[i]);
		}
		sb.append(R + "]");

		return sb.toString();
	}

	public static void warning(Player player, String s)
	{
		player.sendMessage(ChatColor.DARK_RED + "{!} " + G + s);
	}

	public static void info(Player player, String s)
	{
		player.sendMessage(ChatColor.AQUA + "{!} " + Y + s);
	}

	/**
	 * Each of the sixteen dye colors listed maps to its wool material. Any other value, including
	 * null, returns null, so callers must check the result.
	 */
	public static ItemStack wool(DyeColor color, int amount)
	{
		Material m = null;

		if (color == DyeColor.BLACK)
			m = Material.BLACK_WOOL;
		else if (color == DyeColor.BLUE)
			m = Material.BLUE_WOOL;
		else if (color == DyeColor.BROWN)
			m = Material.BROWN_WOOL;
		else if (color == DyeColor.CYAN)
			m = Material.CYAN_WOOL;
		else if (color == DyeColor.GRAY)
			m = Material.GRAY_WOOL;
		else if (color == DyeColor.GREEN)
			m = Material.GREEN_WOOL;
		else if (color == DyeColor.LIGHT_BLUE)
			m = Material.LIGHT_BLUE_WOOL;
		else if (color == DyeColor.LIGHT_GRAY)
			m = Material.LIGHT_GRAY_WOOL;
		else if (color == DyeColor.LIME)
			m = Material.LIME_WOOL;
		else if (color == DyeColor.MAGENTA)
			m = Material.MAGENTA_WOOL;
		else if (color == DyeColor.ORANGE)
			m = Material.ORANGE_WOOL;
		else if (color == DyeColor.PINK)
			m = Material.PINK_WOOL;
		else if (color == DyeColor.PURPLE)
			m = Material.PURPLE_WOOL;
		else if (color == DyeColor.RED)
			m = Material.RED_WOOL;
		else if (color == DyeColor.WHITE)
			m = Material.WHITE_WOOL;
		else if (color == DyeColor.YELLOW)
			m = Material.YELLOW_WOOL;

		if (m == null) return null;

		ItemStack item = new ItemStack(m);
		// The amount is passed through unchecked.
		item.setAmount(amount);

		return item;
	}

	public static boolean isEntityType(String s)
	{
		try
		{
			// valueOf is case-sensitive, so "COW" is accepted and "cow" is not. Null input throws,
			// is caught, and gives false.
			EntityType.valueOf(s);
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	public static boolean isStackType(String s)
	{
		try
		{
			Events.StackType.valueOf(s);
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	public static boolean isInteger(String s)
	{
		try
		{
			// Values outside the int range, such as "3000000000", also return false.
			Integer.parseInt(s);
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	public static boolean isDouble(String s)
	{
		try
		{
			// parseDouble also accepts forms such as "1e3", "NaN" and text with surrounding
			// whitespace.
			Double.parseDouble(s);
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	// Fetches the latest published version of the given Spigot resource and passes it to the action
	public static void check(int id, Consumer<String> action)
	{
		// Runs 50 ticks later off the main thread, so the action is also called on that background
		// thread and must not use server APIs that need the main thread.
		new BukkitRunnable()
		{
			public void run()
			{

				try (InputStream is = new URL("https://api.spigotmc.org/legacy/update.php?resource=" + id).openStream();
						Scanner sc = new Scanner(is))
				{
					// Only the first whitespace-separated token is passed on. An empty response or
					// an IO failure means the action is never called.
					if(sc.hasNext())
						action.accept(sc.next());

				}
				catch (IOException e) {}
			}
		}.runTaskLaterAsynchronously(Main.plugin, 50);
	}
}
