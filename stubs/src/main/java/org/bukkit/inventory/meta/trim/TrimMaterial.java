// Stand-in for the Bukkit server API (only the members the plug-in calls).
// Every 1.20.4 armour trim material.
package org.bukkit.inventory.meta.trim;

import org.bukkit.Keyed;

import standin.item.StandInRegistry;

public interface TrimMaterial extends Keyed {
	TrimMaterial QUARTZ = StandInRegistry.register(TrimMaterial.class, "quartz");
	TrimMaterial IRON = StandInRegistry.register(TrimMaterial.class, "iron");
	TrimMaterial NETHERITE = StandInRegistry.register(TrimMaterial.class, "netherite");
	TrimMaterial REDSTONE = StandInRegistry.register(TrimMaterial.class, "redstone");
	TrimMaterial COPPER = StandInRegistry.register(TrimMaterial.class, "copper");
	TrimMaterial GOLD = StandInRegistry.register(TrimMaterial.class, "gold");
	TrimMaterial EMERALD = StandInRegistry.register(TrimMaterial.class, "emerald");
	TrimMaterial DIAMOND = StandInRegistry.register(TrimMaterial.class, "diamond");
	TrimMaterial LAPIS = StandInRegistry.register(TrimMaterial.class, "lapis");
	TrimMaterial AMETHYST = StandInRegistry.register(TrimMaterial.class, "amethyst");
}
