package ecp.ajneb97.model;

import com.Zrips.CMI.CMI;
import com.Zrips.CMI.Modules.Holograms.CMIHologram;
import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;

import eu.decentsoftware.holograms.api.DHAPI;

import org.bukkit.Location;
import org.bukkit.plugin.Plugin;

/**
 * A block that opens the crafting menu (or one category's menu when category is set). The
 * hologram over it is found again through what the hologram plug-in in use needs: the hologram
 * object, the creation timestamp (HolographicDisplays) or the hologram name (DecentHolograms, CMI).
 */
public class CraftingPlace {
	private Location location;
	private String category;
	private Hologram hologram;
	/**
	 * Stays 0 until set, so before that getHologramHD can only match a hologram whose creation
	 * timestamp is 0.
	 */
	private long hdTimestamp;
	private String hologramName;

	public CraftingPlace(Location location, String category) {
		this.location = location;
		this.category = category;
	}

	public Location getLocation() {
		return location;
	}

	public String getCategory() {
		return category;
	}

	public Hologram getHologram() {
		return hologram;
	}

	public void setHologram(Hologram hologram) {
		this.hologram = hologram;
	}

	public void setHdTimestamp(long hdTimestamp) {
		this.hdTimestamp = hdTimestamp;
	}

	public void setHologramName(String hologramName) {
		this.hologramName = hologramName;
	}

	/**
	 * The plug-in's HolographicDisplays hologram created at the stored timestamp, or null.
	 */
	public Hologram getHologramHD(Plugin plugin) {
		// The first hologram with a matching timestamp wins, so two holograms with the same
		// timestamp cannot be told apart.
		for(Hologram h : HologramsAPI.getHolograms(plugin)) {
			if(h.getCreationTimestamp() == hdTimestamp) {
				return h;
			}
		}
		return null;
	}

	public eu.decentsoftware.holograms.api.holograms.Hologram getHologramDecent() {
		// With no name set there is nothing to look up, and a null name is never passed to
		// DecentHolograms.
		if(hologramName == null) {
			return null;
		}
		return DHAPI.getHologram(hologramName);
	}

	public CMIHologram getHologramCMI() {
		// A missing CMI instance gives null instead of a failed call on it.
		if(hologramName == null || CMI.getInstance() == null) {
			return null;
		}
		return CMI.getInstance().getHologramManager().getByName(hologramName);
	}
}
