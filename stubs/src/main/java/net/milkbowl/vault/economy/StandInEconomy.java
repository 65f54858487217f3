// Stand-in for an economy plug-in behind Vault (not a real one): balances kept in memory by player UUID.
package net.milkbowl.vault.economy;

import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.OfflinePlayer;

/**
 * Balances start at 0 and live only in memory. A withdraw fails when the balance is short or the amount
 * is negative; a deposit fails for a negative amount.
 */
public class StandInEconomy implements Economy {

	private final Map<UUID, Double> balances = new ConcurrentHashMap<UUID, Double>();

	public StandInEconomy() {
	}

	@Override
	public String format(double amount) {
		return String.format(Locale.US, "%.2f", amount);
	}

	@Override
	public double getBalance(OfflinePlayer player) {
		Double balance = balances.get(player.getUniqueId());
		return balance == null ? 0 : balance;
	}

	@Override
	public boolean has(OfflinePlayer player, double amount) {
		return getBalance(player) >= amount;
	}

	@Override
	public synchronized EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
		double balance = getBalance(player);
		if (amount < 0) {
			return new EconomyResponse(amount, balance, EconomyResponse.ResponseType.FAILURE, "Cannot withdraw negative funds");
		}
		if (balance < amount) {
			return new EconomyResponse(amount, balance, EconomyResponse.ResponseType.FAILURE, "Insufficient funds");
		}
		double newBalance = balance - amount;
		balances.put(player.getUniqueId(), newBalance);
		return new EconomyResponse(amount, newBalance, EconomyResponse.ResponseType.SUCCESS, null);
	}

	@Override
	public synchronized EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
		double balance = getBalance(player);
		if (amount < 0) {
			return new EconomyResponse(amount, balance, EconomyResponse.ResponseType.FAILURE, "Cannot deposit negative funds");
		}
		double newBalance = balance + amount;
		balances.put(player.getUniqueId(), newBalance);
		return new EconomyResponse(amount, newBalance, EconomyResponse.ResponseType.SUCCESS, null);
	}
}
