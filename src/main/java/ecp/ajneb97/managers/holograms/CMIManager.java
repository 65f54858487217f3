/*
 * Creates and removes crafting-place holograms through CMI's hologram manager. The generated
 * hologram name is stored on the CraftingPlace, which later resolves it through getHologramCMI. An
 * update removes the old hologram and asks HologramManager to rebuild text and position from
 * config.
 */
package ecp.ajneb97.managers.holograms;

import com.Zrips.CMI.CMI;
import com.Zrips.CMI.Modules.Holograms.CMIHologram;

import ecp.ajneb97.EpicCraftingsPlus;
import ecp.ajneb97.model.CraftingPlace;

import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class CMIManager {

	private EpicCraftingsPlus plugin;
	
	public CMIManager(EpicCraftingsPlus plugin) {
		this.plugin = plugin;
	}

	public void createCraftingPlaceHologram(CraftingPlace place, Location loc, List<String> messages) {
		// A random UUID name gives each place its own hologram; if CMI has no instance, the method
		// returns before registering it and the place keeps its previous name.
		CMIHologram holo = new CMIHologram(UUID.randomUUID().toString(), loc);
		holo.setLines(messages);
		
		if(CMI.getInstance() == null) {
			return;
		}
		
		CMI.getInstance().getHologramManager().addHologram(holo);
		holo.update();

		place.setHologramName(holo.getName());
	}

	public void removeCraftingPlaceHologram(CraftingPlace place) {
		CMIHologram hologramCMI = place.getHologramCMI();
		if(hologramCMI == null) {
			return;
		}

		// Every online player is made to stop seeing it, even when the CMI instance is missing and
		// removal below is skipped.
		for(Player all: Bukkit.getOnlinePlayers()) {
            hologramCMI.hide(all);
        }
		
		if(CMI.getInstance() == null) {
			return;
		}
		
		CMI.getInstance().getHologramManager().removeHolo(hologramCMI);
	}
	
	public void updateCraftingPlaceHologram(CraftingPlace place) {
		removeCraftingPlaceHologram(place);
		// Goes back through HologramManager so text and position are computed the same way as on
		// first creation.
		plugin.getDependencyManager().getHologramManager().createCraftingPlaceHologram(place);
	}
	
}
