// Stand-in for the Vault plug-in's API (not the real one): only what the plug-in and the stand-in server use.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

/** An economy provider, found through the server's ServicesManager. */
public interface Economy {

	String format(double amount);

	double getBalance(OfflinePlayer player);

	boolean has(OfflinePlayer player, double amount);

	EconomyResponse withdrawPlayer(OfflinePlayer player, double amount);

	EconomyResponse depositPlayer(OfflinePlayer player, double amount);
}
