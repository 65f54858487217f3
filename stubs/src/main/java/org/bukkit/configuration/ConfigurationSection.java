// Stand-in for the Bukkit server API (not the real Bukkit): only what the plug-in and the stand-in server use.
package org.bukkit.configuration;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.inventory.ItemStack;

/** A section of a configuration: values reached by dotted paths, nested sections. */
public interface ConfigurationSection {

	Set<String> getKeys(boolean deep);

	Map<String, Object> getValues(boolean deep);

	boolean contains(String path);

	boolean contains(String path, boolean ignoreDefault);

	String getCurrentPath();

	String getName();

	Configuration getRoot();

	ConfigurationSection getParent();

	Object get(String path);

	Object get(String path, Object def);

	void set(String path, Object value);

	ConfigurationSection createSection(String path);

	String getString(String path);

	String getString(String path, String def);

	int getInt(String path);

	int getInt(String path, int def);

	boolean getBoolean(String path);

	boolean getBoolean(String path, boolean def);

	double getDouble(String path);

	double getDouble(String path, double def);

	long getLong(String path);

	long getLong(String path, long def);

	List<?> getList(String path);

	List<?> getList(String path, List<?> def);

	List<String> getStringList(String path);

	ItemStack getItemStack(String path);

	ItemStack getItemStack(String path, ItemStack def);

	boolean isConfigurationSection(String path);

	ConfigurationSection getConfigurationSection(String path);

	ConfigurationSection getDefaultSection();
}
