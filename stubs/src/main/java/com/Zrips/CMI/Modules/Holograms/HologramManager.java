// Stand-in for the CMI plug-in's API (not the real one): holograms kept in memory by name and printed.
package com.Zrips.CMI.Modules.Holograms;

import java.util.LinkedHashMap;
import java.util.Map;

/** CMI's hologram registry. */
public class HologramManager {

	private final Map<String, CMIHologram> holograms = new LinkedHashMap<String, CMIHologram>();

	public synchronized void addHologram(CMIHologram hologram) {
		holograms.put(hologram.getName(), hologram);
		System.out.println("[CMI] hologram " + hologram.getName() + " created at " + hologram.describe() + ": "
				+ String.join(" | ", hologram.getLines()));
	}

	public synchronized void removeHolo(CMIHologram hologram) {
		if (holograms.remove(hologram.getName()) != null) {
			System.out.println("[CMI] hologram " + hologram.getName() + " deleted at " + hologram.describe() + ": "
					+ String.join(" | ", hologram.getLines()));
		}
	}

	/** Null when no hologram has that name. */
	public synchronized CMIHologram getByName(String name) {
		return holograms.get(name);
	}
}
