// Stand-in for the Bukkit server API (not the real Bukkit): only what the plug-in and the stand-in server use.
package org.bukkit.configuration;

/** A root section kept in memory, with defaults (another configuration) and options. */
public class MemoryConfiguration extends MemorySection implements Configuration {

	protected Configuration defaults;
	protected ConfigurationOptions options;

	public void setDefaults(Configuration defaults) {
		if (defaults == null) {
			throw new IllegalArgumentException("Defaults may not be null");
		}
		this.defaults = defaults;
	}

	@Override
	public Configuration getDefaults() {
		return defaults;
	}

	@Override
	public ConfigurationSection getParent() {
		return null;
	}

	@Override
	public ConfigurationOptions options() {
		if (options == null) {
			options = new ConfigurationOptions();
		}
		return options;
	}
}
