// Stand-in for the Bukkit server API (only the members the plug-in calls).
// Every 1.20.4 armour trim pattern.
package org.bukkit.inventory.meta.trim;

import org.bukkit.Keyed;

import standin.item.StandInRegistry;

public interface TrimPattern extends Keyed {
	TrimPattern SENTRY = StandInRegistry.register(TrimPattern.class, "sentry");
	TrimPattern DUNE = StandInRegistry.register(TrimPattern.class, "dune");
	TrimPattern COAST = StandInRegistry.register(TrimPattern.class, "coast");
	TrimPattern WILD = StandInRegistry.register(TrimPattern.class, "wild");
	TrimPattern WARD = StandInRegistry.register(TrimPattern.class, "ward");
	TrimPattern EYE = StandInRegistry.register(TrimPattern.class, "eye");
	TrimPattern VEX = StandInRegistry.register(TrimPattern.class, "vex");
	TrimPattern TIDE = StandInRegistry.register(TrimPattern.class, "tide");
	TrimPattern SNOUT = StandInRegistry.register(TrimPattern.class, "snout");
	TrimPattern RIB = StandInRegistry.register(TrimPattern.class, "rib");
	TrimPattern SPIRE = StandInRegistry.register(TrimPattern.class, "spire");
	TrimPattern WAYFINDER = StandInRegistry.register(TrimPattern.class, "wayfinder");
	TrimPattern SHAPER = StandInRegistry.register(TrimPattern.class, "shaper");
	TrimPattern SILENCE = StandInRegistry.register(TrimPattern.class, "silence");
	TrimPattern RAISER = StandInRegistry.register(TrimPattern.class, "raiser");
	TrimPattern HOST = StandInRegistry.register(TrimPattern.class, "host");
}
