package ecp.ajneb97.managers;

import ecp.ajneb97.EpicCraftingsPlus;
import ecp.ajneb97.managers.holograms.HologramManager;
import ecp.ajneb97.model.CraftingPlace;

import java.util.ArrayList;

import org.bukkit.Location;

/**
 * The crafting places kept in crafting_places.yml. Every add or removal is saved at once and keeps
 * the place's hologram in step.
 */
public class CraftingPlacesManager {

	private EpicCraftingsPlus plugin;
	private ArrayList<CraftingPlace> craftingPlaces;
	
	public CraftingPlacesManager(EpicCraftingsPlus plugin) {
		this.plugin = plugin;
		this.craftingPlaces = new ArrayList<CraftingPlace>();
	}

	public ArrayList<CraftingPlace> getCraftingPlaces() {
		return craftingPlaces;
	}

	public void setCraftingPlaces(ArrayList<CraftingPlace> craftingPlaces) {
		this.craftingPlaces = craftingPlaces;
	}
	
	public void addCraftingPlace(CraftingPlace craftingPlace) {
		// The new place is listed before its hologram is made and the file is saved, so the save
		// includes it.
		craftingPlaces.add(craftingPlace);
		plugin.getDependencyManager().getHologramManager().createCraftingPlaceHologram(craftingPlace);
		plugin.getConfigsManager().getCraftingPlacesConfigManager().guardarCraftingPlaces();
	}
	
	/**
	 * A place matches when it is in the same world and on the same block coordinates, so any point
	 * inside the block finds it.
	 */
	public CraftingPlace getCraftingPlaceFromLocation(Location location) {
		for(CraftingPlace craftingPlace : craftingPlaces) {
			Location l = craftingPlace.getLocation();
			// A place whose world, or the searched world, is null never matches. Worlds are
			// compared by name, not by instance.
			if(l.getWorld() != null && location.getWorld() != null 
					&& l.getWorld().getName().equals(location.getWorld().getName())
					&& l.getBlockX() == location.getBlockX() && l.getBlockY() == location.getBlockY()
					&& l.getBlockZ() == location.getBlockZ()) {
				// The first match wins, so a second place on the same block is never found.
				return craftingPlace;
			}
		}
		return null;
	}
	
	public void removeCraftingPlaceFromLocation(Location location) {
		CraftingPlace craftingPlace = getCraftingPlaceFromLocation(location);
		if(craftingPlace == null) {
			return;
		}
		// The hologram is removed while the place is still in the list. The file is saved only
		// after the removal.
		plugin.getDependencyManager().getHologramManager().removeCraftingPlaceHologram(craftingPlace);
		craftingPlaces.remove(craftingPlace);
		plugin.getConfigsManager().getCraftingPlacesConfigManager().guardarCraftingPlaces();
	}
	
	/**
	 * Makes a hologram for every listed place; nothing here checks for existing ones.
	 */
	public void createHolograms() {
		HologramManager hologramManager = plugin.getDependencyManager().getHologramManager();
		for(CraftingPlace craftingPlace : craftingPlaces) {
			hologramManager.createCraftingPlaceHologram(craftingPlace);
		}
	}
	
	/**
	 * Rebuilds every hologram, so text and height follow the reloaded messages and config.
	 */
	public void updateHolograms() {
		HologramManager hologramManager = plugin.getDependencyManager().getHologramManager();
		for(CraftingPlace craftingPlace : craftingPlaces) {
			hologramManager.updateCraftingPlaceHologram(craftingPlace);
		}
	}
}
