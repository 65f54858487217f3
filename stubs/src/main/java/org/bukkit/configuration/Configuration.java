// Stand-in for the Bukkit server API (not the real Bukkit): only what the plug-in and the stand-in server use.
package org.bukkit.configuration;

/** A root section with defaults and options. */
public interface Configuration extends ConfigurationSection {

	Configuration getDefaults();

	ConfigurationOptions options();
}
