package ecp.ajneb97.utils;

import ecp.ajneb97.EpicCraftingsPlus;
import ecp.ajneb97.managers.MessagesManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.entity.Player;

public class UtilsOthers {

	private static final Random random = new Random();

	/**
	 * Used while the plugin's static field is still null, reading the version from Bukkit instead.
	 */
	private static ServerVersion getServerVersion() {
		if(EpicCraftingsPlus.serverVersion != null) {
			return EpicCraftingsPlus.serverVersion;
		}
		return ServerVersion.fromBukkitVersion();
	}

	/**
	 * Before 1.13, when materials still had data values.
	 */
	public static boolean isLegacy() {
		ServerVersion version = getServerVersion();
		return !version.serverVersionGreaterEqualThan(version, ServerVersion.v1_13_R1);
	}

	/**
	 * 1.14 or newer, when items have custom model data.
	 */
	public static boolean isNew() {
		ServerVersion version = getServerVersion();
		return version.serverVersionGreaterEqualThan(version, ServerVersion.v1_14_R1);
	}

	/**
	 * A random number between min and max, both included.
	 */
	public static int getRandomNumber(int min, int max) {
		// Reversed bounds are swapped, so (5, 2) draws from 2 to 5.
		if(max < min) {
			int tmp = min;
			min = max;
			max = tmp;
		}
		// The bound is the count of values: min 2, max 5 gives nextInt(4) + 2, from 2 to 5; min
		// equal to max always returns min.
		return random.nextInt(max-min+1)+min;
	}

	/**
	 * "1d 2h 3m 4s" with the messages' time suffixes, leaving out zero parts. Empty when there is
	 * no time left.
	 */
	public static String getTime(long seconds, MessagesManager messagesManager) {
		if(seconds <= 0) {
			return "";
		}
		// 90061 seconds gives 1 day, 1 hour, 1 minute and 1 second; 3600 gives only the hour part.
		long days = seconds/86400;
		long hours = (seconds%86400)/3600;
		long minutes = (seconds%3600)/60;
		long secs = seconds%60;

		List<String> parts = new ArrayList<String>();
		if(days > 0) {
			parts.add(days+messagesManager.getTimeDays());
		}
		if(hours > 0) {
			parts.add(hours+messagesManager.getTimeHours());
		}
		if(minutes > 0) {
			parts.add(minutes+messagesManager.getTimeMinutes());
		}
		if(secs > 0) {
			parts.add(secs+messagesManager.getTimeSeconds());
		}
		return String.join(" ", parts);
	}

	/**
	 * %player% first, then PlaceholderAPI placeholders when it is present.
	 */
	public static String replacePlaceholders(EpicCraftingsPlus plugin, String text, Player player) {
		// Done before PlaceholderAPI, so %player% never reaches it.
		text = text.replace("%player%", player.getName());
		return plugin.getDependencyManager().replacePlaceholderAPIVariables(player, text);
	}
}
