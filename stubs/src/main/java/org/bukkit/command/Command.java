// Stand-in for the Bukkit server API (only the members the plug-in calls).
package org.bukkit.command;

public abstract class Command {
	protected String usageMessage;

	protected Command(String name, String usageMessage) {
		this.usageMessage = usageMessage == null ? "/" + name : usageMessage;
	}

	public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

	public String getUsage() {
		return usageMessage;
	}
}
