// Stand-in for the Bukkit server API (only the members the plug-in calls).
package org.bukkit;

import org.bukkit.inventory.meta.trim.TrimMaterial;
import org.bukkit.inventory.meta.trim.TrimPattern;

import standin.item.StandInRegistry;

public interface Registry<T extends Keyed> {
	Registry<TrimMaterial> TRIM_MATERIAL = new StandInRegistry<>(TrimMaterial.class);
	Registry<TrimPattern> TRIM_PATTERN = new StandInRegistry<>(TrimPattern.class);

	T get(NamespacedKey key);
}
