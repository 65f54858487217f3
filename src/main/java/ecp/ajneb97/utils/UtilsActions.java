package ecp.ajneb97.utils;

import ecp.ajneb97.EpicCraftingsPlus;
import ecp.ajneb97.managers.MessagesManager;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class UtilsActions {

	/**
	 * Runs each action for the player, in order:
	 * "message: text", "console_command: cmd", "player_command: cmd",
	 * "playsound: SOUND;volume;pitch", "close_inventory". %player% and PlaceholderAPI
	 * placeholders are replaced first. Other lines do nothing.
	 */
	public static void executeActions(List<String> actions, Player player, EpicCraftingsPlus plugin) {
		// A null list does nothing, like an empty one.
		if(actions == null) {
			return;
		}
		for(String action : actions) {
			// Placeholders are replaced before the prefix test, so a placeholder's value can
			// itself begin with an action key.
			String line = UtilsOthers.replacePlaceholders(plugin, action, player);
			// Keys must be at the very start, so a leading space makes the line do nothing. Only
			// close_inventory is trimmed first.
			if(line.startsWith("message:")) {
				player.sendMessage(MessagesManager.getColoredMessage(getValue(line, "message:")));
			}else if(line.startsWith("console_command:")) {
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), getValue(line, "console_command:"));
			}else if(line.startsWith("player_command:")) {
				player.performCommand(getValue(line, "player_command:"));
			}else if(line.startsWith("playsound:")) {
				// Volume and pitch default to 1 when left out. An unknown sound or a non-number
				// throws, and the actions after it do not run.
				String[] sound = getValue(line, "playsound:").split(";");
				float volume = 1;
				float pitch = 1;
				if(sound.length > 1) {
					volume = Float.parseFloat(sound[1]);
				}
				if(sound.length > 2) {
					pitch = Float.parseFloat(sound[2]);
				}
				player.playSound(player.getLocation(), Sound.valueOf(sound[0].trim()), volume, pitch);
			}else if(line.trim().equals("close_inventory")) {
				player.closeInventory();
			}
		}
	}

	/**
	 * The text after the key, without the spaces that follow the colon.
	 */
	private static String getValue(String line, String key) {
		// Only spaces, and only leading ones, are removed: "message:   hi " gives "hi ".
		String value = line.substring(key.length());
		while(value.startsWith(" ")) {
			value = value.substring(1);
		}
		return value;
	}
}
