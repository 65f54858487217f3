// Stand-in for the Bukkit server API (not the real Bukkit): only what the plug-in and the stand-in server use.
package org.bukkit.configuration;

import java.util.Map;
import java.util.Set;

/** A section of a configuration: values reached by dotted paths, nested sections. */
public interface ConfigurationSection {

	Set<String> getKeys(boolean deep);

	Map<String, Object> getValues(boolean deep);

	boolean contains(String path, boolean ignoreDefault);

	String getName();

	Configuration getRoot();

	ConfigurationSection getParent();

	Object get(String path);

	Object get(String path, Object def);

	void set(String path, Object value);

	ConfigurationSection createSection(String path);

	boolean isConfigurationSection(String path);

	ConfigurationSection getConfigurationSection(String path);
}
