/*
 * Creates and deletes crafting-place holograms through the DecentHolograms API. Each hologram gets
 * a random UUID name that is stored on the CraftingPlace, which resolves it again through
 * getHologramDecent. An update deletes the current hologram and asks HologramManager to build a
 * fresh one.
 */
package ecp.ajneb97.managers.holograms;

import ecp.ajneb97.EpicCraftingsPlus;
import ecp.ajneb97.model.CraftingPlace;

import eu.decentsoftware.holograms.api.DHAPI;
import eu.decentsoftware.holograms.api.holograms.Hologram;

import java.util.List;
import java.util.UUID;

import org.bukkit.Location;

public class DecentHologramsManager {

	private EpicCraftingsPlus plugin;
	
	public DecentHologramsManager(EpicCraftingsPlus plugin) {
		this.plugin = plugin;
	}

	public void createCraftingPlaceHologram(CraftingPlace place, Location loc, List<String> messages) {
		// The false is DHAPI's saveToFile flag, so DecentHolograms does not persist this hologram
		// itself.
		Hologram holo = DHAPI.createHologram(UUID.randomUUID().toString(), loc, false, messages);
		place.setHologramName(holo.getName());
	}

	public void removeCraftingPlaceHologram(CraftingPlace place) {
		Hologram hologramDecent = place.getHologramDecent();
		if(hologramDecent == null) {
			return;
		}

		hologramDecent.delete();
	}
	
	public void updateCraftingPlaceHologram(CraftingPlace place) {
		removeCraftingPlaceHologram(place);
		// Rebuilding through HologramManager recomputes the text and location from the message and
		// config files.
		plugin.getDependencyManager().getHologramManager().createCraftingPlaceHologram(place);
	}

}
