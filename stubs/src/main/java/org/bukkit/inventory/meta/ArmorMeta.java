// Stand-in for the Bukkit server API (only the members the plug-in calls).
package org.bukkit.inventory.meta;

import org.bukkit.inventory.meta.trim.ArmorTrim;

public interface ArmorMeta extends ItemMeta {
	boolean hasTrim();

	void setTrim(ArmorTrim trim);

	ArmorTrim getTrim();
}
