// Stand-in for the PlaceholderAPI plug-in's API (not the real one): only what the plug-in calls.
package me.clip.placeholderapi;

import org.bukkit.entity.Player;

/**
 * Replaces the player placeholders this stand-in knows: %player_name%, %player_uuid% and
 * %player_is_op% (yes/no). Other placeholders stay as they are, as with an unknown expansion.
 */
public final class PlaceholderAPI {

	private PlaceholderAPI() {
	}

	public static String setPlaceholders(Player player, String text) {
		if (text == null || player == null || text.indexOf('%') == -1) {
			return text;
		}
		return text.replace("%player_name%", player.getName())
				.replace("%player_uuid%", player.getUniqueId().toString())
				.replace("%player_is_op%", player.isOp() ? "yes" : "no");
	}
}
