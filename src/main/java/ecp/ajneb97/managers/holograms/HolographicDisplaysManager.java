/*
 * Creates and deletes crafting-place holograms through the HolographicDisplays API. Instead of a
 * name, the place stores the hologram's creation timestamp, which getHologramHD(plugin) uses to
 * find it again. An update deletes the current hologram and asks HologramManager to build it again
 * from config.
 */
package ecp.ajneb97.managers.holograms;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;

import ecp.ajneb97.EpicCraftingsPlus;
import ecp.ajneb97.model.CraftingPlace;

import java.util.List;

import org.bukkit.Location;

public class HolographicDisplaysManager {

	private EpicCraftingsPlus plugin;

    public HolographicDisplaysManager(EpicCraftingsPlus plugin){
        this.plugin = plugin;
    }

	public void createCraftingPlaceHologram(CraftingPlace place, Location loc, List<String> messages) {
		Hologram holo = HologramsAPI.createHologram(plugin, loc);
		// Shown to every player unless the visibility manager hides it from someone.
		holo.getVisibilityManager().setVisibleByDefault(true);
		for(String message : messages) {
			holo.appendTextLine(message);
		}
		// The creation timestamp is the only key kept on the place for finding this hologram
		// later.
		place.setHdTimestamp(holo.getCreationTimestamp());
	}

	public void removeCraftingPlaceHologram(CraftingPlace place) {
		Hologram hologramHD = place.getHologramHD(plugin);
		if(hologramHD != null) {
			hologramHD.delete();
		}
	}
	
	public void updateCraftingPlaceHologram(CraftingPlace place) {
		removeCraftingPlaceHologram(place);
		// Rebuilding through HologramManager recomputes the text and location the same way as on
		// first creation.
		plugin.getDependencyManager().getHologramManager().createCraftingPlaceHologram(place);
	}

}
