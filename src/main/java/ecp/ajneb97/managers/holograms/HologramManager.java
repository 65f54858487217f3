/*
 * Picks one hologram plugin when built and routes creating, removing and updating crafting-place
 * holograms to the matching wrapper. configurar checks installed plugins in a fixed order:
 * HolographicDisplays, then DecentHolograms, then CMI. If none is present, hologramCompatibility
 * stays null and every method returns without acting. createCraftingPlaceHologram builds the lines
 * and position from messages and config; each wrapper's update calls back into it, so layout is
 * decided only here.
 */
package ecp.ajneb97.managers.holograms;

import ecp.ajneb97.EpicCraftingsPlus;
import ecp.ajneb97.managers.MessagesManager;
import ecp.ajneb97.model.CraftingPlace;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;

public class HologramManager {

	private EpicCraftingsPlus plugin;
	private HologramCompatibility hologramCompatibility;
	private HolographicDisplaysManager holographicDisplays;
	private DecentHologramsManager decentHolograms;
	private CMIManager cmi;

    public HologramManager(EpicCraftingsPlus plugin){
        this.plugin = plugin;
        configurar();
    }
    
    /**
     * All three wrappers are built whatever is installed; if several plugins are present, the
     * first in the checked order wins.
     */
    public void configurar() {
    	holographicDisplays = new HolographicDisplaysManager(plugin);
    	decentHolograms = new DecentHologramsManager(plugin);
    	cmi = new CMIManager(plugin);
		if(Bukkit.getServer().getPluginManager().getPlugin("HolographicDisplays") != null) {
			hologramCompatibility = HologramCompatibility.HOLOGRAPHIC_DISPLAY;
		}else if(Bukkit.getServer().getPluginManager().getPlugin("DecentHolograms") != null) {
			hologramCompatibility = HologramCompatibility.DECENT_HOLOGRAMS;
		}else if(Bukkit.getServer().getPluginManager().getPlugin("CMI") != null) {
			hologramCompatibility = HologramCompatibility.CMI;
		}
    }
    
    public void createCraftingPlaceHologram(CraftingPlace place) {
    	if(hologramCompatibility == null) {
    		return;
    	}

		FileConfiguration messages = plugin.getMessages();
		FileConfiguration config = plugin.getConfig();
		List<String> hologramText = null; 
		
    	String category = place.getCategory();
    	Location loc = place.getLocation();
    	String categoryItemName = "";
    	// A place with a category uses the category template and fills %category_alias% with that
    	// category's item name, so the category must be one CategoriesManager knows.
    	if(category != null) {
    		hologramText = messages.getStringList("craftingPlaceCategoryHologram");
    		categoryItemName = plugin.getCategoriesManager().getCategory(category).getItem().getName();
    	}else {
    		hologramText = messages.getStringList("craftingPlaceHologram");
    	}

    	// The top line is lifted 0.4 per line so longer text still ends above the block; a block
    	// at y 64 with height 1.0 and three lines gives 66.2.
    	double heightAdded = loc.getY()+config.getDouble("crafting_place_hologram_height")+ hologramText.size()*0.4;

		// Each line has its placeholder filled and is colored, then written back into the same
		// list that is passed to the wrapper.
		for(int i = 0; i < hologramText.size(); i++) {
			String text = MessagesManager.getColoredMessage(hologramText.get(i).replace("%category_alias%", categoryItemName));
			hologramText.set(i, text);
		}

    	// Adding 0.5 to X and Z centers the hologram over the block.
    	Location holoLoc = new Location(loc.getWorld(),loc.getX() + 0.5, heightAdded, loc.getZ() + 0.5);
		
		switch(hologramCompatibility) {
		case HOLOGRAPHIC_DISPLAY:
			holographicDisplays.createCraftingPlaceHologram(place, holoLoc, hologramText);
			break;
		case CMI:
			cmi.createCraftingPlaceHologram(place, holoLoc, hologramText);
			break;
		case DECENT_HOLOGRAMS:
			decentHolograms.createCraftingPlaceHologram(place, holoLoc, hologramText);
			break;
		default:
			break;
		}
	}

	public void removeCraftingPlaceHologram(CraftingPlace place) {
		if(hologramCompatibility == null) {
			return;
		}
		
		switch(hologramCompatibility) {
		case HOLOGRAPHIC_DISPLAY:
			holographicDisplays.removeCraftingPlaceHologram(place);
			break;
		case CMI:
			cmi.removeCraftingPlaceHologram(place);
			break;
		case DECENT_HOLOGRAMS:
			decentHolograms.removeCraftingPlaceHologram(place);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Each wrapper's update removes the old hologram and calls createCraftingPlaceHologram here
	 * again.
	 */
	public void updateCraftingPlaceHologram(CraftingPlace place) {
		if(hologramCompatibility == null) {
    		return;
    	}
		
		switch(hologramCompatibility) {
		case HOLOGRAPHIC_DISPLAY:
			holographicDisplays.updateCraftingPlaceHologram(place);
			break;
		case CMI:
			cmi.updateCraftingPlaceHologram(place);
			break;
		case DECENT_HOLOGRAMS:
			decentHolograms.updateCraftingPlaceHologram(place);
			break;
		default:
			break;
		}
	}

}
