// Stand-in for the Bukkit server API (only the members the plug-in calls).
package org.bukkit.inventory.meta;

import org.bukkit.FireworkEffect;

public interface FireworkEffectMeta extends ItemMeta {
	void setEffect(FireworkEffect effect);

	FireworkEffect getEffect();
}
