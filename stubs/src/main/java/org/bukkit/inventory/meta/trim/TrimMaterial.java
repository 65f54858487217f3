// Stand-in for the Bukkit server API (only the members the plug-in calls).
package org.bukkit.inventory.meta.trim;

import org.bukkit.Keyed;

import standin.item.StandInRegistry;

public interface TrimMaterial extends Keyed {
	TrimMaterial QUARTZ = StandInRegistry.trimMaterial("quartz");
	TrimMaterial IRON = StandInRegistry.trimMaterial("iron");
	TrimMaterial NETHERITE = StandInRegistry.trimMaterial("netherite");
	TrimMaterial REDSTONE = StandInRegistry.trimMaterial("redstone");
	TrimMaterial COPPER = StandInRegistry.trimMaterial("copper");
	TrimMaterial GOLD = StandInRegistry.trimMaterial("gold");
	TrimMaterial EMERALD = StandInRegistry.trimMaterial("emerald");
	TrimMaterial DIAMOND = StandInRegistry.trimMaterial("diamond");
	TrimMaterial LAPIS = StandInRegistry.trimMaterial("lapis");
	TrimMaterial AMETHYST = StandInRegistry.trimMaterial("amethyst");
}
