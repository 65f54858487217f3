// Stand-in for the Bukkit server API (only the members the plug-in calls).
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private File configFile;
	private FileConfiguration newConfig;
	private boolean enabled;

	/**
	 * Does no set-up; Bukkit's constructor fails unless its plug-in class loader loaded the class,
	 * so here standInInit must fill the fields before getName or getConfig work.
	 */
	public JavaPlugin() {
	}

	/** Host hook: the stand-in server sets what the real plug-in class loader would set. */
	public final void standInInit(Server server, PluginDescriptionFile description, File dataFolder) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		this.configFile = new File(dataFolder, "config.yml");
	}

	/** Host hook: onEnable/onDisable through it, as the real plug-in loader does. */
	public final void standInSetEnabled(boolean enabled) {
		if (this.enabled == enabled) {
			return;
		}
		this.enabled = enabled;
		if (enabled) {
			onEnable();
		} else {
			onDisable();
		}
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public String getName() {
		return description.getName();
	}

	public File getDataFolder() {
		return dataFolder;
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Server getServer() {
		return server;
	}

	public PluginCommand getCommand(String name) {
		// Bukkit retries with the plug-in name as a prefix, as name:alias; this stub tries only
		// the bare lowercased name.
		PluginCommand command = server.getPluginCommand(name.toLowerCase(java.util.Locale.ROOT));
		return command != null && command.getPlugin() == this ? command : null;
	}

	public InputStream getResource(String filename) {
		try {
			URL url = getClass().getClassLoader().getResource(filename);
			if (url == null) {
				return null;
			}
			URLConnection connection = url.openConnection();
			connection.setUseCaches(false);
			return connection.getInputStream();
		} catch (IOException e) {
			return null;
		}
	}

	public FileConfiguration getConfig() {
		if (newConfig == null) {
			reloadConfig();
		}
		return newConfig;
	}

	public void reloadConfig() {
		newConfig = YamlConfiguration.loadConfiguration(configFile);
		InputStream defConfigStream = getResource("config.yml");
		if (defConfigStream != null) {
			newConfig.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defConfigStream, StandardCharsets.UTF_8)));
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			System.err.println("[" + getName() + "] Could not save config to " + configFile + ": " + e);
		}
	}

	public void saveDefaultConfig() {
		if (!configFile.exists()) {
			try (InputStream in = getResource("config.yml")) {
				if (in == null) {
					throw new IllegalArgumentException("The embedded resource 'config.yml' cannot be found");
				}
				configFile.getParentFile().mkdirs();
				Files.copy(in, configFile.toPath());
			} catch (IOException e) {
				System.err.println("[" + getName() + "] Could not save config.yml to " + configFile + ": " + e);
			}
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
