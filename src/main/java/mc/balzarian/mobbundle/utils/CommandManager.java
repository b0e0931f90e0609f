/*
 * Runs the subcommands of the mobbundle command for players and supplies their tab completions.
 * onCommand walks the argument array one word at a time through nested if-else chains. At each
 * step it either sends a help line built by Utils.help, sends a warning, or writes a setting
 * through a ConfigManager setter and confirms it with Utils.info. onTabComplete follows the same
 * tree: it picks a complete* helper from the argument count and the earlier words, and each helper
 * narrows its candidates with reduce. The only state the methods share is ConfigManager's static
 * setters, its IGNORE collection and the MOBBUNDLE handle.
 */
package mc.balzarian.mobbundle.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import mc.balzarian.mobbundle.entities.ConfigManager;
import mc.balzarian.mobbundle.entities.Events;
import mc.balzarian.mobbundle.entities.SpawningManager;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

/**
 * Has only static members, so it is used without creating instances.
 */
public final class CommandManager {
	/**
	 * Resolved once, when the class loads, so the plugin's command must already be registered by
	 * then; if this is null, no Command equals it and both entry points do nothing.
	 */
	private static final Command MOBBUNDLE = Bukkit.getPluginCommand("mobbundle");
	
	/**
	 * Non-player senders and commands other than mobbundle are ignored without a reply. Every
	 * outcome reaches the player as a message, because the method returns nothing.
	 */
	public static void onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (!(sender instanceof Player)) return;
		Player player = (Player) sender;
		if (command.equals(MOBBUNDLE)) {
			// Top-level help listing the six subcommands; it is also sent when the first word
			// matches none of them.
			String help = Utils.help(command, null, 
					"timer", "radius", "stacking", "name", "ignore", "update");
			if (args.length < 1) {
				player.sendMessage(help);
			} else if (args[0].equalsIgnoreCase("timer")) {
				// help2 is reassigned as the path gets deeper, so a bad or missing word always
				// shows the help for the deepest level reached.
				String help2 = Utils.help(command, "timer", "toggle", "time");
				if (args.length < 2) {
					player.sendMessage(help2);
				} else if (args[1].equalsIgnoreCase("toggle")) {
					help2 = Utils.help(command, "timer toggle", "true", "false");
					if (args.length < 3) {
						player.sendMessage(help2);
					} else if (!(args[2].equalsIgnoreCase("true") || args[2].equalsIgnoreCase("false"))) {
						player.sendMessage(help2);
					} else {
						// parseBoolean ignores case, so the uppercase TRUE still parses to true;
						// the confirmation echoes the uppercase word, while the other toggles echo
						// lowercase.
						String s = args[2].toUpperCase();
						ConfigManager.setTimerToggle(Boolean.parseBoolean(s));
						Utils.info(player, "Timer toggled to " + s);
					}
				} else if (args[1].equalsIgnoreCase("time")) {
					help2 = Utils.help(command, "timer time", "*ticks");
					if (args.length < 3) {
						player.sendMessage(help2);
					} else {
						String s = args[2];
						// The isInteger check runs before parseInt, so non-numeric text gets help
						// instead of a NumberFormatException.
						if (!Utils.isInteger(s)) {
							player.sendMessage(help2);
						} else {
							int i = Integer.parseInt(s);
							// 20 ticks is the lowest accepted time: 19 gets a warning and nothing
							// is stored, while 20 is saved.
							if (i < 20) {
								Utils.warning(player, "Time cannot be less then 20 ticks!");
							} else {
								ConfigManager.setTimerTime(i);
								Utils.info(player, "Timer time set to " + i);
							}
						}
					}
				} else {
					player.sendMessage(help2);
				}
			} else if (args[0].equalsIgnoreCase("radius")) {
				String help2 = Utils.help(command, "radius", "*value");
				if (args.length < 2) {
					player.sendMessage(help2);
				} else {
					String s = args[1];
					if (!Utils.isInteger(s)) {
						player.sendMessage(help2);
					} else {
						int i = Integer.parseInt(s);
						// The accepted radius is 1 to 128 inclusive; 0 or any negative number gets
						// the first warning and 129 gets the second.
						if (i <= 0) {
							Utils.warning(player, "Radius cannot be less then 1!");
						} else if (i > 128) {
							Utils.warning(player, "Radius cannot be greater then 128!");
						} else {
							ConfigManager.setRadius(i);
							Utils.info(player, "Stacking radius set to " + i);
						}
					}
				}
			} else if (args[0].equalsIgnoreCase("stacking")) {
				String help2 = Utils.help(command, "stacking", "type", "limit", "filter", "damage");
				if (args.length < 2) {
					player.sendMessage(help2);
				} else if (args[1].equalsIgnoreCase("type")) {
					help2 = Utils.help(command, "stacking type", "*type");
					if (args.length < 3) {
						player.sendMessage(help2);
					} else {
						// The type is uppercased before isStackType and valueOf, so spawner is
						// checked as SPAWNER; valueOf runs only after the check has passed.
						String s = args[2].toUpperCase();
						if (!Utils.isStackType(s)) {
							Utils.warning(player, "Invalid stacking type!");
						} else {
							Events.StackType type = Events.StackType.valueOf(s);
							ConfigManager.setStackingType(type);
							Utils.info(player, "Stacking type set to " + type.name());
						}
					}
				} else if (args[1].equalsIgnoreCase("limit")) {
					help2 = Utils.help(command, "stacking limit", "toggle", "amount");
					if (args.length < 3) {
						player.sendMessage(help2);
					} else if (args[2].equalsIgnoreCase("toggle")) {
						help2 = Utils.help(command, "stacking limit toggle", "true", "false");
						if (args.length < 4) {
							player.sendMessage(help2);
						} else if (!(args[3].equalsIgnoreCase("true") || args[3].equalsIgnoreCase("false"))) {
							player.sendMessage(help2);
						} else {
							String s = args[3].toLowerCase();
							ConfigManager.setStackingLimitToggle(Boolean.parseBoolean(s));
							Utils.info(player, "Stacking limit toggled to " + s);
						}
					} else if (args[2].equalsIgnoreCase("amount")) {
						help2 = Utils.help(command, "stacking limit amount", "*value");
						if (args.length < 4) {
							player.sendMessage(help2);
						} else {
							String s = args[3];
							if (!Utils.isInteger(s)) {
								player.sendMessage(help2);
							} else {
								int i = Integer.parseInt(s);
								// Any integer that passes isInteger is stored as entered, with no
								// range check at this level.
								ConfigManager.setStackingLimitAmount(i);
								Utils.info(player, "Stacking limit amount set to " + i);
							}
						}
					} else {
						player.sendMessage(help2);
					}
				} else if (args[1].equalsIgnoreCase("filter")) {
					help2 = Utils.help(command, "stacking filter", 
							"BABY", "TAMED", "LEASHED", "SLIME_SIZE", "SHEEP_COLOR", "CREEPER_CHARGED");
					if (args.length < 3) {
						player.sendMessage(help2);
					} else {
						// setter records which filter was named; if it is still null after the
						// chain, the third word matched no filter and the filter help is shown.
						Consumer<Boolean> setter = null;
						if (args[2].equalsIgnoreCase("BABY")) {
							setter = (b) -> ConfigManager.setStackingFilterBaby(b);
						} else if (args[2].equalsIgnoreCase("TAMED")) {
							setter = (b) -> ConfigManager.setStackingFilterTamed(b);
						} else if (args[2].equalsIgnoreCase("LEASHED")) {
							setter = (b) -> ConfigManager.setStackingFilterLeashed(b);
						} else if (args[2].equalsIgnoreCase("SLIME_SIZE")) {
							setter = (b) -> ConfigManager.setStackingFilterSlimeSize(b);
						} else if (args[2].equalsIgnoreCase("SHEEP_COLOR")) {
							setter = (b) -> ConfigManager.setStackingFilterSheepColor(b);
						} else if (args[2].equalsIgnoreCase("CREEPER_CHARGED")) {
							setter = (b) -> ConfigManager.setStackingFilterCreeperCharged(b);
						}
						if (setter == null) {
							player.sendMessage(help2);
						} else {
							String s = args[2].toUpperCase();
							// The help uses the uppercased filter name, so typing baby gives help
							// for stacking filter BABY.
							help2 = Utils.help(command, "stacking filter " + s, "true", "false");
							if (args.length < 4) {
								player.sendMessage(help2);
							} else if (!(args[3].equalsIgnoreCase("true") || args[3].equalsIgnoreCase("false"))) {
								player.sendMessage(help2);
							} else {
								String b = args[3].toLowerCase();
								setter.accept(Boolean.parseBoolean(b));
								Utils.info(player, "Stacking filter " + s + " toggled to " + b);
							}
						}
					}
				} else if (args[1].equalsIgnoreCase("damage")) {
					help2 = Utils.help(command, "stacking damage", "toggle", "multiplier");
					if (args.length < 3) {
						player.sendMessage(help2);
					} else if (args[2].equalsIgnoreCase("toggle")) {
						help2 = Utils.help(command, "stacking damage toggle", "true", "false");
						if (args.length < 4) {
							player.sendMessage(help2);
						} else if (!(args[3].equalsIgnoreCase("true") || args[3].equalsIgnoreCase("false"))) {
							player.sendMessage(help2);
						} else {
							String s = args[3].toLowerCase();
							ConfigManager.setStackingDamageMultiply(Boolean.parseBoolean(s));
							Utils.info(player, "Stacking damage multiply toggled to " + s);
						}
					} else if (args[2].equalsIgnoreCase("multiplier")) {
						help2 = Utils.help(command, "stacking damage multiplier", "*percent");
						if (args.length < 4) {
							player.sendMessage(help2);
						} else {
							String d = args[3];
							if (!Utils.isDouble(d)) {
								player.sendMessage(help2);
							} else {
								double multiplier = Double.parseDouble(d);
								// Zero and negative percentages are rejected; any positive value
								// is accepted, including values below 1.
								if (multiplier <= 0.0d) {
									Utils.warning(player, "Damage multiplier must be greated then 0!");
								} else {
									// The input is a percent and is stored as a fraction. For
									// example, 150 is stored as 1.5, but the confirmation shows
									// 150.
									ConfigManager.setStackingDamageMultiplier(multiplier * 0.01d);
									Utils.info(player, "Stacking damage multiplier set to " + multiplier);
								}
							}
						}
					} else {
						player.sendMessage(help2);
					}
				} else {
					player.sendMessage(help2);
				}
			} else if (args[0].equalsIgnoreCase("name")) {
				String help2 = Utils.help(command, "name", "toggle", "visible");
				if (args.length < 2) {
					player.sendMessage(help2);
				} else if (args[1].equalsIgnoreCase("toggle")) {
					help2 = Utils.help(command, "name toggle", "true", "false");
					if (args.length < 3) {
						player.sendMessage(help2);
					} else if (!(args[2].equalsIgnoreCase("true") || args[2].equalsIgnoreCase("false"))) {
						player.sendMessage(help2);
					} else {
						String s = args[2].toLowerCase();
						ConfigManager.setNameToggle(Boolean.parseBoolean(s));
						Utils.info(player, "Name toggled to " + s);
					}
				} else if (args[1].equalsIgnoreCase("visible")) {
					help2 = Utils.help(command, "name visible", "true", "false");
					if (args.length < 3) {
						player.sendMessage(help2);
					} else if (!(args[2].equalsIgnoreCase("true") || args[2].equalsIgnoreCase("false"))) {
						player.sendMessage(help2);
					} else {
						String s = args[2].toLowerCase();
						ConfigManager.setNameVisible(Boolean.parseBoolean(s));
						Utils.info(player, "Set name visibility to " + s);
					}
				} else {
					player.sendMessage(help2);
				}
			} else if (args[0].equalsIgnoreCase("ignore")) {
				String help2 = Utils.help(command, "ignore", "add", "remove");
				if (args.length < 2) {
					player.sendMessage(help2);
				} else if (args[1].equalsIgnoreCase("add")) {
					help2 = Utils.help(command, "ignore add", "*type");
					if (args.length < 3) {
						player.sendMessage(help2);
					} else if (Utils.isEntityType(args[2])) {
						EntityType et = EntityType.valueOf(args[2]);
						// A type that is already ignored gets a warning instead, so this command
						// never adds duplicates to IGNORE.
						if (ConfigManager.IGNORE.contains(et)) {
							Utils.warning(player, "This entity is already ignored!");
						} else {
							ConfigManager.addIgnore(et);
							Utils.info(player, "Added " + et.name() + " to ignore list");
						}
					} else {
						player.sendMessage(help2);
					}
				} else if (args[1].equalsIgnoreCase("remove")) {
					help2 = Utils.help(command, "ignore remove", "*type");
					if (args.length < 3) {
						player.sendMessage(help2);
					} else if (Utils.isEntityType(args[2])) {
						EntityType et = EntityType.valueOf(args[2]);
						// Only a type currently in IGNORE can be removed; any other valid type
						// gets a warning.
						if (!ConfigManager.IGNORE.contains(et)) {
							Utils.warning(player, "This entity is not ignored!");
						} else {
							ConfigManager.removeIgnore(et);
							Utils.info(player, "Removed " + et.name() + " from ignore list");
						}
					} else {
						player.sendMessage(help2);
					}
				} else {
					player.sendMessage(help2);
				}
			} else if (args[0].equalsIgnoreCase("update")) {
				// The configuration update runs first and SpawningManager.initialize second, then
				// the player hears a chime at volume 2 and pitch 2.
				ConfigManager.update();
				SpawningManager.initialize();
				player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_CHIME, 2, 2);
				Utils.info(player, "Updating all values!");
			} else {
				player.sendMessage(help);
			}
		}
	}
	
	/**
	 * Each argument count maps to the word being typed. For example, mobbundle stacking li arrives
	 * as two words, which routes to completeStacking with li and returns limit.
	 */
	public static List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
		if (!(sender instanceof Player)) return null;
		// This empty list is returned at positions that have nothing to suggest, such as free-form
		// numbers; it is different from the null returned for non-players and other commands.
		List<String> list = new ArrayList<String>();
		if (command.equals(MOBBUNDLE)) {
			if (args.length < 1) {
				return null;
			} else if (args.length < 2) {
				// Only the first word is being typed, so the root subcommands are offered.
				return completeRoot(args[0]);
			}
			if (args[0].equalsIgnoreCase("timer")) {
				if (args.length < 3) {
					return completeTimer(args[1]);
				} else if (args[1].equalsIgnoreCase("toggle")) {
					if (args.length < 4) {
						return completeBoolean(args[2]);
					} else {
						return list;
					}
				} else {
					return list;
				}
			}
			if (args[0].equalsIgnoreCase("stacking")) {
				if (args.length < 3) {
					return completeStacking(args[1]);
				} else if (args[1].equalsIgnoreCase("type")) {
					if (args.length < 4) {
						return completeStackingType(args[2]);
					} else {
						return list;
					}
				} else if (args[1].equalsIgnoreCase("limit")) {
					if (args.length < 4) {
						return completeStackingLimit(args[2]);
					} else if (args[2].equalsIgnoreCase("toggle")) {
						if (args.length < 5) {
							return completeBoolean(args[3]);
						} else {
							return list;
						}
					} else {
						return list;
					}
				} else if (args[1].equalsIgnoreCase("filter")) {
					// Boolean suggestions appear at the fourth word whatever the third word is;
					// whether it names a real filter is checked only when the command runs.
					if (args.length < 4) {
						return completeStackingFilter(args[2]);
					} else if (args.length < 5) {
						return completeBoolean(args[3]);
					} else {
						return list;
					}
				} else if (args[1].equalsIgnoreCase("damage")) {
					if (args.length < 4) {
						return completeStackingDamage(args[2]);
					} else if (args[2].equalsIgnoreCase("toggle")) {
						// damage multiplier takes a free percentage, so only the toggle branch
						// offers true and false.
						return completeBoolean(args[3]);
					} else {
						return list;
					}
				} else {
					return list;
				}
			}
			if (args[0].equalsIgnoreCase("name")) {
				if (args.length < 3) {
					return completeName(args[1]);
				} else if (args[1].equalsIgnoreCase("toggle")) {
					if (args.length < 4) {
						return completeBoolean(args[2]);
					} else {
						return list;
					}
				} else if (args[1].equalsIgnoreCase("visible")) {
					if (args.length < 4) {
						return completeBoolean(args[2]);
					} else {
						return list;
					}
				} else {
					return list;
				}
			}
			if (args[0].equalsIgnoreCase("ignore")) {
				if (args.length < 3) {
					return completeIgnore(args[1]);
				} else if (args[1].equalsIgnoreCase("add")) {
					if (args.length < 4) {
						return completeAddEntity(args[2]);
					} else {
						return list;
					}
				} else if (args[1].equalsIgnoreCase("remove")) {
					if (args.length < 4) {
						return completeRemoveEntity(args[2]);
					} else {
						return list;
					}
				} else {
					return list;
				}
			}
			// radius, update and unrecognised first words reach this point once two or more words
			// are typed, and get no suggestions.
			return list;
		} else {
			return null;
		}
	}
	
	/**
	 * Each helper builds a new list on every call, so reduce may return it directly without the
	 * lists being shared between calls.
	 */
	private static List<String> completeRoot(String arg) {
		List<String> list = new ArrayList<String>();
		list.add("timer"); 
		list.add("radius"); 
		list.add("stacking"); 
		list.add("name"); 
		list.add("ignore"); 
		list.add("update");
		return reduce(list, arg);
	}
	
	private static List<String> completeTimer(String arg) {
		List<String> list = new ArrayList<String>();
		list.add("toggle");
		list.add("time");
		return reduce(list, arg);
	}
	
	private static List<String> completeStacking(String arg) {
		List<String> list = new ArrayList<String>();
		list.add("type"); 
		list.add("limit"); 
		list.add("filter"); 
		list.add("damage");
		return reduce(list, arg);
	}
	
	private static List<String> completeStackingLimit(String arg) {
		List<String> list = new ArrayList<String>();
		list.add("toggle"); 
		list.add("amount");
		return reduce(list, arg);
	}
	
	/**
	 * These are the suggested names only; when the command runs, the typed value is checked again
	 * through Utils.isStackType.
	 */
	private static List<String> completeStackingType(String arg) {
		List<String> list = new ArrayList<String>();
		list.add("ALL");
		list.add("SPAWNER");
		list.add("NON_SPAWNER");
		return reduce(list, arg);
	}
	
	private static List<String> completeStackingFilter(String arg) {
		List<String> list = new ArrayList<String>();
		list.add("BABY");
		list.add("TAMED");
		list.add("LEASHED");
		list.add("SLIME_SIZE");
		list.add("SHEEP_COLOR");
		list.add("CREEPER_CHARGED");
		return reduce(list, arg);
	}
	
	private static List<String> completeStackingDamage(String arg) {
		List<String> list = new ArrayList<String>();
		list.add("toggle");
		list.add("multiplier");
		return reduce(list, arg);
	}
	
	private static List<String> completeName(String arg) {
		List<String> list = new ArrayList<String>();
		list.add("toggle");
		list.add("visible");
		return reduce(list, arg);
	}
	
	private static List<String> completeIgnore(String arg) {
		List<String> list = new ArrayList<String>();
		list.add("add");
		list.add("remove");
		return reduce(list, arg);
	}
	
	/**
	 * Offers only living entity types, excluding players, that are not yet in IGNORE, so the
	 * suggestions match what ignore add will accept without a duplicate warning.
	 */
	private static List<String> completeAddEntity(String arg) {
		List<String> list = new ArrayList<String>();
		for (EntityType t : EntityType.values()) {
			if (t == EntityType.PLAYER || !t.isAlive())
				continue;
			if (!ConfigManager.IGNORE.contains(t)) {
				list.add(t.name());
			}
		}
		return reduce(list, arg);
	}
	
	/**
	 * The reverse of the add list: only living, non-player types that are currently in IGNORE are
	 * offered for removal.
	 */
	private static List<String> completeRemoveEntity(String arg) {
		List<String> list = new ArrayList<String>();
		for (EntityType t : EntityType.values()) {
			if (t == EntityType.PLAYER || !t.isAlive())
				continue;
			if (ConfigManager.IGNORE.contains(t)) {
				list.add(t.name());
			}
		}
		return reduce(list, arg);
	}
	
	/**
	 * Offered wherever onCommand expects a literal true or false.
	 */
	private static List<String> completeBoolean(String arg) {
		List<String> list = new ArrayList<String>();
		list.add("true");
		list.add("false");
		return reduce(list, arg);
	}
	
	/**
	 * Matches by prefix ignoring case and keeps the candidates in their original order; for
	 * example, prefix NON matches NON_SPAWNER, and st matches stacking.
	 */
	private static List<String> reduce(List<String> list, String prefix) {
		// An empty prefix means nothing has been typed yet, so every candidate is returned.
		if (prefix.isEmpty())
			return list;
		List<String> result = new ArrayList<String>();
		for (String name : list) {
			if (name.toLowerCase().startsWith(prefix.toLowerCase()))
				result.add(name);
		}
		return result;
	}

}
