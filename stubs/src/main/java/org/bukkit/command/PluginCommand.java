// Stand-in for the Bukkit server API (only the members the plug-in calls).
package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {
	private final Plugin owningPlugin;
	private CommandExecutor executor;
	private TabCompleter completer;

	public PluginCommand(String name, String usage, Plugin owner) {
		super(name, usage);
		this.owningPlugin = owner;
	}

	@Override
	public boolean execute(CommandSender sender, String commandLabel, String[] args) {
		// A disabled plug-in gives false here, where Bukkit throws CommandException. No permission
		// is checked, and an unset executor gives false rather than calling the plug-in.
		if (!owningPlugin.isEnabled() || executor == null) {
			return false;
		}
		boolean success = executor.onCommand(sender, this, commandLabel, args);
		if (!success && !getUsage().isEmpty()) {
			for (String line : getUsage().replace("<command>", commandLabel).split("\n")) {
				sender.sendMessage(line);
			}
		}
		return success;
	}

	/** Null when the completer returns null (the server then offers the online players' names). */
	public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
		TabCompleter c = completer != null ? completer : executor instanceof TabCompleter ? (TabCompleter) executor : null;
		return c == null ? null : c.onTabComplete(sender, this, alias, args);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public void setTabCompleter(TabCompleter completer) {
		this.completer = completer;
	}

	public Plugin getPlugin() {
		return owningPlugin;
	}
}
