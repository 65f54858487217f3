package ecp.ajneb97.managers;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Holds the messages.yml values read on every message (prefix, time words, status symbols). A new
 * instance is built on each reload.
 */
public class MessagesManager {

	/**
	 * Keeps the messages.yml values read on every message.
	 */
	private String prefix;
	private String timeSeconds;
	private String timeMinutes;
	private String timeHours;
	private String timeDays;
	private String extraRequirementsMessageStatusSymbolTrue;
	private String extraRequirementsMessageStatusSymbolFalse;
	
	public MessagesManager(FileConfiguration messages) {
		this.prefix = messages.getString("prefix");
		this.timeSeconds = messages.getString("timeSeconds");
		this.timeMinutes = messages.getString("timeMinutes");
		this.timeHours = messages.getString("timeHours");
		this.timeDays = messages.getString("timeDays");
		this.extraRequirementsMessageStatusSymbolTrue = messages.getString("extraRequirementsStatusSymbolTrue");
		this.extraRequirementsMessageStatusSymbolFalse = messages.getString("extraRequirementsStatusSymbolFalse");
	}
	
	/**
	 * This is static, so text can be colored without a MessagesManager instance.
	 */
	public static String getColoredMessage(String message) {
		// '&' codes become color codes, for example "&a" before text makes it green.
		return ChatColor.translateAlternateColorCodes('&', message);
	}
	
	/**
	 * A null or empty message sends nothing, so a message left empty in messages.yml turns that
	 * message off. With prefix, the prefix and one space go before the message.
	 */
	public void sendMessage(CommandSender sender, String message, boolean prefix) {
		if(message == null || message.isEmpty()) {
			return;
		}
		if(prefix) {
			// The prefix and the message are colored as one string, so a color code at the end of
			// the prefix carries into the message.
			sender.sendMessage(getColoredMessage(this.prefix+" "+message));
		}else {
			sender.sendMessage(getColoredMessage(message));
		}
	}

	public String getPrefix() {
		return prefix;
	}

	public String getTimeSeconds() {
		return timeSeconds;
	}

	public String getTimeMinutes() {
		return timeMinutes;
	}

	public String getTimeHours() {
		return timeHours;
	}

	public String getTimeDays() {
		return timeDays;
	}

	public String getExtraRequirementsMessageStatusSymbolTrue() {
		return extraRequirementsMessageStatusSymbolTrue;
	}

	public String getExtraRequirementsMessageStatusSymbolFalse() {
		return extraRequirementsMessageStatusSymbolFalse;
	}
}
