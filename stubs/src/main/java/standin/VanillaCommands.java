// Stand-in server: the few vanilla console commands a person trying the plug-in and its actions need:
// op, deop, perm (a stand-in for a permissions plug-in), give, say, and eco (only with Vault present).
package standin;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.RegisteredServiceProvider;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

final class VanillaCommands {
	private static final String NO_PERMISSION = "\u00a7cI'm sorry, but you do not have permission to perform this command. Please contact the server administrators if you believe that this is in error.";

	private VanillaCommands() {
	}

	/** False when the label is not one of these commands. */
	static boolean run(StandInServer server, CommandSender sender, String label, String[] args) {
		switch (label) {
		case "op":
		case "deop":
		case "perm":
		case "give":
		case "say":
			break;
		case "eco":
			if (economy() == null) {
				return false;
			}
			break;
		default:
			return false;
		}
		if (!sender.isOp()) {
			sender.sendMessage(NO_PERMISSION);
			return true;
		}
		switch (label) {
		case "op":
			if (args.length != 1) {
				sender.sendMessage("\u00a7cUsage: op <player>");
			} else {
				server.setOp(args[0], true);
				sender.sendMessage("Made " + args[0] + " a server operator");
			}
			return true;
		case "deop":
			if (args.length != 1) {
				sender.sendMessage("\u00a7cUsage: deop <player>");
			} else {
				server.setOp(args[0], false);
				sender.sendMessage("Made " + args[0] + " no longer a server operator");
			}
			return true;
		case "perm":
			perm(server, sender, args);
			return true;
		case "give":
			give(server, sender, args);
			return true;
		case "say":
			server.broadcast("[" + (sender instanceof Player ? sender.getName() : "Server") + "] " + String.join(" ", args));
			return true;
		default:
			eco(server, sender, args);
			return true;
		}
	}

	/** perm <player> <permission> [true|false] */
	private static void perm(StandInServer server, CommandSender sender, String[] args) {
		StandInPlayer p = args.length >= 2 ? server.getStandInPlayer(args[0]) : null;
		if (args.length < 2 || args.length > 3) {
			sender.sendMessage("\u00a7cUsage: perm <player> <permission> [true|false]");
		} else if (p == null) {
			sender.sendMessage("\u00a7cNo player was found");
		} else {
			boolean value = args.length < 3 || Boolean.parseBoolean(args[2]);
			p.setPermission(args[1], value);
			sender.sendMessage("Set " + args[1] + " to " + value + " for " + p.getName());
		}
	}

	/** give <player> <MATERIAL> [amount] */
	private static void give(StandInServer server, CommandSender sender, String[] args) {
		if (args.length < 2 || args.length > 3) {
			sender.sendMessage("\u00a7cUsage: give <player> <item> [amount]");
			return;
		}
		// Only a plain player name is looked up here, where vanilla give also takes selectors such
		// as @p or @a.
		StandInPlayer p = server.getStandInPlayer(args[0]);
		if (p == null) {
			sender.sendMessage("\u00a7cNo player was found");
			return;
		}
		String id = args[1].toUpperCase(Locale.ROOT);
		if (id.startsWith("MINECRAFT:")) {
			id = id.substring("MINECRAFT:".length());
		}
		Material material = Material.getMaterial(id);
		if (material == null || material == Material.AIR) {
			sender.sendMessage("\u00a7cUnknown item '" + args[1] + "'");
			return;
		}
		int amount;
		try {
			amount = args.length == 3 ? Integer.parseInt(args[2]) : 1;
		} catch (NumberFormatException e) {
			sender.sendMessage("\u00a7cInvalid integer '" + args[2] + "'");
			return;
		}
		if (amount < 1) {
			sender.sendMessage("\u00a7cInteger must not be less than 1, found " + amount);
			return;
		}
		for (ItemStack rest : p.getInventory().addItem(new ItemStack(material, amount)).values()) {
			p.getWorld().dropItemNaturally(p.getLocation(), rest);
		}
		sender.sendMessage("Gave " + amount + " [" + material.name() + "] to " + p.getName());
	}

	private static Economy economy() {
		RegisteredServiceProvider<Economy> rsp = org.bukkit.Bukkit.getServicesManager().getRegistration(Economy.class);
		return rsp == null ? null : rsp.getProvider();
	}

	/** eco give <player> <amount> | eco balance <player> */
	private static void eco(StandInServer server, CommandSender sender, String[] args) {
		Economy economy = economy();
		if (args.length == 3 && args[0].equalsIgnoreCase("give")) {
			double amount;
			try {
				amount = Double.parseDouble(args[2]);
			} catch (NumberFormatException e) {
				sender.sendMessage("\u00a7cInvalid amount '" + args[2] + "'");
				return;
			}
			OfflinePlayer player = offlinePlayer(server, args[1]);
			EconomyResponse r = economy.depositPlayer(player, amount);
			if (r.transactionSuccess()) {
				sender.sendMessage("Gave " + economy.format(amount) + " to " + args[1] + ", balance " + economy.format(r.balance));
			} else {
				sender.sendMessage("\u00a7c" + r.errorMessage);
			}
		} else if (args.length == 2 && args[0].equalsIgnoreCase("balance")) {
			sender.sendMessage(args[1] + " has " + economy.format(economy.getBalance(offlinePlayer(server, args[1]))));
		} else {
			sender.sendMessage("\u00a7cUsage: eco give <player> <amount> | eco balance <player>");
		}
	}

	private static OfflinePlayer offlinePlayer(StandInServer server, String name) {
		StandInPlayer online = server.getStandInPlayer(name);
		if (online != null) {
			return online;
		}
		// A player who is not online gets the name-based UUID that an offline-mode server derives
		// from "OfflinePlayer:" plus the name. An online-mode server would use the account's own
		// UUID instead.
		UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		return new OfflinePlayer() {
			@Override
			public UUID getUniqueId() {
				return id;
			}
		};
	}
}
