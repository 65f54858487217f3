// Stand-in for the Bukkit server API (only the members the plug-in calls).
package org.bukkit.inventory.meta.trim;

import org.bukkit.Keyed;

import standin.item.StandInRegistry;

public interface TrimPattern extends Keyed {
	TrimPattern SENTRY = StandInRegistry.trimPattern("sentry");
	TrimPattern DUNE = StandInRegistry.trimPattern("dune");
	TrimPattern COAST = StandInRegistry.trimPattern("coast");
	TrimPattern WILD = StandInRegistry.trimPattern("wild");
	TrimPattern WARD = StandInRegistry.trimPattern("ward");
	TrimPattern EYE = StandInRegistry.trimPattern("eye");
	TrimPattern VEX = StandInRegistry.trimPattern("vex");
	TrimPattern TIDE = StandInRegistry.trimPattern("tide");
	TrimPattern SNOUT = StandInRegistry.trimPattern("snout");
	TrimPattern RIB = StandInRegistry.trimPattern("rib");
	TrimPattern SPIRE = StandInRegistry.trimPattern("spire");
	TrimPattern WAYFINDER = StandInRegistry.trimPattern("wayfinder");
	TrimPattern SHAPER = StandInRegistry.trimPattern("shaper");
	TrimPattern SILENCE = StandInRegistry.trimPattern("silence");
	TrimPattern RAISER = StandInRegistry.trimPattern("raiser");
	TrimPattern HOST = StandInRegistry.trimPattern("host");
}
