// Stand-in for the Bukkit server API (not the real Bukkit): only what the plug-in and the stand-in server use.
package org.bukkit.configuration;

/** Options of a {@link Configuration}: copyDefaults and the path separator ('.'). */
public class ConfigurationOptions {

	private boolean copyDefaults = false;
	/**
	 * Fixed; Bukkit lets callers change it.
	 */
	private final char pathSeparator = '.';

	public boolean copyDefaults() {
		return copyDefaults;
	}

	/**
	 * When true, the defaults' keys and values are seen by getKeys/getValues and are written out on save
	 * where the configuration has no value of its own.
	 */
	public ConfigurationOptions copyDefaults(boolean value) {
		this.copyDefaults = value;
		return this;
	}

	public char pathSeparator() {
		return pathSeparator;
	}
}
