// Stand-in for the CMI plug-in's API (not the real one): only what the plug-in calls.
package com.Zrips.CMI;

import org.bukkit.Bukkit;

import com.Zrips.CMI.Modules.Holograms.HologramManager;

/** The CMI instance exists only while a plug-in named "CMI" is present on the server. */
public final class CMI {

	private static final CMI INSTANCE = new CMI();

	private final HologramManager hologramManager = new HologramManager();

	private CMI() {
	}

	public static CMI getInstance() {
		if (Bukkit.getServer() == null || Bukkit.getServer().getPluginManager().getPlugin("CMI") == null) {
			return null;
		}
		return INSTANCE;
	}

	public HologramManager getHologramManager() {
		return hologramManager;
	}
}
